/*
 * Shows two nearby lists in one pull-to-refresh view, nearby people and nearby dynamics (posts
 * with likes, comments and video), above a swipeable banner, and runs the login chain on startup.
 * onCreate replays a saved login, asks for fitness types and banners, and starts a location
 * service whose broadcast uploads the position and sends one find request per list. Replies come
 * back through the listeners built in initHttpListener: a login leads to a profile fetch and then
 * a chat login, and find results fill mFindPersonsArray or mFindDynamicsArray page by page. The
 * type field records the visible tab and decides which adapter, request and click handling apply,
 * while isSingleFresh and loadingCount decide when the shared loading dialog closes.
 */
package com.mx.alrevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.interfaces.EMChatLoginListener;
import com.example.httpclient.HttpClient;
import com.example.httpclient.HttpClient.HttpResult;
import com.example.httpinterface.OnHttpBanner;
import com.example.httpinterface.OnHttpFindListener;
import com.example.httpinterface.OnHttpFitTypeListener;
import com.example.httpinterface.OnHttpLikeListener;
import com.example.httpinterface.OnHttpLoginListener;
import com.example.httpinterface.OnHttpSearchListener;
import com.example.httpinterface.OnHttpUserDataListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.banner.AttributeBanner;
import com.example.remotedata.banner.MxBanner;
import com.example.remotedata.find.AttributeFindData;
import com.example.remotedata.find.AttributeFindDynamics;
import com.example.remotedata.find.AttributeFindPersons;
import com.example.remotedata.find.MxFind;
import com.example.remotedata.fittype.MxFitType;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.MxUser;
import com.example.remotedata.user.Profile;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.rallazo.ListAdapterNearPerson;
import com.mx.rallazo.ListAdapterSportsClub;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalFilm;
import com.mx.dordaRo.LocalUser;
import com.mx.zalrinia.OnCommentAndLikeClickListenner;
import com.mx.zalrinia.OnLocationGetListener;
import com.mx.zalrinia.OnMoreCommentClickListenner;
import com.mx.ixvito.ServiceCheckLocation;
import com.mx.videoplayer.VideoPlayerActivity;

import java.util.ArrayList;

public class TabNearActivity extends BaseActivity {

	String TAG = "TabNearActivity";

	ImageButton mBtnTakePhoto;
	LocationBroadcastReceiver mLocationBroadcastReceiver;
	TextView mTxtNearPerson, mTxtNearSportsClub;
	ImageView mimgNearPerson, mimgNearSportClub;
	TextView mTxtFilter;

	ListAdapterNearPerson mListAdapterNearPerson;
	ListAdapterSportsClub mListAdapterSportsClub;

	private PullToRefreshListView mListView;

	OnLocationGetListener mOnLocationGetListener;
	OnHttpLoginListener mOnHttpLoginListener;
	OnHttpFindListener mOnHttpFindListener;
	OnHttpFitTypeListener mOnHttpFitTypeListener;
	OnHttpLikeListener mOnHttpLikeListener;
	OnHttpBanner mOnHttpBanner;
	OnHttpUserDataListener mOnHttpUserDataListener;
	OnHttpSearchListener mOnHttpSearchListener;
	EMChatLoginListener mEMChatLoginListener;

	/**
	 * Hold every loaded page of each list: page 1 replaces the contents and later pages append.
	 * They outlive tab switches, so switching back shows the stored data again.
	 */
	ArrayList<AttributeFindPersons> mFindPersonsArray = new ArrayList<AttributeFindPersons>();
	ArrayList<LocalDynamic> mFindDynamicsArray = new ArrayList<LocalDynamic>();

	ArrayList<AttributeBanner> bannerArray = new ArrayList<AttributeBanner>();
	/**
	 * Index into bannerArray of the banner now shown; swipes wrap it around at both ends.
	 */
	int currentBannerIndex;

	/**
	 * Page numbers of the last find request for each list. Pull-down resets them to 1, and pull-up
	 * takes the next page from getRefreshDataPage.
	 */
	private int mPageNearPerson = 1;
	private int mPageNearSportsClub = 1;

	/**
	 * When isSingleFresh is set, the next find reply closes the loading dialog. Otherwise
	 * loadingCount counts replies and closes the dialog at the second one, which matches the two
	 * requests sent per location broadcast.
	 */
	private boolean isSingleFresh;
	private byte loadingCount;

	private String type;
	/**
	 * Set once the banner's close image is tapped, so that returning to the dynamics tab keeps the
	 * banner hidden.
	 */
	private boolean isHiddenBanner;

	/**
	 * Filter popup, created on the first showOutMenu call and reused after that; onActivityResult
	 * also dismisses it.
	 */
	private PopupWindow window = null;
	/**
	 * Filters sent with every nearby-people request; null means that field is not filtered.
	 */
	String gender = null;
	String identity = null;

	private ImageView mimageview_tab_near_transparency;

	private RelativeLayout layout_tab_near_banner_rel;
	private ImageView layout_tab_near_banner_img;

	private ImageView imageBanner;

	private LinearLayout pointGroup;

	private ArrayList<ImageView> pointView;

