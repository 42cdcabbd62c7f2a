/*
 * Read-only holder for one reply under a comment.
 */
package com.example.remotedata.comment;

import com.example.remotedata.user.AttributeUser;

//子评论属性
public class AttributeCommentItem {

	private AttributeUser user;// 评论用户
	private String content;// 内容
	/**
	 * Kept as a String, unlike the long creation time in AttributeComment.
	 */
	private String created;// 评论时间

	public AttributeUser getUser() {
		return this.user;
	}

	public String getContent() {
		return this.content;
	}

	public String getCreated() {
		return this.created;
	}

}
