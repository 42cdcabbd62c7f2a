/*
 * Shows the logged-in user's own posts, short video and photo wall in one pull-to-refresh list,
 * and lets the user add content, like, comment and share. onCreate builds the views and the
 * adapter, then loadingAllData sends three server requests whose replies arrive in the listeners
 * built by initHttpListener. Each listener fills its local list or film and pushes it into
 * ListAdapterMineShow. The finish flags those listeners share let judgeStopLoading close the
 * loading dialog only once all three replies are in, or after the first one when a single refresh
 * was asked for. Like and comment callbacks from the adapter map a tapped row back to mTrendsArray
 * through the view's tag.
 */
package com.mx.alrevo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.httpclient.HttpClient;
import com.example.httpinterface.OnHttpDynamicsListener;
import com.example.httpinterface.OnHttpLikeListener;
import com.example.httpinterface.OnHttpPhotoWallListener;
import com.example.httpinterface.OnHttpVideoListener;
import com.example.mx_app.R;
import com.example.remotedata.BaseCode;
import com.example.remotedata.dynamics.AttributeDynamics;
import com.example.remotedata.dynamics.MxDynamics;
import com.example.remotedata.photos.AttributePhotos;
import com.example.remotedata.photos.MxPhotos;
import com.example.remotedata.video.MxVideo;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mx.rallazo.ListAdapterMineShow;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalFilm;
import com.mx.dordaRo.LocalImage;

import java.util.ArrayList;

public class TabMineMyShowActivity extends BaseActivity {
	String TAG = "TabMineMyShowActivity";
	/**
	 * Static handle to the live activity. It is set in init and cleared in onDestroy, so it is
	 * non-null only between those two calls.
	 */
	public static TabMineMyShowActivity instance;
	private PopupWindow window = null;
	/**
	 * When true, judgeStopLoading ends loading on the first reply that arrives instead of waiting
	 * for all three, and then resets this flag.
	 */
	private boolean freshSingle = false;
	/**
	 * Set by the posts, video and photo wall replies respectively; judgeStopLoading clears all
	 * three together once every one is set.
	 */
	private boolean finishDynamic = false;
	private boolean finishVideo = false;
	private boolean finishPhoto = false;
	/**
	 * Tells the like reply which item the pending like is for: true means the post at
	 * currentPosition in mTrendsArray, false means film.
	 */
	private boolean dynimacLike;
	/**
	 * Number of the post or film last liked; the like reply uses it to record the like locally
	 * when the server answers with a message.
	 */
	private int goodNo;
	private int currentPosition;
	// 当前页
	private int page = 1;
	private String mxid;
	/**
	 * Latest short video. It stays null until a video reply carries a film, and that object is
	 * then reused on later replies.
	 */
	private LocalFilm film;

	// 装载帖子信息的数组
	private ArrayList<LocalDynamic> mTrendsArray = new ArrayList<LocalDynamic>();
	// 装载照片墙信息的数组
	public ArrayList<LocalImage> photoArray = new ArrayList<LocalImage>();

	// views
	private ImageView mlayout_tab_mine_my_show_img_back;
	private TextView mlayout_tab_mine_my_show_txt_add_dynamic;
	private ImageView mimageview_tab_mine_my_show;
	PullToRefreshListView mListView;
	ListAdapterMineShow mListAdapterMineShow;
	private OnekeyShare oks;

