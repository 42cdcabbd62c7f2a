/*
 * Shows a paged, pull-to-refresh list of official services near the user's location. Each request
 * goes through the shared MxHttpClient.httpFind with FIND_SERVICES, the latitude and longitude,
 * the page in mPage and the login token. Results come back in onFindResultGet, which copies each
 * service into a LocalUser, adds it to array and refreshes the adapter. Pulling down requests page
 * 1 and replaces the list; pulling up asks getRefreshDataPage for the next page and appends to it.
 * Tapping a row opens the service screen with that row's LocalUser.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpFindListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.AttributeFindServices;
import com.example.remotedata.find.MxFind;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.rallazo.ListAdapterOfficialService;
import com.mx.dordaRo.LocalUser;

import java.util.ArrayList;

public class TabFoundTheOfficialServiceActivity extends BaseActivity {
	
	private ImageView mlayout_tab_found_the_official_service_title_img_back;
	private PullToRefreshListView mListView;
	ListAdapterOfficialService listAdapterOfficialService;
	ArrayList<LocalUser> array = new ArrayList<LocalUser>();
	OnHttpFindListener mOnHttpFindListener;
	/**
	 * The page of the latest request; the callback clears the list only when this is 1.
	 */
	int mPage = 1;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_the_official_service);
        
		init();
		onClick();
		
		setLoadingDialog(R.string.tip_getServiceList);
		// First load of page 1; the loading dialog set just before is closed in onFindResultGet.
		MxHttpClient.httpFind(HttpClient.FIND_SERVICES, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage,BaseApp.loginToken);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Registers the listener built in initHttpListener, so find results from the shared client
		// reach this screen.
		MxHttpClient.setOnHttpFindListener(mOnHttpFindListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpFindListener = new OnHttpFindListener() {
			@Override
			public void onFindUploadLocation(HttpClient.HttpResult hr, BaseCode bc) {
				
			}
			@Override
			public void onFindResultGet(HttpClient.HttpResult hr, MxFind mxf) {
				// Closed first, so the dialog goes away whatever the outcome.
				stoploadingDialog();
				if(hr.getSuccess()){
					// A null message counts as success; a non-null one is shown as a toast and the
					// list is left as it was.
					if(mxf.getMessage() == null){
						if(mxf.getData() != null && mxf.getData().getServices() != null) {
							// Page 1 replaces and later pages append: 10 services on page 1 give
							// 10 rows, and 10 more on page 2 give 20.
							if(mPage ==1) {
								array.clear();
								for (AttributeFindServices afs : mxf.getData().getServices()) {
									LocalUser user = LocalUser.copyUser(afs);
									array.add(user);
								}
							}else {
								for (AttributeFindServices afs : mxf.getData().getServices()) {
									LocalUser user = LocalUser.copyUser(afs);
									array.add(user);
								}
							}
							listAdapterOfficialService.freshData(array);
						}
					}else{
						showHttpToast(mxf.getMessage());
					}
				}else{
					showHttpToast(R.string.error_net);
				}
				// Runs on every path, including failures, so the pull indicator always stops.
				mListView.onRefreshComplete();
			}
		};
	}
	
	private void init() {	
		mlayout_tab_found_the_official_service_title_img_back = (ImageView) findViewById(R.id.layout_tab_found_the_official_service_title_img_back);
		
		mListView = (PullToRefreshListView) findViewById(R.id.list);
		listAdapterOfficialService = new ListAdapterOfficialService(this);
		listAdapterOfficialService.freshData(array);
		mListView.setAdapter(listAdapterOfficialService);
		
		// The header proxy (pull down) and footer proxy (pull up) share the refreshing and release
		// texts and differ only in the pull text.
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true, false);
		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		String mpullLabel = getResources().getString(R.string.pull_to_refresh_pull_label);
		String mpullUpLabel = getResources().getString(R.string.pull_to_refresh_up_label);
		String mrefreString = getResources().getString(R.string.pull_to_refresh_refreshing_label);
		String mreleaseLabel = getResources().getString(R.string.pull_to_refresh_release_label);		
		startLabels.setPullLabel(mpullLabel); 
		startLabels.setRefreshingLabel(mrefreString);
		startLabels.setReleaseLabel(mreleaseLabel);
		endLabels.setPullLabel(mpullUpLabel);
		endLabels.setRefreshingLabel(mrefreString);
		endLabels.setReleaseLabel(mreleaseLabel);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// When TEST_PULL_FRESH is set, no request is sent and the pull just ends after a
				// delay.
				if (TEST_PULL_FRESH) {
					new FinishRefresh().execute();
				}else{
					// Resetting to 1 makes the callback clear the list before refilling it.
					mPage = 1;
					setLoadingDialog(R.string.tip_getServiceList);
					MxHttpClient.httpFind(HttpClient.FIND_SERVICES, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage,BaseApp.loginToken);
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				if (TEST_PULL_FRESH) {
					new FinishRefresh().execute();
				}else{
					int size = array.size();
					// The next page comes from the current row count; a value of 0 or less sends
					// no request and only ends the pull. Unlike pull down, no loading dialog is
					// shown here.
					mPage = getRefreshDataPage(size);
					if(mPage > 0)
						MxHttpClient.httpFind(HttpClient.FIND_SERVICES, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage,BaseApp.loginToken);
					else
						new FinishRefresh().execute();
				}
			}
		};
		mListView.setOnRefreshListener(mOnRefreshListener2);
		
		intent = new Intent();
	}
	
	private void onClick() {
		mlayout_tab_found_the_official_service_title_img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position counts the pull-to-refresh header row
				LocalUser mUser = array.get(position-1);
				// The selected LocalUser is passed under BUNDLE_USER for the service screen to
				// read.
				intent.setClass(getApplicationContext(), TabFoundServiceInterfaceActivity.class);
				intent.putExtra(BUNDLE_USER, mUser);
				startActivity(intent);
			}
		});
	}

	/**
	 * Ends a pull that made no request, so the indicator does not spin forever.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// The one-second sleep runs off the UI thread, so the indicator stays visible that
				// long without blocking; an interruption just ends the wait early.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// onPostExecute runs on the UI thread, where the list view may be touched.
			isListViewOnPulling = false;
			mListView.onRefreshComplete();
		}
	}
}
