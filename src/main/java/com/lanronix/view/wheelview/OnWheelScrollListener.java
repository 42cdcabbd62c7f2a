package com.lanronix.view.wheelview;

/**
 * Interface defines methods to create action when scrolling started and finished
 *
 */
public interface OnWheelScrollListener {
	/**
	 * Scrolling has started
	 * 
	 * @param wheel wheel view
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Scrolling has finished
	 * 
	 * @param wheel wheel view
	 */
	void onScrollingFinished(WheelView wheel);
}
