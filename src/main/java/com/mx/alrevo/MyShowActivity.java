/*
 * Shows another user's profile page: basic details and interests, their latest dynamic, a photo
 * wall and a featured video, with actions to chat, add as friend, report, and like, comment on or
 * share the video. onCreate builds the views from the user passed in the intent, wires the click
 * handlers, then sends three requests (dynamics list, photo wall, video show) whose callbacks,
 * created in initHttpListener and registered in setHttpListener, fill in the page. The video
 * section is driven by the film field and the isPlaying/isPaused flags, and freshVideo redraws it
 * from that state after every change. Login state and the signed-in user are read from BaseApp.
 */
package com.mx.alrevo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpDynamicsListener;
import com.example.httpinterface.OnHttpLikeListener;
import com.example.httpinterface.OnHttpPhotoWallListener;
import com.example.httpinterface.OnHttpReportListener;
import com.example.httpinterface.OnHttpVideoListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.dynamics.AttributeDynamics;
import com.example.remotedata.dynamics.MxDynamics;
import com.example.remotedata.photos.AttributePhotos;
import com.example.remotedata.photos.MxPhotos;
import com.example.remotedata.video.MxVideo;
import com.mx.rallazo.GralleryAdapter;
import com.mx.rallazo.PhotoWallAdapter;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalFilm;
import com.mx.dordaRo.LocalImage;
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.Constants;
import com.mx.view.PhotoGridView;

import java.util.ArrayList;

/**
 * Profile screen for the user carried in the intent extras; all network results arrive through the
 * listener fields below.
 */
public class MyShowActivity extends BaseActivity {
	
	String TAG = "MyShowActivity";
	
	private RelativeLayout LayoutVideo;// 视频展示
	private RelativeLayout mLayoutPersonTrends;// 个人动态
	private RelativeLayout mLayoutTalk;// 对话
	private RelativeLayout mLayoutAddFriend;// 添加好友
	private RelativeLayout mLayoutSportsWay;// 运动方式
	private RelativeLayout imgGenderView;// 性别
	TextView mTitleView;
	ImageView mBtnTopLeft;
	LinearLayout layout_my_show_popularity;
	private ImageView mimg_layout_my_show;

	TextView mTopRightView;// 举报

	private TextView txtMxIdView;// 米线号
	private TextView txtAgeView;// 年龄
	private ImageView imgVipView;// vip
	private ImageView imgCoachView;// 运动教练
	private TextView txtDynamicsContentView;// 运动心得
	private TextView txtColumCoachView;// 运动教练
	private TextView txtColumAgeView;// 年龄
	private TextView txtCityView;// 城市
	private TextView txtFitnessProposeView;// 健身目的
	private TextView txtFitnessGoodAtView;// 拿手运动
	private TextView txtFitRoomView;// 常去的健身房

	Gallery mGallery;

	private ImageButton video_play_btn;// 播放
	private ImageView video_image;// 视频封面
	private Button layout_my_show_comment_btn;// 评论
	private TextView layout_my_show_zan_btn;// 点赞
	private RelativeLayout layout2;// 图片墙
	private ImageView layout_my_show_zan_img;

	/**
	 * The profile being shown, read from the intent extras in getBundleData. Every request and
	 * most click handlers dereference it, so it must be non-null by the time initView runs.
	 */
	private LocalUser user;
	/**
	 * The user's featured video, or null when there is none. Null hides the video section and the
	 * popularity bar. The video callback sets or clears it, and the like callback increments its
	 * like count.
	 */
	private LocalFilm film;
	private LocalImage image;
	private ActivityTool.Gender gender;
	private String interested;
	
	GralleryAdapter gralleryAdapter;

	private RelativeLayout layout_my_show_forward;
	private VideoView mVideoView;
	private RelativeLayout videoLayout;
	private PopupWindow window = null;
	private MediaController mMediaCtrl;
	/**
	 * Interest names backing the gallery. The same list object is handed to the adapter in
	 * initView and is later cleared and refilled in place.
	 */
	private ArrayList<String> array = new ArrayList<String>();
	private RelativeLayout layout_tab_my_show_zan;

