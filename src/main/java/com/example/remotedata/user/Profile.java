/*
 * Profile response whose getter creates both the data and the profile on demand, so it always
 * returns a profile object, empty when none was set; code and message return inherited fields.
 */
package com.example.remotedata.user;

import com.example.remotedata.BaseCode;

/**
 * { "code" : 0, //错误码，0表示无错误 "message" : "", // 错误消息，一般错误码不为0时，就有这个字段
 * "data" : { "profile" : { ... } } }
 * profile中有多少属性就解析多少属性
 * 
 */

public class Profile extends BaseCode {

	private AttributeProfileData data;

	public AttributeProfile getAttributeProfile() {
		if (data == null) {
			data = new AttributeProfileData();
		}
		return data.getAttributeProfile();
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public int getCode() {
		return code;
	}
}
