package com.mx.dorvoza;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.mx.zalrinia.OnImageCallbackListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.trinea.android.common.entity.FailedReason;

/**
 * Loads pictures, from a URL or from a local file, into ImageViews off the main thread, and keeps
 * the ones loaded in a memory cache.
 */
public class ImageUtil {
	private static ImageUtil instance;

	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final ExecutorService loader = Executors.newFixedThreadPool(2);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The picture each view is to show, the last one asked for it. */
	private final Map<View, String> wanted = new WeakHashMap<View, String>();

	/** Shows a loaded picture in its view, unless the view has been given another picture since. */
	private final OnImageCallbackListener showInView = new OnImageCallbackListener() {
		@Override
		public void onPreGet(String imageUrl, View view) {
			wanted.put(view, imageUrl);
		}

		@Override
		public void onGetNotInCache(String imageUrl, View imageView) {
		}

		@Override
		public void onGetSuccess(String imageUrl, Bitmap loadedImage, View imageView, boolean isInCache) {
			if (imageUrl.equals(wanted.get(imageView))) {
				((ImageView) imageView).setImageBitmap(loadedImage);
			}
		}

		@Override
		public void onGetFailed(String imageUrl, Bitmap loadedImage, View imageView, FailedReason failedReason) {
		}
	};

	public static ImageUtil getInstance() {
		if (instance == null) {
			instance = new ImageUtil();
		}
		return instance;
	}

	/** Loads url (http(s) or a local path) into view; an empty url leaves the view as it is. */
	public void getImage(final String url, final ImageView view) {
		if (url == null || url.trim().length() == 0) {
			return;
		}
		showInView.onPreGet(url, view);
		Bitmap cached = cache.get(url);
		if (cached != null) {
			showInView.onGetSuccess(url, cached, view, true);
			return;
		}
		showInView.onGetNotInCache(url, view);
		loader.execute(new Runnable() {
			public void run() {
				final Bitmap bitmap = load(url);
				if (bitmap != null) {
					cache.put(url, bitmap);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						if (bitmap != null) {
							showInView.onGetSuccess(url, bitmap, view, false);
						} else {
							showInView.onGetFailed(url, null, view, new FailedReason());
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return BitmapFactory.decodeFile(url);
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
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

	/** The picture at path scaled to fit width x height, keeping its proportions; null if none. */
	public Bitmap resizeImage(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
				Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
	}
}
