/*
 * Lets the user edit a photo wall held in the shared list Bimp.tempSelectBitmap, shown in a grid
 * whose trailing cell is an add tile. Tapping a cell sets currentPosition and opens a bottom
 * popup: the add tile offers camera or album, and a photo offers delete. Camera shots come back
 * through onActivityResult and are appended, while album picks and server deletes just redraw the
 * grid. Saving uploads each item that resolves to a local file, counts the responses in
 * onUploadPhotoWall, and then returns to lastClass or finishes. The list is cleared in init and in
 * onDestroy.
 */
package com.mx.alrevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpPhotoWallListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.photos.MxPhotos;
import com.mx.view.photo.AlbumActivity;
import com.mx.view.photo.Bimp;
import com.mx.view.photo.ImageItem;
import com.mx.view.photo.Res;

import java.io.File;
import java.io.FileNotFoundException;

public class TabPhotoWallActivity extends BaseActivity {
	private ImageView mlayout_tab_photo_wall_img_back;
	private TextView mlayout_tab_photo_wall_preservation_txt;
	private GridView noScrollgridview;
	private GridAdapter adapter;
	private View parentView;
	private PopupWindow pop = null;
	private RelativeLayout ll_popup;
	private RelativeLayout parent;
	Button bt1;
	Button bt2;
	Button bt3;
	/**
	 * Add-tile bitmap, decoded and scaled to 70x70 in onCreate and recycled in onStop; getView
	 * decodes its own copy of the same drawable.
	 */
	public static Bitmap bimap;
	String TAG = "TabPhotoWallActivity";
	String currentAddFileName;
	/**
	 * Index of the last tapped cell, read by the popup buttons, the delete response and the camera
	 * result; as a byte it holds indexes up to 127.
	 */
	public	byte currentPosition;
	OnHttpPhotoWallListener mOnHttpPhotoWallListener;
	/**
	 * Set after a server delete succeeds; the back key or back arrow then goes to lastClass
	 * instead of only finishing.
	 */
	private boolean deletePhoto;
	/**
	 * Responses received for the current save; reset to 0 when it reaches uploadSize.
	 */
	byte uploadCount;
	/** The number of uploads that the last save sent. */
	byte uploadSize;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Res.init(this);
		bimap = BitmapFactory.decodeResource(getResources(),
				R.drawable.add_picture);
		bimap = Bimp.zoomImg(bimap, 70, 70);
		parentView = getLayoutInflater().inflate(
				R.layout.layout_tab_photo_wall, null);
		setContentView(parentView);
		init();
		onClick();
	}
	
	@Override
	protected void getBundleData() {
		super.getBundleData();
		intent = getIntent();
		// lastClass comes from the BUNDLE_CLASS extra and decides where saving or leaving returns
		// to.
		lastClass = (Class<? extends Activity>) intent.getSerializableExtra(BUNDLE_CLASS);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 清空临时的数据
		Bimp.tempSelectBitmap.clear();
		adapter = null;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The adapter is nulled in onDestroy, hence the check.
		if(adapter!=null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean f = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// After a server delete the earlier screen's data is stale, so it is brought back with
			// CLEAR_TOP, which closes the activities above it, plus BUNDLE_SINGLE_FRESH; otherwise
			// this screen just finishes.
			if(deletePhoto) {
				if(lastClass!=null) {
					intent.setClass(this, lastClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(BUNDLE_SINGLE_FRESH, true);
					startActivity(intent);
				}else {
					finish();
				}
			}else {
				finish();
			}
		} else {
			// Other keys get the default handling, and its result is returned.
			f = super.onKeyDown(keyCode, event);
		}
		return f;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Needs initHttpListener to have run first, or a null listener is registered.
		MxHttpClient.setOnHttpPhotoWallListener(mOnHttpPhotoWallListener);
	}
	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpPhotoWallListener = new OnHttpPhotoWallListener() {	
			@Override
			public void onGetPhotoWall(HttpClient.HttpResult hr, MxPhotos photos) {
			}	
			@Override
			public void onDeletePhotoWall(HttpClient.HttpResult hr, BaseCode baseCode) {
				stoploadingDialog();
				if(hr.getSuccess()) {
					// Only a null message counts as success; a non-null one is shown as a toast
					// and the list is left as is.
					if(baseCode.getMessage()==null) {
						deletePhoto = true;
						// Removes the cell whose popup asked for the delete.
						Bimp.tempSelectBitmap.remove(currentPosition);
						adapter.notifyDataSetChanged();
					}else {
						showHttpToast(baseCode.getMessage());
					}
				}else {
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onUploadPhotoWall(HttpClient.HttpResult hr, BaseCode baseCode) {
				// Each upload response bumps the count; the dialog closes and the count restarts
				// once every upload sent has answered.
				uploadCount++;
				// E.g. three files: uploadSize is 3, the third response makes uploadCount 3, so it
				// resets to 0 and the dialog closes.
				if(uploadCount==uploadSize) {
					uploadCount = 0;
					stoploadingDialog();
				}
				// The last answer, when it is a success, navigates away once.
				if(uploadCount==0 && hr.getSuccess()) {
					if(baseCode.getMessage()==null) {
						if(lastClass!=null) {
							intent.setClass(getApplicationContext(), lastClass);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra(BUNDLE_SINGLE_FRESH, true);
							startActivity(intent);
						}else {
							finish();
						}
					}
				}
			}
			
		};
	}
	

	
	private void init() {
		// A fresh empty intent, reused later for every navigation back to lastClass.
		intent = new Intent();
		// The popup must exist before the grid's click listener can show it.
		showOutMenu();
		mlayout_tab_photo_wall_img_back = (ImageView) findViewById(R.id.layout_tab_photo_wall_img_back);
		mlayout_tab_photo_wall_preservation_txt = (TextView) findViewById(R.id.layout_tab_photo_wall_preservation_txt);
		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// 设置透明的选中背景
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new GridAdapter(this);
		noScrollgridview.setAdapter(adapter);
		noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.i(TAG, "position----------" + position);
				Log.i(TAG, "Bimp.tempSelectBitmap.size()----------" + Bimp.tempSelectBitmap.size());
				// The add tile sits at the list size, since getCount places it after the photos.
				if (position == Bimp.tempSelectBitmap.size()) {
					ll_popup.startAnimation(AnimationUtils.loadAnimation(TabPhotoWallActivity.this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					bt1.setVisibility(View.VISIBLE);
					bt2.setText(R.string.album);
					// A new photo goes after the last one.
					currentPosition = (byte) position;
				}else {// 删除
					ll_popup.startAnimation(AnimationUtils.loadAnimation(TabPhotoWallActivity.this, R.anim.activity_translate_in));
					pop.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
					// The camera is hidden and bt2 is relabelled delete; bt2's handler picks its
					// action from this label.
					bt1.setVisibility(View.GONE);
					bt2.setText(R.string.delete);
					currentPosition = (byte) position;
				}
			}
		});
		// The list starts empty and, when the screen was opened from TabMineMyShowActivity, is
		// filled from that screen's photoArray.
		Bimp.tempSelectBitmap.clear();
		if(lastClass!=null) {
			if(lastClass.equals(TabMineMyShowActivity.class)) {
				initEditBimpSelectBitmapByLocalImage(TabMineMyShowActivity.instance.photoArray);
			}
			adapter.notifyDataSetChanged();
		}
	}

	private void onClick() {
		mlayout_tab_photo_wall_img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same choice as the back key, but without BUNDLE_SINGLE_FRESH.
				if(deletePhoto&&lastClass!=null) {
					intent.setClass(getApplicationContext(), lastClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}else {
					finish();
				}
			}
		});
		mlayout_tab_photo_wall_preservation_txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty list sends nothing and only shows a toast.
				if(Bimp.tempSelectBitmap.size()>0) {
					boolean hasNewPic = false;
					uploadSize = 0;
					setLoadingDialog(R.string.tip_sending);
					for (ImageItem imageItem: Bimp.tempSelectBitmap) {
						// Only items that loadFile resolves to a file are uploaded; each upload
						// answers in onUploadPhotoWall.
						File file = MxFileUtil.loadFile(imageItem.getImagePath());
						if(file!=null) {
							hasNewPic = true;
							uploadSize++;
							MxHttpClient.httpPhotoWallUpload(file, BaseApp.loginToken);
						}
					}
					// With nothing uploaded no response will come to close the dialog or navigate,
					// so both happen here.
					if(!hasNewPic) {
						stoploadingDialog();
						if(deletePhoto&&lastClass!=null) {
							intent.setClass(getApplicationContext(), lastClass);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(intent);
						}else {
							finish();
						}
					}
				}else {
					showHttpToast(R.string.error_no_picture);
				}				
			}
		});
	}

	private void showOutMenu() {
		pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.item_popupwindows, null);
		ll_popup = (RelativeLayout) view.findViewById(R.id.ll_popup);
		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// A background drawable is set so touches outside can dismiss the popup.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		parent = (RelativeLayout) view.findViewById(R.id.parent);
		bt1 = (Button) view.findViewById(R.id.item_popupwindows_camera);
		bt2 = (Button) view.findViewById(R.id.item_popupwindows_Photo);
		bt3 = (Button) view.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				File takePhotoFileFolder = MxFileUtil.getTakePhotoFileFolder();
				if(takePhotoFileFolder==null) {
					showHttpToast(R.string.invalidSD);
				}else {
					// The timestamp name is kept so onActivityResult can rebuild the same file
					// path.
					currentAddFileName = String.valueOf(System.currentTimeMillis());
					File takePhotoFile = MxFileUtil.getTakePhotoFile(takePhotoFileFolder, currentAddFileName);
					if(takePhotoFile!=null) {
						Uri u = Uri.fromFile(takePhotoFile);
						Intent intent = new Intent(
								MediaStore.ACTION_IMAGE_CAPTURE);
						intent.putExtra("orientation", 0);
						// EXTRA_OUTPUT makes the camera write the full image to that file.
						intent.putExtra(MediaStore.EXTRA_OUTPUT, u);   
						startActivityForResult(intent, RC_TAKEPHOTO);
					}else {
						showHttpToast(R.string.error_create_photo_file);
					}
				}

			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
				// Delete or album is chosen by the label set in the grid's item click handler.
				if(bt2.getText().toString().equals(getResources().getString(R.string.delete))) {
					ImageItem selectImageItem = Bimp.tempSelectBitmap.get(currentPosition);
					// An item holding a bitmap is removed from the list directly; one without is
					// deleted on the server by its image id and removed when onDeletePhotoWall
					// reports success.
					if(selectImageItem.getBitmap()!=null) {
						Bimp.tempSelectBitmap.remove(currentPosition);
						adapter.notifyDataSetChanged();
					}else {
						setLoadingDialog(R.string.tip_deleting);
						MxHttpClient.httpPhotoWallDelete(String.valueOf(selectImageItem.getImageId()), BaseApp.loginToken);
					}
				}else {
					Intent intent = new Intent(TabPhotoWallActivity.this,AlbumActivity.class);
					// The album result is handled under RC_SELECTABLUMN, which only redraws the
					// grid.
					intent.putExtra(BUNDLE_PHOTOWALL_POSITION, currentPosition);
					intent.putExtra(BUNDLE_CLASS, TabPhotoWallActivity.class);
					startActivityForResult(intent,RC_SELECTABLUMN);
				}
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				pop.dismiss();
				ll_popup.clearAnimation();
			}
		});
	}
	
	public String getString(String s) {
		String path = null;
		if (s == null)
			return "";
		for (int i = s.length() - 1; i > 0; i--) {
			s.charAt(i);
		}
		return path;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@SuppressLint("HandlerLeak")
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
		public int getCount() {
			// E.g. 3 photos give 4 cells, the last being the add tile; 9 photos give 9 cells and
			// no add tile.
			return (Bimp.tempSelectBitmap.size() != 9) ? (Bimp.tempSelectBitmap.size() + 1) : 9;
		}
		public Object getItem(int arg0) {
			return null;
		}
		public long getItemId(int arg0) {
			return 0;
		}
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}
		public int getSelectedPosition() {
			return selectedPosition;
		}
		/**
		 * GridView Item设置
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_published_grida, null);
				holder = new ViewHolder();
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// A reused cell may be the add tile that was hidden.
			holder.image.setVisibility(View.VISIBLE);
			if (position == Bimp.tempSelectBitmap.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(
						getResources(), R.drawable.add_picture));
				// The add tile is hidden once the list reaches MAX_PHOTO_WALL_COUNT.
				if (position == MAX_PHOTO_WALL_COUNT) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				Bitmap bitmap = Bimp.tempSelectBitmap.get(position).getBitmap();
				if(bitmap!=null){
					holder.image.setImageBitmap(bitmap);
				}else {
					// Items without a bitmap are drawn from their thumbnail path by MxImageUtil.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RC_TAKEPHOTO:
			if (resultCode == Activity.RESULT_OK) {
				ImageItem takePhoto = new ImageItem();
				if (null != data && null != data.getExtras()) {
					Bitmap bitmap = (Bitmap) data.getExtras().getParcelable("data"); // 获取相机返回的数据，并转换为Bitmap图片格式
				}
				try {
					File takePhotoFile = MxFileUtil.getTakePhotoFile(MxFileUtil.getTakePhotoFileFolder(),currentAddFileName);
					// The shot is added to MediaStore; a null result shows an error and nothing is
					// added to the list.
					String inserted = MediaStore.Images.Media.insertImage(getContentResolver(), takePhotoFile.getAbsolutePath(), null, null);
					Uri u = inserted != null ? Uri.parse(inserted) : null;
					if (u!=null) {
						// The bitmap is resized to a square whose side is the pref_145dp
						// dimension.
						int targetWidth = (int)getResources().getDimension(R.dimen.pref_145dp);
						Log.e(TAG, "dpSize = "+targetWidth);
						Bitmap bm = MxImageUtil.resizeImage(takePhotoFile.getAbsolutePath(), targetWidth, targetWidth);
						takePhoto.setBitmap(bm);
						takePhoto.setImagePath(takePhotoFile.getAbsolutePath());
						// currentPosition is the add tile's, one past the last photo, so the new
						// shot is appended.
						if(currentPosition<Bimp.tempSelectBitmap.size()) {
							Bimp.tempSelectBitmap.set(currentPosition, takePhoto);
						}else {
							Bimp.tempSelectBitmap.add(takePhoto);
						}
						adapter.notifyDataSetChanged();
					} else {
						showHttpToast(R.string.error_no_get_origin_pic);
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					showHttpToast(R.string.error_no_get_origin_pic);
				}
			}
			break;
		case RC_SELECTABLUMN:
			if (resultCode == Activity.RESULT_OK) {
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Frees the add-tile bitmap; only onCreate decodes it again.
		if (bimap != null && !bimap.isRecycled()) {
			bimap.recycle();
			bimap = null;
		}
		System.gc();
	}

}
