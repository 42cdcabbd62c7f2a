package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.MxFind;

/**
 * Find results arrive as MxFind; location upload passes only a BaseCode status.
 */
public interface OnHttpFindListener {
	/**
	 * 发现返回结果
	 * 
	 * @param result
	 * @param mxFind
	 */

	public void onFindResultGet(HttpResult result, MxFind mxFind);

	/**
	 * 上传设备地址
	 * @param result
	 * @param mxCode
	 */
	public void onFindUploadLocation(HttpResult result, BaseCode mxCode);

}
