/*
 * Response wrapper whose getData returns the group payload, possibly null.
 */
package com.example.remotedata.group;

import com.example.remotedata.BaseCode;

public class MxGroup extends BaseCode {

	private AttributeGroupData data;

	public AttributeGroupData getData() {
		return this.data;
	}

}
