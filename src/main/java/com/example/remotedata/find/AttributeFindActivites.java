package com.example.remotedata.find;

/**
 * 活动: an activity page, opened by its url.
 */
public class AttributeFindActivites {
	private String url;

	public String getUrl() {
		return url;
	}
}
