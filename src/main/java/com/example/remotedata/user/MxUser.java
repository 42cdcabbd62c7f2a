/*
 * User response whose public getters read fields of the contained user. getData creates empty data
 * when none is set, but not the user inside it, so the getters may only be called when the payload
 * holds a user; otherwise getUser yields null and the call on it throws.
 */
package com.example.remotedata.user;

import com.example.remotedata.BaseCode;

public class MxUser extends BaseCode{
	private AttributeUserData data;
	private AttributeUserData getData(){
		if(data == null){
			data = new AttributeUserData();
		}
		return data;
	}
	private AttributeUser getUser(){
		return getData().getUser();
	}
	@Override
	public String getMessage() {
		return message;
	}
	@Override
	public int getCode() {
		return code;
	}
	public String getSignature(){
		return getUser().getSignature();
	}
	public String getTocken(){
		return getUser().getToken();
	}
	
	public int getMxid(){
		return getUser().getMxid();
	}
	public String getName(){
		return getUser().getName();
	}
	public String getAvatar(){
		return getUser().getAvatar();
	}
	public int getGender(){
		return getUser().getGender();
	}
	public int getAge(){
		return getUser().getAge();
	}
	public int[] getTags(){
		return getUser().getTags();
	}
	public String getMobile(){
		return getUser().getMobile();
	}
}
