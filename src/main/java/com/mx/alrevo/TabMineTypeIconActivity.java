/*
 * Only shows the type-icon layout; it extends plain Activity rather than BaseActivity.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.os.Bundle;

import com.example.mx_app.R;

public class TabMineTypeIconActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_tab_mine_type_icon);
		}
	
}
