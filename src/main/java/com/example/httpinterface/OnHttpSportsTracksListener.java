package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;

/**
 * Track callbacks. Preorder, add, delete and update deliver a BaseCode status, while the list and
 * detail fetches pass only the raw HttpResult.
 */
public interface OnHttpSportsTracksListener {
	
	/**
	 * 预定
	 * @param result
	 * @param mxCode
	 */
	public void onSportsTracksPreorder(HttpResult result ,BaseCode mxCode);
	
	/**
	 * 添加轨迹
	 * @param result
	 * @param mxCode
	 */
	public void onSportsTracksAdd(HttpResult result  ,BaseCode mxCode);
	
	/**
	 * 删除轨迹
	 * @param result
	 * @param mxCode
	 */
	public void onSportsTracksDel(HttpResult result ,BaseCode mxCode);
	
	/**
	 * 修改轨迹
	 * @param result
	 * @param mxCode
	 */
	public void onSportsTracksUpdate(HttpResult result ,BaseCode mxCode);
	
	/**
	 * 获取全部轨迹
	 * @param result
	 */
	public void onSportsTracksGet(HttpResult result);
	
	/**
	 * 获取某一条轨迹详情
	 * @param result
	 */
	public void onSportsTracksDetailGet(HttpResult result);
}
