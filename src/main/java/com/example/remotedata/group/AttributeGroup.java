/*
 * Read-only holder for one group: number, name, photos, members, interests, owner id, easemob_id,
 * avatar and intro. Every getter returns its field unchanged, null or zero when unset.
 */
package com.example.remotedata.group;

import com.example.remotedata.photos.AttributePhotos;

import java.util.ArrayList;

/**
 * 群组属性
 * 
 */
public class AttributeGroup {

	private int no;
	private String name;// 群组名称
	private ArrayList<AttributePhotos> photos;// 照片相册
	/**
	 * Holds a member count and the member list as separate fields.
	 */
	private AttributeMembers members;// 成员
	private String interests;// 兴趣：essential parameter
	/**
	 * Kept as a String id, whereas AttributeFindRecommend holds its owner as an
	 * AttributeFindPersons object.
	 */
	private String owner;// "旗主ID"：essential parameter
	private String easemob_id;// 环信
	private String avatar;
	private String intro;// 介绍

	public int getNo() {
		return this.no;
	}

	public String getName() {
		return this.name;
	}

	public ArrayList<AttributePhotos> getPhotos() {
		return this.photos;
	}

	public AttributeMembers getMembers() {
		return this.members;
	}

	public String getInterests() {
		return this.interests;
	}

	public String getOwner() {
		return this.owner;
	}

	public String getEasemobId() {
		return this.easemob_id;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public String getIntro() {
		return this.intro;
	}

}