	// http listeners
	OnHttpDynamicsListener mOnHttpDynamicsListener;
	OnHttpLikeListener mOnHttpLikeListener;
	OnHttpVideoListener mOnHttpVideoListener;
	OnHttpPhotoWallListener onHttpPhotoWallListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// init must run before onClick and loadingAllData, because both use the views and the
		// adapter that init creates.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_tab_mine_my_show);
		// 初始化
		init();
		// 按钮的点击事件
		onClick();
		// 初始化分享，ShareSDK
		ShareSDK.initSDK(this);
		// 开始加载应用数据
		loadingAllData(false);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A caller can ask for a single-type refresh through this extra; when the extra is
		// missing, a full reload of all three parts is done.
		boolean singlefresh = intent.getBooleanExtra(BUNDLE_SINGLE_FRESH, false);
		loadingAllData(singlefresh);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Lets the adapter release its pending tasks, then clears the static handle so it no
		// longer points at this destroyed activity.
		if (mListAdapterMineShow != null) {
			mListAdapterMineShow.releaseAllTask();
		}
		instance = null;
	}

	/**
	 * 这个函数是用来加载应用数据，从服务端
	 * 
	 * @param singleFresh
	 *            表明当前事件是否是单刷新，true时，表示当前刷新单类型动态，完毕后自动停止刷新
	 */
	private void loadingAllData(boolean singleFresh) {
		// Without a logged-in user nothing is requested and no loading dialog is shown.
		if (BaseApp.localUser != null) {
			freshSingle = singleFresh;
			setLoadingDialog(R.string.tip_getInfo);

			// The three requests below run independently, so completion is tracked per reply by
			// the finish flags and no reply order is assumed.
			mxid = String.valueOf(BaseApp.localUser.getMxid());

			// 短视频信息
			MxHttpClient.httpVideoShowTime(mxid, BaseApp.loginToken);
			// 请求照片墙数据
			MxHttpClient.httpPhotoWallGet(mxid, BaseApp.loginToken);

			// 请求数据
			MxHttpClient.httpDynamicsListGet(String.valueOf(mxid), String.valueOf(page), BaseApp.loginToken);
		}
	}

	/**
	 * 初始化布局和各个控件
	 */
	private void init() {
		// Set first, so the handle is available as soon as the views are built.
		instance = this;

		oks = new OnekeyShare();

		// The adapter gets this activity's callbacks before it is attached to the list, so taps on
		// its rows reach the listeners defined at the end of this class.
		mListAdapterMineShow = new ListAdapterMineShow(this);
		mListAdapterMineShow.setAddVideoListener(mAddVideoListener);
		mListAdapterMineShow.setAddPhotoListener(mAddPhotoListener);
		mListAdapterMineShow.setShareListener(mShareListener);
		mListAdapterMineShow.setCommentListener(mCommentListener);
		mListAdapterMineShow.setGoodListener(mGoodListener);

		// 显示列表的组件
		mListView = (PullToRefreshListView) findViewById(R.id.layout_tab_mine_my_show_listview);
		//添加下拉刷新提示语言。
		//下拉刷新时，“下拉可刷新”、“下拉刷新中”、“刷新完毕”
		ILoadingLayout startLabels = mListView
		        .getLoadingLayoutProxy(true, false);
		//上拉时，“上拉可刷新”、“正在加载中”、“刷新完毕”
		ILoadingLayout endLabels = mListView.getLoadingLayoutProxy(
		        false, true);
		
		String downFresh = this.getResources().getString(R.string.pull_to_refresh_pull_label);
		String upFresh = this.getResources().getString(R.string.pull_to_refresh_up_label);
		String isLoading = this.getResources().getString(R.string.pull_to_refresh_refreshing_label);
		String releaseFresh = this.getResources().getString(R.string.pull_to_refresh_release_label);
		
		startLabels.setPullLabel(downFresh);// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(isLoading);// 刷新时
		startLabels.setReleaseLabel(releaseFresh);// 下来达到一定距离时，显示的提示

		endLabels.setPullLabel(upFresh);// 刚上拉时，显示的提示
		endLabels.setRefreshingLabel(isLoading);// 刷新时
		endLabels.setReleaseLabel(releaseFresh);// 上拉达到一定距离时，显示的提示

		// BOTH enables pulling down and pulling up. Either gesture only runs FinishRefresh, which
		// ends the refresh state after one second without requesting new data.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setAdapter(mListAdapterMineShow);
		PullToRefreshBase.OnRefreshListener2<ListView> mOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e(TAG, "onPullDownToRefresh =====");
				new FinishRefresh().execute();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				Log.e(TAG, "onPullUpToRefresh =====");
				new FinishRefresh().execute();
			}
		};
		mListView.setOnRefreshListener(mOnRefreshListener2);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			}
		});
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// 正在播放的视频滚出屏幕时暂停播放
				if (mListAdapterMineShow.currentIndex < firstVisibleItem && mListAdapterMineShow.isPlaying) {
					mListAdapterMineShow.playPosition = mListAdapterMineShow.mVideoView.getCurrentPosition();
					mListAdapterMineShow.mVideoView.pause();
					mListAdapterMineShow.mVideoView.setMediaController(null);
					mListAdapterMineShow.isPaused = true;
					mListAdapterMineShow.isPlaying = false;
				}
			}
		});

		// 返回按钮
		mlayout_tab_mine_my_show_img_back = (ImageView) findViewById(R.id.layout_tab_mine_my_show_img_back);
		// 发表帖子按钮
		mlayout_tab_mine_my_show_txt_add_dynamic = (TextView) findViewById(R.id.layout_tab_mine_my_show_txt_add_dynamic);
		mimageview_tab_mine_my_show = (ImageView) findViewById(R.id.imageview_tab_mine_my_show);

		// One shared Intent reused by every click handler below. Because it is not recreated,
		// extras put on it by an earlier click are still present on later launches.
		intent = new Intent();
	}

	@Override
	protected void setHttpListener() {
		super.setHttpListener();
		// Hands the listener objects built in initHttpListener to MxHttpClient; if this ran before
		// those objects exist, null would be passed.
		MxHttpClient.setOnHttpPhotoWallListener(onHttpPhotoWallListener);
		MxHttpClient.setOnHttpVideoListener(mOnHttpVideoListener);
		MxHttpClient.setOnHttpDynamicsListener(mOnHttpDynamicsListener);
		MxHttpClient.setOnHttpLikeListener(mOnHttpLikeListener);
	}

	@Override
	protected void initHttpListener() {
		super.initHttpListener();
		// 请求点赞帖子后的响应
		mOnHttpLikeListener = new OnHttpLikeListener() {

			@Override
			public void onLikeDynamics(HttpClient.HttpResult hr, BaseCode baseCode) {
				// Three outcomes: success without a message raises the like count by one and saves
				// the like locally; success with a message shows that message and only saves the
				// like locally; failure shows a network error.
				if (hr.getSuccess()) {
					if (baseCode.getMessage() == null) {
						if (dynimacLike) {
							// currentPosition was set in onLike, so this reply updates the post
							// that was tapped; for example, a post with 7 likes then shows 8.
							LocalDynamic dynamic = mTrendsArray.get(currentPosition);
							
							long goodCount = dynamic.getLikes();
							goodCount++;
							dynamic.setLikes(goodCount);
							// 本地保存点赞
							MxFileUtil.saveGoodInfo(BaseApp.context, BaseApp.localUser.getMxid(), String.valueOf(dynamic.getNo()));
							mListAdapterMineShow.freshDynamicData(mTrendsArray);
						} else {
							long goodCount = film.getLikes();
							goodCount++;
							film.setLikes(goodCount);
							// 本地保存点赞
							MxFileUtil.saveGoodVideoInfo(BaseApp.context, BaseApp.localUser.getMxid(), String.valueOf(film.getNo()));
							mListAdapterMineShow.setShowVideoShow(film);
						}
					} else {
						showHttpToast(baseCode.getMessage());
						// 本地保存点赞
						if (dynimacLike) {
							MxFileUtil.saveGoodInfo(BaseApp.context, BaseApp.localUser.getMxid(), String.valueOf(goodNo));
							mListAdapterMineShow.freshDynamicData(mTrendsArray);
						} else {
							MxFileUtil.saveGoodVideoInfo(BaseApp.context, BaseApp.localUser.getMxid(), String.valueOf(film.getNo()));
							mListAdapterMineShow.setShowVideoShow(film);
						}
					}
				} else {
					showHttpToast(R.string.error_net);
				}
			}
		};

		// 请求帖子的响应信息，获取帖子列表
		mOnHttpDynamicsListener = new OnHttpDynamicsListener() {

			@Override
			public void onDynamicsNewPublic(HttpClient.HttpResult hr, BaseCode baseCode) {
			}

			@Override
			public void onDynamicsNewGet(HttpClient.HttpResult hr, MxDynamics md) {
			}

			@Override
			public void onDynamicsListGet(HttpClient.HttpResult hr, MxDynamics md) {
				// An empty or missing post list keeps the posts already shown. Only a non-empty
				// one clears mTrendsArray and rebuilds it.
				if (hr.getSuccess()) {
					if (md.getMessage() == null) {
						if (md.getData() != null && md.getData().getDynamics() != null && md.getData().getDynamics().size() > 0) {
							mTrendsArray.clear();
							for (AttributeDynamics dynamics : md.getData().getDynamics()) {
								LocalDynamic localDynamic = LocalDynamic.copyToDynamic(dynamics, BaseApp.localUser);
								mTrendsArray.add(localDynamic);
							}
							// Playback is stopped before the post rows are replaced.
							mListAdapterMineShow.stopVideo();
							mListAdapterMineShow.freshDynamicData(mTrendsArray);
						}
					} else {
						showHttpToast(md.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
				// The flag is set whatever the outcome, so a failed or empty reply still lets the
				// loading dialog close.
				finishDynamic = true;
				judgeStopLoading();
			}

			@Override
			public void onDynamicsDel(HttpClient.HttpResult hr, BaseCode baseCode) {
			}

		};

		// 获取最新短视频和最新的播放时间响应
		mOnHttpVideoListener = new OnHttpVideoListener() {

			@Override
			public void onVideoShow(HttpClient.HttpResult hr, MxVideo mxVideo) {
				if (hr.getSuccess()) {
					// Only a reply without a message that carries a film updates film; otherwise
					// the earlier film, if any, is kept.
					if (mxVideo.getMessage() == null && mxVideo.getShowTime() != null && mxVideo.getShowTime().getFilm() != null) {
						if (film == null) {
							film = new LocalFilm();
						}
						film.setData(mxVideo);

						// 显示界面
						mListAdapterMineShow.setShowVideoShow(film);
					}
				} else {
					showHttpToast(R.string.error_net);
				}
				finishVideo = true;
				judgeStopLoading();
			}

			// 发表短视频响应
			@Override
			public void onVideoPublic(HttpClient.HttpResult hr, BaseCode baseCode) {

			}
		};

		// 照片墙数据请求响应
		onHttpPhotoWallListener = new OnHttpPhotoWallListener() {

			@Override
			public void onUploadPhotoWall(HttpClient.HttpResult hr, BaseCode bc) {

			}

			@Override
			public void onGetPhotoWall(HttpClient.HttpResult hr, MxPhotos mp) {
				// Unlike the posts, a present but empty photo list still clears photoArray and
				// refreshes the adapter.
				if (hr.getSuccess()) {
					if (mp.getMessage() == null) {
						if (mp.getAttributePhotos() != null) {
							photoArray.clear();
							for (int i = 0; i < mp.getAttributePhotos().size(); i++) {
								AttributePhotos p = mp.getAttributePhotos().get(i);
								LocalImage image = LocalImage.copyToLocalImage(p);
								photoArray.add(image);
							}
							mListAdapterMineShow.freshPhotoData(photoArray);
						}
					} else {
						showHttpToast(mp.getMessage());
					}
				} else {
					showHttpToast(R.string.error_net);
				}
				finishPhoto = true;
				judgeStopLoading();
			}

			@Override
			public void onDeletePhotoWall(HttpClient.HttpResult hr, BaseCode bc) {
			}

		};
	}

	/**
	 * 判断是否需要停止加载框
	 */
	private void judgeStopLoading() {
		// A single refresh ends on whichever reply arrives first. Otherwise, for example, photo
		// then video arrive: the flags are true, true, false and this returns early. When the
		// posts arrive all three are true, so they are reset and the dialog and the refresh
		// indicator stop.
		if (freshSingle) {
			stoploadingDialog();
			freshSingle = false;
			if (mListView != null) {
				mListView.onRefreshComplete();
			}
			return;
		}
		if (finishPhoto && finishVideo && finishDynamic) {
			finishPhoto = false;
			finishVideo = false;
			finishDynamic = false;
			stoploadingDialog();
		} else {
			return;
		}

		if (mListView != null) {
			mListView.onRefreshComplete();
		}
	}

	/**
	 * 按钮的点击事件
	 */
	private void onClick() {
		// A user who is not logged in goes to the login screen. Otherwise the publish menu opens
		// and the overlay image is shown; the menu's dismiss listener hides that image again.
		mlayout_tab_mine_my_show_txt_add_dynamic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!BaseApp.isLogin) {
					intent.setClass(getApplicationContext(), LoginActivity.class);
					startActivity(intent);
				} else {
					showOutMenu();
					mimageview_tab_mine_my_show.setVisibility(View.VISIBLE);
				}

			}
		});
		mlayout_tab_mine_my_show_img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * 弹出发布菜单
	 */
	private void showOutMenu() {

		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popmenu_myshow, null);

		// 找到控件
		Button btn_pop_myshow_video_show = (Button) view.findViewById(R.id.pop_myshow_video_show);
		Button btn_pop_myshow_photo_wall = (Button) view.findViewById(R.id.pop_myshow_photo_wall);
		Button btn_pop_myshow_dynamic = (Button) view.findViewById(R.id.pop_myshow_dynamic);
		Button btn_pop_myshow_cancel = (Button) view.findViewById(R.id.pop_myshow_cancel);
		// The window is built only on the first call and reused on later calls. The true argument
		// makes it focusable.
		if (window == null) {
			window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			window.setAnimationStyle(R.style.popuStyle);

			window.setBackgroundDrawable(new BitmapDrawable());

		}
		// 视频展示响应事件
		btn_pop_myshow_video_show.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
				intent.setClass(TabMineMyShowActivity.this, TabVideoShowActivity.class);
				startActivity(intent);

			}
		});
		// 照片墙响应事件
		btn_pop_myshow_photo_wall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
				intent.setClass(TabMineMyShowActivity.this, TabPhotoWallActivity.class);
				intent.putExtra(BUNDLE_CLASS, TabMineMyShowActivity.class);
				startActivity(intent);
			}
		});
		// 帖子点击响应
		btn_pop_myshow_dynamic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
				intent.setClass(TabMineMyShowActivity.this, TabTheIndividualDynaminActivity.class);
				intent.putExtra(BUNDLE_CLASS, TabMineMyShowActivity.class);

				startActivity(intent);
			}
		});
		// 取消事件响应
		btn_pop_myshow_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		// The menu is shown anchored to the bottom of the screen at full width.
		window.showAtLocation((View) view.findViewById(R.id.my_show_popwindow), Gravity.BOTTOM, 0, 0);
		// Any way of closing the menu, including the cancel button, lands here and hides the
		// overlay image.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				window.dismiss();
				mimageview_tab_mine_my_show.setVisibility(View.GONE);
			}
		});

	}

	// 添加短视频
	private ListAdapterMineShow.AddVideoListener mAddVideoListener = new ListAdapterMineShow.AddVideoListener() {

		@Override
		public void onAddVideoListener(View v) {
			intent.setClass(getApplicationContext(), TabVideoShowActivity.class);
			startActivity(intent);
		}
	};

	// 添加照片
	private ListAdapterMineShow.AddPhotoListener mAddPhotoListener = new ListAdapterMineShow.AddPhotoListener() {

		@Override
		public void onAddPhotoListener(View v) {
			intent.setClass(getApplicationContext(), TabPhotoWallActivity.class);
			intent.putExtra(BUNDLE_CLASS, TabMineMyShowActivity.class);
			startActivity(intent);
		}
	};

	// 分享相应方法
	private ListAdapterMineShow.ShareListener mShareListener = new ListAdapterMineShow.ShareListener() {

		@Override
		public void onShare(View v) {
			// A new OnekeyShare is built for each share. The title and file path are read from
			// film, so a video reply must have set film first.
			oks = new OnekeyShare();
			// 指定标题
			oks.setTitle(film.getTitle());
			// 指定text
			oks.setText("请分享");
			// 指定本地视频路径
			oks.setFilePath(film.getFilm());

			// 指定分享的网络地址
			oks.setUrl("http://sharesdk.cn");
			oks.show(TabMineMyShowActivity.this);
		}
	};

	// 评论响应
	private ListAdapterMineShow.CommentListener mCommentListener = new ListAdapterMineShow.CommentListener() {

		@Override
		public void onComment(View v) {
			// A tag holding an Integer marks a post row; a missing tag means the video row.
			Object o = v.getTag();
			if (o != null) {
				if (o instanceof Integer) {
					int index = (Integer) o;
					// The tag minus three gives the post's index, so a tag of 3 opens
					// mTrendsArray[0]. The post is handed to the next screen through
					// BaseApp.localDynamic.
					BaseApp.localDynamic = mTrendsArray.get(index - 3);
					intent.setClass(getApplicationContext(), CommentDetailActivity.class);
					intent.putExtra(BUNDLE_CLASS, TabMineMyShowActivity.class);
					intent.putExtra(BUNDLE_USER, BaseApp.localUser);
					intent.putExtra(BUNDLE_SHOW_DYNAMIC_DEL, true);
					startActivity(intent);
				}
			} else {
				if (film != null) {
					intent.setClass(getApplicationContext(), CommentVideoDetailActivity.class);
					intent.putExtra(BUNDLE_FILM, film);
					startActivity(intent);
				}
			}
		}
	};

	// 点赞响应
	private ListAdapterMineShow.GoodListener mGoodListener = new ListAdapterMineShow.GoodListener() {

		@Override
		public void onLike(View v) {
			// Uses the same tag rule as comments to choose a post or the film. The stored value
			// from MxFileUtil is compared with the user's mxid, and a match shows tip_has_good
			// instead of sending the like request.
			if (BaseApp.isLogin) {
				Object o = v.getTag();
				if (o != null) {
					if (o instanceof Integer) {
						int index = (Integer) o;
						LocalDynamic localDynamic = mTrendsArray.get(index - 3);
						if (localDynamic != null) {
							dynimacLike = true;
							// Stored for the like reply, which uses it to find the post again.
							currentPosition = index - 3;
							goodNo = localDynamic.getNo();
							// 获取本地点赞信息
							int mxid = MxFileUtil.loadGoodInfo(BaseApp.context, String.valueOf(goodNo));
							if (BaseApp.localUser.getMxid() != mxid) {
								MxHttpClient.httpLikeDynamics(goodNo, BaseApp.loginToken);
							} else {
								showHttpToast(R.string.tip_has_good);
							}
						} else {
							showHttpToast(R.string.error_no_current_dynamic_cannot_comment);
						}
					}
				} else {
					// The video row is liked only once a film has loaded; with no film the tap
					// does nothing.
					if (film != null) {
						dynimacLike = false;
						goodNo = film.getNo();
						// 获取本地点赞信息
						int mxid = MxFileUtil.loadGoodVideoInfo(BaseApp.context, String.valueOf(goodNo));
						if (BaseApp.localUser.getMxid() != mxid) {
							MxHttpClient.httpLikeDynamics(goodNo, BaseApp.loginToken);
						} else {
							showHttpToast(R.string.tip_has_good);
						}
					}
				}
			} else {
				// Liking needs a login; the login screen receives this screen as BUNDLE_CLASS.
				Intent i = new Intent(getApplicationContext(), LoginActivity.class);
				i.putExtra(BUNDLE_CLASS, TabMineMyShowActivity.class);
				startActivity(i);
			}
		}
	};

	/**
	 * 延时一秒后结束列表刷新状态的异步任务
	 * 
	 */
	private class FinishRefresh extends AsyncTask<Void, Void, Void> {
		/**
		 * Runs off the UI thread, so the one-second sleep does not block the screen; an interrupt
		 * just ends the wait early.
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
			// 更新界面
			isListViewOnPulling = false;
			mListView.onRefreshComplete();
		}
	}

}
