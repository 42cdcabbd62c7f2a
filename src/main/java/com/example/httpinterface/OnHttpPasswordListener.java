/*
 * Callback for setting a password, passing the HttpResult and a BaseCode status.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;

public interface OnHttpPasswordListener {
	public void onPasswordSet(HttpResult result ,BaseCode mxCode);

}
