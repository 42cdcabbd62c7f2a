/*
 * Read-only holder for one top-level comment and its replies. No code here assigns the fields, so
 * each getter returns null or zero until they are set.
 */
package com.example.remotedata.comment;

import com.example.remotedata.user.AttributeUser;

import java.util.ArrayList;

//评论属性
public class AttributeComment {

	private int count;// 回复数量
	private String content;// 母评论内容
	private long created;// 母评论创建时间
	private AttributeUser user;// 评论用户
	private ArrayList<AttributeCommentItem> item;// 子评论列表

	public int getCount() {
		return count;
	}

	public String getContent() {
		return content;
	}

	public long getCreated() {
		return created;
	}

	public AttributeUser getUser() {
		return user;
	}

	/**
	 * Returns the reply list unchanged. It is null, not empty, when unset.
	 */
	public ArrayList<AttributeCommentItem> getCommentItemArray() {
		return item;
	}

}
