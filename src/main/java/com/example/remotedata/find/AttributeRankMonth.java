/*
 * Monthly ranking made of a month number and its ranked items. Both getters return their fields
 * unchanged, zero or null when unset.
 */
package com.example.remotedata.find;

import java.util.ArrayList;

/**
 * 月排行
 */
public class AttributeRankMonth {

	private int month;// 月份
	private ArrayList<AttributeRankMonthItem> items;// 数据项

	public int getMonth() {
		return this.month;
	}

	public ArrayList<AttributeRankMonthItem> getItems() {
		return this.items;
	}

}
