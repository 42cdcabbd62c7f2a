/*
 * Lets the user pick device pictures for the photo wall. devicePictures reads file paths from
 * MediaStore, the grid shows each path through MxImageUtil with its selected state, and taps
 * toggle paths in selected. Only OK turns the selection into ImageItems with bitmaps resized to
 * the avatar size, appends them to Bimp.tempSelectBitmap and answers RESULT_OK; back finishes with
 * no result set.
 */
package com.mx.view.photo;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.mx_app.R;
import com.mx.alrevo.BaseActivity;

import java.util.ArrayList;

/**
 * 相册: the pictures on the device, newest first. The ones ticked are added to
 * Bimp.tempSelectBitmap, up to the photo wall's size, and the caller is answered RESULT_OK.
 */
public class AlbumActivity extends BaseActivity {
	/**
	 * Paths ticked here, in tap order; a tap on a ticked path removes it, so none repeats.
	 */
	private ArrayList<String> selected = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.plugin_camera_album);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 0, devicePictures()) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView thumb = (ImageView) convertView;
				if (thumb == null) {
					thumb = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_photo_grid, parent, false);
				}
				MxImageUtil.getImage(getItem(position), thumb);
				// Redrawn on every bind, so recycled cells match the selected list.
				thumb.setSelected(selected.contains(getItem(position)));
				return thumb;
			}
		};
		GridView grid = (GridView) findViewById(R.id.plugin_camera_album_grid);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String path = adapter.getItem(position);
				// A ticked path can always be removed; a new one is added only while stored plus
				// ticked pictures stay under MAX_PHOTO_WALL_COUNT. Example: with a limit of 9 and
				// 7 stored, two can be ticked, and a third tap changes nothing.
				if (!selected.remove(path)
						&& Bimp.tempSelectBitmap.size() + selected.size() < BaseActivity.MAX_PHOTO_WALL_COUNT) {
					selected.add(path);
				}
				view.setSelected(selected.contains(path));
			}
		});
		findViewById(R.id.plugin_camera_album_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.plugin_camera_album_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int size = getResources().getDimensionPixelSize(R.dimen.size_avatar);
				for (String path : selected) {
					ImageItem item = new ImageItem();
					item.setImagePath(path);
					item.setBitmap(MxImageUtil.resizeImage(path, size, size));
					Bimp.tempSelectBitmap.add(item);
				}
				setResult(RESULT_OK);
				finish();
			}
		});
	}

	/** The paths of the device's pictures, newest first. */
	private ArrayList<String> devicePictures() {
		ArrayList<String> paths = new ArrayList<String>();
		// Only the DATA column is read, hence getString(0); a null cursor yields an empty list.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		return paths;
	}
}
