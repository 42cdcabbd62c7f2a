/*
 * Carries a list of posts and a separate single AttributeDynamicNew. Each getter returns its field
 * unchanged, and null when it is unset.
 */
package com.example.remotedata.dynamics;

import com.example.remotedata.AttributeData;

import java.util.ArrayList;

public class AttributeDynamicsData extends AttributeData {

	private ArrayList<AttributeDynamics> dynamics;// 动态
	private AttributeDynamicNew dynamic;

	public ArrayList<AttributeDynamics> getDynamics() {
		return this.dynamics;
	}

	public AttributeDynamicNew getDynamic() {
		return this.dynamic;
	}

}
