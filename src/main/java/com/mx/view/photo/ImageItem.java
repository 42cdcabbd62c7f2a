package com.mx.view.photo;

import android.graphics.Bitmap;

/**
 * One picture of the photo picker: a picture already on the server (httpImageItem, with its id and
 * thumbnail URL) or a local one (its path and bitmap).
 */
public class ImageItem {
	private String	imageId;
	private String	thumbnailPath;
	private String	imagePath;
	private Bitmap	bitmap;
	private boolean	httpImageItem;

	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getThumbnailPath() {
		return thumbnailPath;
	}
	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}
	public String getImagePath() {
		return imagePath;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public void setHttpImageItem(boolean httpImageItem) {
		this.httpImageItem = httpImageItem;
	}
}
