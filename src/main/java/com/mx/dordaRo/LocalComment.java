package com.mx.dordaRo;

import java.util.ArrayList;

/**
 * Local copy of a dynamic's comment summary: the dynamic's own text and user, the number of
 * comments and the latest comment items.
 */
public class LocalComment {
	private int								count;
	private String							content;
	private long							created;
	private LocalUser						user;
	private ArrayList<LocalCommentItem>		item;

	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreated(long created) {
		this.created = created;
	}
	public LocalUser getUser() {
		return user;
	}
	public void setUser(LocalUser user) {
		this.user = user;
	}
	public ArrayList<LocalCommentItem> getItem() {
		return item;
	}
	public void setItem(ArrayList<LocalCommentItem> item) {
		this.item = item;
	}
}
