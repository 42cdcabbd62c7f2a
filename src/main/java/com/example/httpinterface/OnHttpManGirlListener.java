/*
 * Callback passing the HttpResult and a BaseCode status for this request.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;

public interface OnHttpManGirlListener {
	public void onManGirlListener(HttpResult result,BaseCode mxCode);
}
