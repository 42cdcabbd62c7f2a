/*
 * Lists FIND_SHOWS entries in a pull-to-refresh list and opens a tapped entry's page in
 * TabFoundManGirlEntertainmentActivity. onCreate shows a loading dialog and requests page 1 with
 * the stored location and login token. onHttpFindListener replaces array with the returned entries
 * and pushes it to the adapter. Item taps read from the same array, so array and adapter contents
 * must stay in step.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpFindListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.AttributeFindManGirl;
import com.example.remotedata.find.MxFind;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.rallazo.ListAdapterManGirl;

import java.util.ArrayList;

public class TabFoundManGirlActivity extends BaseActivity{
	/**
	 * Declared here, so this class uses its own Intent rather than an inherited one; init creates
	 * it once and every tap reuses it.
	 */
	private Intent intent;
	private ImageView layout_tab_found_man_girl_img_back;
	private PullToRefreshListView list;
	ListAdapterManGirl adapterManGirl;
	OnHttpFindListener onHttpFindListener;
	ArrayList<AttributeFindManGirl> array = new  ArrayList<AttributeFindManGirl>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_man_girl);
		init();
		onClick();
		setLoadingDialog(R.string.tip_getInfo);
		MxHttpClient.httpFind(HttpClient.FIND_SHOWS, null, null, 
				String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), 1, BaseApp.loginToken);
	}

	private void init(){
		intent = new Intent();
		layout_tab_found_man_girl_img_back = (ImageView)findViewById(R.id.layout_tab_found_man_girl_img_back);
		list = (PullToRefreshListView)findViewById(R.id.list);
		adapterManGirl = new ListAdapterManGirl(this);
		list.setAdapter(adapterManGirl);
	}

	private void onClick(){
		layout_tab_found_man_girl_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// List positions run one ahead of array indices, so position 1 reads array[0]; the
			// entry's url gets ?cc=app appended and is passed as BUNDLE_URL.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//由list.setAdapter(adapterManGirl);得知：adapterManGirl =new ListAdapterManGirl(this);--adapterManGirl.freshData(array)--array.addAll(mxf.getData().getManGirl())；
				AttributeFindManGirl afg = array.get(position -1);
				//设置传输的数据
				intent.putExtra(BUNDLE_URL, afg.getUrl().concat("?cc=app"));
				//设置启动要启动的页面
				intent.setClass(TabFoundManGirlActivity.this, TabFoundManGirlEntertainmentActivity.class);
				//启动页面
				startActivity(intent);
			}
		});
	}

	protected void initHttpListener() {
		super.initHttpListener();
		onHttpFindListener = new OnHttpFindListener() {
			
			@Override
			public void onFindUploadLocation(HttpClient.HttpResult hr, BaseCode bc) {
				
			}
			
			@Override
			public void onFindResultGet(HttpClient.HttpResult hr, MxFind mxf) {
				stoploadingDialog();
				if (hr.getSuccess()) {
					// Only page 1 is ever requested here, so each success replaces the whole list;
					// a reply with a message or no data toasts instead and leaves the list as it
					// was.
					if (mxf.getMessage() == null && mxf.getData() != null) {
						array.clear();
						array.addAll(mxf.getData().getManGirl());
						adapterManGirl.freshData(array);
					}else {
						showHttpToast(mxf.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
				
			}
		};
	}
	
	/**
	 * Registers the listener made in initHttpListener; that method must have run first or null is
	 * registered.
	 */
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpFindListener(onHttpFindListener);
	}
}
