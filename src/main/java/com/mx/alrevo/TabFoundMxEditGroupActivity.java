/*
 * Lets a user edit a chat group's name, introduction, fitness interests and photo wall, or dismiss
 * the group. The form starts from BaseApp.localGroupMember, and the photos live in the shared
 * Bimp.tempSelectBitmap list, which the grid adapter, the popup menu and onActivityResult all read
 * and change, and which onDestroy empties. Saving checks the input, turns the selected photos into
 * files and sends a single modify request. Its reply in onGroupModify copies the values into
 * BaseApp.localGroupAndRecommend and returns to the group page with an action that says what
 * changed. Photo deletion on the server and group dismissal also end in HTTP listeners that close
 * the loading dialog.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMGroupManager;
import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpGroupGalaryListener;
import com.example.httpinterface.OnHttpGroupListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.group.MxGroup;
import com.example.remotedata.groupgalary.MxGroupGalary;
import com.mx.rallazo.GralleryAdapter;
import com.mx.view.PhotoGridView;
import com.mx.view.photo.AlbumActivity;
import com.mx.view.photo.Bimp;
import com.mx.view.photo.ImageItem;
import com.mx.view.photo.Res;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

public class TabFoundMxEditGroupActivity extends BaseActivity {
	private TextView mlayout_tab_found_mx_edit_group_title_txt_cancel;
	private TextView mlayout_tab_found_mx_edit_group_title_txt_submit;
	/**
	 * Row that opens the interest picker; its answer comes back through onActivityResult with
	 * RC_FITTYPE.
	 */
	private RelativeLayout mlayout_tab_found_mx_edit_group_interest_in_fitness_rel;
	
	
	/**
	 * Button that starts dismissing the group through deleteGrop.
	 */
	private RelativeLayout layout_tab_found_mx_edit_group_btn;
	private EditText layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit;
	private EditText layout_tab_found_mx_edit_group_name_txt;

	Gallery mGallery;
	/**
	 * Split interest entries shown by gralleryAdapter in mGallery; the list is cleared and
	 * refilled in place whenever the picker returns a new value.
	 */
	private ArrayList<String> array = new ArrayList<String>();

	/**
	 * Current interest string. It starts from localGroupMember and is replaced by the picker's
	 * result, and saving is refused while it is null.
	 */
	private String interested;
	private String delImgNo;

	/**
	 * Set when the server confirms a photo deletion, or at save time when any selected photo
	 * resolves to a file. Nothing here resets it, so once true it stays true for this screen.
	 */
	private boolean editPhotos ;
	/**
	 * Set at save time when the interests, name or introduction differ from the values in
	 * localGroupMember.
	 */
	private boolean editGroupInfo ;

	GralleryAdapter gralleryAdapter;
	
	final String TAG = "TabFoundMxEditGroupActivity";
	/**所选的群图片 */
	File[] img;
	
	/**
	 * Both listeners are created in initHttpListener and handed to MxHttpClient in
	 * setHttpListener, so registering before creating would pass nulls.
	 */
	OnHttpGroupListener mOnHttpGroupListener;
	OnHttpGroupGalaryListener mOnHttpGroupGalaryListener;

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The photo list is shared through Bimp rather than owned by this screen, so it is emptied
		// here; otherwise the next screen that uses it would see these photos.
		Bimp.tempSelectBitmap.clear();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.init(this);
		setContentView(R.layout.layout_tab_found_mx_edit_group);
		// init must run first because onClick attaches listeners to views that init looks up, such
		// as mx_edit_group and noScrollgridview.
		init();
		onClick();
	}
	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpGroupListener(mOnHttpGroupListener);
		MxHttpClient.setOnHttpGroupGalaryListener(mOnHttpGroupGalaryListener);
	}
	@Override
	protected void initHttpListener() {
		super.initHttpListener();

		// Only deletion is handled; the get and add callbacks do nothing on this screen.
		mOnHttpGroupGalaryListener = new OnHttpGroupGalaryListener() {
			@Override
			public void onGroupGalaryGet(HttpClient.HttpResult httpResult,
					MxGroupGalary groupResult) {

			}
			@Override
			public void onGroupGalaryDel(HttpClient.HttpResult httpResult, BaseCode bc) {
				// Closes the dialog opened by the delete branch of bt2 before looking at the
				// outcome.
				TabFoundMxEditGroupActivity.this.stoploadingDialog();
				if (httpResult.getSuccess()) {
					// A successful response with no message counts as a deletion: the photo leaves the
					// grid, and the photos are marked as edited so the save flow and the back key
					// report it.
					if(bc.getMessage() == null){
						// Removes the tile that was tapped before the request was sent, which
						// assumes the list has not changed while the request was pending.
						Bimp.tempSelectBitmap.remove(currentPosition);
						adapter.notifyDataSetChanged();
						editPhotos = true;
					}else{
						showHttpToast(bc.getMessage());
					}
				}else{
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onGroupGalaryAdd(HttpClient.HttpResult httpResult, BaseCode result) {

			}

		};
		// Only the modify and dismiss replies act here; the other callbacks do nothing.
		mOnHttpGroupListener = new OnHttpGroupListener() {
			@Override
			public void onGroupCreate(HttpClient.HttpResult httpResult, BaseCode result) {

			}
			@Override
			public void onGroupGetSearch(HttpClient.HttpResult httpResult,
					MxGroup groupResult) {

			}

			@Override
			public void onGroupModify(HttpClient.HttpResult httpResult, BaseCode result) {
				TabFoundMxEditGroupActivity.this.stoploadingDialog();
				if (httpResult.getSuccess()) {
					if(result.getMessage() == null){
						// the group's page draws what was saved
						BaseApp.localGroupAndRecommend.setName(layout_tab_found_mx_edit_group_name_txt.getText().toString());
						BaseApp.localGroupAndRecommend.setIntro(layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit.getText().toString());
						BaseApp.localGroupAndRecommend.setInterests(interested);
						Intent intent = new Intent(BaseApp.context, TabFoundMxNoAddGroupActivty.class);
						// CLEAR_TOP brings an existing group page to the front and drops the
						// screens above it, this one included.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Example: a new photo with unchanged text sends ACTION_EDIT_GROUP_PHOTO,
						// and a renamed group with no new photos sends ACTION_EDIT_GROUP_INFO. The
						// save path only sends the request when at least one flag is set, so one
						// of the three branches is normally taken.
						if(editPhotos && !editGroupInfo){
							intent.setAction(ACTION_EDIT_GROUP_PHOTO);
						}else if(editGroupInfo && !editPhotos){
							intent.setAction(ACTION_EDIT_GROUP_INFO);
						}else if(editPhotos && editGroupInfo){
							intent.setAction(ACTION_EDIT_GROUP_PHOTO_AND_INFO);
						}
						startActivity(intent);
					}else{
						showHttpToast(result.getMessage());
					}
				}else{
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onGroupJoin(HttpClient.HttpResult httpResult, BaseCode result) {

			}

			@Override
			public void onGroupDismiss(HttpClient.HttpResult httpResult) {
				stoploadingDialog();
				// lastClass comes from the BUNDLE_CLASS extra read in getBundleData, and
				// ACTION_DEL_GROUP tells that screen the group is gone.
				Intent i = new Intent(TabFoundMxEditGroupActivity.this,lastClass);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setAction(ACTION_DEL_GROUP);
				startActivity(i);
			}

			@Override
			public void onGroupGetMineInGroup(HttpClient.HttpResult httpResult,
					MxGroup result) {
				
			}
			
		};
	}
	/**
	 * Looks up the views, fills them from BaseApp.localGroupMember (which must not be null here),
	 * seeds the interest gallery and photo grid, and builds the popup menu once.
	 */
	private void init() {
		mlayout_tab_found_mx_edit_group_title_txt_cancel = (TextView) findViewById(R.id.layout_tab_found_mx_edit_group_title_txt_cancel);
		mlayout_tab_found_mx_edit_group_title_txt_submit = (TextView) findViewById(R.id.layout_tab_found_mx_edit_group_title_txt_submit);
		mlayout_tab_found_mx_edit_group_interest_in_fitness_rel = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_edit_group_interest_in_fitness_rel);
		layout_tab_found_mx_edit_group_btn = (RelativeLayout) findViewById(R.id.layout_tab_found_mx_edit_group_btn);
		layout_tab_found_mx_edit_group_name_txt = (EditText) findViewById(R.id.layout_tab_found_mx_edit_group_name_txt);
		layout_tab_found_mx_edit_group_name_txt.setText(BaseApp.localGroupMember.getMxGroupName());
		layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit = (EditText) findViewById(R.id.layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit);
		layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit.setText(BaseApp.localGroupMember.getIntro());
		mx_edit_group = (RelativeLayout) findViewById(R.id.mx_edit_group);
		interested = BaseApp.localGroupMember.getInterests();
		/**
		 *显示健身兴趣 
		 **/	
		mGallery = (Gallery) findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery);
		array.addAll(getInterestedArray(interested));
		gralleryAdapter =new GralleryAdapter(this, array);
		mGallery.setAdapter(gralleryAdapter);
		// A fresh Intent that the interest row reuses to launch the picker.
		intent 		= 	new Intent();

		// Runs before the grid adapter is attached, so the grid's first count already sees the
		// group's existing photos.
		initEditBimpSelectBitmap(BaseApp.localGroupMember.getPhotoArray());
		
		/**
		 *显示gridView 
		 **/	
		noScrollgridview = (PhotoGridView) findViewById(R.id.noScrollgridview);
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);
		// The popup is built once and reused for both the add-photo and the delete-photo menus.
		showOutMenu();
	}
	private PopupWindow pop = null;
	private RelativeLayout ll_popup;
	private RelativeLayout parent;
	Button bt1;
	Button bt2;
	Button bt3;

	private GridAdapter adapter;

	private PhotoGridView noScrollgridview;

	/**
	 * Index of the grid tile last tapped. The popup buttons, the delete reply and the camera
	 * result all read it.
	 */
	public byte currentPosition;

	/**
	 * True when an existing photo was tapped, which turns the popup into a delete menu; false for
	 * the add tile.
	 */
	private boolean isDeleteWallPhotoStatus;

	/**
	 * In delete mode the camera button and the parent area are hidden and the second button
	 * becomes Delete; in add mode both come back and it reads Album.
	 */
	private void setPopWindow(boolean isDeletePhotoStatus) {
		if(isDeletePhotoStatus){
			parent.setVisibility(View.GONE);
			bt1.setVisibility(View.GONE);
			bt2.setText(R.string.delete);
		}else{
			parent.setVisibility(View.VISIBLE);
			bt1.setVisibility(View.VISIBLE);
			bt2.setText(R.string.album);
		}
	}
	private void showOutMenu() {
		pop = new PopupWindow(TabFoundMxEditGroupActivity.this);

		View view = getLayoutInflater().inflate(R.layout.item_popupwindows,
				null);

		ll_popup = (RelativeLayout) view.findViewById(R.id.ll_popup);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable before a touch outside it can dismiss it, which
		// is why an empty one is set next to setOutsideTouchable.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);

		parent = (RelativeLayout) view.findViewById(R.id.parent);
		bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				// A null folder means no usable storage for the photo, so the user gets the
				// invalid-SD toast and no camera is started.
				File currentFolder = MxFileUtil.getTakePhotoFileFolder();
				if(currentFolder != null){
					// The timestamp file name is kept in a field so that onActivityResult (request
					// RC_TAKEPHOTO) can rebuild the same file path, because the camera writes the full
					// image to EXTRA_OUTPUT instead of returning it.
					currentAddFileName = String.valueOf(System.currentTimeMillis());
					File currentFile = MxFileUtil.getTakePhotoFile(currentFolder,currentAddFileName);
					if(currentFile != null){
						 Uri currentURI = Uri.fromFile(currentFile);
						Intent cameraintent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						cameraintent.putExtra("orientation", 0);
						cameraintent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
								currentURI);
						startActivityForResult(cameraintent, RC_TAKEPHOTO);
					}else{
						showHttpToast(R.string.error_create_photo_file);
					}
				}else{
					showHttpToast(R.string.invalidSD);
				}
				
			}

		});
		// This button does double duty: in delete mode it removes the tapped photo, and in add
		// mode it opens the album picker.
		bt2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
				if(isDeleteWallPhotoStatus){
					ImageItem imageItem = Bimp.tempSelectBitmap.get(currentPosition);
					// An item that holds a bitmap is removed locally at once. An item without one
					// is deleted on the server first, and onGroupGalaryDel removes it when the
					// reply arrives.
					if(imageItem.getBitmap() != null){
						Bimp.tempSelectBitmap.remove(currentPosition);
						adapter.notifyDataSetChanged();
					}else{
						setLoadingDialog(R.string.tip_deleting);
						MxHttpClient.httpGroupGalaryDel(BaseApp.localGroupMember.getGroupMxId(), imageItem.getImageId(), BaseApp.loginToken);
					}
				}else{
				// The album result only refreshes the grid, so anything the album picks must
				// already be in the shared list by then.
				Intent intent = new Intent(TabFoundMxEditGroupActivity.this,
						AlbumActivity.class);
				intent.putExtra(BUNDLE_PHOTOWALL_POSITION,
						currentPosition);
				intent.putExtra(
						BUNDLE_CLASS,
						TabFoundMxEditGroupActivity.class);
				startActivityForResult(intent,
						RC_SELECTABLUMN);
				}
			}

		});
		bt3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				// Stops the slide-in animation started when the add menu opened.
				ll_popup.clearAnimation();
			}
		});
	}
	private void onClick() {
		/**触摸其他地方隐藏键盘*/
		mx_edit_group.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
				View focus = getCurrentFocus();
				// The touch is consumed only when a view had focus and the keyboard was actually
				// hidden; otherwise it passes on.
				return focus != null && imm.hideSoftInputFromWindow(focus  
				.getWindowToken(), 0);  
			}
		});
		mlayout_tab_found_mx_edit_group_title_txt_cancel
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaves without saving; nothing is sent.
						finish();
					}
				});
		//"保存"按钮添加监听事件
		mlayout_tab_found_mx_edit_group_title_txt_submit
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//群名
						String groupName = layout_tab_found_mx_edit_group_name_txt.getText().toString();
						//简介
						String groupInfo = layout_tab_found_mx_create_a_group_fill_in_the_introduction_edit
								.getText().toString();
						// Reset on every save so files from an earlier attempt are not resent.
						img = null;
						if(Bimp.tempSelectBitmap.size() > 0){
							img = new File[Bimp.tempSelectBitmap.size()];
							int index = 0;
							for(ImageItem item : Bimp.tempSelectBitmap){
								// A photo whose file cannot be loaded does not advance index, so
								// the next one overwrites its slot. Example: with three photos
								// where the second fails, index goes 0, 1, then the third fills
								// slot 1, index ends at 2, and copyOf trims the array to two
								// files.
								img[index] =MxFileUtil.loadFile(item.getImagePath());
								if(img[index] != null){
									editPhotos = true;
									index ++;
								}
							}
							// When no file loads at all, img stays null and the save is refused
							// below with the picture prompt.
							if(index == 0){
								img = null;
							}else{
								img = Arrays.copyOf(img, index);
							}
						}
						// Checks run in order (name, introduction, pictures, interests), and only
						// the first failure is shown before returning.
						if((groupName == null) || (groupName.trim().length() == 0)){
							showHttpToast(R.string.error_no_groupname);
							return;
						}else if((groupInfo == null) || (groupInfo.trim().length() == 0)){
							showHttpToast(R.string.error_no_groupintro);
							return;
						}else{
							if(img == null){
								showHttpToast(R.string.create_a_group_picture);
								return;
							}else if(interested == null){
								showHttpToast(R.string.craeta_a_group_fitness);
								return;
							}else{
								// New pictures are told by editPhotos; the info is edited when one
								// of its fields changed.
								if(
										//兴趣
										(!interested.equals(BaseApp.localGroupMember.getInterests())) ||
										//名字
										(!groupName.equals(BaseApp.localGroupMember.getMxGroupName())) ||
										//简介
										(!groupInfo.equals(BaseApp.localGroupMember.getIntro()))
									){
									editGroupInfo = true;
								}
								// With nothing changed no request is sent and the screen just
								// closes.
								if(editPhotos || editGroupInfo){
									setLoadingDialog(R.string.tip_sending);
									Log.e(TAG, "BaseApp.localGroupMember.getGroupMxId() = "+BaseApp.localGroupMember.getGroupMxId());
									// The reply comes back in onGroupModify, which closes the
									// dialog opened just before.
									MxHttpClient.httpGroupModify(BaseApp.localGroupMember.getGroupMxId(), groupName, interested, groupInfo, delImgNo, img, BaseApp.loginToken);
								}else{
									TabFoundMxEditGroupActivity.this.finish();
								}
							}
						}
					}
				});
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(TAG, "position----------" + position);
				Log.i(TAG, "Bimp.tempSelectBitmap.size()----------" + Bimp.tempSelectBitmap.size());
				// getCount adds one tile after the photos, so this position is the add tile.
				// Example: with 3 photos, positions 0 to 2 are photos and 3 adds one.
				if (position == Bimp.tempSelectBitmap.size()) {
					isDeleteWallPhotoStatus = false;
					// A new photo goes after the last one.
					currentPosition = (byte) position;
					// Only the add menu slides in; the delete menu appears without the animation.
					ll_popup.startAnimation(AnimationUtils.loadAnimation(
							TabFoundMxEditGroupActivity.this, R.anim.activity_translate_in));
					setPopWindow(isDeleteWallPhotoStatus);
					// The freshly inflated layout only supplies a view whose window token
					// showAtLocation needs; the popup itself sits at the bottom of the screen.
					pop.showAtLocation(
							getLayoutInflater().inflate(
									R.layout.layout_tab_found_mx_create_a_group, null), Gravity.BOTTOM, 0, 0);
				} else {
					isDeleteWallPhotoStatus = true;
					currentPosition = (byte) position;
					setPopWindow(isDeleteWallPhotoStatus);
					pop.showAtLocation(
							getLayoutInflater().inflate(
									R.layout.layout_tab_found_mx_create_a_group, null), Gravity.BOTTOM, 0, 0);
				}
			}
		});
		
		mlayout_tab_found_mx_edit_group_interest_in_fitness_rel
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The current interests are passed along so the picker can start from
						// them.
						intent.setClass(getApplicationContext(),
								TabMineInterestInFitnessActivity.class);
						intent.putExtra(BUNDLE_FIT_INTEREST, interested);
						startActivityForResult(intent,
								RC_FITTYPE);
					}
				});
		//解散群组
		layout_tab_found_mx_edit_group_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(BaseApp.localGroupMember != null){
					deleteGrop();
				}
			}


		});
	}
	/**
	 * 解散群聊
	 */
	private void deleteGrop() {
		// The dialog is closed either by onGroupDismiss or by the failure branch below.
		setLoadingDialog(R.string.tip_sending);
        // The chat SDK call runs off the main thread, and every UI step afterwards goes through
        // runOnUiThread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 删除群和此群聊天记录
                    EMGroupManager.getInstance().exitAndDeleteGroup(BaseApp.localGroupMember.getGroupId());
                    // The server request is sent only after the chat-side exit succeeds; if that
                    // throws, the group is not dismissed on the server.
                    runOnUiThread(new Runnable() {
                        public void run() {
                        	// The server forgets the group too; onGroupDismiss goes on.
                        	MxHttpClient.httpGroupDismiss(BaseApp.localGroupMember.getGroupMxId(), BaseApp.loginToken);
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                        	stoploadingDialog();
                            // The exception's message is appended to the failure text.
                            showHttpToast(getResources().getString(R.string.Dissolve_group_chat_tofail) + e.getMessage());

                        }

                    });
                }
            }
        }).start();
	}
	private RelativeLayout mx_edit_group;
	/**
	 * Timestamp file name chosen by the camera button and read back when the camera returns.
	 */
	String currentAddFileName;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case RC_SELECTABLUMN:
			if(resultCode == Activity.RESULT_OK){
				// Any other result code leaves the grid as it was.
				adapter.notifyDataSetChanged();
			}
			break;
		case RC_FITTYPE:
			// The interest picker reports a change with RS_FITTYPE, sending the new interest
			// string back under the same key it was given.
			if(resultCode == RS_FITTYPE){
				interested = data.getStringExtra(BUNDLE_FIT_INTEREST);
				array.clear();
				array.addAll(getInterestedArray(interested));
				gralleryAdapter.freshData(array);
			}
			break;
		case RC_TAKEPHOTO:
			// A cancelled or failed capture leaves the photo list untouched.
			if (resultCode != Activity.RESULT_OK) {
				break;
			}
			ImageItem takePhoto = new ImageItem();
			File photoFolder = MxFileUtil.getTakePhotoFileFolder();
			try {
				if(data != null){
					if (data.getExtras() != null) {
							Bitmap photo = (Bitmap) data.getExtras().getParcelable(
									"data");
					 }
				}
				// Rebuilds the path the camera wrote to from the same folder and the saved name.
				File file = MxFileUtil.getTakePhotoFile(photoFolder,currentAddFileName);
				// insertImage copies the file into the media store and gives back a URI string, or
				// null when that fails; a missing file throws FileNotFoundException, which is
				// caught below.
				String inserted = MediaStore.Images.Media.insertImage(
				getContentResolver(), file.getAbsolutePath(), null,
				null);
				Uri uri = inserted != null ? Uri.parse(inserted) : null;
				if (uri != null) {
					// The dimension resource is converted to pixels and used as both sides of the
					// in-memory preview; the path still points at the full-size file for upload.
					int dpSize = (int)getResources().getDimension(R.dimen.pref_145dp);
					Log.e(TAG, "dpSize = "+dpSize);
					Bitmap tempBitmap = MxImageUtil.resizeImage(file.getAbsolutePath(), dpSize, dpSize);
					takePhoto.setBitmap(tempBitmap);
					takePhoto.setImagePath(file.getAbsolutePath());
					// currentPosition is the add tile's, one past the last photo, so the new photo
					// is appended at the end.
					if(currentPosition < Bimp.tempSelectBitmap.size()){
						Bimp.tempSelectBitmap.set(currentPosition, takePhoto);
					}else{
						Bimp.tempSelectBitmap.add(takePhoto);
					}
					adapter.notifyDataSetChanged();
				}else{
					showHttpToast(R.string.error_no_get_origin_pic);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				showHttpToast(R.string.error_no_get_origin_pic);
			}
			break;
		}
		// The superclass sees every result, including the codes handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Builds the photo-wall tiles from Bimp.tempSelectBitmap, with one add tile after the photos.
	 */
	public class GridAdapter extends BaseAdapter {
		private LayoutInflater inflater;
		private int selectedPosition = -1;
		private boolean shape;

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Example: with 5 photos the grid shows 6 tiles; once the list reaches
			// MAX_PHOTO_WALL_COUNT the add tile is dropped.
			if (Bimp.tempSelectBitmap.size() == MAX_PHOTO_WALL_COUNT) {
				return MAX_PHOTO_WALL_COUNT;
			}
			return (Bimp.tempSelectBitmap.size() + 1);
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}
		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Recycled tiles keep their holder in the view tag, which avoids repeated findViewById
			// lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida,
						parent, false);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.add_picture));
				if (position == MAX_PHOTO_WALL_COUNT) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				// Photos taken here carry a bitmap; others are drawn by MxImageUtil from their
				// thumbnail path.
				Bitmap bitmap = Bimp.tempSelectBitmap.get(position).getBitmap();
				if(bitmap!=null){
					holder.image.setImageBitmap(bitmap);
				}else {
					MxImageUtil.getImage(Bimp.tempSelectBitmap.get(position).getThumbnailPath(), holder.image);
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;

		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			// After a photo deletion the group page is brought back with the photo action so it
			// can redraw. Either way the event still reaches the superclass below.
			if(editPhotos){
				Intent i = new Intent(BaseApp.context, TabFoundMxNoAddGroupActivty.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.setAction(ACTION_EDIT_GROUP_PHOTO);					
				startActivity(i);
			}else{
				finish();
			}
		}
	
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// When an existing instance gets a new intent, the shared photo list may have changed, so
		// the grid redraws.
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void getBundleData() {
		super.getBundleData();
		//其他界面service到当前界面的intent
		intent = getIntent();
		// The screen named here is where onGroupDismiss sends the user after the group is
		// dismissed.
		lastClass = (Class<? extends Activity>) intent.getSerializableExtra(BUNDLE_CLASS);
	}
}
