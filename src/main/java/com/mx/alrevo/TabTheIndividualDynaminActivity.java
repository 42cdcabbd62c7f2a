/*
 * Composes and publishes a dynamic from text and pictures picked in AlbumActivity. The picked
 * pictures live in the shared static Bimp.tempSelectBitmap, which is cleared when this screen is
 * created and again when it is destroyed, so another selection never carries over. After the album
 * returns RESULT_OK the grid is notified to redraw. publish validates the input, turns each
 * picture's path into a File and calls httpDynamicsPublic. On success the listener brings back
 * lastClass, taken from BUNDLE_CLASS, and finishes this screen.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpDynamicsListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.dynamics.MxDynamics;
import com.mx.view.photo.AlbumActivity;
import com.mx.view.photo.Bimp;
import com.mx.view.photo.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 发布动态: a text and up to MAX_PHOTO_DYNAMIC_COUNT pictures picked from the album. Once
 * published the user is back on BUNDLE_CLASS, which reloads its list.
 */
public class TabTheIndividualDynaminActivity extends BaseActivity {
	private EditText mEditContent;
	private BaseAdapter mGridAdapter;
	private OnHttpDynamicsListener mOnHttpDynamicsListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_the_individual_dynamic);
		// Cleared before the grid adapter is made, so the grid starts empty.
		Bimp.tempSelectBitmap.clear();
		mEditContent = (EditText) findViewById(R.id.layout_tab_the_individual_dynamic_edit);
		mGridAdapter = Bimp.selectedAdapter(this);
		((GridView) findViewById(R.id.noScrollgridview)).setAdapter(mGridAdapter);
		findViewById(R.id.layout_tab_the_individual_dynamic_img_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_tab_the_individual_dynamic_img_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TabTheIndividualDynaminActivity.this, AlbumActivity.class);
				i.putExtra(BUNDLE_CLASS, TabTheIndividualDynaminActivity.class);
				startActivityForResult(i, RC_SELECTABLUMN);
			}
		});
		findViewById(R.id.layout_tab_the_individual_dynamic_txt_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				publish();
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void getBundleData() {
		super.getBundleData();
		intent = getIntent();
		// lastClass is null when the caller passed no BUNDLE_CLASS; then a successful publish only
		// finishes this screen.
		lastClass = (Class<? extends Activity>) intent.getSerializableExtra(BUNDLE_CLASS);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing on destroy leaves no stale picks for the next screen that uses Bimp.
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the grid unchanged.
		if (requestCode == RC_SELECTABLUMN && resultCode == RESULT_OK) {
			mGridAdapter.notifyDataSetChanged();
		}
	}

	private void publish() {
		String content = mEditContent.getText().toString().trim();
		// Either text or at least one picture is enough; blank text with 2 pictures passes.
		if (content.length() == 0 && Bimp.tempSelectBitmap.isEmpty()) {
			showHttpToast(R.string.error_no_dynamic_content);
			return;
		}
		// Exactly MAX_PHOTO_DYNAMIC_COUNT pictures is allowed; one more is refused.
		if (Bimp.tempSelectBitmap.size() > MAX_PHOTO_DYNAMIC_COUNT) {
			showHttpToast(getString(R.string.error_too_many_pictures, MAX_PHOTO_DYNAMIC_COUNT));
			return;
		}
		ArrayList<File> images = new ArrayList<File>();
		// Pictures for which MxFileUtil.loadFile returns null are skipped, so fewer files than
		// picked pictures may be uploaded.
		for (ImageItem item : Bimp.tempSelectBitmap) {
			File file = MxFileUtil.loadFile(item.getImagePath());
			if (file != null) {
				images.add(file);
			}
		}
		// The dialog is closed in onDynamicsNewPublic, whatever its outcome.
		setLoadingDialog(R.string.tip_sending);
		MxHttpClient.httpDynamicsPublic(content, images.toArray(new File[0]), null, null, BaseApp.loginToken);
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpDynamicsListener(mOnHttpDynamicsListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpDynamicsListener = new OnHttpDynamicsListener() {
			@Override
			public void onDynamicsNewPublic(HttpResult hr, BaseCode baseCode) {
				stoploadingDialog();
				// A network failure, a message from the server, and success are the three
				// outcomes; only success leaves the screen.
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (baseCode.getMessage() != null) {
					showHttpToast(baseCode.getMessage());
				} else {
					showHttpToast(R.string.tip_sendingSuccess);
					if (lastClass != null) {
						Intent i = new Intent(TabTheIndividualDynaminActivity.this, lastClass);
						// CLEAR_TOP returns to the existing instance of lastClass, and
						// BUNDLE_SINGLE_FRESH set to true tells it to reload its list.
						i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.putExtra(BUNDLE_SINGLE_FRESH, true);
						startActivity(i);
					}
					finish();
				}
			}

			@Override
			public void onDynamicsListGet(HttpResult hr, MxDynamics mxDynamics) {
			}

			@Override
			public void onDynamicsNewGet(HttpResult hr, MxDynamics mxDynamics) {
			}

			@Override
			public void onDynamicsDel(HttpResult hr, BaseCode baseCode) {
			}
		};
	}
}
