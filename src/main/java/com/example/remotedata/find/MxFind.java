/*
 * Find response wrapper with shortcuts that reach the weekly and monthly ranking lists through
 * data, then ranks, then week or month.
 */
package com.example.remotedata.find;

import com.example.remotedata.BaseCode;

import java.util.ArrayList;

// 发现
public class MxFind extends BaseCode {

	/**
	 * Package-private, so classes in this package can read it without calling getData.
	 */
	AttributeFindData data;

	public AttributeFindData getData() {
		return data;
	}

	// 获取周排行列表
	public ArrayList<AttributeRankWeekItem> getRankWeekItems() {
		// Checks each link in order, so a null data, ranks or week yields null instead of a
		// NullPointerException.
		if (getData() != null && getData().getRanks() != null && getData().getRanks().getWeek() != null) {
			return (getData().getRanks().getWeek().getItems() != null ? getData().getRanks().getWeek().getItems()
					: null);
		} else {
			return null;
		}
	}

	// 获取月排行列表
	public ArrayList<AttributeRankMonthItem> getRankMonthItems() {
		// Same null chain as the weekly case, ending at the month instead.
		if (getData() != null && getData().getRanks() != null && getData().getRanks().getMonth() != null) {
			return (getData().getRanks().getMonth().getItems() != null ? getData().getRanks().getMonth().getItems()
					: null);
		} else {
			return null;
		}
	}

}
