/*
 * Shows the personal-settings screen: it displays whether the local user has a bound mobile number
 * and opens the screens for phone binding, message reminders, password change and third-party
 * community binding. All navigation reuses one inherited intent created in init and re-targeted
 * with setClass before each start, so init must run before onClick wires the listeners. Logging
 * out needs a confirmation in a dialog and then returns to TabMineActivity. Clearing the cache
 * deletes everything under the app's cache folder. A successful result from the phone-binding
 * screen marks the user as bound and updates the label.
 */
package com.mx.alrevo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mx_app.R;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 个人设置页面
 */
public class TabMinePersonalSettingsActivity extends BaseActivity {

	private Button mbutton_personal_settings_unlogin;
	/**
	 * Whole rows act as click targets for each setting, so a tap anywhere on a row triggers its
	 * action.
	 */
	private RelativeLayout mlayout_tab_mine_personal_settings_binding_mobile_phone_rel,
			mlayout_tab_mine_personal_settings_message_reminder_rel,
			mlayout_tab_mine_personal_settings_update_password_rel,
			mlayout_tab_mine_personal_settings_binding_third_party_community_rel,
			mlayout_tab_mine_personal_settings_clear_the_cache_rel;
	private ImageView mlayout_tab_mine_personal_settings_title_img_back;
	/**
	 * This label shows the bound or unbound state; init sets it and onActivityResult updates it.
	 */
	private TextView layout_tab_mine_personal_settings_binding_mobile_phone_unbound_txt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be inflated before init, because every findViewById there looks up
		// views in it.
		setContentView(R.layout.layout_tab_mine_personal_settings);
		init();
		onClick();

	}

	/**
	 * @descrb 初始化控件和初始化数据
	 */
	private void init() {
		// This single intent is shared by every listener below, and each listener changes only its
		// target class before starting it.
		intent = new Intent();
		mlayout_tab_mine_personal_settings_title_img_back = (ImageView) findViewById(
				R.id.layout_tab_mine_personal_settings_title_img_back);
		mbutton_personal_settings_unlogin = (Button) findViewById(R.id.button_personal_settings_unlogin);
		mlayout_tab_mine_personal_settings_binding_mobile_phone_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_personal_settings_binding_mobile_phone_rel);
		mlayout_tab_mine_personal_settings_message_reminder_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_personal_settings_message_reminder_rel);
		mlayout_tab_mine_personal_settings_update_password_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_personal_settings_update_password_rel);
		mlayout_tab_mine_personal_settings_binding_third_party_community_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_personal_settings_binding_third_party_community_rel);
		mlayout_tab_mine_personal_settings_clear_the_cache_rel = (RelativeLayout) findViewById(R.id.layout_tab_mine_personal_settings_clear_the_cache_rel);
		layout_tab_mine_personal_settings_binding_mobile_phone_unbound_txt = (TextView) findViewById(R.id.layout_tab_mine_personal_settings_binding_mobile_phone_unbound_txt);
		// 设置绑定手机号状态
		if (BaseApp.localUser.isBindMobile()) {
			layout_tab_mine_personal_settings_binding_mobile_phone_unbound_txt
					.setText(R.string.the_bound);
		} else {
			layout_tab_mine_personal_settings_binding_mobile_phone_unbound_txt
					.setText(R.string.unbinding);
		}
	}

	/**
	 * @descrb 监听事件
	 */
	private void onClick() {
		// 返回按钮
		mlayout_tab_mine_personal_settings_title_img_back
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});
		// 绑定手机
		mlayout_tab_mine_personal_settings_binding_mobile_phone_rel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (BaseApp.localUser != null) {
							// The binding screen opens only when the mobile is null or empty; for
							// example, a mobile of "" has length 0 and opens it, while any
							// non-empty value only shows the the_bound toast.
							if (BaseApp.localUser.getMobile() == null
									|| BaseApp.localUser.getMobile().length() <= 0) {
								intent.setClass(
										TabMinePersonalSettingsActivity.this,
										TabMineBingdingMobilePhoneActivity.class);
								// RC_BIND is the only result request made here.
								// onActivityResult reacts to RESULT_OK without checking the code.
								startActivityForResult(intent, RC_BIND);
							} else {
								showHttpToast(R.string.the_bound);
							}
						}
					}
				});
		mlayout_tab_mine_personal_settings_message_reminder_rel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent.setClass(TabMinePersonalSettingsActivity.this,
								TabMineMessageReminderActivity.class);
						startActivity(intent);

					}
				});
		// 修改密码
		mlayout_tab_mine_personal_settings_update_password_rel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						intent.setClass(TabMinePersonalSettingsActivity.this,
								TabMineChangePasswordActivity.class);
						startActivity(intent);
					}
				});
		// 退出登陆
		mbutton_personal_settings_unlogin
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertDialog.Builder builder = new AlertDialog.Builder(
								TabMinePersonalSettingsActivity.this);
						builder.setMessage("退出后你将无法收到他人消息,别人也将无法找到你,确定继续？");
						builder.setTitle("退出登录");
						builder.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

					@Override
							public void onClick(DialogInterface dialog, int which) {
										// Logout runs before navigating, so the target screen
										// starts in the logged-out state.
										loginOut();
										intent.setClass(
												TabMinePersonalSettingsActivity.this,
												TabMineActivity.class);
										intent.putExtra(
												BUNDLE_CLASS,
												TabMineActivity.class);
										// If TabMineActivity is already in the back stack,
										// CLEAR_TOP finishes the activities above it, this one
										// included, instead of stacking a new copy.
										intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(intent);
									}
								});

						// A null listener means the cancel button only dismisses the dialog.
						builder.setNegativeButton("取消", null);
						builder.show();
					}
				});
		// 绑定第三方社区
		mlayout_tab_mine_personal_settings_binding_third_party_community_rel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// setClass uses the context only for its package name, so the application
						// context reaches the same activity as the activity context would.
						intent.setClass(getApplicationContext(),
								BingdingCommunityActivity.class);
						startActivity(intent);

					}
				});

		// 清理缓存
		mlayout_tab_mine_personal_settings_clear_the_cache_rel
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// clean() empties the app's cache folder and starts an asynchronous size
						// query of this app. The toast is shown at once, without waiting for the callback.
						clean();
						showHttpToast(R.string.cacheclear);

					}
				});
	}

	/**
	 * Assigned on each clean call and used only inside it.
	 */
	private PackageManager pm;

	/**
	 * Deletes what the app's cache folder holds. getPackageSizeInfo is looked up by reflection
	 * because PackageManager does not expose it publicly. Any failure to find or invoke it is
	 * caught and printed, and the screen keeps running.
	 */
	private void clean() {

		// Only the children are deleted, so the cache directory itself remains.
		deleteContents(getCacheDir());
		// 创建包管理者对象
		pm = getPackageManager();

		try {
			// 2.获取方法对象
			Method method = PackageManager.class.getMethod(
					"getPackageSizeInfo", String.class,
					IPackageStatsObserver.class);
			// 3.反射方法
			method.invoke(pm, getPackageName(),
					new IPackageStatsObserver.Stub() {
						// The reported sizes are only printed to standard output and are never
						// shown on screen.
						public void onGetStatsCompleted(
								PackageStats pStats, boolean succeeded)
								throws RemoteException {// 调用
							long cachesize = pStats.cacheSize;
							long codesize = pStats.codeSize;
							long datasize = pStats.dataSize;

							System.out.println("cachesize:" + cachesize);
							System.out.println("codesize:" + codesize);
							System.out.println("datasize" + datasize);
						}

					});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Deletion is depth-first: each entry is emptied before it is deleted, because File.delete
	 * fails on a non-empty directory. For a plain file, listFiles returns null, so the loop does
	 * not run. Example: for cache/a/b.txt, the call on cache recurses into a, deletes b.txt, then
	 * deletes a. Return values of delete are ignored, so entries that cannot be removed are
	 * silently left behind.
	 */
	private static void deleteContents(File folder) {
		File[] files = folder.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteContents(files[i]);
			files[i].delete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled, so a cancelled binding leaves the label and the user flag
		// unchanged. Setting the flag on BaseApp.localUser makes init show bound the next time
		// this screen is created.
		if (resultCode == RESULT_OK) {
			// 修改绑定手机状态
			BaseApp.localUser.setBindMobile(true);
			layout_tab_mine_personal_settings_binding_mobile_phone_unbound_txt
					.setText(R.string.the_bound);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
