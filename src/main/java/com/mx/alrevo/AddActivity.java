/*
 * Shows the add screen: a search box, the local user's own number and a recommendation list.
 * Tapping search opens AddListActivity as a friend search carrying the typed text. Tapping a list
 * row asks ActivityTool which screen and action belong to that row and opens it with the same
 * text. Touching the background hides the soft keyboard, and the top-left button closes the
 * screen.
 */
package com.mx.alrevo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mx_app.R;
import com.mx.rallazo.ListAdapterRecommend;
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.ActivityTool.ActivityClass;

public class AddActivity extends BaseActivity {

	ImageButton mBtnTopLeft;
	ImageButton mBtnSearch;
	EditText mEditSearch;
	TextView mTitleView;
	TextView mtxtMyMXNum;
	
	ListView mListView;
	ListAdapterRecommend mListAdapterRecommend;
	private RelativeLayout layout_add=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_add);
		initView();
		// Listeners are attached after initView because they use the views it looks up.
		setViewClick();
	}
	
	private void initView() {
		mTitleView=(TextView) findViewById(R.id.txtTopTitle);
		mBtnTopLeft=(ImageButton) findViewById(R.id.btnTopLeft);
		mBtnSearch=(ImageButton) findViewById(R.id.btnSearch);
		mEditSearch=(EditText) findViewById(R.id.editUsername);
		mTitleView.setText(R.string.add);
		mtxtMyMXNum=(TextView) findViewById(R.id.txtMyMXNum);
		// The label is the string resource followed by the local user's mxid, so BaseApp.localUser
		// must already be set when this screen opens.
		mtxtMyMXNum.setText(getResources().getString(R.string.myMxNum)+String.valueOf(BaseApp.localUser.getMxid()));
		mBtnTopLeft.setVisibility(View.VISIBLE);
		mListView=(ListView) findViewById(R.id.list);
		mListAdapterRecommend=new ListAdapterRecommend(this);
		mListView.setAdapter(mListAdapterRecommend);
		layout_add=(RelativeLayout) findViewById(R.id.layout_add);
	}

	private void setViewClick() {
		layout_add.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The keyboard is hidden using the window token of whichever view has focus, and
				// the returned boolean becomes the touch's consumed result.
				return imm.hideSoftInputFromWindow(
						getCurrentFocus().getWindowToken(), 0);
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
				Intent i=new Intent(AddActivity.this,AddListActivity.class);
				// The search button always starts a friend search. The text is passed untrimmed,
				// and AddListActivity begins searching with it as soon as it reads its bundle
				// data.
				i.setAction(ACTION_ADD_FRIEND);
				i.putExtra(BUNDLE_SEARCH_KEY_WORD, mEditSearch.getText().toString());
				startActivity(i);
			}
		});
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@SuppressWarnings("rawtypes")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ActivityClass ac=ActivityTool.getSearchActivityClass(position);
				// Rows whose position maps to no activity class are ignored, so tapping them does
				// nothing.
				if(ac.activityClass!=null){
					Intent i=new Intent(AddActivity.this,ac.activityClass);
					i.setAction(ac.action);
					i.putExtra(BUNDLE_SEARCH_KEY_WORD, mEditSearch.getText().toString());
					startActivity(i);
				}
			}
		});
	}
}
