/*
 * Response wrapper whose getData returns the post payload unchanged, possibly null.
 */
package com.example.remotedata.dynamics;

import com.example.remotedata.BaseCode;

//动态
public class MxDynamics extends BaseCode {

	private AttributeDynamicsData data;// 数据

	public AttributeDynamicsData getData() {
		return this.data;
	}

}
