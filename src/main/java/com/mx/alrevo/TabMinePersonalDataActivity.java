/*
 * Shows the logged-in user's profile from BaseApp.localUser and edits it on the server one field
 * at a time. onCreate draws the cached values and then fetches the profile. Every edit goes
 * through save(), and its successful answer triggers another fetch, which copies the server fields
 * into BaseApp.localUser and redraws. Text fields are edited in a dialog, gender in a two-item
 * list, interests in the picker screen and the avatar through the album; the last two come back
 * through onActivityResult. One loading dialog covers both the set and the get that follows.
 */
package com.mx.alrevo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.httpclient.HttpClient;
import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpUserDataListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.user.AttributeProfile;
import com.example.remotedata.user.Profile;
import com.mx.dordaRo.LocalUser;
import com.mx.rallazo.GralleryAdapter;
import com.mx.view.photo.AlbumActivity;
import com.mx.view.photo.Bimp;

import java.io.File;

/**
 * 个人资料: shows the logged-in user's profile, and each row edits its field on the server;
 * after every change the profile is read again.
 */
public class TabMinePersonalDataActivity extends BaseActivity {
	private OnHttpUserDataListener mOnHttpUserDataListener;
	private GralleryAdapter mGralleryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_mine_personal_data);
		// Starts from the cached interests so the gallery is filled before the server answers.
		mGralleryAdapter = new GralleryAdapter(this, getInterestedArray(BaseApp.localUser.getInterests()));
		((Gallery) findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery)).setAdapter(mGralleryAdapter);
		showUser();
		setClick();
		setLoadingDialog(R.string.tip_getInfo);
		MxHttpClient.httpUserDataGet(String.valueOf(BaseApp.localUser.getMxid()), BaseApp.loginToken);
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpUserDataListener(mOnHttpUserDataListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpUserDataListener = new OnHttpUserDataListener() {
			@Override
			public void onSetHttpUserDataListener(HttpResult hr, BaseCode baseCode) {
				// On success the dialog stays open and a new get is sent, so the screen shows what
				// the server stored rather than what was typed.
				if (hr.getSuccess() && baseCode.getMessage() == null) {
					MxHttpClient.httpUserDataGet(String.valueOf(BaseApp.localUser.getMxid()), BaseApp.loginToken);
					return;
				}
				// On failure the dialog is closed here because no get follows.
				stoploadingDialog();
				showHttpToast(hr.getSuccess() ? baseCode.getMessage() : getString(R.string.error_net));
			}

			@Override
			public void onGetHttpUserDataListener(HttpResult hr, Profile profile) {
				stoploadingDialog();
				if (!hr.getSuccess()) {
					showHttpToast(R.string.error_net);
				} else if (profile.getMessage() != null) {
					showHttpToast(profile.getMessage());
				} else if (profile.getAttributeProfile() != null) {
					AttributeProfile p = profile.getAttributeProfile();
					// Copies the fields one by one into the shared user object; mxid, mobile and
					// any field not listed keep their old values.
					LocalUser u = BaseApp.localUser;
					u.setName(p.getName());
					u.setAvatar(p.getAvatar());
					u.setSignature(p.getSignature());
					u.setGender(p.getGender());
					u.setAge(p.getAge());
					u.setBirthday(p.getBirthday());
					u.setAddress(p.getAddress());
					u.setTarget(p.getTarget());
					u.setSkill(p.getSkill());
					u.setOften(p.getOften());
					u.setInterests(p.getInterests());
					u.setIdentity(p.getIdentity());
					showUser();
				}
			}
		};
	}

	private void showUser() {
		LocalUser u = BaseApp.localUser;
		MxImageUtil.getImage(u.getAvatar(), (ImageView) findViewById(R.id.layout_tab_mine_personal_data_head_portrait_img));
		setText(R.id.layout_tab_mine_personal_data_mxhao_txt1, String.valueOf(u.getMxid()));
		setText(R.id.layout_tab_mine_personal_data_nickname_txt1, u.getName());
		setText(R.id.layout_tab_mine_personal_data_age_txt1, String.valueOf(u.getAge()));
		// Gender 1 shows as woman; any other value shows as man.
		setText(R.id.layout_tab_mine_personal_data_sex_txt1, getString(u.getGender() == 1 ? R.string.woman : R.string.man));
		setText(R.id.layout_tab_mine_personal_data_individuality_singnature_content_txt1, u.getSignature());
		setText(R.id.layout_tab_mine_personal_data_the_host_city_txt1, u.getAddress());
		setText(R.id.layout_tab_mine_personal_data_the_purpose_of_body_building_txt1, u.getTarget());
		setText(R.id.layout_tab_mine_personal_data_fitness_is_good_at_txt1, u.getSkill());
		setText(R.id.layout_tab_mine_personal_data_often_go_to_the_gym_txt1, u.getOften());
		mGralleryAdapter.freshData(getInterestedArray(u.getInterests()));
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	/** Sends one field; the others stay as the server has them. */
	private void save(String name, File avatar, String signature, String gender, String address, String target,
			String skill, String often, String interests) {
		setLoadingDialog(R.string.tip_sending);
		// save passes null for the two arguments after gender, so this screen never sends them.
		MxHttpClient.httpUserDataSet(BaseApp.loginToken, name, avatar, signature, gender, null, null, address, target,
				skill, often, interests);
	}

	/** A row whose text is edited in a dialog; its new text goes to the server. */
	private void editRow(int rowId, final int valueId, final int field) {
		findViewById(rowId).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final EditText edit = new EditText(TabMinePersonalDataActivity.this);
				// The dialog opens with the row's current text.
				edit.setText(((TextView) findViewById(valueId)).getText());
				new AlertDialog.Builder(TabMinePersonalDataActivity.this).setView(edit)
						.setNegativeButton(R.string.cancel, null)
						.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Only slot field is filled and the other five stay null. For
								// example, field 2 puts the trimmed text in values[2], which save
								// passes as address. An empty entry is sent as an empty string.
								String[] values = new String[6];
								values[field] = edit.getText().toString().trim();
								save(values[0], null, values[1], null, values[2], values[3], values[4], values[5], null);
							}
						}).show();
			}
		});
	}

	private void setClick() {
		findViewById(R.id.layout_tab_mine_personal_data_title_img_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// back to Mine, which shows the profile as it is now
				Intent i = new Intent(TabMinePersonalDataActivity.this, TabMineActivity.class);
				// CLEAR_TOP drops whatever sits above an existing TabMineActivity.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
				finish();
			}
		});
		// The last argument indexes the values array in editRow: 0 name, 1 signature, 2 address, 3
		// target, 4 skill, 5 often.
		editRow(R.id.layout_tab_mine_personal_data_nickname_rel, R.id.layout_tab_mine_personal_data_nickname_txt1, 0);
		editRow(R.id.layout_tab_mine_personal_data_individuality_singnature_rel,
				R.id.layout_tab_mine_personal_data_individuality_singnature_content_txt1, 1);
		editRow(R.id.layout_tab_mine_personal_data_the_host_city_rel, R.id.layout_tab_mine_personal_data_the_host_city_txt1, 2);
		editRow(R.id.layout_tab_mine_personal_data_the_purpose_of_body_building_rel,
				R.id.layout_tab_mine_personal_data_the_purpose_of_body_building_txt1, 3);
		editRow(R.id.layout_tab_mine_personal_data_fitness_is_good_at_rel, R.id.layout_tab_mine_personal_data_fitness_is_good_at_txt1, 4);
		editRow(R.id.layout_tab_mine_personal_data_often_go_to_the_gym_rel, R.id.layout_tab_mine_personal_data_often_go_to_the_gym_txt1, 5);
		findViewById(R.id.layout_tab_mine_personal_data_sex_rel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(TabMinePersonalDataActivity.this)
						.setItems(new String[] { getString(R.string.man), getString(R.string.woman) }, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// List index 1 is the woman item and maps to HttpClient.WOMAN;
								// index 0 maps to MAN.
								save(null, null, null, which == 1 ? HttpClient.WOMAN : HttpClient.MAN, null, null, null, null, null);
							}
						}).show();
			}
		});
		findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_rel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(TabMinePersonalDataActivity.this, TabMineInterestInFitnessActivity.class);
				i.putExtra(BUNDLE_FIT_INTEREST, BaseApp.localUser.getInterests());
				startActivityForResult(i, RC_FITTYPE);
			}
		});
		findViewById(R.id.layout_tab_mine_personal_data_head_portrait_img).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared before the album opens, so the shared list holds only what this visit
				// selects.
				Bimp.tempSelectBitmap.clear();
				Intent i = new Intent(TabMinePersonalDataActivity.this, AlbumActivity.class);
				i.putExtra(BUNDLE_CLASS, TabMinePersonalDataActivity.class);
				startActivityForResult(i, RC_SELECTABLUMN);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RC_FITTYPE && resultCode == RS_FITTYPE) {
			// The picked string is sent as returned; the gallery updates only after the get that
			// follows.
			save(null, null, null, null, null, null, null, null, data.getStringExtra(BUNDLE_FIT_INTEREST));
		} else if (requestCode == RC_SELECTABLUMN && resultCode == RESULT_OK && Bimp.tempSelectBitmap.size() > 0) {
			File avatar = MxFileUtil.loadFile(Bimp.tempSelectBitmap.get(0).getImagePath());
			// Cleared right after reading, leaving the shared list empty for other screens.
			Bimp.tempSelectBitmap.clear();
			// If the file can't be loaded, nothing is sent and no dialog appears.
			if (avatar != null) {
				save(null, avatar, null, null, null, null, null, null, null);
			}
		}
	}
}
