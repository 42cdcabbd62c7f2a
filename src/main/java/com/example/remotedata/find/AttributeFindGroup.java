/*
 * Groups two lists of AttributeFindRecommend entries, recommended and nearby. Each getter returns
 * its list unchanged, null when unset.
 */
package com.example.remotedata.find;

import java.util.ArrayList;

public class AttributeFindGroup {

	private ArrayList<AttributeFindRecommend> recommend;// 推荐列表
	private ArrayList<AttributeFindRecommend> nearby;// 附近列表

	public ArrayList<AttributeFindRecommend> getRecommends() {
		return this.recommend;
	}

	public ArrayList<AttributeFindRecommend> getNearby() {
		return this.nearby;
	}

}
