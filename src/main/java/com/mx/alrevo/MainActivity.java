package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.example.mx_app.R;
import com.mx.dorvoza.Navigation3;
import com.mx.dorvoza.Navigation5;
import com.mx.rallazo.MyViewPagerAdapter;

import java.util.ArrayList;

/**
 * The launcher: the intro pages, whose start image opens the Near tab. It stays under the tabs,
 * counts the unread chat messages for their badge and broadcasts the count when a message comes.
 * The tabs' Back returns here, which leaves the app.
 */
public class MainActivity extends BaseActivity {
	public static MainActivity instance;

	private EMMessageListener mMessageListener = new EMMessageListener() {
		@Override
		public void onMessage(EMMessage message) {
			Intent i = new Intent(ACTION_MSG_RECEIVER);
			i.putExtra(BUNDLE_MSG_COUNT, getUnreadMsgCountTotal());
			sendBroadcast(i);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		instance = this;
		ArrayList<Fragment> pages = new ArrayList<Fragment>();
		pages.add(new Navigation3());
		Navigation5 start = new Navigation5();
		start.setOnStartClickListener(new Navigation5.OnStartClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, TabNearActivity.class));
			}
		});
		pages.add(start);
		ViewPager pager = (ViewPager) findViewById(R.id.vPager);
		pager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager(), pages));
		EMChatManager.getInstance().addMessageListener(mMessageListener);
	}

	/** Reached through the tabs' Back (CLEAR_TOP): leaves the app. */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		EMChatManager.getInstance().removeMessageListener(mMessageListener);
		instance = null;
		super.onDestroy();
	}

	/** The chat messages not yet read, in all conversations. */
	public int getUnreadMsgCountTotal() {
		return EMChatManager.getInstance().getUnreadMsgsCount();
	}
}
