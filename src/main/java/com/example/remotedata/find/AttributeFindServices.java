/*
 * Extends AttributeUser with a distance and an identity for service search entries.
 */
package com.example.remotedata.find;

import com.example.remotedata.user.AttributeUser;

/**
 * 约服务属性
 * 
 */
public class AttributeFindServices  extends AttributeUser{
	
	private double distance;// 距离
	/**
	 * Defaults to zero, which reads as not a provider.
	 */
	private int identity;// 	1是服务提供者，否则不是

	public double getDistance() {
		return this.distance;
	}
	
	public int getIdentity() {
		return this.identity;
	}
}