	/**
	 * Updates the unread-message badge from ACTION_MSG_RECEIVER broadcasts; a broadcast without
	 * the count extra shows 0.
	 */
	private BroadcastReceiver mMsgReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTION_MSG_RECEIVER)) {
				int count = intent.getIntExtra(BUNDLE_MSG_COUNT, 0);
				freshMsgCount(count);
			}
		}
	};

	/**
	 * Opens the comment detail for the tapped dynamic, or the login screen when not logged in. The
	 * row comes from the view tag and is kept in currentPosition, so that onNewIntent can update
	 * this same dynamic when a comment is added.
	 */
	private OnMoreCommentClickListenner mOnMoreCommentClickListenner = new OnMoreCommentClickListenner() {
		@Override
		public void onMoreCommentClick(View v) {
			if (BaseApp.isLogin) {
				currentPosition = (Integer) v.getTag();
				BaseApp.localDynamic = mFindDynamicsArray.get(currentPosition);
				Intent detailIntent = new Intent(TabNearActivity.this,
						CommentDetailActivity.class);
				LocalUser u = BaseApp.localDynamic.getComments().getUser();
				detailIntent.putExtra(BUNDLE_USER, u);
				detailIntent.putExtra(BUNDLE_CLASS, TabNearActivity.class);
				startActivity(detailIntent);
			} else {
				Intent login_intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				login_intent.putExtra(BUNDLE_CLASS, TabNearActivity.class);
				startActivity(login_intent);
			}
		}
	};

	/**
	 * Row of the dynamic last acted on. onNewIntent and onLikeDynamics read it back, so it must be
	 * set before the screen or request it belongs to.
	 */
	private int currentPosition;
	/**
	 * Number of the dynamic whose like request is in flight; it is saved locally when the reply
	 * arrives.
	 */
	private int goodNo;
	private OnCommentAndLikeClickListenner mOnCommentAndLikeClickListenner = new OnCommentAndLikeClickListenner() {
		@Override
		public void onLikeClick(View v) {
			if (BaseApp.isLogin) {
				currentPosition = (Integer) v.getTag();
				LocalDynamic dynamics = mFindDynamicsArray
						.get(currentPosition);
				// loadGoodInfo gives the user id stored for this dynamic number. If it matches the
				// current user's mxid, a toast is shown and no request is sent.
				int mxid = MxFileUtil.loadGoodInfo(BaseApp.context,
						dynamics.getNo() + "");
				Log.e(TAG, "mxid = " + mxid);
				Log.e(TAG, "BaseApp.localUser.getMxid() = "
						+ BaseApp.localUser.getMxid());
				if (BaseApp.localUser.getMxid() != mxid) {
					goodNo = dynamics.getNo();
					setLoadingDialog(R.string.tip_sending);
					MxHttpClient.httpLikeDynamics(goodNo, BaseApp.loginToken);
				} else {
					showHttpToast(R.string.tip_has_good);
				}
			} else {
				Intent login_intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				login_intent.putExtra(BUNDLE_CLASS, TabNearActivity.class);
				startActivity(login_intent);
			}
		}

		// Follows the same flow as onMoreCommentClick: it stores the row in currentPosition,
		// publishes the dynamic through BaseApp.localDynamic and opens its comment detail.
		@Override
		public void onCommentClick(View v) {
			if (BaseApp.isLogin) {
				currentPosition = (Integer) v.getTag();
				BaseApp.localDynamic = mFindDynamicsArray.get(currentPosition);
				Intent detailIntent = new Intent(TabNearActivity.this,
						CommentDetailActivity.class);
				LocalUser u = BaseApp.localDynamic.getComments().getUser();
				detailIntent.putExtra(BUNDLE_USER, u);
				detailIntent.putExtra(BUNDLE_CLASS, TabNearActivity.class);
				startActivity(detailIntent);
			} else {
				Intent login_intent = new Intent(getApplicationContext(),
						LoginActivity.class);
				login_intent.putExtra(BUNDLE_CLASS, TabNearActivity.class);
				startActivity(login_intent);
			}
		}
	};

	/**
	 * The tapped view carries its LocalFilm as a tag, and that film's URL is passed to the player.
	 */
	private View.OnClickListener mVideoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			LocalFilm film = (LocalFilm) v.getTag();
			Intent intent = new Intent(getApplicationContext(),
					VideoPlayerActivity.class);
			intent.putExtra(BUNDLE_VIDEO_URL, film.getFilm());
			startActivity(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_near);
		setCurrentTab((byte) 0);
		setTabClick();

		initView();
		setViewClick();

		// This dialog stays open until a find reply, a location broadcast without coordinates, or
		// a login step closes it.
		setLoadingDialog(R.string.tip_getNearInfo);

		/**
		 * 读取本地保存的登录信息
		 */
		MxFileUtil.loadAppLoginInfo(this);
		MxFileUtil.loadAppLoginSnsInfo(this);
		// When APK_RELEASE is false, a fixed account always logs in. In release builds only a
		// login loaded from local storage is replayed, through the SNS call when it was an SNS
		// login.
		if (!APK_RELEASE) {
			BaseApp.username = "10000000000";
			BaseApp.password = "PASSWORD_PLACEHOLDER";
			MxHttpClient.httpLoginUsername(BaseApp.username, BaseApp.password);
		} else {
			if (BaseApp.isLogin) {
				if (BaseApp.isLoginSns) {
					MxHttpClient.httpLoginSns(BaseApp.snsName,
							BaseApp.snsUserId, BaseApp.snsUserName,
							BaseApp.snsGender, BaseApp.snsUserIcon,
							BaseApp.snsBirthDay);
				} else {
					MxHttpClient.httpLoginUsername(BaseApp.username,
							BaseApp.password);
				}
			}
		}

		/**
		 * 标记loading dialog只显示一次
		 */
		isSingleFresh = false;
		// Starting at zero lets the two find replies triggered by the first location broadcast
		// close the dialog on the second reply.
		loadingCount = 0;

		// These are sent right away without waiting for the login reply, so they carry whatever
		// token is held at this moment.
		MxHttpClient.httpSearchFitnessType(null, BaseApp.loginToken);
		MxHttpClient.httpBanner(BaseApp.loginToken);

		// The receivers are registered before the location service starts, so a broadcast from the
		// service finds its receiver already in place.
		initLocationBroadCast();
		initMsgBoradcastReceiver();
		initLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// MainActivity.instance can be null; in that case the badge keeps its last value.
		if (MainActivity.instance != null) {
			int count = MainActivity.instance.getUnreadMsgCountTotal();
			freshMsgCount(count);
		}
	}

	/**
	 * 当界面是从别个界面返回时,view 的数据不刷新的处理方法
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Setting isSingleFresh means any find request sent below closes the dialog on its single
		// reply.
		BaseApp.localDynamic = null;
		isSingleFresh = true;
		loadingCount = 0;
		String action = intent.getAction();
		if (action != null) {
			/**
			 * 动态评论返回 在这里处理
			 */
			if (action.equals(ACTION_DYNAIMC_COMMENT_ADD)) {
				// currentPosition still points at the row whose comment screen was opened. The
				// count is therefore raised locally by one without a reload, for example 4
				// comments become 5.
				LocalDynamic dynamic = mFindDynamicsArray.get(currentPosition);
				int count = dynamic.getComments().getCount() + 1;
				dynamic.getComments().setCount(count);
				mListAdapterSportsClub.freshData(mFindDynamicsArray);
			} else if (action.equals(ACTION_DYNAIMC_DEL)) {
			}
		}
		/**
		 * 正常的返回
		 */
		else {
			// A plain return reloads only when the visible list is empty. It uses the stored page
			// and, for people, the current filter.
			if (type == HttpClient.FIND_DYNAMICS) {
				if (mFindDynamicsArray.size() == 0) {
					setLoadingDialog(R.string.tip_getNearInfo);
					MxHttpClient.httpFind(HttpClient.FIND_DYNAMICS, null, null,
							String.valueOf(BaseApp.Lat),
							String.valueOf(BaseApp.Lnt), mPageNearSportsClub,
							BaseApp.loginToken);
				}
			} else if (type == HttpClient.FIND_PERSONS) {
				if (mFindPersonsArray.size() == 0) {
					setLoadingDialog(R.string.tip_getNearInfo);
					MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender, identity,
							String.valueOf(BaseApp.Lat),
							String.valueOf(BaseApp.Lnt), mPageNearPerson,
							BaseApp.loginToken);
				}
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Stops location updates and unregisters both receivers. Each unregister helper nulls its
		// field, so a second call does nothing.
		stopService(new Intent(this, ServiceCheckLocation.class));
		uninitLocationBroadCast();
		uninitMsgBoradcastReceiver();
		super.onDestroy();
	}

	private void initLocationBroadCast() {
		mLocationBroadcastReceiver = new LocationBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ServiceCheckLocation.LOCATION_ACTION);
		registerReceiver(mLocationBroadcastReceiver, filter);
	}

	private void uninitLocationBroadCast() {
		if (mLocationBroadcastReceiver != null) {
			unregisterReceiver(mLocationBroadcastReceiver);
			mLocationBroadcastReceiver = null;
		}
	}

	private void uninitMsgBoradcastReceiver() {
		if (mMsgReceiver != null) {
			unregisterReceiver(mMsgReceiver);
			mMsgReceiver = null;
		}
	}

	/**
	 * 注册广播接收者
	 */
	public void initMsgBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(ACTION_MSG_RECEIVER);
		registerReceiver(mMsgReceiver, myIntentFilter);
	}

	/**
	 * The service reports positions through LOCATION_ACTION broadcasts, which
	 * LocationBroadcastReceiver handles.
	 */
	private void initLocation() {
		startService(new Intent(this, ServiceCheckLocation.class));
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();

		/**
		 * 批量搜索用户
		 */
		mOnHttpSearchListener = new OnHttpSearchListener() {

			@Override
			public void onSearchMxid(HttpResult hr, MxSearch ms) {
				stoploadingDialog();

				// Contacts are saved only when the request succeeded and the server sent no
				// message; the dialog closes either way.
				if (hr.getSuccess() && ms.getMessage() == null) {
					saveContactsFromMx(ms);
				}
			}

			@Override
			public void onSearchServicesCoach(HttpResult hr, MxSearch ms) {
			}

			@Override
			public void onSearchMxidOrName(HttpResult hr, MxSearch ms) {
			}
		};

		/**
		 * 获取用户资料
		 */
		mOnHttpUserDataListener = new OnHttpUserDataListener() {
			@Override
			public void onSetHttpUserDataListener(HttpResult hr,
					BaseCode baseCode) {
			}

			@Override
			public void onGetHttpUserDataListener(HttpResult hr, Profile profile) {
				// Profile fields are copied onto BaseApp.localUser only when present. A success, a
				// server message and a network failure all go on to the chat login below.
				if (hr.getSuccess()) {
					if (profile.getMessage() == null) {
						if (profile.getAttributeProfile() != null) {
							BaseApp.localUser.setAddress(profile
									.getAttributeProfile().getAddress());
							BaseApp.localUser.setInterests(profile
									.getAttributeProfile().getInterests());
							BaseApp.localUser.setOften(profile
									.getAttributeProfile().getOften());
							BaseApp.localUser.setSkill(profile
									.getAttributeProfile().getSkill());
							BaseApp.localUser.setTarget(profile
									.getAttributeProfile().getTarget());
							BaseApp.localUser.setIdentity(profile
									.getAttributeProfile().getIdentity());
							BaseApp.localUser.setInterests(profile
									.getAttributeProfile().getInterests());
						}
					} else {
						showHttpToast(profile.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
				// This runs for every outcome, so a chat login always follows the profile fetch.
				EMChatLogin();
			}
		};

		/**
		 * EC登陆监听
		 */
		mEMChatLoginListener = new EMChatLoginListener() {

			@Override
			public void onSuccess() {
				Log.e(TAG, "EChat loginonSuccess");
				Log.e(TAG, "EChat loginonSuccess");
				// The chat account name is the user's mxid written as text.
				BaseApp.setUserName(String.valueOf(BaseApp.localUser.getMxid()));
				BaseApp.setPassword("PASSWORD_PLACEHOLDER");
				// Groups and conversations load on the calling thread, and only the dialog and
				// contact work is posted to the UI thread. Any exception there logs the user out
				// instead.
				try {
					// 加载所有本地群和会话
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 处理好友和群组
					BaseApp.processContactsAndGroups();
					runOnUiThread(new Runnable() {
						public void run() {
							stoploadingDialog();
							setContactsMemberFromMx();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// 取好友或者群聊失败，退出登录
					runOnUiThread(new Runnable() {
						public void run() {
							stoploadingDialog();
							BaseApp.logout(null);
						}
					});
					return;
				}

			}

			@Override
			public void onProgress(int arg0, String arg1) {
			}

			@Override
			public void onError(int arg0, String arg1) {
				// A chat error only closes the dialog; the app login already stored in BaseApp
				// stays as it is.
				Log.e(TAG, "EChat onError:arg1");
				stoploadingDialog();
			}
		};

		/**
		 * 账户登陆
		 */
		mOnHttpLoginListener = new OnHttpLoginListener() {

			@Override
			public void onHttpLoginUsername(HttpResult hr, MxUser user) {
				// A successful reply with no message stores the token and user, saves the login as
				// non-SNS, and then fetches the profile, which starts the chat login. Any failure
				// saves a logged-out state.
				if (hr.getSuccess()) {
					if (user.getMessage() == null) {
						BaseApp.loginToken = user.getTocken();
						BaseApp.localUser = LocalUser.copyUser(user);
						Log.e(TAG, "onHttpLoginUsername = ");
						saveLoginInfo(true, false);
						MxHttpClient.httpUserDataGet(
								String.valueOf(user.getMxid()),
								BaseApp.loginToken);
					} else {
						Log.e(TAG,
								"onHttpLoginUsername ERROR = "
										+ user.getMessage());
						saveLoginInfo(false, false);
					}
				} else {
					Log.e(TAG, "onHttpLoginUsername ERROR net work");
					saveLoginInfo(false, false);
				}
			}

			@Override
			public void onHttpLoginSns(HttpResult hr, MxUser user) {
				// Works like the username path, except that a successful login is saved as SNS.
				if (hr.getSuccess()) {
					if (user.getMessage() == null) {
						BaseApp.loginToken = user.getTocken();
						BaseApp.localUser = LocalUser.copyUser(user);
						saveLoginInfo(true, true);
						MxHttpClient.httpUserDataGet(
								String.valueOf(user.getMxid()),
								BaseApp.loginToken);
					} else {
						saveLoginInfo(false, false);
					}
				} else {
					saveLoginInfo(false, false);
				}
			}

			@Override
			public void onHttpLoginOut(HttpResult hr, BaseCode baseCode) {
			}
		};

		/**
		 * get banner
		 */
		mOnHttpBanner = new OnHttpBanner() {
			@Override
			public void onHttpBanner(HttpResult hr, MxBanner mb) {
				// Any failure, server message or missing banner list hides the banner area.
				if (hr.getSuccess()) {
					if (mb.getMessage() == null) {
						if (mb.getBanners() != null) {
							bannerArray.clear();
							bannerArray.addAll(mb.getBanners());

							// Creates one 10x10 indicator dot per banner with equal weight in
							// pointGroup; only the first is drawn focused.
							int pointIndex = 0;
							pointView.clear();
							for (AttributeBanner banner : bannerArray) {
								ImageView imageV = new ImageView(
										TabNearActivity.this);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
								if (pointIndex == 0) {
									imageV.setBackgroundResource(R.drawable.page_indicator_focused);
								} else {
									imageV.setBackgroundResource(R.drawable.page_indicator_unfocused);
								}
								params.weight = 1;
								imageV.setLayoutParams(params);
								pointGroup.addView(imageV);
								pointView.add(imageV);
								pointIndex++;
							}
							if (bannerArray.size() > 0) {
								layout_tab_near_banner_rel
										.setVisibility(View.VISIBLE);
								MxImageUtil.getImage(bannerArray.get(0)
										.getImage(), imageBanner);
							} else {
								layout_tab_near_banner_rel
										.setVisibility(View.GONE);
							}
						} else {
							layout_tab_near_banner_rel.setVisibility(View.GONE);
						}
					} else {
						layout_tab_near_banner_rel.setVisibility(View.GONE);
					}
				} else {
					layout_tab_near_banner_rel.setVisibility(View.GONE);
				}
			}
		};

		/**
		 * 获取附近列表
		 */
		mOnHttpFindListener = new OnHttpFindListener() {

			@Override
			public void onFindUploadLocation(HttpResult hr, BaseCode baseCode) {
			}

			@Override
			public void onFindResultGet(HttpResult hr, MxFind mxf) {
				// Worked example from startup: isSingleFresh is false and the location broadcast
				// sends two finds. The first reply makes loadingCount 1, and the second makes it
				// 2, which resets it to 0 and closes the dialog.
				if (isSingleFresh) {
					stoploadingDialog();
					isSingleFresh = false;
				} else {
					loadingCount++;
					if (loadingCount == 2) {
						loadingCount = 0;
						stoploadingDialog();
					}
				}

				if (hr.getSuccess()) {
					if (mxf.getMessage() == null) {
						AttributeFindData data = mxf.getData();
						if (data != null) {
							// A reply is handled as either persons or dynamics, and persons are
							// checked first.
							if (data.getFindPersons() != null) {
								/**
								 * 记录数据
								 */
								if (mPageNearPerson == 1) {
									// Page 1 replaces the list; any other page appends to it.
									mFindPersonsArray.clear();
									mFindPersonsArray.addAll(data
											.getFindPersons());
								} else {
									mFindPersonsArray.addAll(data
											.getFindPersons());
								}
								/**
								 * 排除自己
								 */
								if (BaseApp.localUser != null) {
									// Only the first entry whose mxid matches the user is removed.
									// break stops iteration at once, because continuing a for-each
									// loop after remove would throw
									// ConcurrentModificationException.
									for (AttributeFindPersons p : mFindPersonsArray) {
										if (p.getMxid() == BaseApp.localUser
												.getMxid()) {
											mFindPersonsArray.remove(p);
											break;
										}
									}
								}
								// The adapter is refreshed only while this list is visible;
								// otherwise the data waits until changeSubViewStatus shows it.
								if (type == HttpClient.FIND_PERSONS) {
									mListAdapterNearPerson
											.freshData(mFindPersonsArray);
								}
							} else if (data.getFindDynamics() != null) {
								/**
								 * 记录数据
								 */
								if (mPageNearSportsClub == 1) {
									mFindDynamicsArray.clear();
									LocalDynamic d = null;
									for (AttributeFindDynamics dynamics : data
											.getFindDynamics()) {
										// Each server dynamic is converted to a LocalDynamic,
										// whose like and comment counts this screen later changes
										// locally.
										d = LocalDynamic.copyToDynamic(dynamics);
										mFindDynamicsArray.add(d);
									}
								} else {
									LocalDynamic d = null;
									for (AttributeFindDynamics dynamics : data
											.getFindDynamics()) {
										d = LocalDynamic.copyToDynamic(dynamics);
										mFindDynamicsArray.add(d);
									}
								}
								if (type == HttpClient.FIND_DYNAMICS) {
									// 暂停正在播放的视频
									mListAdapterSportsClub.stopVideo();
									mListAdapterSportsClub
											.freshData(mFindDynamicsArray);
								}
							}
						}
					} else {
						showHttpToast(mxf.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}

				// Every reply ends any pull gesture and clears isListViewOnPulling, so that tab,
				// filter and banner taps work again.
				if (mListView != null) {
					isListViewOnPulling = false;
					mListView.onRefreshComplete();
				}
			}
		};

		/**
		 * 获得类型类别
		 */
		mOnHttpFitTypeListener = new OnHttpFitTypeListener() {

			@Override
			public void onSearchFitnessType(HttpResult hr, MxFitType mft) {
				if (hr.getSuccess()) {
					if (mft.getMessage() == null) {
						if (mft.getData() != null) {
							if (mft.getData().getIcons() != null) {
								if (mft.getData().getIcons().getItems() != null) {
									// The global fit-type list is replaced only when the whole
									// data, icons and items chain is present.
									BaseApp.fitTypeArray.clear();
									BaseApp.fitTypeArray.addAll(mft.getData()
											.getIcons().getItems());
								}
							}
						}
					} else {
						showHttpToast(mft.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
		};

		mOnHttpLikeListener = new OnHttpLikeListener() {

			@Override
			public void onLikeDynamics(HttpResult hr, BaseCode baseCode) {
				// On success the dynamic at currentPosition gets one more like, for example 7
				// becomes 8, and saveGoodInfo stores the user's mxid against goodNo, which
				// onLikeClick compares against. A server message also stores it but leaves the
				// count unchanged. A network failure stores nothing.
				stoploadingDialog();
				if (hr.getSuccess()) {
					if (baseCode.getMessage() == null) {
						LocalDynamic dynamic = mFindDynamicsArray
								.get(currentPosition);
						long goodCount = dynamic.getLikes() + 1;
						dynamic.setLikes(goodCount);
						MxFileUtil.saveGoodInfo(BaseApp.context,
								BaseApp.localUser.getMxid(), goodNo + "");
						mListAdapterSportsClub.freshData(mFindDynamicsArray);
					} else {
						showHttpToast(baseCode.getMessage());
						MxFileUtil.saveGoodInfo(BaseApp.context,
								BaseApp.localUser.getMxid(), goodNo + "");
						mListAdapterSportsClub.freshData(mFindDynamicsArray);
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
		};
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Hands the listeners built in initHttpListener to the chat callback and the HTTP client.
		MxChatNetCallback.setEMChatLoginListener(mEMChatLoginListener);
		MxHttpClient.setOnHttpLoginListener(mOnHttpLoginListener);
		MxHttpClient.setOnHttpFindListener(mOnHttpFindListener);
		MxHttpClient.setOnHttpFitTypeListener(mOnHttpFitTypeListener);
		MxHttpClient.setOnHttpLikeListener(mOnHttpLikeListener);
		MxHttpClient.setOnHttpBanner(mOnHttpBanner);
		MxHttpClient.setOnHttpUserDataListener(mOnHttpUserDataListener);
		MxHttpClient.setOnHttpSearchListener(mOnHttpSearchListener);
	}

	private void initView() {
		// One shared intent is reused by the photo button for both the login and the publish
		// screens.
		intent = new Intent();

		contactList = new ArrayList<User>();

		layout_tab_near_banner_rel = (RelativeLayout) findViewById(R.id.layout_tab_near_banner_rel);
		layout_tab_near_banner_img = (ImageView) findViewById(R.id.layout_tab_near_banner_img);

		pointGroup = (LinearLayout) findViewById(R.id.pointGroup);
		imageBanner = (ImageView) findViewById(R.id.imageBanner);

		pointView = new ArrayList<ImageView>();

		mTxtNearPerson = (TextView) findViewById(R.id.txtNearPerson);
		mTxtNearSportsClub = (TextView) findViewById(R.id.txtNearSportClub);

		mTxtFilter = (TextView) findViewById(R.id.txtTopRight);

		mBtnTakePhoto = (ImageButton) findViewById(R.id.btnTakePhoto);

		mListAdapterNearPerson = new ListAdapterNearPerson(this);
		mListAdapterSportsClub = new ListAdapterSportsClub(this);

		mListView = (PullToRefreshListView) findViewById(R.id.list);
		// Start labels belong to the pull-down header and end labels to the pull-up footer;
		// Mode.BOTH enables both gestures.
		ILoadingLayout startLabels = mListView.getLoadingLayoutProxy(true,
				false);
		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(false, true);
		String downFresh = getResources().getString(
				R.string.pull_to_refresh_pull_label);
		String upFresh = getResources()
				.getString(R.string.pull_to_refresh_up_label);
		String isLoading = getResources().getString(
				R.string.pull_to_refresh_refreshing_label);
		String releaseFresh = getResources().getString(
				R.string.pull_to_refresh_release_label);
		startLabels.setPullLabel(downFresh);
		startLabels.setRefreshingLabel(isLoading);
		startLabels.setReleaseLabel(releaseFresh);
		endLabels.setPullLabel(upFresh);
		endLabels.setRefreshingLabel(isLoading);
		endLabels.setReleaseLabel(releaseFresh);
		mListView.setMode(PullToRefreshBase.Mode.BOTH);

		mimageview_tab_near_transparency = (ImageView) findViewById(R.id.imageview_tab_near_transparency);

		/**
		 * 默认选中体育俱乐部
		 */
		changeSubViewStatus(R.id.txtNearSportClub);

		mimgNearSportClub = (ImageView) findViewById(R.id.imgNearSportClub);
		mimgNearPerson = (ImageView) findViewById(R.id.imgNearPerson);
	}

	/**
	 * Switches the shared list view between the two tabs. It sets type, the tab selection, the
	 * filter and photo buttons, banner visibility, and the adapter with its stored data. It also
	 * sets the click or scroll handler that only one tab uses. Any id other than txtNearPerson
	 * selects the dynamics tab.
	 */
	private void changeSubViewStatus(int nViewID) {
		if (nViewID == R.id.txtNearPerson) {
			type = HttpClient.FIND_PERSONS;
			mTxtNearPerson.setSelected(true);
			mTxtNearSportsClub.setSelected(false);
			mTxtFilter.setVisibility(View.VISIBLE);
			mBtnTakePhoto.setVisibility(View.GONE);
			mListView.setAdapter(mListAdapterNearPerson);
			mListAdapterNearPerson.freshData(mFindPersonsArray);
			layout_tab_near_banner_rel.setVisibility(View.GONE);
			mListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Taps made during a pull are ignored. The position is reduced by one
							// before indexing, so the first person sits at list position 1.
							if (!isListViewOnPulling) {
								AttributeFindPersons user = mFindPersonsArray
										.get(position - 1);
								LocalUser tempUser = LocalUser.copyUser(user);
								Intent i;
								// The user's own entry opens TabMineMyShowActivity. Anyone else,
								// or any entry while logged out, opens MyShowActivity with that
								// user attached.
								if (BaseApp.isLogin && BaseApp.localUser != null) {
									if (BaseApp.localUser.getMxid() == tempUser
											.getMxid()) {
										i = new Intent(TabNearActivity.this,
												TabMineMyShowActivity.class);
									} else {
										i = new Intent(TabNearActivity.this,
												MyShowActivity.class);
										i.putExtra(BUNDLE_USER, tempUser);
									}
								} else {
									i = new Intent(TabNearActivity.this,
											MyShowActivity.class);
									i.putExtra(BUNDLE_USER, tempUser);
								}
								startActivity(i);
							}
						}
					});
			// Ends any refresh animation still running from the other tab.
			mListView.onRefreshComplete();
			mListView.setOnScrollListener(null);
		} else {
			type = HttpClient.FIND_DYNAMICS;
			mTxtNearPerson.setSelected(false);
			mTxtNearSportsClub.setSelected(true);

			if (isHiddenBanner) {
				layout_tab_near_banner_rel.setVisibility(View.GONE);
			} else {
				layout_tab_near_banner_rel.setVisibility(View.VISIBLE);
			}

			mTxtFilter.setVisibility(View.GONE);
			mBtnTakePhoto.setVisibility(View.VISIBLE);

			if (mOnMoreCommentClickListenner != null) {
				mListAdapterSportsClub
						.setOnMoreCommentClickListenner(mOnMoreCommentClickListenner);
			}
			if (mOnCommentAndLikeClickListenner != null) {
				mListAdapterSportsClub
						.setOnCommentAndLikeClickListenner(mOnCommentAndLikeClickListenner);
			}
			if (mVideoClickListener != null) {
				mListAdapterSportsClub.setVideoClickListener(mVideoClickListener);
			}

			mListView.setAdapter(mListAdapterSportsClub);
			mListAdapterSportsClub.freshData(mFindDynamicsArray);
			mListView.onRefreshComplete();
			mListView.setOnItemClickListener(null);
			// When the playing row (currentIndex) scrolls above the first visible row, the video
			// is paused and its position saved in playPosition. The adapter's flags then switch
			// from playing to paused.
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (mListAdapterSportsClub.currentIndex < firstVisibleItem
							&& mListAdapterSportsClub.isPlaying) {
						mListAdapterSportsClub.playPosition = mListAdapterSportsClub.mVideoView
								.getCurrentPosition();
						mListAdapterSportsClub.mVideoView.pause();
						mListAdapterSportsClub.mVideoView
								.setMediaController(null);
						mListAdapterSportsClub.isPaused = true;
						mListAdapterSportsClub.isPlaying = false;
					}
				}
			});
		}
	}

	private void setViewClick() {
		mListAdapterSportsClub
				.setOnAvatarClickListener(mOnAvatarClickListener);

		// Closing the banner also sets isHiddenBanner, so switching tabs keeps it hidden.
		layout_tab_near_banner_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!isListViewOnPulling) {
					isHiddenBanner = true;
					layout_tab_near_banner_rel.setVisibility(View.GONE);
				}

			}
		});
		// Tracks a gesture on the banner. dir stays -1 until a move, then becomes 1 for a
		// rightward move or 2 for a leftward move whose vertical drift is under 10 pixels. A later
		// move that drifts 10 or more keeps the earlier dir.
		imageBanner.setOnTouchListener(new View.OnTouchListener() {
			private float mCurrentPosX;
			private float mCurrentPosY;
			private float mPosX;
			private float mPosY;
			private byte dir = -1;

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();
					mPosY = event.getY();
					dir = -1;
					break;
				case MotionEvent.ACTION_MOVE:
					mCurrentPosX = event.getX();
					mCurrentPosY = event.getY();
					if (mCurrentPosX - mPosX > 0
							&& (Math.abs(mCurrentPosY - mPosY) < 10)) {
						Log.e("", "向右");
						dir = 1;
					} else if (mCurrentPosX - mPosX < 0
							&& (Math.abs(mCurrentPosY - mPosY) < 10)) {
						Log.e("", "向左");
						dir = 2;
					}
					break;
				case MotionEvent.ACTION_UP:
					// banner 尚未加载时不处理
					if (bannerArray.isEmpty()) {
						break;
					}
					// A rightward swipe advances and a leftward one goes back, wrapping both ways.
					// With 3 banners, right from index 2 gives 0 and left from 0 gives 2.
					if (dir == 1) {
						currentBannerIndex++;
						if (currentBannerIndex >= bannerArray.size()) {
							currentBannerIndex = 0;
						}

						MxImageUtil.getImage(bannerArray.get(currentBannerIndex)
								.getImage(), imageBanner);
					} else if (dir == 2) {
						currentBannerIndex--;
						if (currentBannerIndex < 0) {
							currentBannerIndex = bannerArray.size() - 1;
						}
						MxImageUtil.getImage(bannerArray.get(currentBannerIndex)
								.getImage(), imageBanner);
					} else {
						// With no horizontal move the gesture counts as a tap and opens the
						// banner's URL through ACTION_VIEW.
						Log.e(TAG, "no dir");
						Uri uri = Uri
								.parse(bannerArray.get(currentBannerIndex)
										.getUrl());
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
					break;
				}
				// Returning true consumes every event, so the move and up events keep arriving
				// after the down.
				return true;
			}
		});

		// 点击切换，看附近的人
		mTxtNearPerson.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isListViewOnPulling) {
					// Switches only when the other tab is showing, so repeated taps do nothing;
					// the marker image follows the selection.
					if (type == HttpClient.FIND_DYNAMICS) {
						mimgNearPerson.setVisibility(View.VISIBLE);
						mimgNearSportClub.setVisibility(View.GONE);

						changeSubViewStatus(v.getId());
					}
				}
			}
		});

		// 点击切换，看体育俱乐部
		mTxtNearSportsClub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isListViewOnPulling) {
					if (type == HttpClient.FIND_PERSONS) {
						mimgNearSportClub.setVisibility(View.VISIBLE);
						mimgNearPerson.setVisibility(View.GONE);

						changeSubViewStatus(v.getId());
					}
				}
			}
		});

		// 显示筛选的pop menu
		mTxtFilter.setOnClickListener(new View.OnClickListener() {
			// The overlay image stays visible until the popup's dismiss listener hides it.
			public void onClick(View v) {
				if (!isListViewOnPulling) {
					showOutMenu();
					mimageview_tab_near_transparency.setVisibility(View.VISIBLE);
				}
			}
		});

		// 跳入发布动态页面
		mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isListViewOnPulling) {
					// Logged-out users are sent to login and logged-in users to the publish
					// screen; both intents carry this class as BUNDLE_CLASS.
					if (!BaseApp.isLogin) {
						intent.setClass(getApplicationContext(),
								LoginActivity.class);
						intent.putExtra(BUNDLE_CLASS, TabNearActivity.class);
						startActivity(intent);
					} else {
						intent.setClass(getApplicationContext(),
								TabTheIndividualDynaminActivity.class);
						intent.putExtra(BUNDLE_CLASS, TabNearActivity.class);
						startActivity(intent);
					}
				}
			}
		});

		PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {
			/**
			 * 下拉获取新数据
			 */
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e(TAG, "onPullDownToRefresh =====");
				if (!isListViewOnPulling) {
					// TEST_PULL_FRESH skips the request and ends the pull after one second.
					if (TEST_PULL_FRESH) {
						new FinishRefresh().execute();
					} else {
						// Pull-down resets the visible list's page to 1, so its reply replaces the
						// list instead of appending to it. isSingleFresh lets this single reply
						// close the dialog, and isListViewOnPulling blocks other taps until that
						// reply arrives.
						isSingleFresh = true;
						isListViewOnPulling = true;
						if (type == HttpClient.FIND_PERSONS) {
							mPageNearPerson = 1;
							System.out.println("BaseAppLat" + BaseApp.Lat);
							System.out.println("BaseAppLnt" + BaseApp.Lnt);
							MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender,
									identity, String.valueOf(BaseApp.Lat),
									String.valueOf(BaseApp.Lnt),
									mPageNearPerson, BaseApp.loginToken);
						} else if (type == HttpClient.FIND_DYNAMICS) {
							mPageNearSportsClub = 1;
							MxHttpClient.httpFind(HttpClient.FIND_DYNAMICS, null, null,
									String.valueOf(BaseApp.Lat),
									String.valueOf(BaseApp.Lnt),
									mPageNearSportsClub, BaseApp.loginToken);
						}
					}
				}
			}

			/**
			 * 上拉获取新数据
			 */
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				Log.e(TAG, "onPullUpToRefresh =====");
				if (!isListViewOnPulling) {
					if (TEST_PULL_FRESH) {
						new FinishRefresh().execute();
					} else {
						isSingleFresh = true;
						isListViewOnPulling = true;
						if (type == HttpClient.FIND_PERSONS) {
							int arraySize = mFindPersonsArray.size();
							System.out.println("arraySize" + arraySize);

							// getRefreshDataPage turns the loaded count into the next page. A
							// result of 0 or less sends nothing, and FinishRefresh ends the pull
							// after one second.
							mPageNearPerson = getRefreshDataPage(arraySize);
							Log.e(TAG, "mPageNearPerson = " + mPageNearPerson);
							if (mPageNearPerson > 0) {
								MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender,
										identity, String.valueOf(BaseApp.Lat),
										String.valueOf(BaseApp.Lnt),
										mPageNearPerson, BaseApp.loginToken);
							} else {
								new FinishRefresh().execute();
							}
						} else if (type == HttpClient.FIND_DYNAMICS) {
							int arraySize = mFindDynamicsArray.size();
							mPageNearSportsClub = getRefreshDataPage(arraySize);
							if (mPageNearSportsClub > 0) {
								MxHttpClient.httpFind(HttpClient.FIND_DYNAMICS, null,
										null, String.valueOf(BaseApp.Lat),
										String.valueOf(BaseApp.Lnt),
										mPageNearSportsClub, BaseApp.loginToken);
							} else {
								new FinishRefresh().execute();
							}
						}
					}
				}
			}
		};
		mListView.setOnRefreshListener(mOnRefreshListener2);
	}

	// 延时结束刷新
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		/**
		 * Sleeps one second off the UI thread, then clears the pull flag and completes the refresh
		 * in onPostExecute on the UI thread.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			isListViewOnPulling = false;
			mListView.onRefreshComplete();
		}
	}

	/**
	 * Receives positions as strings, stores them in BaseApp, uploads them and requests both lists
	 * at their current pages; loadingCount counts those two replies. A broadcast missing either
	 * value only closes the dialog.
	 */
	private class LocationBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e(TAG, "intent.getAction() = " + intent.getAction());
			if (intent.getAction().equals(ServiceCheckLocation.LOCATION_ACTION)) {
				String lat = intent.getStringExtra(ServiceCheckLocation.LOCATION_LAT);
				String lnt = intent.getStringExtra(ServiceCheckLocation.LOCATION_LNT);
				if (lat != null && lnt != null) {
					BaseApp.Lat = Double.parseDouble(lat);
					BaseApp.Lnt = Double.parseDouble(lnt);
					MxHttpClient.httpFindUploadLoaction(lat, lnt,
							BaseApp.loginToken);
					MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender, identity, lat,
							lnt, mPageNearPerson, BaseApp.loginToken);
					MxHttpClient.httpFind(HttpClient.FIND_DYNAMICS, null, null, lat, lnt,
							mPageNearSportsClub, BaseApp.loginToken);
				} else {
					stoploadingDialog();
				}
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back does not finish this screen. It brings MainActivity forward with CLEAR_TOP and
		// consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent i = new Intent(this, MainActivity.class);
			i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is matched. RS_SELFFILTER carries the chosen gender and identity, window
		// was set by showOutMenu before the filter screen opened, and the people list restarts at
		// page 1 with the new filter.
		switch (resultCode) {
		case RS_SELFFILTER:
			window.dismiss();
			isSingleFresh = true;
			setLoadingDialog(R.string.tip_filtering);
			gender = data.getStringExtra(BUNDLE_GENDER);
			identity = data.getStringExtra(BUNDLE_IDNETITY);
			mPageNearPerson = 1;
			MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender, identity,
					String.valueOf(BaseApp.Lat), String.valueOf(BaseApp.Lnt),
					mPageNearPerson, BaseApp.loginToken);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 弹出筛选菜单
	 */
	private void showOutMenu() {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popmenu_screening, null);
		Button btn_popmenu_screening_1 = (Button) view
				.findViewById(R.id.popmenu_screening_1);
		RelativeLayout btn_popmenu_screening_2 = (RelativeLayout) view
				.findViewById(R.id.popmenu_screening_2_rel);
		RelativeLayout btn_popmenu_screening_3 = (RelativeLayout) view
				.findViewById(R.id.popmenu_screening_3_rel);
		Button btn_popmenu_screening_4 = (Button) view
				.findViewById(R.id.popmenu_screening_4);
		Button btn_popmenu_screening_5 = (Button) view
				.findViewById(R.id.popmenu_screening_5);

		// The popup is built once, with the view inflated on that first call, and reused on later
		// calls.
		if (window == null) {
			window = new PopupWindow(view, LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);
			window.setBackgroundDrawable(new BitmapDrawable());
		}

		// The popup is shown at the bottom of the screen with zero offset.
		window.showAtLocation((View) view.findViewById(R.id.popmenu_screening),
				Gravity.BOTTOM, 0, 0); // 设置layout在PloPWindow中显示的位置

		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				mimageview_tab_near_transparency.setVisibility(View.GONE);
			}
		});

		// Option 1 clears both filters, and options 2 and 3 set gender to MAN or WOMAN. All three
		// reset to page 1 and request the people list, closing the dialog on a single reply.
		btn_popmenu_screening_1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				isSingleFresh = true;
				gender = null;
				identity = null;
				setLoadingDialog(R.string.tip_filtering);
				mPageNearPerson = 1;
				MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender, identity,
						String.valueOf(BaseApp.Lat),
						String.valueOf(BaseApp.Lnt), mPageNearPerson,
						BaseApp.loginToken);
			}
		});

		btn_popmenu_screening_2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				isSingleFresh = true;
				gender = HttpClient.MAN;
				identity = null;
				setLoadingDialog(R.string.tip_filtering);
				mPageNearPerson = 1;
				MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender, identity,
						String.valueOf(BaseApp.Lat),
						String.valueOf(BaseApp.Lnt), mPageNearPerson,
						BaseApp.loginToken);
			}
		});
		btn_popmenu_screening_3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
				isSingleFresh = true;
				gender = HttpClient.WOMAN;
				identity = null;
				setLoadingDialog(R.string.tip_filtering);
				mPageNearPerson = 1;
				MxHttpClient.httpFind(HttpClient.FIND_PERSONS, gender, identity,
						String.valueOf(BaseApp.Lat),
						String.valueOf(BaseApp.Lnt), mPageNearPerson,
						BaseApp.loginToken);
			}
		});
		// Opens the custom filter screen for a result, which onActivityResult applies.
		btn_popmenu_screening_4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();

				Intent i = new Intent(TabNearActivity.this,
						SelfFilterActivity.class);
				startActivityForResult(i, RC_SELFFILTER);
			}
		});
		// Closes the menu without changing any filter.
		btn_popmenu_screening_5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}

}
