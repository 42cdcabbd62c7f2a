/*
 * Read-only holder for one post: its number, text, like count, creation time, comment, film and
 * images. Getters return fields unchanged, so each is null or zero when unset.
 */
package com.example.remotedata.dynamics;

import com.example.remotedata.comment.AttributeComment;
import com.example.remotedata.video.AttributeFilm;

import java.util.ArrayList;

//动态属性
public class AttributeDynamics {

	private int no;
	private String content;
	private long likes;
	private long created;
	/**
	 * A single AttributeComment, not a list. Replies sit in that object's own item list.
	 */
	private AttributeComment comments;// 评论属性，
	private AttributeFilm film;// 影音属性
	/**
	 * Returns null rather than an empty list when there are no images.
	 */
	private ArrayList<AttributeImages> images;// [动态图片属性]

	public int getNo() {
		return no;
	}

	public String getContent() {
		return this.content;
	}

	public long getLikes() {
		return this.likes;
	}

	public long getCreated() {
		return this.created;
	}

	public AttributeComment getComments() {
		return this.comments;
	}

	public AttributeFilm getFilm() {
		return this.film;
	}

	public ArrayList<AttributeImages> getImages() {
		return this.images;
	}

}
