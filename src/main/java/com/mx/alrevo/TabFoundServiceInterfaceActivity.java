/*
 * Shows a venue's profile screen for the LocalUser passed in the launching intent: a home tab with
 * its number, signature, tags, address, interest gallery, latest post and photo wall, a private
 * coach list tab, and a featured video with like and comment counts, plus buttons to chat, follow,
 * call, share, comment and like. onCreate builds the views, wires the click handlers, opens a
 * loading dialog and sends five MxHttpClient requests keyed by the venue's mxid. Each answer
 * returns through one of the listener objects built in initHttpListener and registered in
 * setHttpListener. Each of the five callbacks sets its own finish flag, and the dialog closes only
 * once all five are set. Results land in shared fields (serviceUser, lastestDynamics, film,
 * imageArray, coachUserArray), which freshHomeView, freshVideo and freshPhotoWall then draw.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpDynamicsListener;
import com.example.httpinterface.OnHttpLikeListener;
import com.example.httpinterface.OnHttpPhotoWallListener;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.httpinterface.OnHttpUserDataListener;
import com.example.httpinterface.OnHttpVideoListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.dynamics.AttributeDynamicNew;
import com.example.remotedata.dynamics.MxDynamics;
import com.example.remotedata.find.AttributeFindPersons;
import com.example.remotedata.photos.AttributePhotos;
import com.example.remotedata.photos.MxPhotos;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.Profile;
import com.example.remotedata.video.MxVideo;
import com.mx.rallazo.GralleryAdapter;
import com.mx.rallazo.ListAdapterNearPerson;
import com.mx.rallazo.PhotoWallAdapter;
import com.mx.dordaRo.LocalFilm;
import com.mx.dordaRo.LocalImage;
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.ActivityTool;
import com.mx.view.PhotoGridView;

import java.util.ArrayList;

/**
 * 场馆界面
 * 
 */
public class TabFoundServiceInterfaceActivity extends BaseActivity {
	
	String TAG="TabFoundServiceInterfaceActivity";
	/**
	 * Latest post from the posts request; it stays null until one arrives, and freshHomeView shows
	 * empty text while it is null.
	 */
	AttributeDynamicNew lastestDynamics;

	private RelativeLayout fragment_the_home_page_rel_the_official_dynamic;//官方动态
	private RelativeLayout fragment_the_home_page_rel_the_picture;//场馆图片
	private TextView fragment_the_home_page_txt_mx_number;//mx号
	private ImageView fragment_the_home_page_img_service_the_picture;
	private ImageView fragment_the_home_page_img_service_the_picture2;
	private ImageView fragment_the_home_page_img_service_the_picture3;
	private TextView fragment_the_home_page_txt_the_official_dynamic_describe;// 官方动态内容
	private TextView fargment_the_home_page_txt_the_description;//个签

	private RelativeLayout layout_tab_found_service_interface_btn_rel_one;
	// 关注
	private RelativeLayout layout_tab_found_service_interface_btn_rel_two;
	// 联系电话
	private RelativeLayout layout_tab_found_service_interface_btn_rel_three;

	private RelativeLayout mlayout_tab_service_interface_forward;

	RelativeLayout layout_tab_service_interface_forward;
	RelativeLayout layout_tab_service_interface_comment;
	RelativeLayout layout_tab_my_show_zan;
	
	Button layout_tab_service_interface_zan_btn, layout_tab_service_interface_comment_btn;
	
	ImageView layout_tab_service_interface_zan_img;

	private ImageView mlayout_tab_found_service_interface_img_back;
	private RelativeLayout mvp_tab_found_service_interface;

	private View homeView;
	private View courseView;
	private View pirvateCoachView;

	private TextView service_interface_title;
	private RadioButton mrb_the_home_page;
	private RadioButton rb_group_exercise_schedule;
	private RadioButton rb_its_private_education;
	private RadioGroup radioGroup;

	private LocalUser user;

	private PhotoGridView mPhotoWall;
	private PhotoWallAdapter mAdapter;

	Gallery mGallery;
	GralleryAdapter gralleryAdapter;
	private TextView fragment_the_home_gapge_txt_venues_address1;// 场馆地址

	private ListView mListView;// 私教
	ListAdapterNearPerson mListAdapterNearPerson;// 私教Adapter

	// ========================================网络请求
	private OnHttpDynamicsListener mOnHttpDynamicsListener;// 动态
	private OnHttpPhotoWallListener mOnHttpPhotoWallListener;// 相册
	private OnHttpUserDataListener mOnHttpUserDataListener;// 用户信息
	private OnHttpVideoListener mOnHttpVideoListener;// 影片
	private OnHttpSearchListener mOnHttpSearchListener;//搜索
	
	private OnHttpLikeListener mOnHttpLikeListener;// 点赞
	
