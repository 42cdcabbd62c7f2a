/*
 * Holds one recommended interest group: number, name, photos, interests, owner, avatar, id, intro
 * and distance. Only name, interests and intro have setters.
 */
package com.example.remotedata.find;

import com.example.remotedata.photos.AttributePhotos;

import java.util.ArrayList;

/**
 * 兴趣推荐属性
 * 
 */
public class AttributeFindRecommend {

	private int no;
	private String name;// 群组名称
	private ArrayList<AttributePhotos> photos;// 照片相册
	private String interests;// 兴趣：essential parameter
	/**
	 * Typed as AttributeFindPersons, so the owner also carries a distance and an identity.
	 */
	private AttributeFindPersons owner;// 用户
	private String avatar;
	private String easemob_id;// 环信
	private String intro;// 介绍
	private double distance;// 距离

	public int getNo() {
		return this.no;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<AttributePhotos> getPhotos() {
		return this.photos;
	}

	public String getInterests() {
		return this.interests;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public AttributeFindPersons getOwner() {
		// Creates an empty owner on the first call and keeps it, so this getter never returns null
		// and later calls return the same instance.
		if (owner == null) {
			owner = new AttributeFindPersons();
		}
		return this.owner;
	}

	public String getEasemobId() {
		return this.easemob_id;
	}

	public String getIntro() {
		return this.intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getAvatar() {
		return this.avatar;
	}

	public double getDistance() {
		return this.distance;
	}

}
