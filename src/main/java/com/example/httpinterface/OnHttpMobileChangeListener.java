/*
 * Callback for a mobile-number change, passing the HttpResult and the parsed Captcha.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.captcha.Captcha;

public interface OnHttpMobileChangeListener {
	public void onMobileChange(HttpResult result ,Captcha captcha);
}
