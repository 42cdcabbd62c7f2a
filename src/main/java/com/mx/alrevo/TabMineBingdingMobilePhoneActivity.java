/*
 * Binds a mobile number to the logged-in account in two steps. The first button sends the number
 * with httpMobileBind, and onMobileBind reports only failures. The second button sends the entered
 * code with httpRegistVerifyCode. On success, the number then in the field is stored on
 * BaseApp.localUser, RESULT_OK is set and the screen closes.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpBindListener;
import com.example.httpinterface.OnHttpRegistListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.captcha.Captcha;

/**
 * 绑定手机: a code is sent to the new mobile, and checking it binds the mobile to the account.
 * The caller is answered RESULT_OK once bound.
 */
public class TabMineBingdingMobilePhoneActivity extends BaseActivity {
	private EditText mEditPhonenum;
	private EditText mEditActiveCode;
	private OnHttpBindListener mOnHttpBindListener;
	private OnHttpRegistListener mOnHttpRegistListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_mine_bingding_mobile_phone);
		mEditPhonenum = (EditText) findViewById(R.id.editPhonenum);
		mEditActiveCode = (EditText) findViewById(R.id.editActiveCode);
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnGetActiveCode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty field is rejected here; the number's format is not checked
				// locally.
				if (mEditPhonenum.getText().toString().trim().length() == 0) {
					showHttpToast(R.string.input_phone);
				} else {
					setLoadingDialog(R.string.tip_getVerificationcode);
					MxHttpClient.httpMobileBind(BaseApp.loginToken, mEditPhonenum.getText().toString().trim());
				}
			}
		});
		findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only an empty code is rejected here.
				if (mEditActiveCode.getText().toString().trim().length() == 0) {
					showHttpToast(R.string.error_no_activecode);
				} else {
					setLoadingDialog(R.string.tip_sending);
					// The bind session is kept under the login token, so the check sends that.
					MxHttpClient.httpRegistVerifyCode(BaseApp.loginToken, null, mEditActiveCode.getText().toString().trim());
				}
			}
		});
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Both listeners are registered because sending the code and checking it answer through
		// different listener types.
		MxHttpClient.setOnHttpBindListener(mOnHttpBindListener);
		MxHttpClient.setOnHttpRegistListener(mOnHttpRegistListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpBindListener = new OnHttpBindListener() {
			@Override
			public void onMobileBind(HttpResult hr, BaseCode baseCode) {
				// A successful send shows nothing beyond closing the dialog; the user goes on to
				// enter the code.
				stoploadingDialog();
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (baseCode.getMessage() != null) {
					showHttpToast(baseCode.getMessage());
				}
			}
		};
		mOnHttpRegistListener = new OnHttpRegistListener() {
			@Override
			public void onRegistMobile(HttpResult hr, Captcha captcha) {
			}

			@Override
			public void onRegistVerifyCode(HttpResult hr, Captcha captcha) {
				stoploadingDialog();
				if (hr.getSuccess()) {
					if (captcha.getMessage() == null) {
						// The number is read from the field when the answer arrives, so any edit
						// made after requesting the code is what gets stored.
						BaseApp.localUser.setMobile(mEditPhonenum.getText().toString().trim());
						setResult(RESULT_OK);
						finish();
					} else {
						showHttpToast(captcha.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
		};
	}
}
