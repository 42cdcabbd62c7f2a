/*
 * One weekly ranking entry with an int like count and its user, the same shape as
 * AttributeRankMonthItem.
 */
package com.example.remotedata.find;

import com.example.remotedata.user.AttributeUser;

/**
 * 周排行元素
 */
public class AttributeRankWeekItem {

	private int likes;
	private AttributeUser user;

	public int getLikes() {
		return this.likes;
	}

	public AttributeUser getUser() {
		return this.user;
	}
}
