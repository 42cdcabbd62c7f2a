/*
 * Callback for a logout attempt reporting success, progress with status text, or an error.
 */
package com.easemob.chatuidemo.interfaces;

public interface EMChatLogoutListener {
	public abstract void onSuccess();

	public abstract void onProgress(int progress, String status);

	public abstract void onError(int code, String message);
}
