package com.mx.zalrinia;

import android.view.View;

/**
 * 动态点赞与评论回调
 *
 */
public interface OnCommentAndLikeClickListenner {
	/*
	 * 点赞回调
	 */
	public void onLikeClick(View view);
	/*
	 * 评论回调
	 */
	public void onCommentClick(View view);
}
