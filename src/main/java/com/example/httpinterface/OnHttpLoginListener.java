/*
 * Login callbacks: SNS and username logins each deliver a parsed MxUser, while logout delivers
 * only a BaseCode status; all three inherit OnHttpAListener's message strings.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.user.MxUser;

/**
 * 登陆的接口
 */
public interface OnHttpLoginListener extends OnHttpAListener {
	public void onHttpLoginSns(HttpResult result , MxUser mxUser);
	
	public void onHttpLoginUsername(HttpResult result , MxUser mxUser);
	
	public void onHttpLoginOut(HttpResult result ,BaseCode mxCode);
	
}
