package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.user.MxUser;

/**
 * 注册过程中的接口
 */
public interface OnHttpSetNicknameAndPasswordListener extends OnHttpAListener{
	/**设置昵称，密码
	 * 
	 * @param result
	 * @param mxUser
	 */
	public void onHttpSetNicknameAndPassword(HttpResult result,MxUser mxUser);
}