	/**
	 * Rows behind the private coach list; the item click indexes into it, so it must hold the same
	 * list, in the same order, that the adapter got through freshData.
	 */
	private ArrayList<AttributeFindPersons> coachUserArray = new ArrayList<AttributeFindPersons>();
	/**
	 * Interest names shown by the gallery, whose adapter was built on this same list;
	 * freshHomeView refills it in place and then calls freshData.
	 */
	private ArrayList<String> array = new ArrayList<String>();
	/**
	 * Photos with a non-empty thumbnail, in the same order as the URL array given to the photo
	 * wall, so a wall position is also an index here for showBigImage.
	 */
	private ArrayList<LocalImage> imageArray = new ArrayList<LocalImage>();
	
	/**
	 * One flag per startup request; each callback sets its own flag, and initHiddenLoadingDialog
	 * dismisses the dialog and clears all five only when all are true, whether the requests
	 * succeeded or not.
	 */
	boolean finishGetLatestDynamic;// 最新动态
	boolean finishGetPhotoWall;// 相册
	boolean finishGetVideoShow;// 影片
	boolean finishGetUserData;// 用户信息
	
	boolean finishGetPrivateCoach;//私教

	/**
	 * Full profile fetched for the venue, used for address and interests, while user comes from
	 * the intent and supplies the mxid for every request.
	 */
	private LocalUser serviceUser;
	/**
	 * Featured video, or null when the server returned none or an error message; while it is null,
	 * freshVideo hides the video block and the like and comment row.
	 */
	private LocalFilm film;
	private VideoView mVideoView;
	private MediaController mMediaCtrl;
	private int playPosition = -1;
	private RelativeLayout videoLayout;
	private ImageView video_image;// 影片封面
	private ImageButton video_play_btn;// 影片封面播放按钮
	private TextView layout_tab_found_service_interface_txt;// 影片描述
	LinearLayout layout_tab_found_service_interface_popularity;// 受欢迎程度
	/**
	 * Number of the shown film, sent by the like button and used as the key for the locally stored
	 * liked record.
	 */
	private int goodNo;// 点赞Id
	private int currentIndex = -1;
	/**
	 * Together with isPlaying, picks one of three looks in freshVideo: playing hides the cover and
	 * the play button, paused hides only the cover, and neither shows both and rebinds the player.
	 */
	private boolean isPaused;// 是否暂停播放
	private boolean isPlaying;// 是否开始播放

	/**
	 * Order matters here: init must find every view before onClick attaches handlers to them, and
	 * the loading dialog must be up before the five requests whose callbacks close it. The
	 * requests read user.getMxid(), so user must already hold the extra from the launching intent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_found_service_interface);

		// Prepares the share library before either share button builds a OnekeyShare.
		ShareSDK.initSDK(this);

		init();
		initData();

		onClick();
		
		setLoadingDialog(R.string.tip_getInfo);
		MxHttpClient.httpUserDataGet(String.valueOf(user.getMxid()), BaseApp.loginToken);
		MxHttpClient.httpPhotoWallGet(String.valueOf(user.getMxid()), BaseApp.loginToken);
		MxHttpClient.httpDynamicsNewGet(String.valueOf(user.getMxid()), BaseApp.loginToken);
		MxHttpClient.httpVideoShowTime(String.valueOf(user.getMxid()), BaseApp.loginToken);
		MxHttpClient.httpSearchServicesCoach(String.valueOf(user.getMxid()), BaseApp.loginToken);
	}

	/**
	 * Keeps the launching Intent in the shared intent field. The click handlers later retarget it
	 * with setClass and reuse it, so its extras, BUNDLE_USER included, travel along to those
	 * screens.
	 */
	@Override
	protected void getBundleData() {
		super.getBundleData();
		intent = getIntent();
		user = intent.getParcelableExtra(BUNDLE_USER);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent refreshes only the video: playback is stopped and rewound and both play
		// flags are cleared, so freshVideo shows the cover again; then only the video request is
		// sent.
		super.onNewIntent(intent);
		if (film != null) {
			isPlaying = false;
			isPaused = false;
			mVideoView.stopPlayback();
			mVideoView.seekTo(0);
			freshVideo(film);
		}
		setLoadingDialog(R.string.tip_getInfo);
		// All five flags are set first, so the single video callback finds them all true and
		// closes the dialog; without this the dialog would wait for four answers that are not
		// coming.
		setAllGetFinish();
		MxHttpClient.httpVideoShowTime(String.valueOf(user.getMxid()), BaseApp.loginToken);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the photo wall adapter's pending image tasks; mAdapter stays null until a photo
		// list with at least one thumbnail arrives.
		if (mAdapter != null) {
			mAdapter.cancelAllTasks();
		}
	}

