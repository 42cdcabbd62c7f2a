package com.mx.zalrinia;

import com.example.mx_app.R;

/**
 * 底部Tab栏
 */
public interface TabChoniceInterface {
	/**
	 * One row per tab, in tab order (Near, Found, Msg, Contactor, Mine): the icon view id, the
	 * text view id and the id of the layout that takes the click.
	 */
	public static final int[][] TAB_INDEX = {
			{ R.id.tabNearImageView, R.id.tabNearTextView, R.id.tabNearLayout },
			{ R.id.tabFoundImageView, R.id.tabFoundTextView, R.id.tabFoundLayout },
			{ R.id.tabMsgImageView, R.id.tabMsgTextView, R.id.tabMsgLayout },
			{ R.id.tabContactorImageView, R.id.tabContactorTextView, R.id.tabContactorLayout },
			{ R.id.tabMineImageView, R.id.tabMineTextView, R.id.tabMineLayout } };
}
