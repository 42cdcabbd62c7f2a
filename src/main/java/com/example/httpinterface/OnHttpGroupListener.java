package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.group.MxGroup;

/**
 * Group callbacks, inheriting shared messages. Search and joined-group lists both arrive as
 * MxGroup, and dismiss passes only the HttpResult, with nothing parsed.
 */
public interface OnHttpGroupListener extends OnHttpAListener{
	/**
	 * 搜索群组
	 * @param result
	 * @param gid
	 */
	public void onGroupGetSearch(HttpResult result , MxGroup gid);
	/**
	 *  已加入的群
	 * @param result
	 * @param gid
	 */
	public void onGroupGetMineInGroup(HttpResult result , MxGroup gid);

	
	/**
	 * 修改群
	 * @param result
	 * @param mxCode 
	 */
	public void onGroupModify(HttpResult result ,BaseCode mxCode);
	
	/**
	 * 创建群,
	 * @param result
	 * @param mxCode
	 */
	public void onGroupCreate(HttpResult result ,BaseCode mxCode);
	
	/**
	 * 解散群
	 * @param result
	 */
	public void onGroupDismiss(HttpResult result);
	
	/**
	 * 加入群
	 * @param result
	 * @param mxCode
	 */
	public void onGroupJoin(HttpResult result ,BaseCode mxCode);

}