	@Override
	protected void setHttpListener() {
		// Hands each listener field to MxHttpClient so that answers reach this activity; the
		// fields must already be built by initHttpListener, or null is registered in their place.
		super.setHttpListener();
		MxHttpClient.setOnHttpUserDataListener(mOnHttpUserDataListener);
		MxHttpClient.setOnHttpPhotoWallListener(mOnHttpPhotoWallListener);
		MxHttpClient.setOnHttpDynamicsListener(mOnHttpDynamicsListener);
		MxHttpClient.setOnHttpVideoListener(mOnHttpVideoListener);
		MxHttpClient.setOnHttpSearchListener(mOnHttpSearchListener);
		MxHttpClient.setOnHttpLikeListener(mOnHttpLikeListener);
		
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		mOnHttpLikeListener = new OnHttpLikeListener() {

			@Override
			public void onLikeDynamics(HttpResult hr, BaseCode baseCode) {
				// On success the film number is saved as liked by the local user, and the count
				// goes up by one locally without refetching the film. For example, 12 likes become
				// 13, and freshVideo sets the button to the good label followed by 13.
				if (hr.getSuccess()) {// 请求成功
					if (baseCode.getMessage() == null) {
						// Sets every finish flag so that any later callback closes a loading
						// dialog at once; no dialog is opened for the like request itself.
						setAllGetFinish();
						MxFileUtil.saveGoodVideoInfo(BaseApp.context,
								BaseApp.localUser.getMxid(), String
										.valueOf(film.getNo()));// 更改已点赞
						long count = film.getLikes();
						count = count + 1;
						film.setLikes(count);
						freshVideo(film);
					} else {// 返回错误信息
						showHttpToast(baseCode.getMessage());
						// 即使已经点过赞也标记为已点赞
						MxFileUtil.saveGoodVideoInfo(BaseApp.context,
								BaseApp.localUser.getMxid(), String
										.valueOf(film.getNo()));// 更改已点赞
						freshVideo(film);
					}
				} else {// 请求失败
					showHttpToast(R.string.error_net);
				}
			}

		};
		
		mOnHttpSearchListener = new OnHttpSearchListener() {

			@Override
			public void onSearchServicesCoach(HttpResult hr, MxSearch mx) {
				finishGetPrivateCoach = true;
				initHiddenLoadingDialog();
				// An empty or missing coach list is handled like a failed request: the error toast
				// shows and the previous list stays.
				if (hr.getSuccess() && mx.getCoaches() != null && mx.getCoaches().size() > 0) {
					coachUserArray.clear();
					coachUserArray.addAll(mx.getCoaches());
					mListAdapterNearPerson.freshData(coachUserArray);
					// Run again after the adapter gets new rows; it also runs in
					// initPrivateCoachView on the still empty list.
					ActivityTool.setListViewHeightBasedOnChildren(mListView);
				} else {
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onSearchMxidOrName(HttpResult hr, MxSearch mx) {

			}

			@Override
			public void onSearchMxid(HttpResult hr, MxSearch mx) {

			}
		};

		// 影片================================================================================================================================================================
		mOnHttpVideoListener = new OnHttpVideoListener() {

			@Override
			public void onVideoShow(HttpResult hr, MxVideo mxVideo) {
				// The flag and the dialog check run before the result is inspected, so a failed
				// request still counts toward closing the dialog.
				finishGetVideoShow = true;
				initHiddenLoadingDialog();
				if (hr.getSuccess()) {// 请求成功
					if (mxVideo.getMessage() == null) {// 检测是否包含回调message
						if (mxVideo.getShowTime() != null
								&& mxVideo.getShowTime().getFilm() != null) {// 检测是否有返回本地影片数据
							// Reuses the existing LocalFilm when there is one, otherwise creates
							// it, and then overwrites each field from the show time record.
							if (film == null) {
								film = new LocalFilm();
							}
							film.setCover(mxVideo.getShowTime().getFilm().getCoverPath());  //影片详情页返回路径
							film.setFilm(mxVideo.getShowTime().getFilm().getFilmPath()); //影片详情页返回路径
							film.setTitle(mxVideo.getShowTime().getTitle());
							film.setLikes(mxVideo.getShowTime().getLikes());
							film.setComments(mxVideo.getShowTime().getComments());
							film.setNo(mxVideo.getShowTime().getNo());
							// Copied for the like button, which sends goodNo rather than reading
							// film.
							goodNo = film.getNo();
						} else {
							film = null;
						}
						freshVideo(film);
					} else {// 返回错误信息
						film = null;
						freshVideo(film);
					}
				} else {// 请求失败
					// On a failed request film is left as it was, so a video that was shown before
					// stays on screen.
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onVideoPublic(HttpResult hr, BaseCode baseCode) {

			}

		};

		// 动态================================================================================================================================================================
		mOnHttpDynamicsListener = new OnHttpDynamicsListener() {

			@Override
			public void onDynamicsNewPublic(HttpResult hr, BaseCode baseCode) {

			}

			@Override
			public void onDynamicsNewGet(HttpResult hr, MxDynamics mxDynamics) {
				finishGetLatestDynamic = true;
				initHiddenLoadingDialog();
				if (hr.getSuccess()) {// 请求成功
					// A returned message is not shown here; the home view is still redrawn with
					// whatever lastestDynamics already held.
					if (mxDynamics.getMessage() == null) {// 检测是否包含回调message
						if (mxDynamics.getData() != null && mxDynamics.getData().getDynamic() != null) {
							lastestDynamics = mxDynamics.getData().getDynamic();
						}
					}
					freshHomeView();
				} else {// 请求失败
					showHttpToast(R.string.error_net);
				}
			}

			@Override
			public void onDynamicsListGet(HttpResult hr, MxDynamics mxDynamics) {

			}

			@Override
			public void onDynamicsDel(HttpResult hr, BaseCode baseCode) {

			}
		};

		// 个人相册================================================================================================================================================================
		mOnHttpPhotoWallListener = new OnHttpPhotoWallListener() {

			@Override
			public void onUploadPhotoWall(HttpResult hr, BaseCode baseCode) {

			}

			@Override
			public void onGetPhotoWall(HttpResult hr, MxPhotos mxPhotos) {
				finishGetPhotoWall = true;
				initHiddenLoadingDialog();
				if (hr.getSuccess()) {
					if (mxPhotos.getMessage() == null) {
						// A null photo list leaves both the wall and the visibility of the picture
						// section as they were.
						if (mxPhotos.getAttributePhotos() != null) {
							imageArray.clear();
							// Photos with a null or empty thumbnail are dropped. For example,
							// three photos where the second lacks a thumbnail give an imageArray
							// of two, so wall positions 0 and 1 map to the first and third photo.
							for (int i = 0; i < mxPhotos.getAttributePhotos().size(); i++) {
								AttributePhotos p = mxPhotos.getAttributePhotos().get(i);
								if (p.getThumb() != null && p.getThumb().length() > 0) {
									LocalImage image = LocalImage.copyToLocalImage(p);
									imageArray.add(image);
								}
							}
							if (imageArray.size() > 0) {
								// The wall takes plain URL strings, built in imageArray order so
								// that positions line up for the item click.
								String[] url = new String[imageArray.size()];
								int i = 0;
								for (LocalImage image : imageArray) {
									url[i] = image.getThumb();
									i++;
								}
								freshPhotoWall(url);
								fragment_the_home_page_rel_the_picture.setVisibility(View.VISIBLE);
							} else {
								// With no usable thumbnail, the whole picture section is hidden.
								fragment_the_home_page_rel_the_picture.setVisibility(View.GONE);
							}
						}
					} else {
						showHttpToast(mxPhotos.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}

			}

			@Override
			public void onDeletePhotoWall(HttpResult hr, BaseCode baseCode) {

			}
		};

		// 用户信息================================================================================================================================================================
		mOnHttpUserDataListener = new OnHttpUserDataListener() {

			@Override
			public void onSetHttpUserDataListener(HttpResult hr, BaseCode baseCode) {

			}

			@Override
			public void onGetHttpUserDataListener(HttpResult hr, Profile profile) {
				finishGetUserData = true;
				initHiddenLoadingDialog();
				if (hr.getSuccess()) {// 请求成功
					if (profile.getMessage() == null) {
						// A missing profile leaves serviceUser as it was, yet the home view is
						// still redrawn from user and lastestDynamics.
						if (profile.getAttributeProfile() != null) {// 检测是否有返回本地用户数据
							serviceUser = LocalUser.copyUser(profile.getAttributeProfile());
						}
						freshHomeView();
					} else {
						showHttpToast(profile.getMessage());
					}

				} else {// 请求失败
					showHttpToast(R.string.error_net);
				}
			}
		};
	}

	private void initHomeView() {
		// The home tab is inflated with no parent so it can be swapped in and out of the tab
		// container; every home field is looked up in homeView, not in the activity layout.
		homeView = LayoutInflater.from(TabFoundServiceInterfaceActivity.this).inflate(R.layout.fragment_the_home_page,null);
		fragment_the_home_page_rel_the_official_dynamic = (RelativeLayout) homeView.findViewById(R.id.fragment_the_home_page_rel_the_official_dynamic);
		fragment_the_home_page_rel_the_picture = (RelativeLayout) homeView.findViewById(R.id.fragment_the_home_page_rel_the_picture);
		fragment_the_home_page_txt_mx_number = (TextView) homeView.findViewById(R.id.fragment_the_home_page_txt_mx_number);
		fragment_the_home_page_img_service_the_picture = (ImageView) homeView.findViewById(R.id.fragment_the_home_page_img_service_the_picture);
		fragment_the_home_page_img_service_the_picture2 = (ImageView) homeView.findViewById(R.id.fragment_the_home_page_img_service_the_picture2);
		fragment_the_home_page_img_service_the_picture3 = (ImageView) homeView.findViewById(R.id.fragment_the_home_page_img_service_the_picture3);
		fragment_the_home_page_txt_the_official_dynamic_describe = (TextView) homeView.findViewById(R.id.fragment_the_home_page_txt_the_official_dynamic_describe);
		fargment_the_home_page_txt_the_description = (TextView) homeView.findViewById(R.id.fargment_the_home_page_txt_the_description);
		fragment_the_home_gapge_txt_venues_address1 = (TextView) homeView.findViewById(R.id.fragment_the_home_gapge_txt_venues_address1);
		mPhotoWall = (PhotoGridView) homeView.findViewById(R.id.photo_wall);
		mGallery = (Gallery) homeView.findViewById(R.id.layout_tab_mine_personal_data_interest_in_fitness_gallery);
		// The adapter shares the array list with this activity, so freshHomeView can refill that
		// list and then call freshData.
		gralleryAdapter = new GralleryAdapter(TabFoundServiceInterfaceActivity.this, array);// 健身课程
		mGallery.setAdapter(gralleryAdapter);
		fragment_the_home_page_rel_the_official_dynamic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retargets the shared intent, so any extras it picked up earlier are sent to the
				// post list screen along with BUNDLE_USER.
				intent.setClass(getApplicationContext(),PersonTrendsActivity.class);
				intent.putExtra(BUNDLE_USER, user);
				startActivity(intent);
			}
		});
	}

	private void initCourseView() {
	}

	private void initPrivateCoachView() {
		// Builds the coach tab; its list starts empty and is filled by the coach search callback.
		pirvateCoachView = LayoutInflater.from(TabFoundServiceInterfaceActivity.this).inflate(R.layout.fragment_its_private_education, null);
		mListView = (ListView) pirvateCoachView.findViewById(R.id.list_private);
		mListAdapterNearPerson = new ListAdapterNearPerson(TabFoundServiceInterfaceActivity.this);
		mListView.setAdapter(mListAdapterNearPerson);
		ActivityTool.setListViewHeightBasedOnChildren(mListView);
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes coachUserArray directly, which holds because the adapter was
				// given this same list.
				AttributeFindPersons p = coachUserArray.get(position);
				LocalUser u = LocalUser.copyUser(p);
				/**
				 * 进入场馆教练
				 */
				Intent i = new Intent(getApplicationContext(), MyShowActivity.class);
				// The coach opens in a fresh Intent, so only this one user extra is sent and none
				// of the launching intent's extras go with it.
				i.putExtra(BUNDLE_USER, u);
				startActivity(i);
			}

		});
	}

