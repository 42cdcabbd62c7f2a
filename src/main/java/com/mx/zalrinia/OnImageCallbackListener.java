/*
 * Callbacks for the stages of loading an image into a view: before the load, on a cache miss, on
 * success with the bitmap and a cache flag, and on failure with a reason.
 */
package com.mx.zalrinia;

import android.graphics.Bitmap;
import android.view.View;

import cn.trinea.android.common.entity.FailedReason;

/**
 * 图片加载
 *
 */
public interface OnImageCallbackListener {
	
	void onGetNotInCache(String imageUrl, View imageView);
	
	void onGetSuccess(String imageUrl, Bitmap loadedImage,View imageView, boolean isInCache);

	void onGetFailed(String imageUrl, Bitmap loadedImage,View imageView, FailedReason failedReason);
	
	void onPreGet(String imageUrl, View view);
}
