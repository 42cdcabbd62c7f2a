/*
 * Callback for the chat connection being established or lost, with an error code.
 */
package com.easemob.chatuidemo.interfaces;

public interface EMChatConnectListener {

	public void onConnected();
	public void onDisconnected(int error);
}
