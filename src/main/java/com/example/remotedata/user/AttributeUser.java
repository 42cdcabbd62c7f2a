/*
 * Basic user record: id number, name, avatar, gender, age, likes, token, signature, mobile and
 * tags, with a getter for every field and a setter only for mobile.
 */
package com.example.remotedata.user;

public class AttributeUser {
	public final static byte ID_VIP=0;
	public final static byte ID_OFFICAL=1;
	public final static byte ID_COACH=2;
	private int likes;

	private String token;
	private int mxid;
	private String name;
	private String avatar;
	private int gender;
	private int age;
	/**
	 * Starts as three zeros; getTags hands out this same array, so writes to the returned array
	 * change this record.
	 */
	private int[] tags = new int[3];
	private String signature;
	private String mobile;

	public int getLikes() {
		return likes;
	}

	public String getToken() {
		return token;
	}

	public int getMxid() {
		return mxid;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getGender() {
		return gender;
	}

	public int getAge() {
		return age;
	}

	public int[] getTags() {
		return tags;
	}

	public String getSignature() {
		return signature;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
}
