package com.example.remotedata.dynamics;

import com.example.remotedata.photos.AttributePhotos;

/**
 * A picture of a dynamic: a photo with its size in pixels.
 */
public class AttributeImages extends AttributePhotos {
	private int width;
	private int height;

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
