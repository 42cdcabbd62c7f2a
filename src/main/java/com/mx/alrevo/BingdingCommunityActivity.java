/*
 * Binds a Sina Weibo account. A tap on the Sina row asks the share SDK to authorize it, with this
 * activity as the listener for the answer, and the back image closes the screen. Only a failure
 * shows anything, as a toast.
 */
package com.mx.alrevo;

import android.os.Bundle;
import android.view.View;

import com.example.mx_app.R;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

/**
 * 绑定第三方社区: binds a Sina Weibo account through the share SDK, which answers on its own
 * thread.
 */
public class BingdingCommunityActivity extends BaseActivity implements PlatformActionListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_binding_third_party_community);
		findViewById(R.id.layout_binding_third_party_community_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_binding_third_party_community_sina_rel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				// Set before authorize() so that the SDK's answer reaches onError and the other
				// callbacks below.
				weibo.setPlatformActionListener(BingdingCommunityActivity.this);
				weibo.authorize();
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
	}

	@Override
	public void onError(Platform platform, int action, final Throwable t) {
		// Toasts must be shown from the UI thread, hence the post; t is final so the Runnable can
		// read it.
		runOnUiThread(new Runnable() {
			public void run() {
				showHttpToast(t.getMessage());
			}
		});
	}

	@Override
	public void onCancel(Platform platform, int action) {
	}
}
