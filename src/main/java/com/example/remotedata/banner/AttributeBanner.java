/*
 * One banner entry holding an image and a url, exposed through getters.
 */
package com.example.remotedata.banner;

public class AttributeBanner {
	private String image;
	private String url;
	public String getImage() {
		return image;
	}
	public String getUrl() {
		return url;
	}
}
