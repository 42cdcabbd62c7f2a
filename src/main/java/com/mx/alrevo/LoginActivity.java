/*
 * Logs in with a name and password against the app's server, then against the chat service. A tap
 * checks the fields and sends the request. onHttpLoginUsername stores the account in BaseApp,
 * starts the chat login and leaves for lastClass or the previous screen. The chat login answers
 * later through mEMChatLoginListener, which records the chat account and loads groups,
 * conversations and contacts, undoing the login if that fails. The Sina button asks the share SDK
 * for authorization, and only its errors are shown.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.interfaces.EMChatLoginListener;
import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpLoginListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.user.MxUser;
import com.mx.dordaRo.LocalUser;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 登录: by user name and password, or with a third-party account. After the login it logs in to
 * the chat service too and opens BUNDLE_CLASS when one was given. It leads to registration and to
 * the forgotten password.
 */
public class LoginActivity extends BaseActivity {
	private EditText mEditUsername;
	private EditText mEditPassword;
	private OnHttpLoginListener mOnHttpLoginListener;
	private EMChatLoginListener mEMChatLoginListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		mEditUsername = (EditText) findViewById(R.id.editUsername);
		mEditPassword = (EditText) findViewById(R.id.editPassword);
		setClick();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getBundleData() {
		super.getBundleData();
		// Null when the opener named no screen; after login the screen then simply closes.
		lastClass = (Class<? extends Activity>) getIntent().getSerializableExtra(BUNDLE_CLASS);
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpLoginListener(mOnHttpLoginListener);
	}

	@Override
	protected void setEChatCallBackListener() {
		super.setEChatCallBackListener();
		MxChatNetCallback.setEMChatLoginListener(mEMChatLoginListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpLoginListener = new OnHttpLoginListener() {
			@Override
			public void onHttpLoginUsername(HttpResult hr, MxUser user) {
				stoploadingDialog();
				// A network failure toasts error_net, a server message is shown as it is, and only
				// an answer with no message logs in.
				if (hr.getSuccess()) {
					if (user.getMessage() == null) {
						// Saves the name trimmed and the password untouched, the same way the
						// click handler sent them.
						BaseApp.username = mEditUsername.getText().toString().trim();
						BaseApp.password = mEditPassword.getText().toString();
						BaseApp.loginToken = user.getTocken();
						// localUser is set before EMChatLogin() because the chat callback reads
						// its mxid.
						BaseApp.localUser = LocalUser.copyUser(user);
						saveLoginInfo(true, false);
						EMChatLogin();
						if (lastClass != null) {
							Intent i = new Intent(LoginActivity.this, lastClass);
							// CLEAR_TOP brings an existing lastClass screen in the task back to
							// the top, closing those above it.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
						}
						finish();
					} else {
						showHttpToast(user.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onHttpLoginSns(HttpResult hr, MxUser user) {
			}

			@Override
			public void onHttpLoginOut(HttpResult hr, BaseCode baseCode) {
			}
		};
	}

	@Override
	protected void initEChatCallBackListener() {
		super.initEChatCallBackListener();
		// Runs on the chat service's thread, after this screen may have closed: it touches no view.
		mEMChatLoginListener = new EMChatLoginListener() {
			@Override
			public void onSuccess() {
				// The chat account is the mxid as text; once the password below is also set,
				// ChatSDKHelper.isLogined returns true.
				BaseApp.setUserName(String.valueOf(BaseApp.localUser.getMxid()));
				BaseApp.setPassword("PASSWORD_PLACEHOLDER");
				// Both values are set before loading, so if a load below fails, logout has them to
				// clear.
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					BaseApp.processContactsAndGroups();
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure undoes the chat login: logout clears the chat account and the
					// contact map, so getContactList returns null; no callback is passed.
					BaseApp.logout(null);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int error, String msg) {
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
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String username = mEditUsername.getText().toString().trim();
				String password = mEditPassword.getText().toString();
				// The name is trimmed but the password is not: " bob " logs in as "bob", and a
				// password made only of spaces passes the empty check.
				if (username.length() == 0) {
					showHttpToast(R.string.txtInputUserName);
				} else if (password.length() == 0) {
					showHttpToast(R.string.txtInputPasswrod);
				} else {
					setLoadingDialog(R.string.tip_logining);
					MxHttpClient.httpLoginUsername(username, password);
				}
			}
		});
		findViewById(R.id.txtRegist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, SMSRegistActivity.class));
			}
		});
		findViewById(R.id.txtPasswordForget).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, PasswrodForgetActivity.class));
			}
		});
		findViewById(R.id.btnLoginSina).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				// The answer goes to the mPlatformActionListener field below, not to this
				// activity.
				weibo.setPlatformActionListener(mPlatformActionListener);
				weibo.authorize();
			}
		});
	}

	/** A third-party account signs in through the share SDK; its answer comes on its own thread. */
	private PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		}

		@Override
		public void onError(Platform platform, int action, final Throwable t) {
			// Toasts need the UI thread, so the error message is posted there.
			runOnUiThread(new Runnable() {
				public void run() {
					showHttpToast(t.getMessage());
				}
			});
		}

		@Override
		public void onCancel(Platform platform, int action) {
		}
	};
}
