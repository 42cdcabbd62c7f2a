/*
 * Holds two server message strings that every listener extending this interface inherits.
 */
package com.example.httpinterface;

public interface OnHttpAListener {
	public static final String USER_NOT_REGIST = "该用户还未注册";
	public static final String MOBILE_HAS_BEEN_REGIST = "该号码已注册或已绑定";	
}