	private RelativeLayout layout_my_show_comment;

	private LocalDynamic localDynamic = null;

	private int playPosition = -1;
	private int currentIndex = -1;
	/**
	 * Parallel to the thumbnail URL array given to the photo wall, so a grid position indexes
	 * straight into this list when opening the large image.
	 */
	private ArrayList<LocalImage> imageArray = new ArrayList<LocalImage>();
	private int goodNo;
	
	//分享
	private OnekeyShare oks;
	
	//是否在播放
	private boolean isPlaying;
	/**
	 * Either flag makes freshVideo treat the video as active and hide the cover and play button.
	 * Completion and onNewIntent reset both flags to false.
	 */
	private boolean isPaused;

	private OnHttpDynamicsListener mOnHttpDynamicsListener;
	private OnHttpReportListener mOnHttpReportListener;
	private OnHttpPhotoWallListener mOnHttpPhotoWallListener;
	private OnHttpLikeListener mOnHttpLikeListener;
	private OnHttpVideoListener mOnHttpVideoListener;
	/**
	 * Set as each of the three startup responses arrives. initHiddenLoadingDialog resets all three
	 * once every one is true.
	 */
	boolean finishGetDynamic;
	boolean finishGetPhotoWall;
	boolean finishGetVideoShow;

	private PhotoWallAdapter mAdapter;
	private PhotoGridView mPhotoWall;
	
	private int mImageThumbSize;
	private int mImageThumbSpacing;
	
