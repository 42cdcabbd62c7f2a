/*
 * Backs a Gallery with one square ImageView per string, and ImageUtil loads each string into its
 * view. ImageUtil shows a picture only in the view that asked for it last, so a recycled view
 * doesn't show an icon from an older row.
 */
package com.mx.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.example.mx_app.R;
import com.mx.dorvoza.ImageUtil;

import java.util.ArrayList;

/**
 * A Gallery of fitness-interest icons, one per URL.
 */
public class GralleryAdapter extends BaseAdapter {
	private Context context;
	/**
	 * A private copy, so changes to the caller's list don't alter the rows until freshData is
	 * called.
	 */
	private ArrayList<String> array = new ArrayList<String>();

	public GralleryAdapter(Context context, ArrayList<String> array) {
		this.context = context;
		this.array.addAll(array);
	}

	/** Replaces the icons with a copy of the given list. */
	public void freshData(ArrayList<String> array) {
		this.array.clear();
		this.array.addAll(array);
		notifyDataSetChanged();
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
		// Every view this adapter returns is an ImageView built below, so a recycled one casts
		// back directly.
		ImageView icon = (ImageView) convertView;
		if (icon == null) {
			// One pixel size for width and height keeps each cell square.
			int size = context.getResources().getDimensionPixelSize(R.dimen.size_avatar);
			icon = new ImageView(context);
			icon.setLayoutParams(new Gallery.LayoutParams(size, size));
			icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		ImageUtil.getInstance().getImage(array.get(position), icon);
		return icon;
	}
}
