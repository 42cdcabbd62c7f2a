/*
 * Callback handing back both the raw HttpResult and the parsed MxBanner for a banner request.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.banner.MxBanner;

public interface OnHttpBanner {
	public void onHttpBanner(HttpResult result , MxBanner banner);
}
