/*
 * Callback that receives a registration outcome as an error code and message text.
 */
package com.easemob.chatuidemo.interfaces;

/**
 * 
 * @detail 注册失败的回调处理
 */
public interface EMChatRegistListener {
	
	
	public abstract void onRegistFailListener(int error, String msg);
}
