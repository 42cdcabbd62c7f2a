/*
 * Wraps the list of top-level comments. getComments returns the field as it is, null when it was
 * never set.
 */
package com.example.remotedata.comment;

import com.example.remotedata.AttributeData;

import java.util.ArrayList;

public class AttributeCommentData extends AttributeData {

	private ArrayList<AttributeComment> comments;

	public ArrayList<AttributeComment> getComments() {
		return this.comments != null ? comments : null;
	}

}
