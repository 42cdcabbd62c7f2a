/*
 * Shows the discovery page layout; as a plain Activity, it uses none of BaseActivity's HTTP or
 * dialog setup.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.os.Bundle;

import com.example.mx_app.R;

/**
 * 发现页面
 */
public class TabFoundMxMainViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_mx_main_view);
	}

}