	private void initHiddenLoadingDialog() {
		// Called by each of the five startup callbacks after it sets its flag. For example, once
		// user data, photos, posts and video have answered, four flags are true; the coach answer
		// sets the fifth, so all five reset to false and the dialog stops, and the next round
		// counts from zero.
		if (finishGetLatestDynamic && finishGetPhotoWall && finishGetUserData && finishGetVideoShow && finishGetPrivateCoach) {
			finishGetLatestDynamic = false;
			finishGetPhotoWall = false;
			finishGetUserData = false;
			finishGetVideoShow = false;
			finishGetPrivateCoach = false;
			stoploadingDialog();
		}
	}

	private void setAllGetFinish() {
		// Marks every request as answered, so the next call to initHiddenLoadingDialog closes the
		// dialog; used where only one answer is still expected.
		finishGetLatestDynamic = true;
		finishGetPhotoWall = true;
		finishGetUserData = true;
		finishGetVideoShow = true;
		finishGetPrivateCoach = true;
	}
	private void freshPhotoWall(final String[] url) {
		// A new adapter is built for every photo list rather than updating the old one; it is
		// given the wall view itself along with the URLs.
		mAdapter = null;
		mAdapter = new PhotoWallAdapter(TabFoundServiceInterfaceActivity.this, 0, url, mPhotoWall);// 相册
		mAdapter.setNotifyOnChange(true);
		mPhotoWall.setAdapter(mAdapter);
	}

