/*
 * Callback for a login attempt: error code and text, progress updates, or success.
 */
package com.easemob.chatuidemo.interfaces;

public interface EMChatLoginListener {
	public abstract void onError(int error, String msg);
	
	public abstract void onProgress(int progress, String status);
	
	public abstract void onSuccess();
}
