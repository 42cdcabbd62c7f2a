/*
 * Binds AttributeFindActivites pages to the cover-and-title rows of ListAdapterPages, naming the
 * row layout and the ids of its cover image and title text.
 */
package com.mx.rallazo;

import android.content.Context;

import com.example.mx_app.R;
import com.example.remotedata.find.AttributeFindActivites;

/**
 * 活动中心 list.
 */
public class ListAdapterActivities extends ListAdapterPages<AttributeFindActivites> {
	public ListAdapterActivities(Context context) {
		super(context, R.layout.layout_tab_activities_list_item, R.id.layout_tab_activities_list_item_img,
				R.id.layout_tab_activities_list_item_txt);
	}
}
