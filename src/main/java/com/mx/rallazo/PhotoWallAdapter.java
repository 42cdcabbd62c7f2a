/*
 * Fills a GridView with URL thumbnails. getView shows a stored bitmap, or else a placeholder while
 * it starts a LoadTask that downloads and decodes in the background and stores the result for its
 * position. Each ImageView's tag holds the position it was last bound to, so a finished task draws
 * only into a view still showing that position. tasks tracks running loads for cancelAllTasks.
 */
package com.mx.rallazo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.mx_app.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/**
 * A photo wall: one thumbnail per URL, each loaded by a task of its own, which cancelAllTasks
 * stops.
 */
public class PhotoWallAdapter extends ArrayAdapter<String> {
	private GridView photoWall;
	/**
	 * One slot per URL, sized from the constructor's array and never cleared; a non-null slot
	 * means that position won't be fetched again.
	 */
	private Bitmap[] loaded;
	private Set<LoadTask> tasks = new HashSet<LoadTask>();

	public PhotoWallAdapter(Context context, int textViewResourceId, String[] objects, GridView photoWall) {
		super(context, textViewResourceId, objects);
		this.photoWall = photoWall;
		loaded = new Bitmap[objects.length];
	}

	/** Whether the thumbnail at position has finished loading. */
	public boolean currentPositionImageLoaded(int position) {
		return position >= 0 && position < loaded.length && loaded[position] != null;
	}

	/** Stops the loads still running. */
	public void cancelAllTasks() {
		for (LoadTask task : tasks) {
			// cancel(false) lets a running download finish but keeps onPostExecute from running,
			// so its bitmap is neither stored nor shown.
			task.cancel(false);
		}
		tasks.clear();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView thumb = (ImageView) convertView;
		if (thumb == null) {
			thumb = (ImageView) LayoutInflater.from(getContext()).inflate(R.layout.item_photo_grid, photoWall, false);
		}
		thumb.setTag(position);
		if (loaded[position] != null) {
			thumb.setImageBitmap(loaded[position]);
		} else {
			thumb.setImageResource(R.drawable.empty_photo);
			LoadTask task = new LoadTask(position, thumb);
			tasks.add(task);
			task.execute(getItem(position));
		}
		return thumb;
	}

	private class LoadTask extends AsyncTask<String, Void, Bitmap> {
		private final int position;
		private final ImageView view;

		LoadTask(int position, ImageView view) {
			this.position = position;
			this.view = view;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {
			try {
				HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
				try (InputStream in = connection.getInputStream()) {
					return BitmapFactory.decodeStream(in);
				} finally {
					connection.disconnect();
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// Removing here keeps only unfinished loads in tasks; a failed load leaves the slot
			// null, so the next bind tries again.
			tasks.remove(this);
			if (bitmap != null) {
				loaded[position] = bitmap;
				// Example: a view bound to position 3, then recycled for position 7, has tag 7, so
				// position 3's late bitmap is stored but not drawn there.
				if (Integer.valueOf(position).equals(view.getTag())) {
					view.setImageBitmap(bitmap);
				}
			}
		}
	}
}
