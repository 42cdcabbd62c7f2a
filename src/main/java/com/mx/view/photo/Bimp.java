package com.mx.view.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.mx_app.R;

import java.util.ArrayList;

/**
 * The pictures picked so far, shared by the photo wall, the group editor and the album.
 */
public class Bimp {
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();

	/** The pictures picked so far, as a grid shows them. */
	public static BaseAdapter selectedAdapter(final Context context) {
		return new BaseAdapter() {
			@Override
			public int getCount() {
				return tempSelectBitmap.size();
			}

			@Override
			public Object getItem(int position) {
				return tempSelectBitmap.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(context).inflate(R.layout.item_published_grida, parent, false);
				}
				((ImageView) convertView.findViewById(R.id.item_grida_image)).setImageBitmap(tempSelectBitmap.get(position).getBitmap());
				return convertView;
			}
		};
	}

	/** Scales the bitmap to the given size in pixels. */
	public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
		Matrix matrix = new Matrix();
		matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}
}
