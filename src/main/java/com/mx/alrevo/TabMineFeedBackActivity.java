/*
 * Sends user feedback: the trimmed text, which must not be empty, and an optional contact string
 * go to httpFeedBack with the login token. A success with no server message shows
 * R.string.tip_feedback and closes the screen. Otherwise, the server message or a network error is
 * shown and the form stays.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpFeedBackListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;

/**
 * 意见反馈: the feedback text and a way to contact the user.
 */
public class TabMineFeedBackActivity extends BaseActivity {
	private EditText mEditContent;
	private EditText mEditContact;
	private OnHttpFeedBackListener mOnHttpFeedBackListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_mine_feedback);
		mEditContent = (EditText) findViewById(R.id.layout_tab_mine_feedback_input_edit);
		mEditContact = (EditText) findViewById(R.id.layout_tab_mine_feedback_edit);
		findViewById(R.id.layout_tab_mine_feedback_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_tab_mine_feedback_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEditContent.getText().toString().trim().length() == 0) {
					showHttpToast(R.string.error_no_feedback);
				} else {
					setLoadingDialog(R.string.tip_sending);
					// The contact field may be left empty and is then sent as an empty string.
					MxHttpClient.httpFeedBack(BaseApp.loginToken, mEditContent.getText().toString().trim(),
							mEditContact.getText().toString().trim());
				}
			}
		});
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpFeedBackListener(mOnHttpFeedBackListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpFeedBackListener = new OnHttpFeedBackListener() {
			@Override
			public void onFeedBack(HttpResult hr, BaseCode baseCode) {
				stoploadingDialog();
				if (hr.getSuccess()) {
					// When the server returns a message the screen stays open with the text intact
					// for another try.
					if (baseCode.getMessage() == null) {
						showHttpToast(R.string.tip_feedback);
						finish();
					} else {
						showHttpToast(baseCode.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
		};
	}
}
