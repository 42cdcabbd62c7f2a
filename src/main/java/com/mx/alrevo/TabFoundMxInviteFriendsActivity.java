/*
 * Builds a list of chat contacts who can be invited to the current group, then adds or invites the
 * ones the user selects. getContactList reads contacts from BaseApp.getContactList, leaves out two
 * reserved entries, sorts them by username and sends the usernames to an mxid search. The search
 * reply is converted to LocalUser objects, anyone already listed in BaseApp.localGroupMember's
 * members is dropped, and the rest go to the adapter. The invite button takes the adapter's
 * selected ids and, on a background thread, either adds them directly (when the current chat user
 * owns the group) or sends invitations, then returns to the group screen.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.db.Constant;
import com.easemob.chatuidemo.domain.User;
import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.mx_app.R;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.AttributeProfile;
import com.mx.rallazo.ListAdapterFriend;
import com.mx.dordaRo.LocalUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 发现-邀请好友 界面
 */
public class TabFoundMxInviteFriendsActivity  extends BaseActivity{
	
	private ListView mListView;
	private ListAdapterFriend mListAdapterFriend;
	private TextView mlayout_tab_found_mx_invite_friends_title_txt_cancel;
	
	ArrayList<LocalUser> mFriendArray = new ArrayList<LocalUser>();
	
	/**
	 * A static handle set in init and cleared in onDestroy; together with the public invite label,
	 * it lets other code reach this screen while it exists.
	 */
	public static TabFoundMxInviteFriendsActivity instance;
	public  TextView mlayout_tab_found_mx_invite_friends_title_txt_invite;
	
