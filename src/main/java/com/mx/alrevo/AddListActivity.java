/*
 * Runs one kind of search, for people, groups or official services, chosen by the action of the
 * launching intent, and lists the results. getBundleData reads the action and keyword, picks the
 * title and allocates the result list for that kind; for people it also fires a search at once.
 * initView then creates the matching adapter. Searches go through MxHttpClient from the search
 * button or the keyboard's done key, and the reply arrives in mOnHttpSearchListener, which fills
 * the list and refreshes its adapter. Tapping a row opens a profile, group or service screen by
 * reusing the launching intent.
 */
package com.mx.alrevo;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.mx_app.R;
import com.example.remotedata.find.AttributeFindRecommend;
import com.example.remotedata.find.AttributeFindServices;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.AttributeUser;
import com.mx.rallazo.ListAdapterFriend;
import com.mx.rallazo.ListAdapterGroup;
import com.mx.rallazo.ListAdapterOfficialService;
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.ActivityTool;

import java.util.ArrayList;

public class AddListActivity extends BaseActivity {

	ImageButton mBtnTopLeft;
	ImageButton mBtnSearch;
	ImageButton mBtnDelete;
	EditText mEditSearch;
	TextView mTitleView;
	/**
	 * Trimmed text of the last search sent; it starts as the keyword extra from the launching
	 * intent.
	 */
	String keyWordsString;
	ListView mListView;
	String[] keyWords;
	/**
	 * Action of the launching intent. Every branch in this class compares it with
	 * ACTION_ADD_FRIEND, ACTION_ADD_GROUP or ACTION_ADD_OFFICAL, and only the list for the
	 * matching kind is allocated.
	 */
	String activityAction;
	int titleRes;
	private ListAdapterGroup mListAdapterGroup;
	ListAdapterFriend mListAdapterFriend;
	ListAdapterOfficialService listAdapterOfficialService;
	OnHttpSearchListener mOnHttpSearchListener;
	ArrayList<LocalUser> friendArray;
	ArrayList<AttributeFindRecommend> groupArray;
	ArrayList<LocalUser> serviceArray;

