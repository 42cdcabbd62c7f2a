/*
 * Extends AttributeUser with a distance and an integer identity for person search results. Both
 * default to zero.
 */
package com.example.remotedata.find;

import com.example.remotedata.user.AttributeUser;

/**
 * 找人属性
 */
public class AttributeFindPersons extends AttributeUser{
	
	private double distance;// 距离
	private int identity;

	public double getDistance() {
		return this.distance;
	}
	
	public int getIdentity() {
		return this.identity;
	}
}
