/*
 * Shows the discover tab: a set of rows that each open another screen, plus an unread message
 * badge. onCreate inflates the layout, marks tab 1 as current, wires the tab bar, looks up the
 * rows, attaches their listeners and then registers a broadcast receiver, which onDestroy
 * unregisters. The badge count arrives from ACTION_MSG_RECEIVER broadcasts while the screen lives,
 * and from MainActivity.instance each time the screen resumes. All row clicks reuse one Intent
 * created in init and change only its target class.
 */
package com.mx.alrevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.mx_app.R;

public class TabFoundActivity extends BaseActivity{
	/**
	 * Row containers looked up in init; onClick attaches listeners to them, so init must run first
	 * or those calls hit null.
	 */
	private RelativeLayout mlayout_tab_found_man_girl,mlayout_tab_found_MxList,mlayout_tab_found_The_official_service_number_rel_title,mlayout_tab_found_the_mx_group_rel_title,mlayout_tab_found_fitness_information_rel_title,mlayout_tab_found_activity_center_rel_title;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found);
		setCurrentTab((byte) 1);
		setTabClick();
		
		init();
		onClick();
		
		initMsgBoradcastReceiver();
	}
	

	protected void onDestroy() {
		super.onDestroy();
		uninitMsgBoradcastReceiver();
	};

	protected void onResume() {
		super.onResume();
		
		// The count is only pulled on resume when MainActivity.instance exists; otherwise the
		// badge is left to the broadcasts.
		if (null != MainActivity.instance){
			int count = MainActivity.instance.getUnreadMsgCountTotal();
			freshMsgCount(count);
		}
	}
	
	private void uninitMsgBoradcastReceiver() {
		// The null check and reset make a repeated call do nothing instead of unregistering the
		// same receiver twice.
		if (null != mMsgReceiver) {
			unregisterReceiver(mMsgReceiver);
			mMsgReceiver = null;
		}
	}
	
	/**刷新红点的广播*/
	public void initMsgBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_MSG_RECEIVER);
		// mMsgReceiver comes from its field initializer, which runs before onCreate, so it is
		// already non-null on this first registration.
		registerReceiver(mMsgReceiver, myIntentFilter);
	}
	
	/**接收未读消息数的广播*/
	private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the expected action updates the badge; a missing BUNDLE_MSG_COUNT extra reads
			// as 0.
			if (intent.getAction().equals(ACTION_MSG_RECEIVER)) {
				int count = intent.getIntExtra(BUNDLE_MSG_COUNT, 0);
				freshMsgCount(count);
			}
		}
	};

	private void init(){
		mlayout_tab_found_The_official_service_number_rel_title = (RelativeLayout)findViewById(R.id.layout_tab_found_The_official_service_number_rel_title);
		mlayout_tab_found_the_mx_group_rel_title = (RelativeLayout)findViewById(R.id.layout_tab_found_the_mx_group_rel_title);
		mlayout_tab_found_fitness_information_rel_title = (RelativeLayout)findViewById(R.id.layout_tab_found_fitness_information_rel_title);
		mlayout_tab_found_activity_center_rel_title = (RelativeLayout)findViewById(R.id.layout_tab_found_activity_center_rel_title);
		mlayout_tab_found_MxList = (RelativeLayout)findViewById(R.id.layout_tab_found_MxList);
		mlayout_tab_found_man_girl = (RelativeLayout)findViewById(R.id.layout_tab_found_man_girl);
		// Intent field inherited from the base class, shared by every row listener below; each
		// click only resets its target class before starting it.
		intent = new Intent();
	}
	private void onClick(){
		mlayout_tab_found_man_girl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(getApplicationContext(), TabFoundManGirlActivity.class);
				startActivity(intent);
			}
		});
		mlayout_tab_found_MxList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(getApplicationContext(), TabFoundMxListActivity.class);
				startActivity(intent);
			}
		});
		mlayout_tab_found_The_official_service_number_rel_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(TabFoundActivity.this, TabFoundTheOfficialServiceActivity.class);
				startActivity(intent);
			}
		});
		mlayout_tab_found_the_mx_group_rel_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(TabFoundActivity.this, TabFoundMxGroupActivity.class);
				startActivity(intent);
			}
		});
		mlayout_tab_found_fitness_information_rel_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(TabFoundActivity.this, TabFoundFitnessInformationActivity.class);
				startActivity(intent);
			}
		});
		mlayout_tab_found_activity_center_rel_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				intent.setClass(TabFoundActivity.this, ActivitiesActivity.class);
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is handled: it brings up MainActivity with
		// FLAG_ACTIVITY_CLEAR_TOP, which removes activities above an existing MainActivity in the
		// task, and returns true so this screen does not take the default back action. Held-key
		// repeats and other keys get the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			Intent i = new Intent(TabFoundActivity.this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
