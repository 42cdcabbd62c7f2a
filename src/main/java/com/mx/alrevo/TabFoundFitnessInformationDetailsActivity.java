/*
 * Shows one news page in a WebView and offers a share dialog. init reads the "url" extra set by
 * the fitness list screen and loads it; the back image finishes the screen.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.example.mx_app.R;

public class TabFoundFitnessInformationDetailsActivity extends BaseActivity{
	private ImageView mlayout_tab_found_fitness_information_details_title_img_back,information_share;
	private WebView webview;
	String url;
	private OnekeyShare  oks;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_fitness_information_details);
		init();
		onClick();
	}
	
	private void init(){
		oks = new OnekeyShare();  
		mlayout_tab_found_fitness_information_details_title_img_back = (ImageView)findViewById(R.id.layout_tab_found_fitness_information_details_title_img_back);
		information_share = (ImageView)findViewById(R.id.information_share);
		webview = (WebView)findViewById(R.id.webview_inofrmatino_details);
		intent = new Intent();
		intent = getIntent();//接收intent中的url，用webview加载
		url = intent.getStringExtra("url");
		webview.getSettings().setJavaScriptEnabled(true);//启动js支持
		webview.loadUrl(url);
	}
	
	private void onClick(){
		mlayout_tab_found_fitness_information_details_title_img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		information_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap reconfigures the same OnekeyShare instance with fixed title, text and
				// links, passes the loaded page url as the image url, turns on dialog mode, turns
				// off SSO and uses the classic theme, then shows it over this activity.
				oks.setTitle("------title-------");
				oks.setTitleUrl("http://www.baidu.com");
				oks.setText("请分享");
				oks.setImageUrl(url);
				oks.setUrl("http://www.mob.com");
				oks.setSiteUrl("http://mob.com");
				oks.setDialogMode();
				oks.disableSSOWhenAuthorize();
				oks.setTheme(OnekeyShareTheme.CLASSIC);//设置主题
				
				oks.show(TabFoundFitnessInformationDetailsActivity.this);
				
			}
		});
	}
}
