package com.mx.dordaRo;

/**
 * Local copy of one comment: its text, its creation time as the server sends it, and its user.
 */
public class LocalCommentItem {
	private String		content;
	private String		created;
	private LocalUser	user;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreated(String created) {
		this.created = created;
	}
	public LocalUser getUser() {
		return user;
	}
	public void setUser(LocalUser user) {
		this.user = user;
	}
}
