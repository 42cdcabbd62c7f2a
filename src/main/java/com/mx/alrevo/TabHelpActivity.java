/*
 * Shows the help page; its only action here is the back button, which finishes the activity.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;

import com.example.mx_app.R;

/**
 * 帮助中心.
 */
public class TabHelpActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_help);
		findViewById(R.id.layout_tab_help_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
