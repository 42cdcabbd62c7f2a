/*
 * Group payload with a single group and a list of groups. Both are typed as AttributeFindRecommend
 * rather than AttributeGroup, and the getters return the fields unchanged.
 */
package com.example.remotedata.group;

import com.example.remotedata.AttributeData;
import com.example.remotedata.find.AttributeFindRecommend;

import java.util.ArrayList;

public class AttributeGroupData extends AttributeData {

	private AttributeFindRecommend group;// 群组属性
	private ArrayList<AttributeFindRecommend> groups;// 用户群组列表

	public ArrayList<AttributeFindRecommend> getGroups() {
		return this.groups;
	}

	public AttributeFindRecommend getGroup() {
		return this.group;
	}

}
