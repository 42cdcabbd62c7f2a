/*
 * Shows the add-trace screen. Tapping the course-type row opens TabMineInterestInFitnessActivity.
 * init creates the inherited intent that the click listener reuses, so onCreate has to call init
 * before onClick, or the listener would target a null intent.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.mx_app.R;

/**
 * 添加轨迹页面
 */
public class TabMinePrivateEducationAddTraceActivity extends BaseActivity {
	private RelativeLayout mlayout_tab_mine_private_education_add_trace_course_type_rel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_mine_private_education_add_trace);
		init();
		onClick();
	}

	private void init() {
		// The row is looked up after setContentView, so the lookup finds the inflated view.
		mlayout_tab_mine_private_education_add_trace_course_type_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_private_education_add_trace_course_type_rel);
		intent = new Intent();

	}

	private void onClick() {

		mlayout_tab_mine_private_education_add_trace_course_type_rel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent.setClass(
								TabMinePrivateEducationAddTraceActivity.this,
								TabMineInterestInFitnessActivity.class);
						startActivity(intent);
					}
				});

	}

}
