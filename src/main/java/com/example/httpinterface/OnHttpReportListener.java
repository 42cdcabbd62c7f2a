/*
 * Callback for a report submission, passing the HttpResult and BaseCode status.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;

public interface OnHttpReportListener {
	public void onReport(HttpResult result,BaseCode mxCode);
}
