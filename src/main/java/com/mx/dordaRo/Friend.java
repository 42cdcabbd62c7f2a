/*
 * Holds a user's profile as text fields, four flags and a list of picture URLs, and passes it
 * between Android components as a Parcelable. Each text field is a StringBuffer created once in
 * the no-argument constructor and reused: setters empty it and append the new text, and getters
 * return a String snapshot. writeToParcel writes the seven text fields and then the four flags as
 * bytes in the order gym, vip, verified, teacher, and the Parcel constructor reads them in that
 * same order.
 */
package com.mx.dordaRo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Friend implements Parcelable {
	private StringBuffer		accountName;
	private StringBuffer 		realName;
	private StringBuffer		age;
	private StringBuffer		gender;
	private StringBuffer 		sportsContent;
	private StringBuffer		iconUrl;
	private StringBuffer		videoUrl;
	private ArrayList<String>	picUrl;
	private boolean				isVip;
	private boolean				isVerified;
	private boolean				isTeacher;
	private boolean				isGym;

	public Friend() {
		accountName = new StringBuffer();
		realName = new StringBuffer();
		age = new StringBuffer();
		gender = new StringBuffer();
		sportsContent = new StringBuffer();
		iconUrl = new StringBuffer();
		videoUrl = new StringBuffer();
		picUrl = new ArrayList<String>();
	}

	/**
	 * Clearing before appending makes the setter replace the value; a null argument is appended as
	 * the text "null", so getAccoutName never returns null.
	 */
	public void setAccountName(String accountName) {
		this.accountName.delete(0, this.accountName.length());
		this.accountName.append(accountName);
	}

	public String getAccoutName() {
		return accountName.toString();
	}

	public void setRealName(String realName) {
		this.realName.delete(0, this.realName.length());
		this.realName.append(realName);
	}

	public String getRealName() {
		return realName.toString();
	}

	public void setAge(String age) {
		this.age.delete(0, this.age.length());
		this.age.append(age);
	}

	public String getAge() {
		return age.toString();
	}

	public void setGender(String gender) {
		this.gender.delete(0, this.gender.length());
		this.gender.append(gender);
	}

	public String getGender() {
		return gender.toString();
	}

	public void setIsVip() {
		
	}

	public boolean getIsVip() {
		return isVip;
	}
	
	public void setIsVerified() {
		
	}

	public boolean getIsVerified() {
		return isVerified;
	}
	
	public void setIsTeacher() {
		
	}
	
	public boolean getIsTeacher() {
		return isTeacher;
	}
	
	public void setIsGym() {
	
	}

	public boolean getIsGym() {
		return isGym;
	}

	public void setSportsContent(String sportsConent) {
		sportsContent.delete(0, sportsContent.length());
		sportsContent.append(sportsConent);
	}

	public String getSportsContent() {
		return sportsContent.toString();
	}

	public void setIconUrl(String url) {
		iconUrl.delete(0, iconUrl.length());
		iconUrl.append(url);
	}

	public String getIconUrl() {
		return iconUrl.toString();
	}

	public void setPicUrl() {
	}

	public ArrayList<String> getPicUrl() {
		return picUrl;
	}
	
	public void setVideoUrl(String url) {
		videoUrl.delete(0, videoUrl.length());
		videoUrl.append(url);
	}
	
	public String getVideoUrl() {
		return videoUrl.toString();
	}

	/**
	 * Builds and returns a new Friend from f without touching this one; only the seven text fields
	 * are carried over, so the copy has all four flags false and an empty picture list.
	 */
	public Friend setFriend(Friend f) {
		Friend temp = new Friend();
		temp.setAccountName(f.getAccoutName());
		temp.setRealName(f.getRealName());
		temp.setAge(f.getAge());
		temp.setGender(f.getGender());
		temp.setSportsContent(f.getSportsContent());
		temp.setIconUrl(f.getIconUrl());
		temp.setVideoUrl(f.getVideoUrl());
		
		return temp;
	}

	public static final Creator<Friend> CREATOR = new Creator<Friend>() {

		@Override
		public Friend[] newArray(int size) {
			return new Friend[size];
		}

		@Override
		public Friend createFromParcel(Parcel in) {
			return new Friend(in);
		}
	};

	public Friend(Parcel in) {
		// Must run first: it creates the StringBuffers that the setters below clear and append to,
		// which would otherwise be null.
		this();
		setAccountName(in.readString());
		setRealName(in.readString());
		setAge(in.readString());
		setGender(in.readString());
		setSportsContent(in.readString());
		setIconUrl(in.readString());
		setVideoUrl(in.readString());
		
		// Any non-zero byte reads as true, matching the 1 or 0 written by writeToParcel.
		isGym = in.readByte() != 0;
		isVip = in.readByte() != 0;
		isVerified = in.readByte() != 0;
		isTeacher = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The getters never return null, so each writeString stores real text; the picture URL
		// list is not written.
		dest.writeString(getAccoutName());
		dest.writeString(getRealName());
		dest.writeString(getAge());
		dest.writeString(getGender());
		dest.writeString(getSportsContent());
		dest.writeString(getIconUrl());
		dest.writeString(getVideoUrl());
		dest.writeByte((byte) (getIsGym() ? 1 : 0));
		dest.writeByte((byte) (getIsVip() ? 1 : 0));
		dest.writeByte((byte) (getIsVerified() ? 1 : 0));
		dest.writeByte((byte) (getIsTeacher() ? 1: 0));
	}
}
