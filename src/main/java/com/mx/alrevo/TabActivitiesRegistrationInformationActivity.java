/*
 * Shows the activity registration details layout; its only action is the back image, which closes
 * the screen.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.mx_app.R;

/**
 * 活动登记资料
 */
public class TabActivitiesRegistrationInformationActivity extends BaseActivity {
	private ImageView mlayout_tab_activities_registration_information_img_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_activities_registration_information);
		init();
		onClick();
	}

	private void init() {
		mlayout_tab_activities_registration_information_img_back = (ImageView) findViewById(R.id.layout_tab_activities_registration_information_img_back);
	}

	private void onClick() {
		mlayout_tab_activities_registration_information_img_back
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Finishing returns to whichever screen started this one, with no result
						// set.
						finish();
					}
				});
	}
}
