package com.lanronix.view.wheelview;

/**
 * Interface defines method that called by WheelView on change event
 *
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method called by WheetView when changed event raised
	 * @param wheel wheel view
	 * @param oldValue old value
	 * @param newValue current value
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
