/*
 * Callback set for friend operations: list fetched, add result with error code and text, accept,
 * delete and refuse.
 */
package com.easemob.chatuidemo.interfaces;

/**
 * @detail 通过接口实现好友方面的回调信息
 */
public interface EMChatNetFriendListener {

	public void onFriendListGet();
	public void onFriendAdd(int errorCode, String errorMsg);
	public void onFriendAccept();
	public void onFriendDel();
	public void onFriendRefuse();
	
	
}
