/*
 * Shows a list of recommended and nearby groups fetched over HTTP, both when the screen is created
 * and when it is restarted with ACTION_DEL_GROUP. The find listener copies the two parts of the
 * reply into recommendArray and groupArray and hands both lists to the adapter. A tapped row is
 * mapped back to an entry in one of those lists, which is stored in BaseApp.localGroupAndRecommend
 * before the group screen opens; if the user is not logged in, the login screen opens instead.
 * BaseApp.localGroupMember is cleared before every reload.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpFindListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.AttributeFindRecommend;
import com.example.remotedata.find.MxFind;
import com.mx.rallazo.ListAdapterMxGroup;

import java.util.ArrayList;

/**
 * 发现-阿布瓦界面
 */
public class TabFoundMxGroupActivity  extends  BaseActivity{
	
	String TAG = "TabFoundMxGroupActivity";
	
	private ImageView mlayout_tab_found_mx_group_title_img_back;
	private TextView mlayout_tab_found_mx_group_title_txt_establish;
	
	private ListAdapterMxGroup adapterMxGroup; 
	private ListView personList;
	ArrayList<AttributeFindRecommend> recommendArray = new ArrayList<AttributeFindRecommend>();
	ArrayList<AttributeFindRecommend> groupArray = new ArrayList<AttributeFindRecommend>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_mx_group);
		init();		
		onClick();
		
		// Any group held from an earlier visit is dropped here, so the screens opened from this
		// list start without one.
		BaseApp.localGroupMember = null;
		
		//获取远端推荐以及组
		setLoadingDialog(R.string.tip_getGroupList);
		// mPage is a field initialised at construction, so it already holds 1 here even though it
		// is declared further down; the reply arrives in onFindResultGet.
		MxHttpClient.httpFind(HttpClient.FIND_GROUPS, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * This class only reads mPage, so every request asks for page 1.
	 */
	int mPage = 1;
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		BaseApp.localGroupMember = null;
		
		//自己解散群组后重新获取群组列表
		String action = intent.getAction();
		if(action != null){
			// Other actions only clear BaseApp.localGroupMember and do not reload the list.
			if (action.equals(ACTION_DEL_GROUP)) {
				setLoadingDialog(R.string.tip_getGroupList);
				MxHttpClient.httpFind(HttpClient.FIND_GROUPS, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);
			}
		}
	}
	
	/**
	 * 初始化http
	 */
	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// This registers whatever mOnHttpFindListener holds at call time, so initHttpListener must
		// already have assigned it or a null listener is registered.
		MxHttpClient.setOnHttpFindListener(mOnHttpFindListener);
	}
	
	OnHttpFindListener mOnHttpFindListener;
	/**
	 * 初始化http监听事件
	 */
	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpFindListener = new OnHttpFindListener(){

			@Override
			public void onFindUploadLocation(HttpClient.HttpResult hr, BaseCode baseCode) {}

			@Override
			public void onFindResultGet(HttpClient.HttpResult hr, MxFind mxFind) {
				// The dialog is stopped before the result is checked, so it closes on success and
				// on failure alike.
				stoploadingDialog();
				if(hr.getSuccess())
				{
					// A null message is treated as success; groups must also be present, otherwise
					// the server's message is shown.
					if(mxFind.getMessage() == null&&mxFind.getData()!=null&&mxFind.getData().getGroups()!=null){
						// Each list is replaced only when its part of the reply is non-null;
						// otherwise it keeps its previous contents.
						if(mxFind.getData().getGroups().getRecommends()!=null){
							recommendArray.clear();
							recommendArray.addAll(mxFind.getData().getGroups().getRecommends());
						}
						
						if(mxFind.getData().getGroups().getNearby()!=null){
							groupArray.clear();
							groupArray.addAll(mxFind.getData().getGroups().getNearby());
						}
						
						// The adapter gets these same list objects, and the row-to-index mapping
						// in onItemClick depends on recommends coming first, then nearby groups.
						adapterMxGroup.recommendData(recommendArray);
						adapterMxGroup.groupData(groupArray);
						
						
					}else{
						showHttpToast(mxFind.getMessage());
					}
				}else{
					showHttpToast(R.string.error_net);
				}
			}};
		
	}
	
	
	private void init()
	{
		mlayout_tab_found_mx_group_title_img_back=(ImageView)findViewById(R.id.layout_tab_found_mx_group_title_img_back);
		mlayout_tab_found_mx_group_title_txt_establish=(TextView)findViewById(R.id.layout_tab_found_mx_group_title_txt_establish);
			
		personList=(ListView) findViewById(R.id.acbuwa_list);
		adapterMxGroup=new ListAdapterMxGroup(TabFoundMxGroupActivity.this);
		personList.setAdapter(adapterMxGroup);

		// One Intent is shared by all click handlers; each handler retargets it with setClass
		// before starting an activity.
		intent = new Intent ();
	}
	
	/**
	 * 初始化点击事件
	 */
	private void onClick()
	{
		mlayout_tab_found_mx_group_title_img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mlayout_tab_found_mx_group_title_txt_establish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent.setClass(TabFoundMxGroupActivity.this, TabFoundMxCreateAGroupActivity.class);
				startActivity(intent);
			}
		});
		
		personList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// If the user is logged out, any row opens LoginActivity, which receives this
				// class under BUNDLE_CLASS.
				if(BaseApp.isLogin)
				{
					// Rows 0 and recommendArray.size()+1 map to no entry. With 3 recommends, rows
					// 1 to 3 map to recommendArray indices 0 to 2, row 4 is skipped, and row 5
					// maps to groupArray index 0.
					if(position == 0||position == recommendArray.size()+1){
						return;
					}
					if(position<=recommendArray.size()){
						BaseApp.localGroupAndRecommend = recommendArray.get(position-1);
					}else{
						// The offset of 2 covers the two skipped rows: for example, row 6 with 3
						// recommends gives 6-2-3 = 1.
						BaseApp.localGroupAndRecommend = groupArray.get(position-2-recommendArray.size());
					}
					
					intent.setClass(getApplicationContext(), TabFoundMxNoAddGroupActivty.class);
					intent.putExtra(BUNDLE_CLASS, TabFoundMxGroupActivity.class);
					startActivity(intent);
				}
				else
				{
					intent.setClass(getApplicationContext(), LoginActivity.class);
					intent.putExtra(BUNDLE_CLASS, TabFoundMxGroupActivity.class);
					startActivity(intent);
				}
			}});
	}

}
