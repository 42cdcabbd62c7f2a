/*
 * Shows a pull-to-refresh list of nearby activities fetched page by page, with tabs switching
 * between the nearby and personal panes and closable banners. onCreate builds the views, wires the
 * handlers and requests page 1. Pulling down re-requests page 1; pulling up asks
 * getRefreshDataPage for the next page from the current item count. Results arrive in the find
 * listener, which replaces the list on page 1 or appends to it otherwise, then clears
 * isListViewOnPulling and closes the spinner. While that flag is set, taps on items, tabs and
 * banner close buttons are ignored.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpFindListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.AttributeFindActivites;
import com.example.remotedata.find.MxFind;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.rallazo.ListAdapterActivities;

import java.util.ArrayList;

/**运动*/
public class ActivitiesActivity extends BaseActivity{
 /**
  * Adapter that draws the rows; freshData hands it array after each successful result.
  */
 ListAdapterActivities mListAdapterActivities;
	
	/**附近活动*/
	private ImageView mnearby_img;
	private RelativeLayout mrel_activities_my;
	private RelativeLayout mrel_activities;
	/**我的活动*/
	private ImageView mmy_img;
	
	//Back
	private ImageView mlayout_tab_activities_title_img_back;
	private PullToRefreshListView pullToRefreshListView;
	/**banner*/
	private ImageView mlayout_tab_activities_banner_img;
	private ImageView mlayout_tab_activities_banner_img_my;
	private RelativeLayout mlayout_tab_activities_banner_rel;
	private RelativeLayout mlayout_tab_activities_banner_rel_my;
	/**附近活动*/
	private TextView mlayout_tab_activities_nearby_activities;
	private TextView mlayout_tab_activities_my_activities;
	/**
	 * Activities in page order; the result callback replaces or extends it, item clicks index into
	 * it, and its size drives the next pull-up page.
	 */
	ArrayList<AttributeFindActivites> array = new ArrayList<AttributeFindActivites>();
	/**
	 * One Intent reused for every item click; each click overwrites the URL extra and the target
	 * class before starting.
	 */
	private Intent intent;
	/**
	 * Page of the latest request, starting at 1; the result callback reads it to choose between
	 * replacing and appending, so it must be set before each request.
	 */
	int mPage =1;
	String TAG = "ActivitiesActivity";
	
