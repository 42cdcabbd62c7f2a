/*
 * Collects a new group's name, introduction, fitness interests and pictures, and submits them to
 * the server. Pictures live in the shared Bimp.tempSelectBitmap list, which is cleared in onCreate
 * and onDestroy, and interests come back from TabMineInterestInFitnessActivity as a string. After
 * a successful create, the user's groups are fetched and the one with the highest getNo() becomes
 * BaseApp.localGroupAndRecommend. Its chat group is then fetched on a background thread into
 * BaseApp.localGroupMember, and only after that does the success screen open and this one finish.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;

import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpGroupListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.find.AttributeFindRecommend;
import com.example.remotedata.group.MxGroup;
import com.mx.dordaRo.LocalGroupMember;
import com.mx.rallazo.GralleryAdapter;
import com.mx.view.photo.AlbumActivity;
import com.mx.view.photo.Bimp;
import com.mx.view.photo.ImageItem;

import java.io.File;
import java.util.ArrayList;

/**
 * 创建群: name, introduction, fitness interests and pictures of a new group. Once created, the
 * success screen offers the ways on.
 */
public class TabFoundMxCreateAGroupActivity extends BaseActivity {
	private EditText mEditName;
	private EditText mEditIntro;
	private GralleryAdapter mGralleryAdapter;
	/**
	 * Interests in the comma form the picker returns, such as "3,7,"; an empty string means none
	 * were picked, which create() rejects.
	 */
	private String interests = "";
	private BaseAdapter mGridAdapter;
	private OnHttpGroupListener mOnHttpGroupListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_mx_create_a_group);
		// Clears pictures left from any earlier use of the shared selection, so the grid starts
		// empty.
		Bimp.tempSelectBitmap.clear();
		mEditName = (EditText) findViewById(R.id.layout_tab_msg_mx_create_a_group_name_edit);
		mEditIntro = (EditText) findViewById(R.id.layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit);
		mGralleryAdapter = new GralleryAdapter(this, new ArrayList<String>());
		((Gallery) findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery)).setAdapter(mGralleryAdapter);
		mGridAdapter = Bimp.selectedAdapter(this);
		((GridView) findViewById(R.id.noScrollgridview)).setAdapter(mGridAdapter);
		findViewById(R.id.layout_tab_found_mx_create_a_group_title_txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.layout_tab_found_mx_create_a_group_interest_in_fitness_rel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TabFoundMxCreateAGroupActivity.this, TabMineInterestInFitnessActivity.class);
				// Sends the current interests so the picker opens with them already checked.
				i.putExtra(BUNDLE_FIT_INTEREST, interests);
				startActivityForResult(i, RC_FITTYPE);
			}
		});
		findViewById(R.id.layout_tab_found_mx_create_a_group_add_the_picture).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TabFoundMxCreateAGroupActivity.this, AlbumActivity.class);
				i.putExtra(BUNDLE_CLASS, TabFoundMxCreateAGroupActivity.class);
				startActivityForResult(i, RC_SELECTABLUMN);
			}
		});
		findViewById(R.id.layout_tab_found_mx_create_a_group_title_txt_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				create();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Bimp.tempSelectBitmap.clear();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RS_FITTYPE counts as a pick; leaving the picker any other way keeps the old
		// interests.
		if (requestCode == RC_FITTYPE && resultCode == RS_FITTYPE) {
			interests = data.getStringExtra(BUNDLE_FIT_INTEREST);
			mGralleryAdapter.freshData(getInterestedArray(interests));
		} else if (requestCode == RC_SELECTABLUMN && resultCode == RESULT_OK) {
			// No list comes back in the result; the grid is only told to redraw.
			mGridAdapter.notifyDataSetChanged();
		}
	}

	private void create() {
		String name = mEditName.getText().toString().trim();
		String intro = mEditIntro.getText().toString().trim();
		// Paths for which loadFile returns null are dropped, so a selection that yields no files
		// counts as no picture.
		ArrayList<File> images = new ArrayList<File>();
		for (ImageItem item : Bimp.tempSelectBitmap) {
			File file = MxFileUtil.loadFile(item.getImagePath());
			if (file != null) {
				images.add(file);
			}
		}
		// The checks run in this order and only the first failing one is shown.
		if (name.length() == 0) {
			showHttpToast(R.string.error_no_groupname);
		} else if (intro.length() == 0) {
			showHttpToast(R.string.error_no_groupintro);
		} else if (images.isEmpty()) {
			showHttpToast(R.string.error_no_picture);
		} else if (interests.length() == 0) {
			showHttpToast(R.string.error_no_interest);
		} else {
			setLoadingDialog(R.string.tip_creating);
			// The loading dialog stays up until onGroupCreate answers.
			MxHttpClient.httpGroupCreate(name, interests, intro, images.toArray(new File[0]), BaseApp.loginToken);
		}
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpGroupListener(mOnHttpGroupListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpGroupListener = new OnHttpGroupListener() {
			@Override
			public void onGroupCreate(HttpResult hr, BaseCode baseCode) {
				// On success a second dialog is started at once for the groups fetch, so the user
				// sees one continuous wait.
				stoploadingDialog();
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (baseCode.getMessage() != null) {
					showHttpToast(baseCode.getMessage());
				} else {
					setLoadingDialog(R.string.tip_getInfo);
					MxHttpClient.httpGroupGetMineInGroup(null, BaseApp.loginToken);
				}
			}

			@Override
			public void onGroupGetSearch(HttpResult hr, MxGroup group) {
			}

			@Override
			public void onGroupGetMineInGroup(HttpResult hr, MxGroup group) {
				// On failure the dialog is closed here; on success it stays open until the
				// background thread posts back.
				if (!hr.getSuccess() || group.getMessage() != null) {
					stoploadingDialog();
					showHttpToast(hr.getSuccess() ? group.getMessage() : getString(R.string.error_net));
					return;
				}
				// The new group, the newest of the user's groups, is the current one from now on,
				// as when its page is open: its server record and its chat group.
				BaseApp.localGroupAndRecommend = null;
				// The largest getNo() wins. For groups numbered 12, 40 and 31, the group numbered
				// 40 is kept. With an empty list the field stays null, and on a tie the first
				// group seen is kept because the comparison is strict.
				for (AttributeFindRecommend g : group.getData().getGroups()) {
					if (BaseApp.localGroupAndRecommend == null || g.getNo() > BaseApp.localGroupAndRecommend.getNo()) {
						BaseApp.localGroupAndRecommend = g;
					}
				}
				// The chat-group fetch is a network call, so it runs off the UI thread. If it
				// throws, the trace is printed, BaseApp.localGroupMember is not assigned, and the
				// success screen still opens.
				new Thread(new Runnable() {
					public void run() {
						try {
							BaseApp.localGroupMember = LocalGroupMember.initLocalGroupMember(EMGroupManager.getInstance()
									.getGroupFromServer(BaseApp.localGroupAndRecommend.getEasemobId()), BaseApp.localGroupAndRecommend);
						} catch (EaseMobException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							public void run() {
								stoploadingDialog();
								// Finishing after starting the success screen means back from it
								// does not return to the filled form.
								startActivity(new Intent(TabFoundMxCreateAGroupActivity.this, TabFoundMxSuccessfullyCreatedActivity.class));
								finish();
							}
						});
					}
				}).start();
			}

			@Override
			public void onGroupModify(HttpResult hr, BaseCode baseCode) {
			}

			@Override
			public void onGroupDismiss(HttpResult hr) {
			}

			@Override
			public void onGroupJoin(HttpResult hr, BaseCode baseCode) {
			}
		};
	}
}
