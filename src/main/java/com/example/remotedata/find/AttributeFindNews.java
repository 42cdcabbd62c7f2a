package com.example.remotedata.find;

/**
 * 健身资讯: title and cover shown in the list, url opened in the WebView.
 */
public class AttributeFindNews {
	private String title;
	private String cover;
	private String url;

	public String getTitle() {
		return title;
	}

	public String getCover() {
		return cover;
	}

	public String getUrl() {
		return url;
	}
}
