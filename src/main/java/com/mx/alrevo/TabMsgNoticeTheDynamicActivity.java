/*
 * Lists the stored invite messages and fills in user details for their senders. init loads the
 * messages from BaseApp.inviteMessgeDao into ListAdpaterTabMsg and resets the new-friends unread
 * count. searchNotifyUser then sends one mxid search for the senders of messages that have no
 * group id. onSearchMxid turns a search result into userMap and hands it to adapter.freshUser. The
 * listener is built in initHttpListener and registered with MxHttpClient in setHttpListener; the
 * other two search callbacks do nothing.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.easemob.chatuidemo.db.Constant;
import com.easemob.chatuidemo.domain.InviteMessage;
import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.mx_app.R;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.AttributeProfile;
import com.mx.rallazo.ListAdpaterTabMsg;
import com.mx.dordaRo.LocalUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 好友邀请通知
 */
public class TabMsgNoticeTheDynamicActivity extends BaseActivity {

	private ImageView mlayout_tab_msg_notice_the_dynamic_title_img_back;
	private List<InviteMessage> msgs;
	private ListView listView;
	private ListAdpaterTabMsg adapter;
	private String TAG = "TabMsgNoticeTheDynamicActivity";
	// 用户查询回调
	OnHttpSearchListener mOnHttpSearchListener;

	// 根据信息列表，查出的用户集合
	private HashMap<String, LocalUser> userMap = new HashMap<String, LocalUser>();
	// echat群组id集合
	private ArrayList<String> echatGroupId = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_msg_notice_the_dynamic);
		init();
		onClick();
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpSearchListener(mOnHttpSearchListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpSearchListener = new OnHttpSearchListener() {

			@Override
			public void onSearchServicesCoach(HttpClient.HttpResult hr, MxSearch ms) {

			}

			@Override
			public void onSearchMxidOrName(HttpClient.HttpResult hr, MxSearch ms) {

			}
			@Override
			public void onSearchMxid(HttpClient.HttpResult hr, MxSearch ms) {
				// There are three outcomes: a network failure shows error_net, a server message is
				// shown as is, and otherwise a non-null user list rebuilds the map. A null user
				// list leaves the map and the adapter unchanged.
				if (hr.getSuccess()) {
					if (ms.getMessage() == null) {
						if (ms.getUsers() != null) {
							userMap.clear();
							for (AttributeProfile p : ms.getUsers()) {
								LocalUser u = LocalUser.copyUser(p);
								// Keys are String.valueOf(getMxid()), so they compare as strings
								// with the ids sent in the search.
								userMap.put(String.valueOf(u.getMxid()), u);
							}
							adapter.freshUser(userMap);
						}
					} else {
						showHttpToast(ms.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
		};

	}

	/**
	 * @descrb 获取启动数据
	 */
	@Override
	protected void getBundleData() {
		super.getBundleData();
		// This replaces the inherited intent with the one that launched this screen.
		intent = getIntent();
	}

	private void init() {
		mlayout_tab_msg_notice_the_dynamic_title_img_back = (ImageView) findViewById(R.id.layout_tab_msg_notice_the_dynamic_title_img_back);
		listView = (ListView) findViewById(R.id.list);
		// 防止重复
		echatGroupId.clear();

		msgs = BaseApp.inviteMessgeDao.getMessagesList();
		adapter = new ListAdpaterTabMsg(this, 1, msgs);

		listView.setAdapter(adapter);
		// The unread count is reset only when the contact list is non-empty.
		if (BaseApp.getContactList() != null
				&& BaseApp.getContactList().size() > 0) {
			BaseApp.getContactList().get(Constant.NEW_FRIENDS_USERNAME)
					.setUnreadMsgCount(0);
		}
		searchNotifyUser();
	}

	/**
	 * 查询通知历史记录中的用户信息
	 */
	private void searchNotifyUser() {
		ArrayList<String> userMxId = new ArrayList<String>();
		for (InviteMessage msg : msgs) {
			// Group messages (those with a non-null group id) are skipped, and repeated senders
			// are added once per message, since nothing removes duplicates.
			if (msg.getGroupId() == null) {
				userMxId.add(msg.getFrom());
			}
		}
		// No request is sent when no message qualifies, and the adapter then never receives a user
		// map.
		if (userMxId.size() > 0) {
			// 查询
			String[] mxids = new String[userMxId.size()];
			int i = 0;
			for (String mxid : userMxId) {
				mxids[i] = mxid;
				i++;
			}
			// 通过mxid查询
			MxHttpClient.httpSearchByMxid(mxids, BaseApp.loginToken);
		}
	}

	/**
	 * @descrb 事件监听
	 */
	private void onClick() {

		mlayout_tab_msg_notice_the_dynamic_title_img_back
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						finish();
					}
				});
	}
}
