/*
 * Holds a picture's number, thumbnail and original URLs and its size, copied from AttributePhotos,
 * and carries them between screens as a Parcelable.
 */
package com.mx.dordaRo;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.remotedata.photos.AttributePhotos;

/**
 * Local copy of a picture: its number, thumbnail and original URLs and its size. Travels in
 * Intents, in the list handed to the big-image screen.
 */
public class LocalImage implements Parcelable {
	private int		no;
	private String	thumb;
	private String	original;
	private int		width;
	private int		height;

	public LocalImage() {
	}

	public static LocalImage copyToLocalImage(AttributePhotos photo) {
		LocalImage image = new LocalImage();
		// no has no setter, so it is assigned directly; width and height stay 0 unless setWidth
		// and setHeight are called.
		image.no = photo.getPicNo();
		image.setThumb(photo.getThumb());
		image.setOriginal(photo.getOriginal());
		return image;
	}

	public int getNo() {
		return no;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getOriginal() {
		return original;
	}
	public void setOriginal(String original) {
		this.original = original;
	}
	public void setWidth(int width) {
		this.width = width;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	@Override
	public int describeContents() {
		// 0 because no file descriptors are written.
		return 0;
	}

	/**
	 * Write order must match the read order in LocalImage(Parcel).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(no);
		dest.writeString(thumb);
		dest.writeString(original);
		dest.writeInt(width);
		dest.writeInt(height);
	}

	/**
	 * Only reachable through CREATOR.
	 */
	private LocalImage(Parcel in) {
		no = in.readInt();
		thumb = in.readString();
		original = in.readString();
		width = in.readInt();
		height = in.readInt();
	}

	/**
	 * Android finds this field by its name, CREATOR, when it rebuilds LocalImage objects from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<LocalImage> CREATOR = new Parcelable.Creator<LocalImage>() {
		@Override
		public LocalImage createFromParcel(Parcel in) {
			return new LocalImage(in);
		}

		@Override
		public LocalImage[] newArray(int size) {
			return new LocalImage[size];
		}
	};
}