	String TAG = "AddListActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_addlist);
		initView();
		setViewClick();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the group that a group-row tap stored in BaseApp for the next screen, so it does
		// not outlive this search.
		BaseApp.localGroupAndRecommend = null;
	}

	@Override
	protected void getBundleData() {
		super.getBundleData();
		intent = getIntent();
		activityAction = intent.getAction();
		keyWordsString = intent.getStringExtra(BUNDLE_SEARCH_KEY_WORD);
		if (activityAction != null) {
			// initView reads titleRes and activityAction, so these must be set before it runs.
			titleRes = ActivityTool.getAddTitleStringRes(activityAction);
			if (activityAction.equals(ACTION_ADD_FRIEND)) {
				friendArray = new ArrayList<LocalUser>();
				setLoadingDialog(R.string.tip_searching);
				// A people search starts right away with the keyword from AddActivity. Its reply
				// is handled by onSearchMxidOrName, which fills friendArray and refreshes the
				// mListAdapterFriend created in initView.
				MxHttpClient.httpSearchByMxidOrName(keyWordsString,
						HttpClient.SEARCH_PERSON, BaseApp.loginToken);
			} else if (activityAction.equals(ACTION_ADD_GROUP)) {
				groupArray = new ArrayList<AttributeFindRecommend>();
			} else if (activityAction.equals(ACTION_ADD_OFFICAL)) {
				serviceArray = new ArrayList<LocalUser>();
			}
		}
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Registers the listener built in initHttpListener; before that method has run the field
		// is still null.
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
				// The loading dialog is closed first so it goes away on every outcome, including
				// the network error branch.
				stoploadingDialog();
				if (hr.getSuccess()) {
					// A non-null message is shown as a toast in place of any results.
					if (ms.getMessage() == null) {
						// Only one result kind is used: persons are checked first, then services,
						// then groups. For example, a group search whose reply has null persons
						// and services but a groups list fills groupArray and refreshes the group
						// adapter.
						if (ms.getPersons() != null) {
							// The list is cleared before copying so the adapter shows only this
							// reply's rows, and each AttributeUser is converted to a LocalUser.
							friendArray.clear();
							for (AttributeUser user : ms.getPersons()) {
								LocalUser u = LocalUser.copyUser(user);
								friendArray.add(u);
							}
							mListAdapterFriend.freshData(friendArray);
						} else if (ms.getServices() != null) {
							serviceArray.clear();
							for (AttributeFindServices s : ms.getServices()) {
								LocalUser u = LocalUser.copyUser(s);
								serviceArray.add(u);
							}
							listAdapterOfficialService
									.freshData(serviceArray);
						} else if (ms.getGroups() != null) {
							groupArray.clear();
							// Group results are stored as returned, without conversion.
							groupArray.addAll(ms.getGroups());
							mListAdapterGroup.freshData(groupArray);
						} else {
							showHttpToast(R.string.error_no_search_data);
						}
					} else {
						showHttpToast(ms.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onSearchMxid(HttpClient.HttpResult hr, MxSearch ms) {

			}
		};
	}

	private void initView() {
		mTitleView = (TextView) findViewById(R.id.txtTopTitle);
		mBtnTopLeft = (ImageButton) findViewById(R.id.btnTopLeft);
		mBtnSearch = (ImageButton) findViewById(R.id.btnSearch);
		mBtnDelete = (ImageButton) findViewById(R.id.btnDelete);
		mEditSearch = (EditText) findViewById(R.id.editUsername);
		mTitleView.setText(titleRes);
		mBtnTopLeft.setVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.list);
		if (activityAction.equals(ACTION_ADD_FRIEND)) {
			mListAdapterFriend = new ListAdapterFriend(AddListActivity.this,
					false);
			mListView.setAdapter(mListAdapterFriend);
		} else if (activityAction.equals(ACTION_ADD_OFFICAL)) {
			listAdapterOfficialService = new ListAdapterOfficialService(
					AddListActivity.this);
			mEditSearch.setHint(R.string.txtInputOfficlFrend);
			mListView.setAdapter(listAdapterOfficialService);
		} else if (activityAction.equals(ACTION_ADD_GROUP)) {
			mListAdapterGroup = new ListAdapterGroup(this);
			mEditSearch.setHint(R.string.txtInputGroupFrend);
			mListView.setAdapter(mListAdapterGroup);
		}
	}

	private void setViewClick() {
		mEditSearch.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean handled = false;
				// Only the done key starts a search. For any other action false is returned, so
				// the editor keeps its default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {

					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					/*
					 * 隐藏软键盘
					 */
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								v.getApplicationWindowToken(), 0);
					}
					// Same search as the search button, with the search type constant picked from
					// the action.
					if (activityAction.equals(ACTION_ADD_FRIEND)) {
						setLoadingDialog(R.string.tip_sending);
						keyWordsString = mEditSearch.getText().toString()
								.trim();
						MxHttpClient.httpSearchByMxidOrName(keyWordsString,
								HttpClient.SEARCH_PERSON,
								BaseApp.loginToken);
					} 
					else if (activityAction.equals(ACTION_ADD_GROUP)) {
						setLoadingDialog(R.string.tip_sending);
						keyWordsString = mEditSearch.getText().toString()
								.trim();
						MxHttpClient.httpSearchByMxidOrName(keyWordsString,
								HttpClient.SEARCH_GROUP,
								BaseApp.loginToken);
					} else if (activityAction
							.equals(ACTION_ADD_OFFICAL)) {
						setLoadingDialog(R.string.tip_sending);
						keyWordsString = mEditSearch.getText().toString()
								.trim();
						MxHttpClient.httpSearchByMxidOrName(keyWordsString,
								HttpClient.SEARCH_SERVICE,
								BaseApp.loginToken);
					}
					handled = true;
				}
				return handled;
			}
		});
		mBtnTopLeft.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mBtnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (activityAction.equals(ACTION_ADD_FRIEND)) {
					setLoadingDialog(R.string.tip_sending);
					keyWordsString = mEditSearch.getText().toString()
							.trim();
					// Only the people branch splits the keyword through getSearchKeyWords.
					keyWords = getSearchKeyWords(keyWordsString);
					MxHttpClient.httpSearchByMxidOrName(keyWordsString,
							HttpClient.SEARCH_PERSON, BaseApp.loginToken);
				} else if (activityAction
						.equals(ACTION_ADD_GROUP)) {
					setLoadingDialog(R.string.tip_sending);
					keyWordsString = mEditSearch.getText().toString()
							.trim();
					MxHttpClient.httpSearchByMxidOrName(keyWordsString,
							HttpClient.SEARCH_GROUP, BaseApp.loginToken);
				} else if (activityAction
						.equals(ACTION_ADD_OFFICAL)) {
					setLoadingDialog(R.string.tip_sending);
					keyWordsString = mEditSearch.getText().toString()
							.trim();
					MxHttpClient.httpSearchByMxidOrName(keyWordsString,
							HttpClient.SEARCH_SERVICE, BaseApp.loginToken);
				}
			}
		});
		mBtnDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clears only the input; the current results stay listed.
				mEditSearch.setText(null);
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (activityAction.equals(ACTION_ADD_FRIEND)) {
					// The row position indexes the same list passed to the adapter, which holds
					// the latest results of this kind.
					LocalUser tempUser = friendArray.get(position);
					// Tapping one's own entry (same mxid) opens the user's own page without a user
					// extra. Any other user opens MyShowActivity with the copied user.
					if (BaseApp.localUser.getMxid() == tempUser.getMxid()) {
						// The launching intent is reused, so its action and keyword extra travel
						// to the next screen along with the new target class.
						intent.setClass(getApplicationContext(),
								TabMineMyShowActivity.class);
					} else {
						intent.setClass(getApplicationContext(),
								MyShowActivity.class);
						intent.putExtra(BUNDLE_USER, tempUser);
					}
					startActivity(intent);
				} else if (activityAction.equals(ACTION_ADD_GROUP)) {
					// The chosen group is passed through BaseApp rather than as an extra, and this
					// class is put under BUNDLE_CLASS.
					BaseApp.localGroupAndRecommend = groupArray.get(position);
					intent.setClass(getApplicationContext(),
							TabFoundMxNoAddGroupActivty.class);
					intent.putExtra(BUNDLE_CLASS,AddListActivity.class);
					startActivity(intent);
				} else if (activityAction.equals(ACTION_ADD_OFFICAL)) {
					LocalUser user = serviceArray.get(position);
					intent.setClass(getApplicationContext(),
							TabFoundServiceInterfaceActivity.class);
					intent.putExtra(BUNDLE_USER, user);
					startActivity(intent);
				}
			}

		});
	}
}
