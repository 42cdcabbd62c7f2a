/*
 * Loads the BUNDLE_URL page from the launching intent in a JavaScript-enabled WebView. Both the
 * back image and the back key step back through the WebView's history first, and they finish the
 * screen only when no history is left.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.mx_app.R;

public class TabFoundManGirlEntertainmentActivity extends BaseActivity {
	private Intent intent;
	private ImageView layout_tab_found_man_girl_img_back;
	private WebView webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_man_girl_entertainment);
		init();
		onClick();
	}
	
		private void init(){
			intent = new Intent();
			layout_tab_found_man_girl_img_back = (ImageView)findViewById(R.id.layout_tab_found_man_girl_img_back);
			webview = (WebView)findViewById(R.id.mangirl_webview);
			intent = getIntent();
			String url = intent.getStringExtra(BUNDLE_URL);//从intent获得url连接
			webview.getSettings().setJavaScriptEnabled(true);
			webview.loadUrl(url);
		}
	
		private void onClick(){
			layout_tab_found_man_girl_img_back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (webview.canGoBack()) {
						webview.goBack();
					}else {
						finish();
					}
					
				}
			});
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (webview.canGoBack()) {
					webview.goBack();
				}else {
					finish();
				}
				return true;
			}
			// Keys other than back return false without the default handling; the back key is
			// always consumed.
			return false;
		}
}
