/*
 * One monthly ranking entry: a like count stored as an int, and the ranked user.
 */
package com.example.remotedata.find;

import com.example.remotedata.user.AttributeUser;

/**
 * 月排行元素
 * 
 */
public class AttributeRankMonthItem {

	private int likes;
	private AttributeUser user;

	public int getLikes() {
		return this.likes;
	}

	public AttributeUser getUser() {
		return this.user;
	}
}
