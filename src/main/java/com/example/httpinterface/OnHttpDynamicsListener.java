package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.dynamics.MxDynamics;

/**
 * Dynamics callbacks. List and newest fetches deliver MxDynamics, while publish and delete deliver
 * only a BaseCode status.
 */
public interface OnHttpDynamicsListener extends OnHttpAListener{
	/**
	 * 获取动态列表
	 * @param result
	 * @param mxDynamics
	 */
	public void onDynamicsListGet(HttpResult result ,MxDynamics mxDynamics);
	/**
	 * 获取最新动态
	 * @param result
	 * @param mxDynamics
	 */
	public void onDynamicsNewGet(HttpResult result, MxDynamics mxDynamics);
	
	/**
	 * 发送动态
	 * @param result
	 * @param mxCode
	 */
	public void onDynamicsNewPublic(HttpResult result, BaseCode mxCode);
	
	/**
	 * 删除动态
	 * @param result
	 * @param mxCode
	 */
	public void onDynamicsDel(HttpResult result,BaseCode mxCode);
	
	
}