	/**
	 * 刷新影片
	 * 
	 * @param film
	 */
	private void freshVideo(LocalFilm film) {
		// The parameter shadows the film field, and callers pass the field. The counts and the
		// title are rewritten on every call, while the player setup in the last branch runs only
		// when neither flag is set.
		if (film == null) {
			videoLayout.setVisibility(View.GONE);
			layout_tab_found_service_interface_popularity.setVisibility(View.GONE);
		} else {
			videoLayout.setVisibility(View.VISIBLE);
			layout_tab_found_service_interface_popularity.setVisibility(View.VISIBLE);
			// Button text is the label with the number appended, for example the good label
			// followed by 13.
			layout_tab_service_interface_zan_btn.setText(getResources().getString(R.string.good) + film.getLikes());
			layout_tab_service_interface_comment_btn.setText(getResources().getString(R.string.comment) + film.getComments());
			layout_tab_found_service_interface_txt.setText(film.getTitle());
			if (isPlaying) {
				video_image.setVisibility(View.GONE);
				video_play_btn.setVisibility(View.GONE);
			} else if (isPaused) {
				video_image.setVisibility(View.GONE);
				video_play_btn.setVisibility(View.VISIBLE);
			} else {
				
				// The cover image and play button are shown again, and stay visible here until the
				// play button sets isPlaying.
				video_image.setVisibility(View.VISIBLE);
				video_play_btn.setVisibility(View.VISIBLE);
				MxImageUtil.getImage(film.getCover(),video_image);
				// The controller and both listeners are bound whenever the idle look is shown, so
				// they are in place before the play button sets a path.
				mMediaCtrl.setAnchorView(mVideoView);
				mMediaCtrl.setMediaPlayer(mVideoView);
				mVideoView.setMediaController(mMediaCtrl);
				mVideoView.requestFocus();
				// 播放结束后自动进入此监听
				mVideoView.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Rewinds, stops and clears both flags, then redraws, which comes back to
						// this idle branch and shows the cover and play button again.
						if (mVideoView != null) {
							mVideoView.seekTo(0);
							mVideoView.stopPlayback();
							isPaused = isPlaying = false;
							freshVideo(film);
						}
					}
				});

