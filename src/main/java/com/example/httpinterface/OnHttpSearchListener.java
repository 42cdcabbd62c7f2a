package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.search.MxSearch;

/**
 * 搜索的接口
 */
public interface OnHttpSearchListener{

	/**
	 * 搜索服务教练
	 * 
	 * @param result
	 * @param search
	 */
	public void onSearchServicesCoach(HttpResult result, MxSearch search);


	/**
	 * 按 Mxid 或名字搜索
	 * 
	 * @param result
	 * @param search
	 */
	public void onSearchMxidOrName(HttpResult result, MxSearch search);

	/**
	 * 按 Mxid 搜索
	 * 
	 * @param result
	 * @param search
	 */
	public void onSearchMxid(HttpResult result, MxSearch search);
}
