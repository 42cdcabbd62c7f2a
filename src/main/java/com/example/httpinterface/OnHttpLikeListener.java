/*
 * Callback for liking a dynamic, passing the HttpResult and a BaseCode status.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;

public interface OnHttpLikeListener extends OnHttpAListener{
	public void onLikeDynamics(HttpResult result, BaseCode mxCode );
}
