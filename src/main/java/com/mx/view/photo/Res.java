package com.mx.view.photo;

import android.content.Context;

/**
 * Keeps the application context for the photo picker's screens.
 */
public class Res {
	private static Context context;

	public static void init(Context c) {
		context = c.getApplicationContext();
	}
}
