/*
 * Member count and member list, stored independently. getCounts returns the stored count, not the
 * size of the list.
 */
package com.example.remotedata.group;

import com.example.remotedata.user.AttributeUser;

import java.util.ArrayList;

/**
 * 群组成员属性
 */
public class AttributeMembers {

	private int count;
	private ArrayList<AttributeUser> item;// 成员列表

	public int getCounts() {
		return this.count;
	}

	public ArrayList<AttributeUser> getItems() {
		return this.item;
	}

}
