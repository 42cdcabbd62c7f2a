/*
 * Shows the user's chat contacts in a list and keeps the unread-message count on the tab up to
 * date. On every resume, a background thread reloads contacts and groups through BaseApp. The UI
 * thread then calls setContactsMemberFromMx, and when that returns false the list is emptied.
 * Successful onSearchMxid answers replace friendArray and refresh the adapter, and a tap on row n
 * opens MyShowActivity with friendArray's nth user. Unread counts come from MainActivity on resume
 * and from ACTION_MSG_RECEIVER broadcasts, whose receiver is registered in onCreate and removed in
 * onDestroy.
 */
package com.mx.alrevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.mx_app.R;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.AttributeProfile;
import com.mx.dordaRo.LocalUser;
import com.mx.rallazo.ListAdapterFriend;

import java.util.ArrayList;

/**
 * 通讯录 tab: the chat contacts, with their names and avatars from the server. A friend opens
 * his show; the add button opens the search.
 */
public class TabContactorActivity extends BaseActivity {
	private ListAdapterFriend mListAdapterFriend;
	/**
	 * The adapter is given this same list through freshData, and taps look rows up here by
	 * position, so its order has to match what the adapter last received.
	 */
	private ArrayList<LocalUser> friendArray = new ArrayList<LocalUser>();
	private OnHttpSearchListener mOnHttpSearchListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_contactor);
		setCurrentTab((byte) 3);
		setTabClick();
		mListAdapterFriend = new ListAdapterFriend(this, false);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(mListAdapterFriend);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(TabContactorActivity.this, MyShowActivity.class);
				// The row position is used directly as an index into friendArray, which holds only
				// while the adapter shows this list unchanged.
				i.putExtra(BUNDLE_USER, friendArray.get(position));
				startActivity(i);
			}
		});
		findViewById(R.id.layout_tab_contactor_img_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TabContactorActivity.this, AddActivity.class));
			}
		});
		// This is the only registration; it pairs with the unregisterReceiver in onDestroy, so the
		// receiver spans the whole activity lifetime.
		registerReceiver(mMsgReceiver, new IntentFilter(ACTION_MSG_RECEIVER));
	}

	/** Reads the contacts from the chat service again, then their profiles from the server. */
	@Override
	protected void onResume() {
		super.onResume();
		// When MainActivity.instance is null the badge is not set here and waits for the next
		// broadcast.
		if (MainActivity.instance != null) {
			freshMsgCount(MainActivity.instance.getUnreadMsgCountTotal());
		}
		// processContactsAndGroups runs off the UI thread; if it throws, the trace is printed and
		// the list refresh below still runs.
		new Thread(new Runnable() {
			public void run() {
				try {
					BaseApp.processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
				}
				runOnUiThread(new Runnable() {
					public void run() {
						// A false result clears the list and shows it empty rather than leaving
						// the previous rows.
						if (!setContactsMemberFromMx()) {
							friendArray.clear();
							mListAdapterFriend.freshData(friendArray);
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMsgReceiver);
		super.onDestroy();
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Registers the listener that initHttpListener stores in mOnHttpSearchListener, so
		// initHttpListener has to have run first.
		MxHttpClient.setOnHttpSearchListener(mOnHttpSearchListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpSearchListener = new OnHttpSearchListener() {
			@Override
			public void onSearchServicesCoach(HttpResult hr, MxSearch ms) {
			}

			@Override
			public void onSearchMxidOrName(HttpResult hr, MxSearch ms) {
			}

			@Override
			public void onSearchMxid(HttpResult hr, MxSearch ms) {
				// Transport failure is checked first, then a server message, then data; a success
				// with neither a message nor users leaves the list as it was.
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (ms.getMessage() != null) {
					showHttpToast(ms.getMessage());
				} else if (ms.getUsers() != null) {
					saveContactsFromMx(ms);
					friendArray.clear();
					// Each profile is turned into a LocalUser with copyUser, and the rows keep the
					// server's order.
					for (AttributeProfile p : ms.getUsers()) {
						friendArray.add(LocalUser.copyUser(p));
					}
					mListAdapterFriend.freshData(friendArray);
				}
			}
		};
	}

	private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without the extra sets the badge to 0.
			freshMsgCount(intent.getIntExtra(BUNDLE_MSG_COUNT, 0));
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity with CLEAR_TOP, dropping the activities above it, instead of
		// just finishing this tab; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
