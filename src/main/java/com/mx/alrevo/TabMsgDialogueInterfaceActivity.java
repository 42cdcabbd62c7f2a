/*
 * Shows one chat's messages and sends text messages into it. getBundleData fills isGroup, chatId
 * and title from the Intent, and onCreate relies on that having happened by the time it reads
 * them. When only an MX group number is given, chatId stays null until onGroupGetSearch takes the
 * group's chat id from the server answer. freshMessages is the one path that reloads the list and
 * marks the conversation read. It runs at start, after the group lookup, after each successful
 * send, and on every incoming message through mMessageListener. send does its network call on a
 * worker thread.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessageListener;
import com.easemob.exceptions.EaseMobException;
import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpGroupListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.group.MxGroup;
import com.mx.dordaRo.LocalUser;

/**
 * 聊天: text chat with one user (BUNDLE_CHAT_TYPE 1, the user in BUNDLE_USER or his chat name in
 * BUNDLE_ECHAT_USERID) or in a group (2, the chat group in BUNDLE_ECHAT_GROUPID, or the MX group
 * number in BUNDLE_GROUP_ID, whose chat group the server names).
 */
public class TabMsgDialogueInterfaceActivity extends BaseActivity {
	private String chatId;
	private String title;
	private boolean isGroup;
	private ArrayAdapter<EMMessage> mAdapter;
	private EditText mEditContent;
	private ListView mListView;
	private OnHttpGroupListener mOnHttpGroupListener;

	/**
	 * The reload is posted to the UI thread so the adapter is only touched there. It runs for any
	 * incoming message but only ever reads the chatId conversation.
	 */
	private EMMessageListener mMessageListener = new EMMessageListener() {
		@Override
		public void onMessage(EMMessage message) {
			runOnUiThread(new Runnable() {
				public void run() {
					freshMessages();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_msg_dialogue_interface);
		mEditContent = (EditText) findViewById(R.id.layout_tab_msg_dialogue_interface_edit);
		mListView = (ListView) findViewById(R.id.list);
		((TextView) findViewById(R.id.txtTopTitle)).setText(title != null ? title : chatId);
		mAdapter = new ArrayAdapter<EMMessage>(this, 0) {
			@Override
			public int getViewTypeCount() {
				// Two view types keep sent and received rows in separate recycle pools; getView
				// only inflates when convertView is null, so otherwise a row of the wrong layout
				// could be reused.
				return 2;
			}

			@Override
			public int getItemViewType(int position) {
				// Type 0 means a message sent by the logged-in user, which uses row_sent_message.
				return getItem(position).getFrom().equals(EMChatManager.getInstance().getCurrentUser()) ? 0 : 1;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(
							getItemViewType(position) == 0 ? R.layout.row_sent_message : R.layout.row_received_message, parent, false);
				}
				EMMessage message = getItem(position);
				((TextView) convertView.findViewById(R.id.tv_userid)).setText(TabMsgActivity.nameOf(message.getFrom()));
				((TextView) convertView.findViewById(R.id.tv_chatcontent)).setText(message.getText());
				return convertView;
			}
		};
		mListView.setAdapter(mAdapter);
		findViewById(R.id.btnTopLeft).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_tab_msg_dialogue_interface_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is trimmed, so whitespace alone counts as empty and send ignores it.
				send(mEditContent.getText().toString().trim());
			}
		});
		// Added here and removed in onDestroy.
		EMChatManager.getInstance().addMessageListener(mMessageListener);
		// Three cases apply: if the chat id is known, messages load now; if it is a group without
		// one, the server is asked for it; otherwise nothing loads and send does nothing.
		if (chatId != null) {
			freshMessages();
		} else if (isGroup) {
			setLoadingDialog(R.string.tip_getInfo);
			MxHttpClient.httpGroupGetSearch(getIntent().getStringExtra(BUNDLE_GROUP_ID), BaseApp.loginToken);
		}
	}

	@Override
	protected void getBundleData() {
		super.getBundleData();
		intent = getIntent();
		// The default of 1 makes a missing type a one-to-one chat.
		isGroup = intent.getIntExtra(BUNDLE_CHAT_TYPE, 1) == 2;
		if (isGroup) {
			chatId = intent.getStringExtra(BUNDLE_ECHAT_GROUPID);
			title = intent.getStringExtra(BUNDLE_GROUP_NAME);
		} else {
			LocalUser user = intent.getParcelableExtra(BUNDLE_USER);
			// The chat name of a user is their mxid in decimal; mxid 1024 chats as "1024".
			chatId = user != null ? String.valueOf(user.getMxid()) : intent.getStringExtra(BUNDLE_ECHAT_USERID);
			title = user != null ? user.getName() : TabMsgActivity.nameOf(chatId);
		}
	}

	@Override
	protected void onDestroy() {
		EMChatManager.getInstance().removeMessageListener(mMessageListener);
		super.onDestroy();
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// This relies on initHttpListener having built mOnHttpGroupListener before this runs, so
		// that onGroupGetSearch answers httpGroupGetSearch.
		MxHttpClient.setOnHttpGroupListener(mOnHttpGroupListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpGroupListener = new OnHttpGroupListener() {
			@Override
			public void onGroupGetSearch(HttpResult hr, MxGroup group) {
				stoploadingDialog();
				// A network failure, a message from the server, and success are the three
				// outcomes; only success sets chatId.
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (group.getMessage() != null) {
					showHttpToast(group.getMessage());
				} else {
					chatId = group.getData().getGroup().getEasemobId();
					freshMessages();
				}
			}

			@Override
			public void onGroupGetMineInGroup(HttpResult hr, MxGroup group) {
			}

			@Override
			public void onGroupModify(HttpResult hr, BaseCode baseCode) {
			}

			@Override
			public void onGroupCreate(HttpResult hr, BaseCode baseCode) {
			}

			@Override
			public void onGroupDismiss(HttpResult hr) {
			}

			@Override
			public void onGroupJoin(HttpResult hr, BaseCode baseCode) {
			}
		};
	}

	/** Shows the conversation, which is read now. */
	private void freshMessages() {
		try {
			// getConversation can throw EaseMobException, which is caught below and shown as a
			// toast.
			EMConversation conversation = EMChatManager.getInstance().getConversation(chatId, isGroup);
			// Marking the conversation read here is what clears its badge in TabMsgActivity's
			// list.
			conversation.resetUnreadMsgCount();
			mAdapter.clear();
			mAdapter.addAll(conversation.getAllMessages());
			// Scrolls to the newest message, which is last in the list.
			mListView.setSelection(mAdapter.getCount() - 1);
		} catch (EaseMobException e) {
			showHttpToast(e.getMessage());
		}
	}

	/** Sends on a thread of its own, as the chat service answers over the network. */
	private void send(final String text) {
		// With empty text or no chat id, nothing is sent and the input is left as it is.
		if (text.length() == 0 || chatId == null) {
			return;
		}
		new Thread(new Runnable() {
			public void run() {
				try {
					// sendTextMessage blocks until the chat service answers, which is why it runs
					// off the UI thread. The input is cleared only after it succeeds, and on
					// failure the text stays and the error is shown.
					EMChatManager.getInstance().sendTextMessage(chatId, isGroup, text);
					runOnUiThread(new Runnable() {
						public void run() {
							mEditContent.setText("");
							freshMessages();
						}
					});
				} catch (final EaseMobException e) {
					runOnUiThread(new Runnable() {
						public void run() {
							showHttpToast(e.getMessage());
						}
					});
				}
			}
		}).start();
	}
}
