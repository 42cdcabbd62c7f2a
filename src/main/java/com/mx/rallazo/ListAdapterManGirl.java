/*
 * Reuses ListAdapterPages for AttributeFindManGirl pages, supplying only the row layout and the
 * ids of its cover image and title text.
 */
package com.mx.rallazo;

import android.content.Context;

import com.example.mx_app.R;
import com.example.remotedata.find.AttributeFindManGirl;

/**
 * 型男靓女秀 list.
 */
public class ListAdapterManGirl extends ListAdapterPages<AttributeFindManGirl> {
	public ListAdapterManGirl(Context context) {
		super(context, R.layout.layout_tab_found_man_girl_item, R.id.layout_tab_found_man_girl_img,
				R.id.layout_tab_found_man_girl_txt);
	}
}
