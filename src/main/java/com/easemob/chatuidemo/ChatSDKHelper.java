package com.easemob.chatuidemo;

/**
 * Remembers the chat account this device logged in with: set when the chat login succeeds,
 * cleared when the user logs out.
 */
public class ChatSDKHelper {
	private String username;
	private String password;

	public void setUserName(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/** Whether the chat login has succeeded since the last logout. */
	public boolean isLogined() {
		return username != null && password != null;
	}
}
