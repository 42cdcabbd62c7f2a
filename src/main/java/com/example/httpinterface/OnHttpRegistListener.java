package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.captcha.Captcha;

/**
 * Registration and code verification both deliver a Captcha; the shared message constants are
 * inherited.
 */
public interface OnHttpRegistListener extends OnHttpAListener{

	/**注册
	 * @param result
	 * @param captcha
	 */
	public void onRegistMobile(HttpResult result ,Captcha captcha);
	/**校验验证码
	 * @param result
	 * @param captcha
	 */
	public void onRegistVerifyCode(HttpResult result, Captcha captcha);
	
}