				// Playback starts only once the player has prepared the path set by the play
				// button; the button never calls start itself.
				mVideoView.setOnPreparedListener(new OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mVideoView.start();
					}
				});
			}
			// The liked icon is set when the stored liker for this film number equals the
			// logged-in user's mxid.
			if (BaseApp.localUser != null) {
				int mxid = MxFileUtil.loadGoodVideoInfo(BaseApp.context,
						String.valueOf(film.getNo()));
				if (mxid == BaseApp.localUser.getMxid()) {
					layout_tab_service_interface_zan_img.setImageResource(R.drawable.zan);
				}
			}
		
		}
	}

	private void freshHomeView() {
		// Called from both the user data callback and the posts callback, so it draws whatever has
		// arrived so far, and each part is skipped while its source is null. Name, number,
		// signature and tags come from the intent user, and address and interests come from the
		// fetched serviceUser.
		if (user != null) {
			service_interface_title.setText(user.getName());
			fragment_the_home_page_txt_mx_number.setText(String.valueOf(user.getMxid()));
			fargment_the_home_page_txt_the_description.setText(user.getSignature());
			int[] tags = user.getTags();
			setUserTagView(tags, fragment_the_home_page_img_service_the_picture, fragment_the_home_page_img_service_the_picture3, fragment_the_home_page_img_service_the_picture2);
		}
		if (serviceUser != null) {
			fragment_the_home_gapge_txt_venues_address1.setText(serviceUser.getAddress());
			// Blank interests leave the gallery with its previous entries.
			if (serviceUser.getInterests() != null && serviceUser.getInterests().trim().length() > 0) {
				array.clear();
				array.addAll(getInterestedArray(serviceUser.getInterests()));
				gralleryAdapter.freshData(array);
			}
		}
		if (lastestDynamics != null) {
			fragment_the_home_page_txt_the_official_dynamic_describe.setText(lastestDynamics.getContent());
		} else {
			// Shows blank text rather than leftover text when no post is known.
			fragment_the_home_page_txt_the_official_dynamic_describe.setText("");
		}
	}

	/**
	 * 影片
	 */
	private void initVideoView() {
		// Finds the video views in the activity layout and wires the play button. When init calls
		// this from onCreate, film is still null because the video request has not been sent yet,
		// so the block at the end is skipped.
		videoLayout = (RelativeLayout) findViewById(R.id.videoLayout);
		layout_tab_found_service_interface_txt = (TextView) findViewById(R.id.layout_tab_found_service_interface_txt);
		mVideoView = (VideoView) findViewById(R.id.videoView);
		video_image = (ImageView) findViewById(R.id.video_image);
		video_play_btn = (ImageButton) findViewById(R.id.video_play_btn);
		// The false argument leaves out the fast-forward and rewind buttons.
		mMediaCtrl = new MediaController(context, false);
		video_play_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the path, marks the video as playing and redraws so the cover and button
				// hide; the prepared listener bound in freshVideo then starts playback.
				mVideoView.setVideoPath(film.getFilm());
				isPlaying = true;
				freshVideo(film);
			}
		});
		
		if (film != null) {
			goodNo = film.getNo();
			layout_tab_found_service_interface_txt.setText(film.getTitle());
			
			if (BaseApp.localUser != null) {
				int mxid = MxFileUtil.loadGoodVideoInfo(BaseApp.context,
						String.valueOf(film.getNo()));
				if (mxid == BaseApp.localUser.getMxid()) {
					layout_tab_service_interface_zan_img.setImageResource(R.drawable.zan);
				}
			}
		}
	}

	private void init() {
		mrb_the_home_page = (RadioButton) findViewById(R.id.rb_the_home_page);
		rb_group_exercise_schedule = (RadioButton) findViewById(R.id.rb_group_exercise_schedule);
		rb_its_private_education = (RadioButton) findViewById(R.id.rb_its_private_education);
		
		layout_tab_service_interface_forward = (RelativeLayout) findViewById(R.id.layout_tab_service_interface_forward);
		layout_tab_service_interface_comment = (RelativeLayout) findViewById(R.id.layout_tab_service_interface_comment);
		layout_tab_my_show_zan = (RelativeLayout) findViewById(R.id.layout_tab_my_show_zan);
		
		layout_tab_service_interface_zan_btn = (Button) findViewById(R.id.layout_tab_service_interface_zan_btn);
		layout_tab_service_interface_comment_btn = (Button) findViewById(R.id.layout_tab_service_interface_comment_btn);
		
		layout_tab_service_interface_zan_img = (ImageView) findViewById(R.id.layout_tab_service_interface_zan_img);
		
		layout_tab_found_service_interface_btn_rel_three = (RelativeLayout) findViewById(R.id.layout_tab_found_service_interface_btn_rel_three);
		layout_tab_found_service_interface_popularity = (LinearLayout) findViewById(R.id.layout_tab_found_service_interface_popularity);
		mlayout_tab_found_service_interface_img_back = (ImageView) findViewById(R.id.layout_tab_found_service_interface_img_back);
		layout_tab_found_service_interface_btn_rel_one = (RelativeLayout) findViewById(R.id.layout_tab_found_service_interface_btn_rel_one);
		layout_tab_found_service_interface_btn_rel_two = (RelativeLayout) findViewById(R.id.layout_tab_found_service_interface_btn_rel_two);
		mlayout_tab_service_interface_forward = (RelativeLayout) findViewById(R.id.layout_tab_service_interface_forward);
		service_interface_title = (TextView) findViewById(R.id.service_interface_title);
		
		mvp_tab_found_service_interface = (RelativeLayout) findViewById(R.id.vp_tab_found_service_interface);
		// initVideoView runs before the tab views are built, and homeView is then added as the
		// first tab shown.
		initVideoView();
		initHomeView();
		initCourseView();
		initPrivateCoachView();
		mvp_tab_found_service_interface.addView(homeView);
		radioGroup = (RadioGroup) findViewById(R.id.rg_tab_found_service_interface_two);
		// This check runs before onClick installs the change listener, so it does not trigger the
		// tab switch; that is why homeView is added by hand just above.
		radioGroup.check(R.id.rb_the_home_page);
		mrb_the_home_page.setSelected(true);
	}

	private void onClick() {
		layout_tab_found_service_interface_btn_rel_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; it places no call
				// itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ "555-0100"));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});

		/**
		 * 分享
		 */
		mlayout_tab_service_interface_forward.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Logged-out users are sent to login through the shared intent instead of the
				// share sheet.
				if (BaseApp.isLogin) {
					OnekeyShare oks = new OnekeyShare();
					// title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
					oks.setTitle(getString(R.string.share));
					// titleUrl是标题的网络链接，仅在人人网和QQ空间使用
					oks.setTitleUrl("http://sharesdk.cn");
					// text是分享文本，所有平台都需要这个字段
					oks.setText("请分享");
					// imageUrl是网络图片地址
					oks.setImageUrl("http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg");
					// 分享你的apk下载地址
					oks.setUrl("http://sharesdk.cn");
					// comment是我对这条分享的评论，仅在人人网和QQ空间使用
					oks.setComment("我是测试评论文本");
					// 应用的名称
					oks.setSite(getString(R.string.app_name));
					// siteUrl是分享此内容的网络地址，仅在QQ空间使用
					oks.setSiteUrl("http://sharesdk.cn");
					
					// 启动分享GUI
					oks.show(TabFoundServiceInterfaceActivity.this);
				} else {
					intent.setClass(getApplicationContext(),LoginActivity.class);
					startActivity(intent);
				}
			}

		});
		/**
		 * 返回
		 */
		mlayout_tab_found_service_interface_img_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**
		 * 在线对话
		 */
		layout_tab_found_service_interface_btn_rel_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseApp.isLogin) {
					intent.setClass(TabFoundServiceInterfaceActivity.this,TabMsgDialogueInterfaceActivity.class);
					intent.putExtra(BUNDLE_CHAT_TYPE, 1);
					intent.putExtra(BUNDLE_CHAT_SUB_TYPE, IDENTITY_SERVICE);
					intent.putExtra(BUNDLE_USER, user);
					startActivity(intent);
				} else {
					intent.setClass(getApplicationContext(),LoginActivity.class);
					startActivity(intent);
				}

			}
		});
		/**
		 * 切换标签页
		 */
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The container shows one tab at a time: every case first removes all views, and
				// the home and coach cases then add their own view.
				switch (checkedId) {
				case R.id.rb_the_home_page:
					mrb_the_home_page.setSelected(true);
					rb_group_exercise_schedule.setSelected(false);
					rb_its_private_education.setSelected(false);
					mvp_tab_found_service_interface.removeAllViews();
					mvp_tab_found_service_interface.addView(homeView);
					break;
				case R.id.rb_group_exercise_schedule:
					rb_group_exercise_schedule.setSelected(true);
					mrb_the_home_page.setSelected(false);
					rb_its_private_education.setSelected(false);
					mvp_tab_found_service_interface.removeAllViews();
					break;
				case R.id.rb_its_private_education:
					rb_its_private_education.setSelected(true);
					rb_group_exercise_schedule.setSelected(false);
					mrb_the_home_page.setSelected(false);
					mvp_tab_found_service_interface.removeAllViews();
					mvp_tab_found_service_interface.addView(pirvateCoachView);
					break;
				}
			}
		});

		/**
		 * 关注
		 */
		layout_tab_found_service_interface_btn_rel_two
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (BaseApp.isLogin) {
							
							// An mxid already present as a key in the contact list counts as
							// followed, and no request is sent.
							if (BaseApp.getContactList() != null	&& BaseApp.getContactList().containsKey(String.valueOf(user.getMxid()))) {
								showHttpToast(R.string.tip_friendHasAdded);
							} else {
								setLoadingDialog(R.string.tip_sending);
								// addContact runs on a background thread, and both outcomes come
								// back through runOnUiThread because the dialog and the toast must
								// be handled on the UI thread.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											String reason = getResources().getString(R.string.app_name);
											MxEChat.getEMContactManager().addContact(String.valueOf(user.getMxid()), reason);
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													stoploadingDialog();
													showHttpToast(R.string.has_been_concerned);
												}
											});
										} catch (final Exception e) {
											runOnUiThread(new Runnable() {
												@Override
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
							intent.setClass(TabFoundServiceInterfaceActivity.this,LoginActivity.class);
							startActivity(intent);
						}
					}
				});

		/**
		 * 转发
		 */
		layout_tab_service_interface_forward
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (BaseApp.isLogin) {
							OnekeyShare oks = new OnekeyShare();
							// title标题，印象笔记、邮箱、信息、微信、人人网、QQ和QQ空间使用
							oks.setTitle(getString(R.string.share));
							// imageUrl是网络图片地址
							oks.setImageUrl("http://img.my.csdn.net/uploads/201407/26/1406383299_1976.jpg");
							// 分享你的apk下载地址
							oks.setUrl("http://sharesdk.cn");

							// 启动分享GUI
							oks.show(TabFoundServiceInterfaceActivity.this);
						} else {
							intent.setClass(getApplicationContext(),LoginActivity.class);
							intent.putExtra(BUNDLE_CLASS,
									TabFoundServiceInterfaceActivity.class);
							startActivity(intent);
						}

					}
				});
		/**
		 * 评论
		 */
		layout_tab_service_interface_comment
		.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				if (BaseApp.isLogin) {
					intent.setClass(getApplicationContext(),CommentVideoDetailActivity.class);
					intent.putExtra(BUNDLE_FILM, film);
					intent.putExtra(BUNDLE_CLASS, TabFoundServiceInterfaceActivity.class);
					startActivity(intent);
				} else {
					intent.setClass(getApplicationContext(),LoginActivity.class);
					intent.putExtra(BUNDLE_CLASS, TabFoundServiceInterfaceActivity.class);
					startActivity(intent);
				}				
			}
		
		});
		/**
		 * 点赞
		 */
		layout_tab_my_show_zan
		.setOnClickListener(new OnClickListener() {
	
			@Override
			public void onClick(View v) {
				// A like is sent only when the stored liker for goodNo is not the local user, and
				// with no local user nothing happens; the like callback then updates the count and
				// the icon.
				if (BaseApp.isLogin) {
					int mxid = MxFileUtil.loadGoodVideoInfo(BaseApp.context,
							String.valueOf(goodNo));
					if (BaseApp.localUser != null) {
						if (BaseApp.localUser.getMxid() == mxid) {
							showHttpToast(R.string.tip_has_good);
						}else{
							MxHttpClient.httpLikeDynamics(goodNo, BaseApp.loginToken);
						}
					}
				} else {
					intent.setClass(getApplicationContext(),LoginActivity.class);
					intent.putExtra(BUNDLE_CLASS,TabFoundServiceInterfaceActivity.class);
					startActivity(intent);
				}		
			}
		});

		mPhotoWall.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the large view only once the adapter reports that the image at this
				// position has loaded; the position also indexes imageArray, which matches the
				// wall's URL order.
				if (mAdapter != null && mAdapter.currentPositionImageLoaded(position)) {
					showBigImage(imageArray, position);
				}
			}
		});
	}

	private void initData() {
	}
}
