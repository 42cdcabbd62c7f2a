/*
 * Pairs the weekly and monthly rankings. Either getter returns null when that ranking is absent.
 */
package com.example.remotedata.find;

/**
 * 排行属性
 * 
 */
public class AttributeRank {

	private AttributeRankWeek week;// 周排行
	private AttributeRankMonth month;// 月排行

	public AttributeRankWeek getWeek() {
		return this.week;
	}

	public AttributeRankMonth getMonth() {
		return this.month;
	}

}
