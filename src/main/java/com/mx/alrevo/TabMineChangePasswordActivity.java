/*
 * Changes the account password. The form requires the old password and a new one typed the same
 * way twice before httpPasswordSet is sent. When the server accepts, BaseApp.password takes the
 * new value and the login info is saved again through MxFileUtil.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpPasswordListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;

/**
 * 修改密码: the old password and the new one twice. The saved login takes the new password.
 */
public class TabMineChangePasswordActivity extends BaseActivity {
	private EditText mEditOld;
	private EditText mEditNew;
	private EditText mEditRepeat;
	private OnHttpPasswordListener mOnHttpPasswordListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_mine_change_password);
		mEditOld = (EditText) findViewById(R.id.layout_tab_mine_change_password_input_edit);
		mEditNew = (EditText) findViewById(R.id.layout_tab_mine_change_password_input_new_edit);
		mEditRepeat = (EditText) findViewById(R.id.layout_tab_mine_change_password_repeat_new_edit);
		findViewById(R.id.layout_tab_mine_change_password_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_tab_mine_change_password_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The new password is compared and sent untrimmed, so spaces count; the old one is
				// only checked for being non-empty.
				String newPassword = mEditNew.getText().toString();
				if (mEditOld.getText().length() == 0) {
					showHttpToast(R.string.txtInputPasswrod);
				} else if (newPassword.length() == 0) {
					showHttpToast(R.string.pleasenewpassword);
				} else if (!newPassword.equals(mEditRepeat.getText().toString())) {
					showHttpToast(R.string.error_password_repeat);
				} else {
					setLoadingDialog(R.string.tip_sending);
					MxHttpClient.httpPasswordSet(mEditOld.getText().toString(), newPassword, BaseApp.loginToken);
				}
			}
		});
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpPasswordListener(mOnHttpPasswordListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpPasswordListener = new OnHttpPasswordListener() {
			@Override
			public void onPasswordSet(HttpResult hr, BaseCode baseCode) {
				stoploadingDialog();
				if (hr.getSuccess()) {
					if (baseCode.getMessage() == null) {
						// The password is set before saveAppLoginInfo runs, so the saved login
						// info holds the new password; it is read from the field again at answer
						// time.
						BaseApp.password = mEditNew.getText().toString();
						MxFileUtil.saveAppLoginInfo(context);
						showHttpToast(R.string.upadtepassword);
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
