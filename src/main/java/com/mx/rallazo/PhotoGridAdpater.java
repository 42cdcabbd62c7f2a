/*
 * Feeds a PhotoGridView with one ImageView per LocalImage and loads each image's thumbnail through
 * ImageUtil.
 */
package com.mx.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.mx_app.R;
import com.mx.dordaRo.LocalImage;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.PhotoGridView;

import java.util.ArrayList;

/**
 * The thumbnails of a dynamic's pictures, in a PhotoGridView.
 */
public class PhotoGridAdpater extends BaseAdapter {
	private Context context;
	/**
	 * Held by reference, not copied, so changes the caller makes to this list appear once the grid
	 * rebinds.
	 */
	private ArrayList<LocalImage> array;
	private PhotoGridView gridView;

	/** gridView is the grid shown in, or null. */
	public PhotoGridAdpater(Context context, ArrayList<LocalImage> array, PhotoGridView gridView) {
		this.context = context;
		this.array = array;
		this.gridView = gridView;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumb = (ImageView) convertView;
		if (thumb == null) {
			// When a grid is given, it is the inflation parent instead of parent, so layout params
			// are generated for it; attachToRoot is false, so the view isn't added here.
			thumb = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_photo_grid,
					gridView != null ? gridView : parent, false);
		}
		ImageUtil.getInstance().getImage(array.get(position).getThumb(), thumb);
		return thumb;
	}
}
