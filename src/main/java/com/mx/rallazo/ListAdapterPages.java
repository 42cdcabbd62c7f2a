/*
 * A generic cover-and-title list used by the page adapters. Each subclass passes a row layout and
 * the ids of an ImageView and a TextView in it, and getView fills them from the item's getCover
 * and getTitle, with the cover loaded through ImageUtil.
 */
package com.mx.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.remotedata.find.AttributeFindNews;
import com.mx.dorvoza.ImageUtil;

import java.util.ArrayList;

/**
 * A list of pages (shows, activities): each row shows a page's cover and title.
 */
public class ListAdapterPages<T extends AttributeFindNews> extends BaseAdapter {
	private Context context;
	private ArrayList<T> array = new ArrayList<T>();
	private int rowLayout, coverId, titleId;

	/**
	 * Package-private, so only code in this package, such as the subclasses, picks the layout and
	 * view ids.
	 */
	ListAdapterPages(Context context, int rowLayout, int coverId, int titleId) {
		this.context = context;
		this.rowLayout = rowLayout;
		this.coverId = coverId;
		this.titleId = titleId;
	}

	/** Replaces the rows with a copy of the given list. */
	public void freshData(ArrayList<T> array) {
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
		// There is no holder: both views are found by id on every bind, which works for any layout
		// that contains those ids.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(rowLayout, parent, false);
		}
		T page = array.get(position);
		ImageUtil.getInstance().getImage(page.getCover(), (ImageView) convertView.findViewById(coverId));
		((TextView) convertView.findViewById(titleId)).setText(page.getTitle());
		return convertView;
	}
}
