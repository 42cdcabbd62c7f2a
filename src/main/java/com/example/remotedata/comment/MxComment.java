/*
 * Top-level comment response. getComments reaches through data and returns null when data or its
 * list is null.
 */
package com.example.remotedata.comment;

import com.example.remotedata.BaseCode;

import java.util.ArrayList;

//评论
public class MxComment extends BaseCode {

	private AttributeCommentData data;// 评论数据

	public ArrayList<AttributeComment> getComments() {
		return this.data != null ? data.getComments() : null;
	}
}