	/**
	 * 初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_mx_invite_friends);		
		init();
		// init runs first because the search reply uses mListAdapterFriend, so the adapter must
		// exist before the request is sent.
		initEMChatFriend();
		onClick();		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance =null;
	}
	
	String TAG = "TabFoundMxInviteFriendsActivity";
	private List<User> contactList;
	
	/**
	 * 初始化http
	 */
	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpSearchListener(mOnHttpSearchListener);
		
	}
	
	OnHttpSearchListener mOnHttpSearchListener;
	
	/**
	 * 初始化http监听事件
	 */
	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpSearchListener = new OnHttpSearchListener(){

			@Override
			public void onSearchServicesCoach(HttpClient.HttpResult hr,
					MxSearch mxSearch) {
			}

			@Override
			public void onSearchMxidOrName(HttpClient.HttpResult hr, MxSearch mxSearch) {
			}

			@Override
			public void onSearchMxid(HttpClient.HttpResult hr, MxSearch mxSearch) {
				stoploadingDialog();
				if(hr.getSuccess())
				{
					// A null message means success; if the user list is null, the current list
					// stays as it is and no toast appears.
					if(mxSearch.getMessage() == null){
						if(mxSearch.getUsers()!=null){
							mFriendArray.clear();
							for (AttributeProfile p : mxSearch.getUsers()) {
								LocalUser u = LocalUser.copyUser(p);	
								mFriendArray.add(u);
							}
							
							//排除群成员
							ArrayList<LocalUser> inGroupUserArray = new ArrayList<LocalUser>();
							boolean isInGroup = false;
							for (LocalUser p : mFriendArray) {
								isInGroup = false;
								// Each friend is compared with every group member by mxid string,
								// so BaseApp.localGroupMember must be non-null here. For example,
								// 20 friends and 5 members take up to 100 comparisons.
								for (String mxId : BaseApp.localGroupMember.getMembers()) {
									if(String.valueOf(p.getMxid()).equals(mxId)==true){
										isInGroup = true;
										break;
									}
								}
								
								if(isInGroup){
									inGroupUserArray.add(p);
								}
							}
							
							// Matches are collected first and removed after the loop, so
							// mFriendArray is not modified while it is being iterated.
							if(inGroupUserArray.size()>0){
								//去除已在群中的成员
								mFriendArray.removeAll(inGroupUserArray);
							}
							
							mListAdapterFriend.freshData(mFriendArray);
						}
					}else{
						showHttpToast(mxSearch.getMessage());
					}
				}else{
					showHttpToast(R.string.error_net);
				}
			}};
	}
	
	/**
	 * 初始化环信好友
	 */
	private void initEMChatFriend(){
		contactList = new ArrayList<User>();
		getContactList();
	}
	
	/**
	 * 获取环信好友列表
	 */
	private void getContactList() {
		contactList.clear();
		// 获取本地好友列表
		Map<String, User> users = BaseApp.getContactList();
		// The map is logged before the null check, so a missing contact list shows up as users =
		// null.
		Log.e(TAG, "users = " + users);
		// With no contact map, no search is sent and no loading dialog opens, so the list stays
		// empty.
		if (users == null) {
			return;
		}
		Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, User> entry = iterator.next();
			// Only the two reserved Constant keys are skipped; every other entry counts as a
			// friend.
			if (!entry.getKey().equals(Constant.NEW_FRIENDS_USERNAME) && !entry.getKey().equals(Constant.GROUP_USERNAME)){
				contactList.add(entry.getValue());
			}
		}
		// 对list进行排序
		Collections.sort(contactList, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				// Usernames are compared with String.compareTo, which is case-sensitive, so "Bob"
				// sorts before "alice".
				return lhs.getUsername().compareTo(rhs.getUsername());
			}
		});
		
		
		//从阿布瓦获取环信好友的阿布瓦id
		if(contactList.size()>0){
			// Chat usernames are sent as mxids, in sorted order; with an empty contact list no
			// request is made.
			String[] mxids = new String[contactList.size()]; 
			int i = 0;
			for (User user : contactList) {
				mxids[i] = user.getUsername();
				i++;
			}
			setLoadingDialog(R.string.tip_sending);
			// The reply arrives in onSearchMxid, which closes the loading dialog opened just
			// before.
			MxHttpClient.httpSearchByMxid(mxids, BaseApp.loginToken); 
		} 
	}
	
	/**
	 * 初始化
	 */
	private void init()
	{
		mListView = (ListView) findViewById(R.id.list);
		mListAdapterFriend = new ListAdapterFriend(TabFoundMxInviteFriendsActivity.this,  true );
		mListView.setAdapter(mListAdapterFriend);
		
		mlayout_tab_found_mx_invite_friends_title_txt_cancel = (TextView) findViewById(R.id.layout_tab_found_mx_invite_friends_title_txt_cancel);
		mlayout_tab_found_mx_invite_friends_title_txt_invite = (TextView) findViewById(R.id.layout_tab_found_mx_invite_friends_title_txt_invite);
		// The label shows the number of ids the adapter has selected at this point, for example
		// Invite(0) when nothing is selected.
		mlayout_tab_found_mx_invite_friends_title_txt_invite.setText(context.getResources().getString(R.string.invite)+"("+mListAdapterFriend.getInviteUserMxIdArray().size()+")");
		
		instance = this;
		intent = new Intent ();
	}
	
	/**
	 * 初始化点击事件
	 */
	private void onClick()
	{
		mlayout_tab_found_mx_invite_friends_title_txt_cancel.setOnClickListener(new View.OnClickListener (){
			@Override
			public void onClick(View v) {
				finish();
			}});
		
		mlayout_tab_found_mx_invite_friends_title_txt_invite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no selection, a toast is shown and no SDK call is made.
				if(mListAdapterFriend.getInviteUserMxIdArray().size()>0)
				{
					// The selected ids are copied into an array in iteration order, since the SDK
					// group calls take a String[].
					String[] membersMxId = new String[mListAdapterFriend.getInviteUserMxIdArray().size()];
					int i = 0;
					for (String memberId : mListAdapterFriend.getInviteUserMxIdArray()) {
						membersMxId[i] = memberId;
						i++;
					}
					addMembersToGroup(membersMxId);
				}else
				{
					showHttpToast(R.string.error_no_friend_select);
				}
			}});
	}
	
	/**
	 * 向环信添加组成员
	 * @param newmembers
	 */
	private void addMembersToGroup(final String[] newmembers){
		setLoadingDialog(R.string.tip_sending);
		new Thread(new Runnable() {
			public void run() {
				// The current chat user is compared with the owner's mxid as strings: the owner
				// adds members directly, while anyone else sends invitations with a null reason.
				try {				
					//创建者调用add方法
					if(EMChatManager.getInstance().getCurrentUser().equals(String.valueOf(BaseApp.localGroupMember.getOwner().getMxid()))){
						EMGroupManager.getInstance().addUsersToGroup(BaseApp.localGroupMember.getGroupId(), newmembers);							
					}else{
						//一般成员调用invite方法
						EMGroupManager.getInstance().inviteUser(BaseApp.localGroupMember.getGroupId(), newmembers, null);
					}
					runOnUiThread(new Runnable() {
						public void run() {
							stoploadingDialog();
							showHttpToast(R.string.tip_inviteSuccess);
							
							// FLAG_ACTIVITY_CLEAR_TOP brings back an existing group screen and
							// closes the activities above it, including this one.
							Intent i = new Intent(getApplicationContext(), TabFoundMxNoAddGroupActivty.class);
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);	
							startActivity(i);
						}
					});
				} catch (final Exception e) {
					runOnUiThread(new Runnable() {
						public void run() {
							stoploadingDialog();
							// The exception message is appended to the failure text, and no screen
							// change follows.
							String msg = getResources().getString(R.string.Add_group_members_fail)+e.getMessage();
							showHttpToast(msg);
						}
					});
				}
			}
		}).start();
	}
	

}
