/*
 * Weekly ranking made of a week number and its ranked items, the same shape as AttributeRankMonth.
 */
package com.example.remotedata.find;

import java.util.ArrayList;

/**
 * 周排行
 */
public class AttributeRankWeek {

	private int week;// 周数
	private ArrayList<AttributeRankWeekItem> items;// 数据项

	public int getWeek() {
		return this.week;
	}

	public ArrayList<AttributeRankWeekItem> getItems() {
		return this.items;
	}
}
