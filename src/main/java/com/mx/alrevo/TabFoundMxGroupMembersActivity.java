/*
 * Lists the members of the group currently open in TabFoundMxNoAddGroupActivty by sharing that
 * screen's mGroupMemberArray. When BaseApp.isGroupMaster is set, a title button switches the
 * adapter's delete buttons on and off. A delete request calls the chat SDK on a background thread,
 * then removes the member from the shared list on the UI thread. Leaving after any removal
 * relaunches the group screen with FLAG_ACTIVITY_CLEAR_TOP and ACTION_EDIT_GROUP_INFO so it can
 * refresh; otherwise the screen just finishes. Tapping a member opens MyShowActivity with a copy
 * of that profile.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.example.mx_app.R;
import com.example.remotedata.user.AttributeProfile;
import com.mx.rallazo.ListAdapterMxGroupMember;
import com.mx.dordaRo.LocalUser;

import java.util.ArrayList;

/**
 * 发现-阿布瓦成员界面
 */
public class TabFoundMxGroupMembersActivity  extends BaseActivity{
	
	private ImageView mlayout_tab_found_mx_group_members_title_img_cancel;
	private TextView  layout_tab_found_mx_group_members_title_txt_complete;
	private ListView listView;
	private ListAdapterMxGroupMember mListAdapterMxGroupMember;
	private ArrayList<AttributeProfile>  memberArray;
	/**
	 * True means the next tap on the title button enters edit mode; the value is passed to the
	 * adapter before it flips.
	 */
	private boolean isEditStatus = true;
	/**
	 * Set after the first successful removal and never reset, so the exit path is chosen by
	 * whether any removal happened.
	 */
	private boolean isExeRemove; //是否执行了删除操作

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_mx_group_members);
		init();
		onClick();
	}	
	
	private void init()
	{
		intent = new Intent ();
		
		isEditStatus=true;
		// This is the same list object, not a copy, so removals here also change the group
		// screen's member list; TabFoundMxNoAddGroupActivty.instance must be non-null when this
		// screen opens.
		memberArray = TabFoundMxNoAddGroupActivty.instance.mGroupMemberArray;
		mListAdapterMxGroupMember = new ListAdapterMxGroupMember(TabFoundMxGroupMembersActivity.this, memberArray);
		listView = (ListView) findViewById(R.id.list);
		listView.setAdapter(mListAdapterMxGroupMember);
		
		mlayout_tab_found_mx_group_members_title_img_cancel = (ImageView) findViewById(R.id.layout_tab_found_mx_group_members_title_img_cancel);
		layout_tab_found_mx_group_members_title_txt_complete=(TextView) findViewById(R.id.layout_tab_found_mx_group_members_title_txt_complete);
		
		//如果是群主
		if(BaseApp.isGroupMaster)
		{
			// Only the group master gets the remove callback and the edit button; other users see
			// neither.
			mListAdapterMxGroupMember.setRemoveUserFromGroupListener(new ListAdapterMxGroupMember.RemoveUserFromGroupListener() {
				
				@Override
				public void onRemoveUserFromGroupListener(AttributeProfile p) {
					// The member's mxid, as a string, serves as the chat SDK username for removal.
					deleteMembersFromGroup(String.valueOf(p.getMxid()));
				}
			});
			
			layout_tab_found_mx_group_members_title_txt_complete.setVisibility(View.VISIBLE);
			layout_tab_found_mx_group_members_title_txt_complete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// For example, the first tap passes true, so delete buttons appear and the
					// label reads Cancel; the second tap passes false and restores the Edit label.
					mListAdapterMxGroupMember.showEditDelBtn(isEditStatus);
					if(isEditStatus)
					{
						layout_tab_found_mx_group_members_title_txt_complete.setText(R.string.cancel);
						isEditStatus=false;
					}else 
					{
						layout_tab_found_mx_group_members_title_txt_complete.setText(R.string.edit);
						isEditStatus=true;
					}
				}
			});
			
		}  //如果不是群主	
		else{
			layout_tab_found_mx_group_members_title_txt_complete.setVisibility(View.GONE);
		}
		
	}
	
	private void deleteMembersFromGroup(final String username){
		setLoadingDialog(R.string.tip_sending);
		new Thread(new Runnable() {
			public void run() {
				try {				
					// The SDK call blocks, so it runs off the UI thread; it needs
					// BaseApp.localGroupMember to be non-null for the group id.
					EMGroupManager.getInstance().removeUserFromGroup(BaseApp.localGroupMember.getGroupId(), username);
					runOnUiThread(new Runnable() {
						public void run() {
							stoploadingDialog();
							showHttpToast(R.string.removeSuccess);
							isExeRemove=true;
							// Only the first member with a matching mxid is removed; the break
							// ends the for-each before its iterator runs again, which would
							// otherwise throw ConcurrentModificationException.
							for (AttributeProfile p : memberArray) {
								if((String.valueOf(p.getMxid()).equals(username)==true)){
									memberArray.remove(p);
									break;
								}
							}
							mListAdapterMxGroupMember.freshData(memberArray);
						}
					});
				} catch (final Exception e) {
					// A failure leaves the list and isExeRemove unchanged and appends the
					// exception message to the failure text.
					runOnUiThread(new Runnable() {
						public void run() {
							stoploadingDialog();
							showHttpToast(getResources().getString(R.string.removeFail) + e.getMessage());				
						}
					});
				}
			}
		}).start();
	}
	
	private void onClick()
	{
		mlayout_tab_found_mx_group_members_title_img_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isExeRemove){ //如果删除了群用户，则跳转到群详情页
					Intent i = new Intent (getApplicationContext(), TabFoundMxNoAddGroupActivty.class);
					i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.setAction(ACTION_EDIT_GROUP_INFO);
					startActivity(i);
				}else{ //如果没有删除群用户，则直接关闭该页
					finish();
				}
			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Rows 0 and 2 hold no member. Row 1 maps to index 0, and any row above 2 maps to
				// row minus 2, so row 5 shows memberArray index 3.
				if(position==0||position ==2){
					return;
				}
				
				int index = 0;
				if(position==1){
					index = position-1;
				}else if (position>2) {
					index = position-2;
				}
				
				AttributeProfile p = memberArray.get(index);
				LocalUser user = LocalUser.copyUser(p);
				
				Intent i = new Intent(getApplicationContext(), MyShowActivity.class);	
				i.putExtra(BUNDLE_USER,user);
				startActivity(i);
			}}); 			
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The back key follows the same exit rule as the cancel button; returning true consumes
	    // the key so the default finish does not also run.
	    if(keyCode == KeyEvent.KEYCODE_BACK) {
	    	if(isExeRemove){ //如果删除了群用户，则跳转到群详情页
				Intent i = new Intent (getApplicationContext(), TabFoundMxNoAddGroupActivty.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setAction(ACTION_EDIT_GROUP_INFO);
				startActivity(i);
			}else{ //如果没有删除群用户，则直接关闭该页
				finish();
			}
	        return true;
	    } else {
	        return super.onKeyDown(keyCode, event);
	    }
	}
}
