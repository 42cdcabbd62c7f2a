package com.lanronix.view.wheelview;

import android.content.Context;
import android.view.View;

/**
 * The wheel picker that OnWheelChangedListener and OnWheelScrollListener report on.
 */
public class WheelView extends View {
	public WheelView(Context context) {
		super(context);
	}
}
