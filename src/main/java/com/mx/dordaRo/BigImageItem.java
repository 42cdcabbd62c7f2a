/*
 * Carries a set of image URLs, the index of the selected one and a list of width/height pairs, and
 * lets Android pass them between components as a Parcelable. writeToParcel writes the index, the
 * URL list and the ItemAttr list in that order, and the private Parcel constructor reads them back
 * in the same order, so the two must change together. The getters hand out the live lists, so
 * edits made through them change the item itself.
 */
package com.mx.dordaRo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BigImageItem implements Parcelable {
	private static final long serialVersionUID = 1L;
	/**
	 * Parcel uses this to rebuild items, and Android finds it by the name CREATOR, so it must stay
	 * public, static and named so.
	 */
	public static final Creator<BigImageItem> CREATOR = new Creator<BigImageItem>() {

		@Override
		public BigImageItem createFromParcel(Parcel in) {
			return new BigImageItem(in);
		}

		@Override
		public BigImageItem[] newArray(int size) {
			return new BigImageItem[size];
		}
	};

	private int currentIndex;
	private ArrayList<String> urlArray = new ArrayList<String>();
	private ArrayList<ItemAttr> itemAttrArray = new ArrayList<ItemAttr>();

	public BigImageItem() {
		urlArray.clear();
		itemAttrArray.clear();
	}

	private BigImageItem(Parcel in) {
		this.currentIndex = in.readInt();
		// readStringList and readTypedList fill the lists already created by the field
		// initializers instead of replacing them.
		in.readStringList(urlArray);
		in.readTypedList(itemAttrArray, ItemAttr.CREATOR);
	}

	public ArrayList<String> getUrl() {
		return urlArray;
	}

	/**
	 * Replaces the contents but keeps the same list object, so a list obtained earlier from getUrl
	 * sees the new URLs; a null argument makes addAll throw NullPointerException.
	 */
	public void setUrl(List<String> url) {
		urlArray.clear();
		urlArray.addAll(url);
	}

	public void addUrl(String url) {
		urlArray.add(url);
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public ArrayList<ItemAttr> getItemAttrArray() {
		return itemAttrArray;
	}

	/**
	 * Appends rather than replaces: two calls, with 100x200 then 300x400, leave two entries in
	 * that order.
	 */
	public void setItemAttrArray(int width, int height) {
		ItemAttr attr = new ItemAttr(width, height);
		itemAttrArray.add(attr);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(currentIndex);
		dest.writeStringList(urlArray);
		dest.writeTypedList(itemAttrArray);
	}

	public static class ItemAttr implements Parcelable {
		public static final Creator<ItemAttr> CREATOR = new Creator<ItemAttr>() {

			@Override
			public ItemAttr createFromParcel(Parcel in) {
				return new ItemAttr(in);
			}

			@Override
			public ItemAttr[] newArray(int size) {
				return new ItemAttr[size];
			}
		};

		public ItemAttr(int width, int heidht) {
			setWidth(width);
			setHeight(heidht);
		}

		private int width;
		private int height;

		public int getWidth() {
			return width;
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public int getHeight() {
			return height;
		}

		public void setHeight(int height) {
			this.height = height;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(width);
			dest.writeInt(height);
		}

		/**
		 * Reads width then height, matching the order writeToParcel writes them.
		 */
		private ItemAttr(Parcel in) {
			width = in.readInt();
			height = in.readInt();
		}
	}
}
