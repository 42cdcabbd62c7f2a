/*
 * Read-only pair of a text value and an image value. getImageUrl returns the image field
 * unchanged.
 */
package com.example.remotedata.dynamics;

public class AttributeDynamicNew {

	private String content;// 新鲜事内容
	private String image;// 新鲜事图片

	public String getContent() {
		return this.content;
	}

	public String getImageUrl() {
		return this.image;
	}

}
