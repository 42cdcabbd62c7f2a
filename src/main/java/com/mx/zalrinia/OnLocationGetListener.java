/*
 * Receives a Location in two callbacks, one on getting it and one on a change.
 */
package com.mx.zalrinia;

import android.location.Location;

/*
 拿到对象就行回调
 */
public interface OnLocationGetListener {
	public void onGetLocation(Location location);
	public void onChangeLocation(Location location);
}