	/**
	 * Created in initHttpListener and registered in setHttpListener; it is null until
	 * initHttpListener runs.
	 */
	OnHttpFindListener mOnHttpFindListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_activities);
		init();
		onClick();
		// The result callback dismisses this dialog first, whatever the outcome.
		this.setLoadingDialog(R.string.tip_getActivitiesList);
		// First load: page 1 for BaseApp.Lat and BaseApp.Lnt with the login token, the two other
		// arguments passed as null.
		MxHttpClient.httpFind(HttpClient.FIND_ACTIVITIES, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);
	}
	
	
	
	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// initHttpListener must already have run, or a null listener is registered and results are
		// not handled here.
		MxHttpClient.setOnHttpFindListener(mOnHttpFindListener);
	}
	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpFindListener = new OnHttpFindListener() {
			
			@Override
			public void onFindUploadLocation(HttpClient.HttpResult hr, BaseCode baseCode) {
				
			}
			
			@Override
			public void onFindResultGet(HttpClient.HttpResult hr, MxFind mxf) {
				//获取附近活动
				ActivitiesActivity.this.stoploadingDialog();
				// The list changes only on success with no message; a message is toasted instead.
				if(hr.getSuccess()){
					if(mxf.getMessage() == null){
						// A result with no data or no activity list leaves the list unchanged, yet
						// the spinner is still closed below.
						if((mxf.getData() != null) && (mxf.getData().getActivities() != null)){
							// Page 1 replaces and later pages append: 10 rows from page 1 plus 10
							// from page 2 give 20; a later pull-down cuts back to the first 10.
							if(mPage == 1){
								array.clear();
								array.addAll(mxf.getData().getActivities());
							}else{
								array.addAll(mxf.getData().getActivities());
							}
								mListAdapterActivities.freshData(array);
							}
					}else{
					ActivitiesActivity.this.showHttpToast(mxf.getMessage());
					}
				}else{
					ActivitiesActivity.this.showHttpToast(R.string.error_net);
				}
				// Clears the pulling flag and closes the refresh spinner on every outcome, success or network error.
				isListViewOnPulling = false;
				pullToRefreshListView.onRefreshComplete();
			}
		}; 
	}
	
	private void init(){
		intent = new Intent();

		mlayout_tab_activities_title_img_back = (ImageView) findViewById(R.id.layout_tab_activities_title_img_back);
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.listview_tab_activities);
		/**banner*/
		mlayout_tab_activities_banner_img = (ImageView) findViewById(R.id.layout_tab_activities_banner_img);
		mlayout_tab_activities_banner_img_my = (ImageView) findViewById(R.id.layout_tab_activities_banner_img_my);
		mlayout_tab_activities_banner_rel = (RelativeLayout) findViewById(R.id.layout_tab_activities_banner_rel);
		mlayout_tab_activities_banner_rel_my = (RelativeLayout) findViewById(R.id.layout_tab_activities_banner_rel_my);
		/**运动*/
		mlayout_tab_activities_nearby_activities = (TextView) findViewById(R.id.layout_tab_activities_nearby_activities);
		mlayout_tab_activities_my_activities = (TextView) findViewById(R.id.layout_tab_activities_my_activities);
		/**活动*/
		mrel_activities = (RelativeLayout) findViewById(R.id.rel_activities);
		mrel_activities_my = (RelativeLayout) findViewById(R.id.rel_activities_my);
		mnearby_img = (ImageView) findViewById(R.id.nearby_img);
		mmy_img = (ImageView) findViewById(R.id.my_img);
		//pull-to-refresh labels
		ILoadingLayout startLabels = pullToRefreshListView.getLoadingLayoutProxy(true, false);
		ILoadingLayout endLabels = pullToRefreshListView.getLoadingLayoutProxy(false, true);
		String downFresh = getResources().getString(R.string.pull_to_refresh_pull_label);
		String upFresh = getResources().getString(R.string.pull_to_refresh_up_label);
		String isLoading = getResources().getString(R.string.pull_to_refresh_refreshing_label);
		String releaseFresh = getResources().getString(R.string.pull_to_refresh_release_label);
		startLabels.setPullLabel(downFresh);
		startLabels.setRefreshingLabel(isLoading);
		startLabels.setReleaseLabel(releaseFresh);
		endLabels.setPullLabel(upFresh);
		endLabels.setRefreshingLabel(isLoading);
		endLabels.setReleaseLabel(releaseFresh);
		// BOTH enables pulling at either end, matching the two callbacks of the OnRefreshListener2
		// set in onClick.
		pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListAdapterActivities = new ListAdapterActivities(this);
		pullToRefreshListView.setAdapter(mListAdapterActivities);
	
	};
	
	private void onClick() {
		mlayout_tab_activities_title_img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>(){

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Set before any request so that taps are ignored until the result callback or
				// FinishRefresh clears it.
				isListViewOnPulling = true;
				// In test mode no request is sent; the spinner just closes after one second.
				if (TEST_PULL_FRESH) {		//test
					new FinishRefresh().execute();
				}else{
					mPage = 1;//request from first
					MxHttpClient.httpFind(HttpClient.FIND_ACTIVITIES, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);
				}
			}
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				isListViewOnPulling = true;
				if (TEST_PULL_FRESH) {		//test
					new FinishRefresh().execute();
				}else{
					int arraySize = array.size();
					// Turns the current item count into the next page number; a result of zero or
					// less sends no request, and FinishRefresh only closes the spinner.
					mPage = getRefreshDataPage(arraySize);
					if(mPage > 0){
						MxHttpClient.httpFind(HttpClient.FIND_ACTIVITIES, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);	
					}else{
						new FinishRefresh().execute();
					}
				}
			}
		};
		pullToRefreshListView.setOnRefreshListener(mOnRefreshListener2);
		pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps during a pull are ignored because array may be cleared or extended by the
				// pending result.
				if(isListViewOnPulling == false){
					// Subtracting one maps list position 1 to array index 0; the list reports
					// positions one higher than array indexes.
					AttributeFindActivites af =  array.get(position - 1);
					// Passes the activity's URL to LayoutActivitiesActivity under BUNDLE_URL.
					intent.putExtra(BUNDLE_URL, af.getUrl());
					intent.setClass(ActivitiesActivity.this, LayoutActivitiesActivity.class);
					startActivity(intent);
				}
			}
			});
		
		//Banner
		mlayout_tab_activities_banner_img.setOnClickListener(new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				if(isListViewOnPulling == false){ 
					// Hides the whole banner container; nothing here shows it again.
					mlayout_tab_activities_banner_rel.setVisibility(View.GONE);
				}
			}
		});
		
		//附近活动 我的活动
		mlayout_tab_activities_nearby_activities.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isListViewOnPulling == false){
					// Selects the nearby tab by showing its indicator and pane and hiding the
					// other pair; the my-activities handler below does the reverse.
					mnearby_img.setVisibility(View.VISIBLE);
					mmy_img.setVisibility(View.GONE);
					mrel_activities.setVisibility(View.VISIBLE);
					mrel_activities_my.setVisibility(View.GONE);
				}
			}
		});
		mlayout_tab_activities_my_activities.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isListViewOnPulling == false){ 
					mnearby_img.setVisibility(View.GONE);
					mmy_img.setVisibility(View.VISIBLE);
					mrel_activities.setVisibility(View.GONE);
					mrel_activities_my.setVisibility(View.VISIBLE);
				}
			}
		});
		//Banner 关闭按钮
		mlayout_tab_activities_banner_img_my.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isListViewOnPulling == false){
					// Hides the my-activities banner; as with the other banner, nothing here shows
					// it again.
					mlayout_tab_activities_banner_rel_my.setVisibility(View.GONE);
				}
			}
		});
	}
	/**
	 * Ends a pull that fetches no data: waits one second on a background thread, then
	 * onPostExecute, which AsyncTask runs on the UI thread, clears the pulling flag and closes the
	 * spinner.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void>{
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// An interrupt only shortens the wait; the refresh still completes in
				// onPostExecute.
				Thread.sleep(1 * 1000);
			} catch (InterruptedException e) {
				
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			isListViewOnPulling = false;
			pullToRefreshListView.onRefreshComplete();
		}
	}
}
