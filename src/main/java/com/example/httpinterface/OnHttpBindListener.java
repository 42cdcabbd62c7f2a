/*
 * Callback for a mobile-bind request, passing the HttpResult and the parsed BaseCode status.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;

public interface OnHttpBindListener {
	public void onMobileBind(HttpResult result ,BaseCode mxCode);	
}
