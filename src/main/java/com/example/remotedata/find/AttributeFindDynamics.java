/*
 * Pairs one post with the user who owns it. Both getters return their fields unchanged and may be
 * null.
 */
package com.example.remotedata.find;

import com.example.remotedata.dynamics.AttributeDynamics;
import com.example.remotedata.user.AttributeUser;

public class AttributeFindDynamics {

	private AttributeDynamics dynamic;// 动态内容
	private AttributeUser user;// 动态属主

	public AttributeDynamics getDynamic() {
		return this.dynamic;
	}

	public AttributeUser getUser() {
		return this.user;
	}
}
