/*
 * Preview screen with two text buttons: give up finishes it, and use opens
 * SelectionOfCoverActivity while this screen stays below it.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.mx_app.R;

public class TabVideoShowPreviewActivity extends BaseActivity {
	private TextView mlayout_tab_video_show_preview_give_up;
	private TextView mlayout_tab_video_show_preview_use;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_video_show_preview);
		init();
		onClick();
	}
	private void init() {
		mlayout_tab_video_show_preview_give_up = (TextView) findViewById(R.id.layout_tab_video_show_preview_give_up);
		mlayout_tab_video_show_preview_use = (TextView) findViewById(R.id.layout_tab_video_show_preview_use);
		// The intent carries no extras, so the cover screen receives nothing from here.
		intent = new Intent();
	}
	private void onClick() {
		mlayout_tab_video_show_preview_give_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mlayout_tab_video_show_preview_use.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(TabVideoShowPreviewActivity.this, SelectionOfCoverActivity.class);
				startActivity(intent);
			}
		});
	}
}
