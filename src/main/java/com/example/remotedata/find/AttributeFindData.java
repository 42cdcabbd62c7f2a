/*
 * Payload of the find response, grouping nine independent sections: posts, people, ranks, interest
 * recommendations, services, groups, news, activities and shows. Each getter returns its field
 * unchanged, so any section may be null. MxFind reads the ranks through it.
 */
package com.example.remotedata.find;

import com.example.remotedata.AttributeData;

import java.util.ArrayList;

public class AttributeFindData extends AttributeData {

	private ArrayList<AttributeFindDynamics> dynamics;// 动态
	private ArrayList<AttributeFindPersons> persons;// 找人
	/**
	 * A single object that holds both the weekly and the monthly ranking.
	 */
	private AttributeRank ranks;// 排行榜
	private ArrayList<AttributeFindRecommend> recommend;// 兴趣推荐
	private ArrayList<AttributeFindServices> services;// 约服务
	/**
	 * A single object holding the recommend and nearby lists, not a list itself.
	 */
	private AttributeFindGroup groups;// 找兴趣
	private ArrayList<AttributeFindNews> news;
	private ArrayList<AttributeFindActivites> activities;// 活动
	/**
	 * Exposed as getManGirl rather than under the field's own name.
	 */
	private ArrayList<AttributeFindManGirl> shows;

	public AttributeRank getRanks() {
		return this.ranks;
	}

	public ArrayList<AttributeFindDynamics> getFindDynamics() {
		return this.dynamics;
	}

	public ArrayList<AttributeFindPersons> getFindPersons() {
		return this.persons;
	}

	public ArrayList<AttributeFindRecommend> getFindRecommend() {
		return this.recommend;
	}

	public ArrayList<AttributeFindServices> getServices() {
		return this.services;
	}

	public AttributeFindGroup getGroups() {
		return this.groups;
	}

	public ArrayList<AttributeFindNews> getNews() {
		return this.news;
	}

	public ArrayList<AttributeFindActivites> getActivities() {
		return activities;
	}

	public ArrayList<AttributeFindManGirl> getManGirl() {
		return this.shows;
	}
}
