/*
 * Shows the chat conversations from EMChatManager in a list, under a row that counts the pending
 * invitations kept in BaseApp.inviteMessgeDao. freshTabMsgList rebuilds both from scratch. It runs
 * on every onResume and whenever an ACTION_MSG_RECEIVER broadcast reaches mMsgReceiver, which is
 * registered in onCreate and unregistered in onDestroy. Tapping a conversation opens
 * TabMsgDialogueInterfaceActivity with the chat type and id that its getBundleData reads. nameOf
 * turns chat ids into display names for both screens.
 */
package com.mx.alrevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chatuidemo.domain.User;
import com.example.mx_app.R;

/**
 * 消息 tab: the new-friends row with the invitations waiting, and the conversations, each with its
 * last message and unread count. A conversation opens the chat.
 */
public class TabMsgActivity extends BaseActivity {
	private ArrayAdapter<EMConversation> mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_msg);
		// 2 is this screen's position in ActivityTool's TAB_CLASS (near 0, found 1, messages 2).
		setCurrentTab((byte) 2);
		setTabClick();
		// The resource id 0 is never inflated, because getView below is overridden and inflates
		// its own row layout.
		mAdapter = new ArrayAdapter<EMConversation>(this, 0) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so every field of the row, including the count's visibility,
				// is set again on each call.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_msg_list_item, parent, false);
				}
				EMConversation conversation = getItem(position);
				((TextView) convertView.findViewById(R.id.layout_tab_msg_list_item_txt_name)).setText(nameOf(conversation.getUserName()));
				((TextView) convertView.findViewById(R.id.layout_tab_msg_list_item_txt_content))
						.setText(conversation.getLastMessage().getText());
				TextView count = (TextView) convertView.findViewById(R.id.layout_tab_msg_list_item_txt_count);
				count.setText(String.valueOf(conversation.getUnreadMsgCount()));
				// A recycled row would otherwise keep an old badge; for example, 3 unread shows
				// "3", and 0 hides the badge.
				count.setVisibility(conversation.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = mAdapter.getItem(position);
				Intent i = new Intent(TabMsgActivity.this, TabMsgDialogueInterfaceActivity.class);
				// For a group conversation getUserName holds the group id, which the chat screen
				// reads under BUNDLE_ECHAT_GROUPID when the type is 2.
				if (conversation.isGroup()) {
					i.putExtra(BUNDLE_CHAT_TYPE, 2);
					i.putExtra(BUNDLE_ECHAT_GROUPID, conversation.getUserName());
				} else {
					i.putExtra(BUNDLE_CHAT_TYPE, 1);
					i.putExtra(BUNDLE_ECHAT_USERID, conversation.getUserName());
				}
				startActivity(i);
			}
		});
		findViewById(R.id.layout_tab_msg_new_friends_rel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TabMsgActivity.this, TabMsgNoticeTheDynamicActivity.class));
			}
		});
		// The receiver stays registered until onDestroy, so the list also refreshes while this
		// screen is in the background.
		registerReceiver(mMsgReceiver, new IntentFilter(ACTION_MSG_RECEIVER));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here picks up counts that the chat screen cleared with resetUnreadMsgCount.
		freshTabMsgList();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mMsgReceiver);
		super.onDestroy();
	}

	/** A contact's nickname when it is known, otherwise the user's or the group's id. */
	static String nameOf(String username) {
		// The contact list can be null before contacts are loaded; then, or when no nick is set,
		// the raw id is shown.
		User user = BaseApp.getContactList() == null ? null : BaseApp.getContactList().get(username);
		return user != null && user.getNick() != null ? user.getNick() : username;
	}

	@Override
	protected void freshTabMsgList() {
		// Clear then addAll rebuilds the whole list, so conversations that are gone from the chat
		// manager disappear too.
		mAdapter.clear();
		mAdapter.addAll(EMChatManager.getInstance().getAllConversations());
		int invitations = BaseApp.inviteMessgeDao.getMessagesList().size();
		TextView newFriends = (TextView) findViewById(R.id.layout_tab_msg_new_friends_txt_count);
		newFriends.setText(String.valueOf(invitations));
		newFriends.setVisibility(invitations > 0 ? View.VISIBLE : View.GONE);
		// The total unread count across all conversations goes to the base class's freshMsgCount.
		freshMsgCount(EMChatManager.getInstance().getUnreadMsgsCount());
	}

	/**
	 * As a field initializer this runs at construction, before onCreate registers it, even though
	 * it is declared further down.
	 */
	private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			freshTabMsgList();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			// Returning true consumes the key, so this screen is not finished; CLEAR_TOP removes
			// any activities above an existing MainActivity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
