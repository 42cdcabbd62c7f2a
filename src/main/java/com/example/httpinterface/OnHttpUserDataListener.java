package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.user.Profile;

/**
 * 个人资料的接口
 */
public interface OnHttpUserDataListener extends OnHttpAListener{
	/**
	 * 修改用户资料
	 * @param result
	 * @param mxCode
	 */
	public void onSetHttpUserDataListener(HttpResult result , BaseCode mxCode);
	
	/**
	 * 获取用户资料
	 * @param result
	 * @param profile
	 */
	public void onGetHttpUserDataListener(HttpResult result , Profile profile);
	
	

}
