/*
 * Shows the screen reached after a group is created and routes the user from it through three
 * tappable views. init must run before onClick, because the listeners are attached to views found
 * in init and all three reuse the single intent created there. Each tap sets a new target class on
 * that shared intent before starting it. The complete button opens the group screen and closes
 * this one. The two rows open their screens on top, so back returns here.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.mx_app.R;

public class TabFoundMxSuccessfullyCreatedActivity extends BaseActivity {

	private Button mlayout_tab_found_mx_successfully_created_btn_complete;
	private RelativeLayout mlayout_tab_found_mx_successfully_created_members_rel;
	private RelativeLayout mlayout_tab_found_mx_successfully_created_interest_in_fitness_rel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_mx_successfully_created);
		
		// Reversing these two calls would throw a NullPointerException, since the views and the
		// intent would not exist yet when the listeners are set.
		init();
		onClick();
	}
	
	private void init() {
		mlayout_tab_found_mx_successfully_created_btn_complete = (Button) findViewById(R.id.layout_tab_found_mx_successfully_created_btn_complete);
		mlayout_tab_found_mx_successfully_created_members_rel = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_successfully_created_members_rel);
		mlayout_tab_found_mx_successfully_created_interest_in_fitness_rel = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_successfully_created_interest_in_fitness_rel);
		intent = new Intent();
	}

	private void onClick() {
		mlayout_tab_found_mx_successfully_created_btn_complete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					intent.setClass(TabFoundMxSuccessfullyCreatedActivity.this, TabFoundMxGroupActivity.class);
					startActivity(intent);
					// Finishing removes this screen from the back stack, so back from the group
					// screen skips it.
					finish();
			}
		});
		
		mlayout_tab_found_mx_successfully_created_members_rel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(TabFoundMxSuccessfullyCreatedActivity.this, TabFoundMxInviteFriendsActivity.class);
				// There is no finish here, unlike the complete button, so this screen stays
				// underneath.
				startActivity(intent);
			}
		});
		
		mlayout_tab_found_mx_successfully_created_interest_in_fitness_rel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(getApplicationContext(), TabMineInterestInFitnessActivity.class);
				startActivity(intent);
			}
		});
	}

}