	/**
	 * Computed once from the intent user in getBundleData; decides whether the add-friend tab is
	 * shown.
	 */
	boolean isMyFriend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_my_show);
		// initView also fills the profile fields from user, so the layout must be inflated first.
		initView();
		setViewClick();
		ShareSDK.initSDK(this);
		
		// Asks for page 1 of the user's dynamics. Only the first entry of the reply is used, in
		// onDynamicsListGet.
		MxHttpClient.httpDynamicsListGet(String.valueOf(user.getMxid()), String.valueOf(1), BaseApp.loginToken);
		MxHttpClient.httpPhotoWallGet(String.valueOf(user.getMxid()), BaseApp.loginToken);
		MxHttpClient.httpVideoShowTime(String.valueOf(user.getMxid()), BaseApp.loginToken);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity can be brought back by an intent, for example through the CLEAR_TOP chat
		// launch. Here playback is stopped and rewound so the video section returns to its
		// cover-and-play-button state. The new intent's extras are not read, so user keeps its
		// value.
		if (film!=null) {
			isPlaying = false;
			isPaused = false;
			mVideoView.stopPlayback();
			mVideoView.seekTo(0);
			freshVideo();// 刷新界面
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Drops the dynamic stored globally by onDynamicsListGet so that it does not outlive this
		// page.
		BaseApp.localDynamic = null;
		if (mAdapter!=null) {
			// mAdapter is created only when photos arrive, so it may still be null here;
			// cancelling stops its pending image loads.
			mAdapter.cancelAllTasks();
		}
	}
	
	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		MxHttpClient.setOnHttpDynamicsListener(mOnHttpDynamicsListener);
		MxHttpClient.setOnHttpReportListener(mOnHttpReportListener);
		MxHttpClient.setOnHttpPhotoWallListener(mOnHttpPhotoWallListener);
		MxHttpClient.setOnHttpLikeListener(mOnHttpLikeListener);
		MxHttpClient.setOnHttpVideoListener(mOnHttpVideoListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		
		mOnHttpVideoListener = new OnHttpVideoListener() {
			@Override
			public void onVideoShow(HttpClient.HttpResult hr, MxVideo mxVideo) {
				finishGetVideoShow = true;
				initHiddenLoadingDialog();
				// A successful call whose reply has no message, a show time and a film fills film.
				// The existing object is reused when present. Any other successful reply clears
				// film, which hides the section in freshVideo.
				if (hr.getSuccess()) {
					if (mxVideo.getMessage()==null && mxVideo.getShowTime()!=null
							&& mxVideo.getShowTime().getFilm()!=null) {
						if (film==null) {
							film = new LocalFilm();
						}
						film.setCover(mxVideo.getShowTime().getFilm().getCoverPath());
						film.setFilm(mxVideo.getShowTime().getFilm().getFilmPath());
						film.setTitle(mxVideo.getShowTime().getTitle());
						film.setLikes(mxVideo.getShowTime().getLikes());
						film.setComments(mxVideo.getShowTime().getComments());
						film.setNo(mxVideo.getShowTime().getNo());
					} else {
						film = null;
					}
					freshVideo();
				} else {
					showHttpToast(R.string.error_net);
				}
			}
			@Override
			public void onVideoPublic(HttpClient.HttpResult hr, BaseCode baseCode) {
				
			}
			
		};
		
		mOnHttpLikeListener = new OnHttpLikeListener() {

			@Override
			public void onLikeDynamics(HttpClient.HttpResult hr, BaseCode baseCode) {
				// On success, likes goes up by one (for example 12 becomes 13) and the like is
				// saved locally under the signed-in user's id and the film number, so freshVideo
				// shows the liked icon.
				if (hr.getSuccess()) {
					if (baseCode.getMessage()==null) {
						long filmZanCount = film.getLikes() + 1;
						film.setLikes(filmZanCount);
						//保存赞
						MxFileUtil.saveGoodVideoInfo(BaseApp.context,BaseApp.localUser.getMxid(), String.valueOf(film.getNo()));
						freshVideo();
					} else {
						// When the server returns a message, it is shown, and the like is still
						// saved locally so the icon switches to liked. The count is left unchanged
						// in this case.
						showHttpToast(baseCode.getMessage());
						MxFileUtil.saveGoodVideoInfo(BaseApp.context,BaseApp.localUser.getMxid(), String.valueOf(film.getNo()));
						freshVideo();
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
			
		};
		
		mOnHttpDynamicsListener = new OnHttpDynamicsListener() {
			
			@Override
			public void onDynamicsNewPublic(HttpClient.HttpResult hr, BaseCode bc) {
				
			}
			
			@Override
			public void onDynamicsNewGet(HttpClient.HttpResult hr, MxDynamics md) {
				
			}
			
			@Override
			public void onDynamicsListGet(HttpClient.HttpResult hr, MxDynamics md) {
				finishGetDynamic = true;
				initHiddenLoadingDialog();
				if (hr.getSuccess()) {
					if (md.getMessage()==null) {
						// Only the first dynamic in the list is shown. It is converted with the
						// profile user as author and kept in BaseApp.localDynamic, which onDestroy
						// clears.
						if (md.getData()!=null && md.getData().getDynamics()!=null && md.getData().getDynamics().size()>0) {
							AttributeDynamics dynamics = md.getData().getDynamics().get(0);
							BaseApp.localDynamic = LocalDynamic.copyToDynamic(dynamics, user);
							txtDynamicsContentView.setText(BaseApp.localDynamic.getContent());
						}
					} else {
						showHttpToast(md.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
				
			}
			
			@Override
			public void onDynamicsDel(HttpClient.HttpResult hr, BaseCode baseCode) {
				
			}
		};
		
		mOnHttpReportListener = new OnHttpReportListener() {
			@Override
			public void onReport(HttpClient.HttpResult hr, BaseCode bc) {
				// Closes the sending dialog that each report button opened before calling
				// httpReport.
				stoploadingDialog();
				if (hr.getSuccess()) {
					if (bc.getMessage()==null) {
						showHttpToast(R.string.report_success);
					} else {
						showHttpToast(bc.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
		};
		
		mOnHttpPhotoWallListener = new OnHttpPhotoWallListener() {
			@Override
			public void onUploadPhotoWall(HttpClient.HttpResult hr, BaseCode bc) {
				
			}
			
			@Override
			public void onGetPhotoWall(HttpClient.HttpResult hr, MxPhotos mp) {
				finishGetPhotoWall = true;
				initHiddenLoadingDialog();
				if (hr.getSuccess()) {
					if (mp.getMessage()==null) {
						if (mp.getAttributePhotos()!=null) {
							AttributePhotos p;
							// Rebuilt from scratch on each response, so imageArray and url keep
							// the same order and length. For three photos, url[0..2] are the
							// thumbnails of imageArray.get(0..2).
							imageArray.clear();
							String[] url = new String[mp.getAttributePhotos().size()];
							for (int i = 0; i < mp.getAttributePhotos().size(); i++) {
								p = mp.getAttributePhotos().get(i);
								image = LocalImage.copyToLocalImage(p);
								imageArray.add(image);
								url[i] = image.getThumb();
							}
							freshPhotoWall(url);
						}
						// image holds the last photo copied into the field, so the wall stays
						// hidden until at least one photo has been received.
						if (image == null) {
							layout2.setVisibility(View.GONE);
						} else {
							layout2.setVisibility(View.VISIBLE);
						}
					} else {
						showHttpToast(mp.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
			@Override
			public void onDeletePhotoWall(HttpClient.HttpResult hr, BaseCode baseCode) {
				
			}
		};
		
	}

	@Override
	protected void getBundleData() {
		super.getBundleData();
		Intent i = getIntent();
		// getExtras() is dereferenced directly, so the launching intent must carry extras
		// containing BUNDLE_USER.
		user = (LocalUser) i.getExtras()
				.getParcelable(BUNDLE_USER);
		
		if (user!=null) {
			isMyFriend = isMyFriend(user);
		}

	}

	private void showOrHiddenAddFriend() {
		// Friends get no add-friend tab. Otherwise it is shown, and its click handler checks the
		// contact list again at click time.
		if (isMyFriend) {
			mLayoutAddFriend.setVisibility(View.GONE);
		} else {
			mLayoutAddFriend.setVisibility(View.VISIBLE);
		}
	}
	
	private void initHiddenLoadingDialog() {
		// Only when all three startup responses have arrived are the flags cleared, so a later
		// round of requests counts from zero again.
		if (finishGetDynamic && finishGetPhotoWall && finishGetVideoShow) {
			finishGetDynamic = false;
			finishGetPhotoWall = false;
			finishGetVideoShow = false;
			
		}
	}

	private void refreshUserProfileView() {
		mTitleView.setText(user.getName());
		txtMxIdView.setText(String.valueOf(user.getMxid()));
		// Maps the raw gender value to a type whose drawableRes is used as the background of the
		// gender/age block.
		gender = ActivityTool.getGender(user.getGender());
		imgGenderView.setBackgroundResource(gender.drawableRes);
		txtAgeView.setText(String.valueOf(user.getAge()));
		txtColumAgeView.setText(String.valueOf(user.getAge()));
		int tags[] = user.getTags(); // vip或教练
		setUserTagView(tags, imgVipView, imgCoachView, null);// vip或教练
		// getIdentity() is used directly as an array index, so it must lie within IDENTITY_RES.
		txtColumCoachView.setText(Constants.IDENTITY_RES[user.getIdentity()]);
		txtCityView.setText(user.getAddress());
		txtFitnessProposeView.setText(user.getTarget());// 健身目的
		txtFitnessGoodAtView.setText(user.getSkill());// 擅长
		txtFitRoomView.setText(user.getOften());// 常去健身房
		// Interests are parsed only when the string has non-blank text. Otherwise the gallery
		// keeps whatever array already holds, which is empty on first load.
		if (user.getInterests()!=null && user.getInterests().trim().length()>0) {
			array.clear();
			array.addAll(getInterestedArray(user.getInterests()));// 运动兴趣
			gralleryAdapter.freshData(array);
		}
	}

	/**
	 * 刷新视频展示
	 */
	private void freshVideo() {
		if (film == null) {
			LayoutVideo.setVisibility(View.GONE);
			layout_my_show_popularity.setVisibility(View.GONE);
		} else {
			if (BaseApp.isLogin) {
				if (BaseApp.localUser!=null) {
					// The liked icon is shown only when the id saved for this film number equals
					// the signed-in user's mxid. Logged-out users, or a missing local user, always
					// see the unliked icon.
					if (BaseApp.localUser.getMxid()==MxFileUtil.loadGoodVideoInfo(MyShowActivity.this, String.valueOf(film.getNo()))) {
						layout_my_show_zan_img.setImageResource(R.drawable.zan);
					} else {
						layout_my_show_zan_img.setImageResource(R.drawable.unzan);
					}
				} else {
					layout_my_show_zan_img.setImageResource(R.drawable.unzan);
				}
			} else {
				layout_my_show_zan_img.setImageResource(R.drawable.unzan);
			}
			LayoutVideo.setVisibility(View.VISIBLE);
			layout_my_show_popularity.setVisibility(View.VISIBLE);
			videoLayout.setVisibility(View.VISIBLE);
			video_image.setVisibility(View.VISIBLE);
			video_play_btn.setVisibility(View.VISIBLE);
			// The label is the "good" string followed by the like count, for example the string
			// plus "13".
			layout_my_show_zan_btn.setText(getResources().getString(
					R.string.good)
					+ String.valueOf(film.getLikes()));// 点赞

			layout_my_show_comment_btn.setText(R.string.comment); //评论

			// While playing, the cover and play button are hidden so the VideoView shows through.
			if (isPlaying || isPaused) {
				video_image.setVisibility(View.GONE);
				video_play_btn.setVisibility(View.GONE);
				
			} else {
				// When not playing, the cover is reloaded and the media controller is re-attached,
				// so a later press on play has controls anchored to the video view.
				MxImageUtil.getImage(film.getCover(), video_image); // 视频封面
				mMediaCtrl.setAnchorView(mVideoView);
				mMediaCtrl.setMediaPlayer(mVideoView);
				mVideoView.setMediaController(mMediaCtrl);
				mVideoView.requestFocus();
			}

		}

	}

	/**
	 * 刷新图片墙
	 */
	private void freshPhotoWall(String[] url) {
		mAdapter = null;
		// A new adapter is built for each photo response. The click listener is set again here and
		// matches the one set in setViewClick.
		mAdapter = new PhotoWallAdapter(this, 0, url, mPhotoWall);
		mAdapter.setNotifyOnChange(true);
		mPhotoWall.setAdapter(mAdapter);
		mPhotoWall.setOnItemClickListener(photoWallItemClickListener);
	}
	
	private void initView() {
		// One Intent is created here and reused by every navigation handler; each click sets the
		// target class and extras on it before starting.
		intent = new Intent();
		//分享
		oks = new OnekeyShare();
		
		layout_my_show_popularity = (LinearLayout) findViewById(R.id.layout_my_show_popularity);
		layout2 = (RelativeLayout) findViewById(R.id.layout2);
		mTitleView = (TextView) findViewById(R.id.txtTopTitle);
		

		mimg_layout_my_show = (ImageView) findViewById(R.id.img_layout_my_show);
		
		mBtnTopLeft = (ImageView) findViewById(R.id.btnTopLeft);
		mBtnTopLeft.setVisibility(View.VISIBLE);

		mTopRightView = (TextView) findViewById(R.id.txtTopRight);
		mTopRightView.setVisibility(View.VISIBLE);
		mTopRightView.setText(R.string.report);
		layout_my_show_zan_btn = (TextView) findViewById(R.id.layout_my_show_zan_btn);
		layout_my_show_zan_img = (ImageView) findViewById(R.id.layout_my_show_zan_img);

		layout_my_show_comment_btn = (Button) findViewById(R.id.layout_my_show_comment_btn);
		
		layout_my_show_forward = (RelativeLayout) findViewById(R.id.layout_my_show_forward);
		layout_my_show_comment = (RelativeLayout) findViewById(R.id.layout_my_show_comment);
		layout_tab_my_show_zan = (RelativeLayout) findViewById(R.id.layout_tab_my_show_zan);

		videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);

		LayoutVideo = (RelativeLayout) findViewById(R.id.layoutVideo);
		mVideoView = (VideoView) findViewById(R.id.videoView);
		video_image = (ImageView) findViewById(R.id.video_image);
		video_play_btn = (ImageButton) findViewById(R.id.video_play_btn);
		// The second argument turns off the fast-forward and rewind buttons in the controller.
		mMediaCtrl = new MediaController(context, false);
		
		// At the end of a clip, the video is rewound and stopped, and both flags are cleared, so
		// freshVideo restores the cover and play button.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				if (mVideoView!=null) {
					mVideoView.seekTo(0);
					mVideoView.stopPlayback();
					isPaused = false;
					isPlaying = false;
					freshVideo();
				}
			}
		});
		
		// Playback begins only once the path set by the play button has been prepared.
		mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {
				mVideoView.start();
			}
		});

		mPhotoWall = (PhotoGridView) findViewById(R.id.photo_wall);//图片墙
		
		// 宽高
		mImageThumbSize = getResources().getDimensionPixelSize(
				R.dimen.pref_75dip);
		mImageThumbSpacing = getResources().getDimensionPixelSize(
				R.dimen.pref_15dip);

		mLayoutPersonTrends = (RelativeLayout) findViewById(R.id.layoutPersonTrends);
		mLayoutTalk = (RelativeLayout) findViewById(R.id.tabTalkLayout);
		mLayoutAddFriend = (RelativeLayout) findViewById(R.id.tabAddFriendLayout);
		mLayoutSportsWay = (RelativeLayout) findViewById(R.id.tabSportsWayLayout);

		//基本信息
		txtMxIdView = (TextView) findViewById(R.id.txtMxNum);
		imgGenderView = (RelativeLayout) findViewById(R.id.genderAgeLayout);
		txtAgeView = (TextView) findViewById(R.id.txtAge);
		imgVipView = (ImageView) findViewById(R.id.imgVip);
		imgCoachView = (ImageView) findViewById(R.id.imgTeacher);
		txtDynamicsContentView =  (TextView) findViewById(R.id.txtSubjectConent);
		
		//运动属性
		txtColumCoachView = (TextView) findViewById(R.id.textId);
		txtColumAgeView = (TextView) findViewById(R.id.textAgeColumn);
		txtCityView = (TextView) findViewById(R.id.textCity);
		txtFitnessProposeView = (TextView) findViewById(R.id.textPurpose);
		txtFitnessGoodAtView = (TextView) findViewById(R.id.textGoodAt);
		txtFitRoomView = (TextView) findViewById(R.id.textGoToGym);
		mGallery = (Gallery) findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery);
		gralleryAdapter = new GralleryAdapter(this, array);
		mGallery.setAdapter(gralleryAdapter);
		// Both calls read fields set in getBundleData, so they run only after user and isMyFriend
		// are known.
		showOrHiddenAddFriend();
		refreshUserProfileView();
	}

	/**
	 * 设置控件点击事件
	 */
	private void setViewClick() {
		mBtnTopLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mPhotoWall.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showBigImage(imageArray, position);
			}
		});

		mTopRightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dimmed overlay shown here is hidden again by the popup's dismiss listener.
				showReportMenu();
				mimg_layout_my_show.setVisibility(View.VISIBLE);
			}
		});

		mLayoutPersonTrends.setOnClickListener(new View.OnClickListener() {// 查看个人动态
					@Override
					public void onClick(View v) {
						intent.setClass(MyShowActivity.this,
								PersonTrendsActivity.class);
						intent.putExtra(BUNDLE_USER, user);
						startActivity(intent);
					}
				});

		mLayoutTalk.setOnClickListener(new View.OnClickListener() {// 进入交谈

					@Override
					public void onClick(View v) {
						// Logged-out users are sent to login, with this class passed along as
						// BUNDLE_CLASS. The chat screen gets the user, chat type 1 and this class,
						// and is launched with CLEAR_TOP.
						if (BaseApp.isLogin) {
							intent.setClass(MyShowActivity.this,
									TabMsgDialogueInterfaceActivity.class);
							intent.putExtra(BUNDLE_USER, user);
							intent.putExtra(
									BUNDLE_CHAT_TYPE,
									1);
							intent.putExtra(
									BUNDLE_CLASS,
									MyShowActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
							startActivity(intent);
						} else {
							intent.setClass(MyShowActivity.this,
									LoginActivity.class);
							intent.putExtra(BUNDLE_CLASS,
									MyShowActivity.class);
							startActivity(intent);
						}

					}
				});

		mLayoutAddFriend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BaseApp.isLogin) {
					// Contacts are keyed by the mxid as a string. A user who is already present
					// only sees a toast and no request is sent.
					if (BaseApp.getContactList()!=null && BaseApp.getContactList().containsKey(String.valueOf(user.getMxid()))) {
						showHttpToast(R.string.tip_friendHasAdded);
					} else {
						setLoadingDialog(R.string.tip_sending);
						// The contact request runs on a worker thread, and both outcomes are
						// posted back with runOnUiThread because the dialog and toast must be
						// touched on the UI thread. The app name is sent as the request reason.
						new Thread(new Runnable() {
							public void run() {
								try {
									String reason = getResources().getString(R.string.app_name);
									
									MxEChat.getEMContactManager().addContact(String.valueOf(user.getMxid()), reason);
									runOnUiThread(new Runnable() {
										public void run() {
											stoploadingDialog();
											showHttpToast(R.string.tip_friendAddSuccess);
										}
									});
								} catch (final Exception e) {
									runOnUiThread(new Runnable() {
										public void run() {
											stoploadingDialog();
											showHttpToast(R.string.error_net);
										}
									});
			
								}
							}
						}).start();
					}
				} else {
					intent.setClass(MyShowActivity.this,
							LoginActivity.class);
					intent.putExtra(BUNDLE_CLASS,
							MyShowActivity.class);
					startActivity(intent);
				}
			}
		});
		
		layout_my_show_forward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (BaseApp.isLogin) {
					// Share reads film directly, so it can only be used while film is non-null,
					// which is when freshVideo makes the section visible. The film path is
					// attached as the shared file.
					oks.setTitle(film.getTitle()); // 分享标题
					oks.setText("请分享"); // 分享文本
					oks.setFilePath(film.getFilm());
					oks.setUrl("http://sharesdk.cn");
					// 启动分享GUI
					oks.show(MyShowActivity.this);
				} else {
					intent.setClass(getApplicationContext(), LoginActivity.class);
					intent.putExtra(BUNDLE_CLASS, MyShowActivity.class);
					startActivity(intent);
				}
			}
		});
		
		layout_my_show_comment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (BaseApp.isLogin) {
					// The comment screen receives the whole film object through BUNDLE_FILM.
					intent.setClass(getApplicationContext(), CommentVideoDetailActivity.class);
					intent.putExtra(BUNDLE_FILM, film);
					startActivity(intent);
				} else {
					intent.setClass(getApplicationContext(), LoginActivity.class);
					intent.putExtra(BUNDLE_CLASS, MyShowActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
		layout_tab_my_show_zan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (BaseApp.isLogin) {
					if (BaseApp.localUser!=null) {
						// A like already saved locally for this user and film only shows a toast.
						// Otherwise the like request is sent, and onLikeDynamics updates the
						// count. Logged-in users with no local user object get no response.
						if (BaseApp.localUser.getMxid()==MxFileUtil.loadGoodVideoInfo(BaseApp.context, String.valueOf(film.getNo()))) {
							showHttpToast(R.string.tip_has_good);
						} else {
							MxHttpClient.httpLikeDynamics(film.getNo(), BaseApp.loginToken);
						}
					}
				} else {
					intent.setClass(getApplicationContext(), LoginActivity.class);
					intent.putExtra(BUNDLE_CLASS, MyShowActivity.class);
					startActivity(intent);
				}
				
			}
		});
		
		video_play_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Setting the path starts preparation, and onPrepared then calls start. isPlaying
				// is set first so that freshVideo hides the cover.
				mVideoView.setVideoPath(film.getFilm());
				isPlaying = true;
				freshVideo();
			}
		});
		
	}

	/**
	 * 显示举报弹窗
	 */
	private void showReportMenu() {
		// A fresh menu view is inflated on every call, and the buttons below are looked up in that
		// view.
		LayoutInflater inflater = (LayoutInflater) MyShowActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popmenu_report, null);

		// The PopupWindow is built only on the first call. It is full width and focusable, and the
		// background drawable lets a touch outside close it.
		if (window == null) {

			window = new PopupWindow(view, android.view.ViewGroup.LayoutParams.FILL_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);

			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable());
		}

		window.showAtLocation((View) view.findViewById(R.id.popmenu_report),
				Gravity.BOTTOM, 0, 0);
		
		Button btn_popmenu_report_1 = (Button) view.findViewById(R.id.popmenu_report_1);
		Button btn_popmenu_report_2 = (Button) view.findViewById(R.id.popmenu_report_2);
		Button btn_popmenu_report_3 = (Button) view.findViewById(R.id.popmenu_report_3);
		Button btn_popmenu_report_4 = (Button) view.findViewById(R.id.popmenu_report_4);
		Button btn_popmenu_report_5 = (Button) view.findViewById(R.id.popmenu_report_5);
		Button btn_popmenu_report_6 = (Button) view.findViewById(R.id.popmenu_report_6);// 取消

		// Each of the five reason buttons sends a REPORT_USER report against the profile's mxid,
		// with that button's label as the reason. They act only when a local user exists, whose
		// token signs the request; otherwise the tap does nothing and the popup stays open.
		btn_popmenu_report_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApp.localUser!=null) {
					window.dismiss();
	    			setLoadingDialog(R.string.tip_sending);
		    		MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_USER, user.getMxid(), getResources().getString(R.string.popmenu_report_1));
				}
			}
		});
		
		btn_popmenu_report_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApp.localUser!=null) {
					window.dismiss();
	    			setLoadingDialog(R.string.tip_sending);
		    		MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_USER, user.getMxid(), getResources().getString(R.string.popmenu_report_2));
				}
			}
		});
		
		btn_popmenu_report_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApp.localUser!=null) {
					window.dismiss();
	    			setLoadingDialog(R.string.tip_sending);
		    		MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_USER, user.getMxid(), getResources().getString(R.string.popmenu_report_3));
				}
			}
		});
		
		btn_popmenu_report_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApp.localUser!=null) {
					window.dismiss();
	    			setLoadingDialog(R.string.tip_sending);
		    		MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_USER, user.getMxid(), getResources().getString(R.string.popmenu_report_4));
				}
			}
		});
		
		btn_popmenu_report_5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApp.localUser!=null) {
					window.dismiss();
	    			setLoadingDialog(R.string.tip_sending);
		    		MxHttpClient.httpReport(BaseApp.localUser.getTocken(), HttpClient.REPORT_USER, user.getMxid(), getResources().getString(R.string.popmenu_report_5));
				}
			}
		});
		
		// The cancel button only closes the popup; the dismiss listener then removes the grey
		// overlay.
		btn_popmenu_report_6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				mimg_layout_my_show.setVisibility(View.GONE);//灰背景　

			}
		});

	}

	/**
	 * Same behaviour as the listener set in setViewClick; freshPhotoWall installs this one after
	 * each photo load.
	 */
	private AdapterView.OnItemClickListener photoWallItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			showBigImage(imageArray, position);
		}
	};
}
