/*
 * Shows the week and month MX rankings in one ListView by swapping its adapter. onCreate sends a
 * single FIND_RANK request with BaseApp.Lat and BaseApp.Lnt. onFindResultGet then fills both
 * adapters from that one response, so switching between week and month needs no new request.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.example.httpclient.HttpClient;
import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpFindListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.MxFind;
import com.mx.rallazo.ListAdapterMxListMonth;
import com.mx.rallazo.ListAdapterMxListWeek;

/**
 * MX榜: the most liked users of the week and of the month, one list at a time.
 */
public class TabFoundMxListActivity extends BaseActivity {
	private ListView mListView;
	private ListAdapterMxListWeek mWeekAdapter;
	private ListAdapterMxListMonth mMonthAdapter;
	private OnHttpFindListener mOnHttpFindListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_mxlist);
		mWeekAdapter = new ListAdapterMxListWeek(this);
		mMonthAdapter = new ListAdapterMxListMonth(this);
		mListView = (ListView) findViewById(R.id.weeklist);
		// The week list is shown first.
		mListView.setAdapter(mWeekAdapter);
		findViewById(R.id.layout_tab_found_mxlistimg_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.weeklist_txtdata).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching only sets the adapter again; each adapter keeps its own data, so
				// nothing is reloaded.
				mListView.setAdapter(mWeekAdapter);
			}
		});
		findViewById(R.id.weeklist_txtdata1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.setAdapter(mMonthAdapter);
			}
		});
		setLoadingDialog(R.string.tip_getInfoList);
		MxHttpClient.httpFind(HttpClient.FIND_RANK, null, null, String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt), 1,
				BaseApp.loginToken);
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpFindListener(mOnHttpFindListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpFindListener = new OnHttpFindListener() {
			@Override
			public void onFindResultGet(HttpResult hr, MxFind mxFind) {
				stoploadingDialog();
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (mxFind.getMessage() != null) {
					showHttpToast(mxFind.getMessage());
				} else {
					// A ranking missing from a successful response leaves that adapter as it was.
					if (mxFind.getRankWeekItems() != null) {
						mWeekAdapter.freshData(mxFind.getRankWeekItems());
					}
					if (mxFind.getRankMonthItems() != null) {
						mMonthAdapter.freshData(mxFind.getRankMonthItems());
					}
				}
			}

			@Override
			public void onFindUploadLocation(HttpResult hr, BaseCode baseCode) {
			}
		};
	}
}
