/*
 * Callback for a feedback submission, passing the HttpResult and the parsed BaseCode status.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;

public interface OnHttpFeedBackListener {
	public void onFeedBack(HttpResult result,BaseCode mxCode);
}
