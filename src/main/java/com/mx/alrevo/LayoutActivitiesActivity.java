/*
 * Loads the url the opener passed into a WebView and offers a sign-up button that opens the
 * registration form; the back image closes the screen.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.mx_app.R;

/**
 * 活动详情: the activity's page (BUNDLE_URL), and the way to sign up for it.
 */
public class LayoutActivitiesActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_activities_details_of_the_event);
		WebView webView = (WebView) findViewById(R.id.webview_activities_details_of_the_event);
		// With a WebViewClient set, links on the page load inside this WebView instead of opening
		// a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra(BUNDLE_URL));
		findViewById(R.id.layout_tab_activities_details_of_the_event_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_tab_activities_details_of_the_event_txt_sign_up).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes no extras to the registration form.
				startActivity(new Intent(LayoutActivitiesActivity.this, TabActivitiesRegistrationInformationActivity.class));
			}
		});
	}
}
