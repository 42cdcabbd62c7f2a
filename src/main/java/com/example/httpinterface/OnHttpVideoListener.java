package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.video.MxVideo;

/**
 * Fetch delivers MxVideo, publish a BaseCode. The final on parameters here does not bind
 * implementations.
 */
public interface OnHttpVideoListener extends OnHttpAListener {
	/**
	 * 获取视频
	 * 
	 * @param result
	 * @param mxVideo
	 */
	public void onVideoShow(final HttpResult result, MxVideo mxVideo);

	/**
	 * 发布视频
	 * 
	 * @param result
	 * @param mxCode
	 */
	public void onVideoPublic(final HttpResult result, BaseCode mxCode);

}
