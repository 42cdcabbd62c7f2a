package com.renvotec.view.wheelcity;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies views rather than strings, unlike WheelAdapter. cachedView lets the caller pass a view
 * built earlier so it can be reused instead of inflating a new one, and data changes are announced
 * to the registered DataSetObservers.
 */
public interface WheelViewAdapter {

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via
	 * {@link #registerDataSetObserver(android.database.DataSetObserver)}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	void unregisterDataSetObserver(DataSetObserver observer);
	
	/**
	 * Get a View that displays the data at the specified position in the data set. You can either
	 * create a View manually or inflate it from an XML layout file. When the View is inflated, the
	 * parent View (GridView, ListView...) will apply layout parameters defined in the layout file
	 * You can also override getView(int, Views.ViewGroup) and use the passed parent ViewGroup as the parent View
	 * even if this method is called.
	 * @param index The position of the item within the adapter's data set of the item whose view we want.
	 * @param cachedView a View that can be used to display the data.
	 * @param parent The parent that this view will eventually be attached to
	 * @return a View corresponding to the data at the specified position.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent);
	
	/**
	 * Get a View that can be shown as empty item by wheel
	 * @param cachedView
	 * @param parent
	 * @return empty item
	 */
	public View getEmptyItem(View cachedView, ViewGroup parent);
}
