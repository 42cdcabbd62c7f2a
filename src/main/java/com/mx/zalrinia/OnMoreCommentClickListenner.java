package com.mx.zalrinia;

import android.view.View;

/**
 * 查看更多评论回调
 *
 */
public interface OnMoreCommentClickListenner {
	/*
	 * 查看更多评论回调
	 */
	public void onMoreCommentClick(View view);

}
