/*
 * Second registration step. A tap checks the nickname and password and sends them with the token
 * from the code check. A successful answer starts the chat registration with the mxid, and the
 * chat callback closes the screen on success or shows its message. The loading dialog spans both
 * requests and is stopped by whichever one ends the chain.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.easemob.chatuidemo.interfaces.EMChatRegistListener;
import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpSetNicknameAndPasswordListener;
import com.example.mx_app.R;
import com.example.remotedata.user.MxUser;

/**
 * 注册第二步: nickname and password for the account whose code was checked (BUNDLE_TOKEN), then
 * its chat account. When both exist the user goes back to the login screen that led here.
 */
public class PasswordRegistActivity extends BaseActivity {
	private EditText mEditNickname;
	private EditText mEditPassword;
	private EditText mEditPasswordRepeat;
	private String token;
	private OnHttpSetNicknameAndPasswordListener mOnHttpSetNicknameAndPasswordListener;
	private EMChatRegistListener mEMChatRegistListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regist_password);
		mEditNickname = (EditText) findViewById(R.id.editUsername);
		mEditPassword = (EditText) findViewById(R.id.editPassword);
		mEditPasswordRepeat = (EditText) findViewById(R.id.editPasswordRepeat);
		setClick();
	}

	@Override
	protected void getBundleData() {
		super.getBundleData();
		// The token from the previous step, sent unchanged with the nickname and password.
		token = getIntent().getStringExtra(BUNDLE_TOKEN);
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpSetNicknameAndPasswordListener(mOnHttpSetNicknameAndPasswordListener);
	}

	@Override
	protected void setEChatCallBackListener() {
		super.setEChatCallBackListener();
		MxChatNetCallback.setEMChatRegistListener(mEMChatRegistListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpSetNicknameAndPasswordListener = new OnHttpSetNicknameAndPasswordListener() {
			@Override
			public void onHttpSetNicknameAndPassword(HttpResult hr, MxUser user) {
				// A network failure or a server message ends the chain here, so the dialog is
				// stopped below; success returns early and keeps the dialog up for the chat
				// registration.
				if (hr.getSuccess()) {
					if (user.getMessage() == null) {
						// The chat account is named by the mxid, with the password every chat login uses.
						MxEChat.EChatRegist(String.valueOf(user.getMxid()), "<chat-password>");
						return;
					}
					showHttpToast(user.getMessage());
				} else {
					showHttpToast(R.string.error_net);
				}
				stoploadingDialog();
			}
		};
	}

	@Override
	protected void initEChatCallBackListener() {
		super.initEChatCallBackListener();
		// Called for every outcome; only success comes without a message.
		mEMChatRegistListener = new EMChatRegistListener() {
			@Override
			public void onRegistFailListener(int error, String msg) {
				stoploadingDialog();
				// A null msg means success; any message, including one from a failed chat
				// registration, keeps the user on this screen.
				if (msg == null) {
					// back to the login screen that led here
					finish();
				} else {
					showHttpToast(msg);
				}
			}
		};
	}

	private void setClick() {
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The nickname is trimmed and the password is not, and the repeat must match
				// exactly: "abc" against "abc " is rejected with error_password_repeat.
				String nickname = mEditNickname.getText().toString().trim();
				String password = mEditPassword.getText().toString();
				if (nickname.length() == 0) {
					showHttpToast(R.string.txtInputUserName);
				} else if (password.length() == 0) {
					showHttpToast(R.string.txtInputPasswrod);
				} else if (!password.equals(mEditPasswordRepeat.getText().toString())) {
					showHttpToast(R.string.error_password_repeat);
				} else {
					setLoadingDialog(R.string.tip_sending);
					// The dialog shown here is stopped by the server's answer on failure, or else
					// by the chat callback.
					MxHttpClient.httpLoginNickNameAndPassword(nickname, password, token);
				}
			}
		});
	}
}
