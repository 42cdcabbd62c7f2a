/*
 * Shows fitness news as two side-by-side columns inside a pull-to-refresh scroll view and opens an
 * item's page when it is tapped. onCreate shows a loading dialog and requests page 1 of FIND_NEWS
 * with the stored location and login token; replies come back through mOnHttpFindListener, which
 * fills array and calls refreshSplistView to rebuild both columns. Pulling down refetches page 1
 * and pulling up asks getRefreshDataPage for the next page. mPage is shared state: the listener
 * reads it to choose between replacing and appending.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpFindListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.AttributeFindNews;
import com.example.remotedata.find.MxFind;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public class TabFoundFitnessInformationActivity extends BaseActivity{
	private ImageView mlayout_tab_found_fitness_information_title_img_back;
	/**
	 * Every news item loaded so far across pages, in reply order; both columns are rebuilt from it
	 * after each successful reply.
	 */
	ArrayList<AttributeFindNews> array = new ArrayList<AttributeFindNews>();
	private LinearLayout ll_list1, ll_list2;
	/**
	 * Scratch reference reassigned by the rebuild loop and by click handlers; it does not keep
	 * pointing at any one item.
	 */
	AttributeFindNews afn;
	String url;
	PullToRefreshScrollView mPullToRefreshScrollView;
	OnHttpFindListener mOnHttpFindListener;
	/**
	 * Page last requested; 1 means the next reply replaces the list, higher values mean it is
	 * appended.
	 */
	int mPage = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_fitness_information);
		init();
		onClick();
		
		setLoadingDialog(R.string.tip_getInfoList);
		MxHttpClient.httpFind(HttpClient.FIND_NEWS, null, null, String.valueOf(BaseApp.Lat), 
				String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);
	}
	
	/**设置请求结果的监听*/
	protected void setHttpListener() {
		// Hands over the listener built in initHttpListener; if this ran before that method, null
		// would be registered.
		super.setHttpListener();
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
				stoploadingDialog();
				if (hr.getSuccess()) {
					// A reply counts as data only with no message and a present news list;
					// anything else toasts the server message.
					if (mxf.getMessage() == null && mxf.getData()!=null && mxf.getData().getNews() != null) {
						// Page 1 replaces the list (first load or pull-down); later pages append,
						// e.g. 10 items plus a 10-item page gives 20.
						if (mPage == 1) {
							array.clear();
							array.addAll(mxf.getData().getNews());
						}else {
							array.addAll(mxf.getData().getNews());
						}
						refreshSplistView();
					}else {
						showHttpToast(mxf.getMessage());
					}
				}else {
					showHttpToast(R.string.error_net);
				}
				 // Called on success and failure alike, so the pull spinner closes after every
				 // reply.
				 mPullToRefreshScrollView.onRefreshComplete();
			}
			
		};
	}
	
	
	/**
	 * Puts even indices in ll_list1 and odd ones in ll_list2, so 5 items place 0, 2 and 4 on the
	 * left and 1 and 3 on the right.
	 */
	private void refreshSplistView() {
		// 整个列表按array重新生成
		ll_list1.removeAllViews();
		ll_list2.removeAllViews();
		for (int i = 0; i < array.size(); i++) {
			afn = array.get(i);
			if (i % 2 == 0 || i == 0) {
				View view = View.inflate(this, R.layout.infos_list, null);
				
				ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
				MxImageUtil.getImage(afn.getCover(), iv_image);
				TextView tv_image = (TextView)view.findViewById(R.id.tv_image);
				tv_image.setText(String.valueOf(afn.getTitle()));
				
				// The tag keeps this view's own item, because afn ends the loop pointing at the
				// last item; the click handler reads the tag instead.
				view.setTag(afn);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						afn = (AttributeFindNews) arg0.getTag();
						url = afn.getUrl().concat("?cc=app");//获得url 连接，并加上跳转类型
						intent.putExtra("url", url);//把url存到intent传到详情页面并启动
						intent.setClass(getApplicationContext(),TabFoundFitnessInformationDetailsActivity.class);
						startActivity(intent);
					}
				});
				ll_list1.addView(view);
			}
			if (i % 2 == 1) {
				View view = View.inflate(this, R.layout.infos_list, null);
				
				ImageView iv_image = (ImageView) view.findViewById(R.id.iv_image);
				MxImageUtil.getImage(afn.getCover(), iv_image);
				TextView tv_image = (TextView)view.findViewById(R.id.tv_image);
				tv_image.setText(String.valueOf(afn.getTitle()));
				
				view.setTag(afn);
				view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						afn = (AttributeFindNews) arg0.getTag();
						url = afn.getUrl().concat("?cc=app");//获得url 连接，并加上跳转类型
						intent.putExtra("url", url);//把url存到intent传到详情页面并启动
						intent.setClass(getApplicationContext(),TabFoundFitnessInformationDetailsActivity.class);
						startActivity(intent);
					}
				});
				ll_list2.addView(view);
			}
		}

		ll_list1.postInvalidate();
		ll_list2.postInvalidate();
	}

	private void init(){
		mlayout_tab_found_fitness_information_title_img_back = (ImageView)findViewById(R.id.layout_tab_found_fitness_information_title_img_back);
		ll_list1 = (LinearLayout) findViewById(R.id.ll_list1);
		ll_list2 = (LinearLayout) findViewById(R.id.ll_list2);
		mPullToRefreshScrollView = (PullToRefreshScrollView)findViewById(R.id.scrollview);

		// Separate label proxies for the top (pull-down) and bottom (pull-up) ends, so each end
		// shows its own pull text while both share the loading and release texts.
		final ILoadingLayout startLabels = mPullToRefreshScrollView.getLoadingLayoutProxy(true, false);
		final ILoadingLayout endLabels = mPullToRefreshScrollView.getLoadingLayoutProxy(false, true);
		String downFresh = getResources().getString(R.string.pull_to_refresh_pull_label);//下拉刷新
		String upFresh = getResources().getString(R.string.pull_to_refresh_up_label);//上拉刷新
		String isLoading = getResources().getString(R.string.pull_to_refresh_refreshing_label);//正在加载
		String releaseFresh = getResources().getString(R.string.pull_to_refresh_release_label);//释放刷新
		startLabels.setPullLabel(downFresh);
		startLabels.setRefreshingLabel(isLoading);
		startLabels.setReleaseLabel(releaseFresh);
		endLabels.setPullLabel(upFresh);
		endLabels.setRefreshingLabel(isLoading);
		endLabels.setReleaseLabel(releaseFresh);
		// BOTH allows pulling from either end, which routes to the two callbacks below.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		PullToRefreshBase.OnRefreshListener2<ScrollView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				isListViewOnPulling = true;
				// With TEST_PULL_FRESH set no request is sent; FinishRefresh only closes the
				// spinner after a pause.
				if (TEST_PULL_FRESH) {
					new FinishRefresh().execute();
				}else {
					mPage = 1;
					MxHttpClient.httpFind(HttpClient.FIND_NEWS, null, null, String.valueOf(BaseApp.Lat), 
							String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);
				}
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
				isListViewOnPulling = true;
				if (TEST_PULL_FRESH) {
					new FinishRefresh().execute();
				}else {
					int arraySize = array.size();
					// getRefreshDataPage picks the next page from the number of items already
					// loaded; 0 or less means nothing to fetch, so the spinner is closed without a
					// request.
					mPage = getRefreshDataPage(arraySize);
					if (mPage > 0) {
						MxHttpClient.httpFind(HttpClient.FIND_NEWS, null, null, String.valueOf(BaseApp.Lat), 
								String.valueOf(BaseApp.Lnt), mPage, BaseApp.loginToken);
					}else {
						new FinishRefresh().execute();
					}
				}

			}
		};
		mPullToRefreshScrollView.setOnRefreshListener(mOnRefreshListener2);
		// Created here so the item click handlers in refreshSplistView have an Intent to fill.
		intent = new Intent();
	}

	private void onClick(){
		mlayout_tab_found_fitness_information_title_img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}
	
	/**
	 * Sleeps about one second off the UI thread, then on the UI thread clears the pulling flag and
	 * ends the refresh, so a pull that sends no request still shows the spinner briefly.
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {

		protected Void doInBackground(Void... params) {

			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			isListViewOnPulling = false;
			mPullToRefreshScrollView.onRefreshComplete();

		}
	}
}
