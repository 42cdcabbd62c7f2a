package com.easemob.chatuidemo.domain;

/**
 * An invitation received: a friend invitation has no group id, a group invitation has one.
 */
public class InviteMessage {
	private String from;
	private String groupId;

	public InviteMessage(String from, String groupId) {
		this.from = from;
		this.groupId = groupId;
	}

	public String getFrom() {
		return from;
	}

	public String getGroupId() {
		return groupId;
	}
}
