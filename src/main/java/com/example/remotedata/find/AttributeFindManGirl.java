package com.example.remotedata.find;

/**
 * 型男靓女秀: a show page, opened by its url.
 */
public class AttributeFindManGirl {
	private String url;

	public String getUrl() {
		return url;
	}
}
