package com.example.remotedata.captcha;

import com.example.remotedata.AttributeData;
import com.example.remotedata.BaseCode;

/**
 * Answer of the captcha requests: the token that the next step of the flow sends back.
 */
public class Captcha extends BaseCode {
	private AttributeData data;

	public String getToken() {
		return data == null ? null : data.token;
	}
}
