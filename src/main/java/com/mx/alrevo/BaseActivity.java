/*
 * Base activity for the app's screens: it builds the process-wide helpers once (file, image,
 * location, chat manager and callback, HTTP client) and then calls hook methods that subclasses
 * override. getBundleData, initHttpListener and initEChatCallBackListener run from onCreate, while
 * setHttpListener and setEChatCallBackListener run on every onResume. It also holds the
 * intent-extra keys, request codes and broadcast action names the screens share. It adds helpers
 * for the tab bar, for seeding the shared Bimp.tempSelectBitmap photo list, for the loading dialog
 * and for paging. For contact sync, setContactsMemberFromMx builds contactList and sends a search,
 * and saveContactsFromMx merges an MxSearch result into that same list. Login and logout state
 * lives in static BaseApp fields and is persisted through MxFileUtil.
 */
package com.mx.alrevo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.db.Constant;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.net.EChatNetCallback;
import com.easemob.chatuidemo.net.EChatNetManager;
import com.example.httpclient.HttpClient;
import com.example.mx_app.R;
import com.example.remotedata.fittype.AttributeFitTypeItem;
import com.example.remotedata.photos.AttributePhotos;
import com.example.remotedata.search.MxSearch;
import com.example.remotedata.user.AttributeProfile;
import com.mx.dordaRo.LocalImage;
import com.mx.dordaRo.LocalUser;
import com.mx.zalrinia.TabChoniceInterface;
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.FileUtil;
import com.mx.dorvoza.ImageUtil;
import com.mx.dorvoza.LoadingDialog;
import com.mx.dorvoza.LocationUtil;
import com.mx.view.photo.Bimp;
import com.mx.view.photo.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * TAB_INDEX, used by setCurrentTab and setTabClick, is not declared in this class, so it reaches
 * these methods through TabChoniceInterface.
 */
public class BaseActivity extends FragmentActivity implements TabChoniceInterface {
	
	private String TAG = "BaseActivity";
	
	//设置服务器运行状态
	public static boolean APK_RELEASE = true;
	//启用加载数据测试模式
	public static boolean TEST_PULL_FRESH = false;
	//启用Echat调试日志
	public static boolean EMDebug_mode = !APK_RELEASE;
	
	//每页加载数据数量
	public final static byte MAX_DATA_COUNT = 25;
    public final static byte MAX_INDIC = 5;
    //最大发送动态图片数量
    public final static byte MAX_PHOTO_DYNAMIC_COUNT = 6;
    //最大照片墙图片数量
    public final static byte MAX_PHOTO_WALL_COUNT = 8;
	
	/** 右边 */
	public final static byte RIGHT = 0;
    /** 左边 */
    public final static byte LEFT = 1;
	
	//用户请求码
	/** 自定义滤镜页面请求码 */
    public final static short RC_SELFFILTER = 100;
    /** 自定义滤镜页面返回码 */
    public final static short RS_SELFFILTER = 101;
    /** 选择兴趣爱好请求码 */
    public final static short RC_FITTYPE = 102;
    /** 选择兴趣爱好返回码 */
    public final static short RS_FITTYPE = 103;
    /** 拍摄视频图像请求码 */
    public final static short RC_TAKEVIDEO = 104;
    /** 拍摄视频图像返回码 */
    public final static short RS_TAKEVIDEO = 105;
    /** 拍照页面请求码 */
    public final static short RC_TAKEPHOTO = 106;
    /** 拍照页面返回码 */
    public final static short RS_TAKEPHOTO = 107;
    /** 从相册中选择照片请求码  */
	public final static short RC_SELECTABLUMN = 108;
	/** 从相册中选择照片完成 */
	public final static short RS_SELECTABLUMN = 109;
	
	/**
	 * Further request codes in the same 100-based sequence; unlike the pairs above, these three
	 * have no matching result code here.
	 */
	public final static short RC_SELECTVIDEO =  110;
	public final static short RC_SELECTVIDEO_PIC =  111;
	public final static short RC_BIND =  112;
    
    //用户身份
    /** 用户身份：普通用户 **/
    public static final byte IDENTITY_USER = 0;
    /** 用户身份：教练 **/
    public static final byte IDENTITY_COACH = 1;
    /** 用户身份：服务号 **/
    public static final byte IDENTITY_SERVICE = 2;
	
    public static final String BUNDLE_SHOW_DYNAMIC_DEL = "BUNDLE_SHOW_DYNAMIC_DEL";
    
    /**
     * Extra keys, like the action names below, are set to their own names, so each stays distinct
     * as long as the constant names do.
     */
    public static final String BUNDLE_ECHAT_GROUPID = "BUNDLE_ECHAT_GROUPID";
    public static final String BUNDLE_ECHAT_USERID = "BUNDLE_ECHAT_USERID";
    public static final String BUNDLE_GROUP_ID = "BUNDLE_GROUP_ID";
    public static final String BUNDLE_GROUP_NAME = "BUNDLE_GROUP_NAME";
	
	/** 用户登录TOKEN **/
    public static final String BUNDLE_TOKEN = "BUNDLE_TOKEN";
    
    /** 登录用户身份识别 **/
    public static final String BUNDLE_IDNETITY = "BUNDLE_IDNETITY";
    /** 登录用户性别 **/
    public static final String BUNDLE_GENDER = "BUNDLE_GENDER";
    public static final String BUNDLE_MSG_COUNT = "BUNDLE_MSG_COUNT";
    
    /** 大图列表 **/
    public static final String BUNDLE_BIGIMAGEITEM = "BUNDLE_BIGIMAGEITEM";
    /** 大图当前位置 **/
    public static final String BUNDLE_BIGIMAGEITEM_INDEX = "BUNDLE_BIGIMAGEITEM_INDEX";
    
    /** 兴趣爱好 **/
    public static final String BUNDLE_FIT_INTEREST = "BUNDLE_FIT_INTEREST";
    
    /** 聊天类型 **/
    public static final String BUNDLE_CHAT_TYPE = "BUNDLE_CHAT_TYPE";
    /** 聊天次类别 **/
    public static final String BUNDLE_CHAT_SUB_TYPE = "BUNDLE_CHAT_SUB_TYPE";
    
    public static final String BUNDLE_URL = "BUNDLE_URL";
    /** 登录后要打开的Activity **/
    public static final String BUNDLE_CLASS = "BUNDLE_CLASS";
    /** 照片墙位置 **/
    public static final String BUNDLE_PHOTOWALL_POSITION = "BUNDLE_PHOTOWALL_POSITION";
    /** 运动贴编号 **/
    public static final String BUNDLE_DYNAIC_NO = "BUNDLE_DYNAIC_NO";
    /** 视频URL **/
    public static final String BUNDLE_VIDEO_URL = "BUNDLE_VIDEO_URL";
    /** 视频路径 **/
    public static final String BUNDLE_VIDEO_PATH = "BUNDLE_VIDEO_PATH";
    public static final String BUNDLE_FILM = "BUNDLE_FILM";
    /** 用户信息 **/
    public static final String BUNDLE_USER = "BUNDLE_USER";
    public static final String BUNDLE_SINGLE_FRESH = "BUNDLE_SINGLE_FRESH";
    
    /** 搜索关键字 **/
    public static final String BUNDLE_SEARCH_KEY_WORD = "BUNDLE_SEARCH_KEY_WORD";

    /** 编辑群信息成功 **/
    public final static String ACTION_EDIT_GROUP_INFO = "ACTION_EDIT_GROUP_INFO";
    /** 编辑群信息成功--好友 **/
    public final static String ACTION_EDIT_GROUP_FRIEND = "ACTION_EDIT_GROUP_FRIEND";
    /** 编辑群头像成功 **/
    public final static String ACTION_EDIT_GROUP_PHOTO = "ACTION_EDIT_GROUP_PHOTO";
    /** 编辑群头像和群信息成功 **/
    public final static String ACTION_EDIT_GROUP_PHOTO_AND_INFO = "ACTION_EDIT_GROUP_PHOTO_AND_INFO";
    /**	通过EChat添加好友 */
    public final static String ACTION_ADD_FRIEND_BY_ECHAT = "ACTION_ADD_FRIEND_BY_ECHAT";
    /**	加入群组 */
    public final static String ACTION_ADD_GROUP = "ACTION_ADD_GROUP";
    /**	删除群组 */
    public final static String ACTION_DEL_GROUP = "ACTION_DEL_GROUP";
    public final static String ACTION_NO_ADD_MX_GROUP = "ACTION_NO_ADD_MX_GROUP";
    
    /**	运动贴论坛 评论 新增	*/
    public final static String ACTION_DYNAIMC_COMMENT_ADD = "ACTION_DYNAIMC_COMMENT_ADD";
    /**	运动贴 删除	*/
    public final static String ACTION_DYNAIMC_DEL = "ACTION_DYNAIMC_DEL";
    
    /**	Notification类型：增加好友，重新刷新 */
    public final static String ACTION_ADD_FRIEND = "ACTION_ADD_FRIEND";
    /**	Notification类型：删除好友，重新刷新 */
    public final static String ACTION_DEL_FRIEND = "ACTION_DEL_FRIEND";
    /**	Notification类型：增加官方通知，重新刷新 */
    public final static String ACTION_ADD_OFFICAL = "ACTION_ADD_OFFICAL";
    /** 定义消息接收广播 **/
    public static final String ACTION_MSG_RECEIVER = "ACTION_MSG_RECEIVER";
    
	protected Class<? extends Activity> lastClass;
	
	public boolean isShare;
	
	protected boolean isListViewOnPulling;
	
	protected String errMessage;
	/**
	 * Set to this activity in onCreate and set back to null in onDestroy; the toasts and the
	 * dialog below use the application context or BaseActivity.this instead.
	 */
	protected Context context;
	protected Intent intent;
	
	/**
	 * Projection for a MediaStore video-thumbnail query: the thumbnail file path plus the id of
	 * the video it belongs to.
	 */
	public final static String[] THUMB_COLUMNS = {
        MediaStore.Video.Thumbnails.DATA,
        MediaStore.Video.Thumbnails.VIDEO_ID
	};
	
	/**
	 * Looked up lazily by freshMsgCount and cached; they stay null on screens whose layout lacks
	 * these ids.
	 */
	protected RelativeLayout tabMsgCircleLayout;
	protected TextView tabMsgCountTextView;
	
	//加载数据进度
	protected LoadingDialog loadingDialog;
	
	//图片显示
	public static ImageUtil MxImageUtil;
	//文件存储
	public static FileUtil MxFileUtil;
	//Http请求
	public static HttpClient MxHttpClient;
	//位置服务
	public static LocationUtil MxLocationUtil;
	
	//EChat服务
	public static EChatNetManager MxEChat;
	//EChatCallback监听回调
	public static EChatNetCallback MxChatNetCallback;
	
	//好友列表
	protected List<User> contactList;
	
	/**
	 * context must be assigned before initMxTool, because initHttpClient passes it to
	 * HttpClient.getHttpClient on first creation; getBundleData runs last so subclasses can use
	 * the helpers while reading their extras.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initMxTool();
		getBundleData();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Called before super, so anything saved here lands in the same bundle the framework then
		// fills.
		saveMxAppVauleInfo(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// App values are read back before super restores the view state.
		loadMxAppValueInfo(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	//保存APP部分参数
	private void saveMxAppVauleInfo(Bundle outState) {
		
	}
	//读取APP部分参数
	private void loadMxAppValueInfo(Bundle savedInstanceState) {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// These hooks run on every resume, while their init counterparts run only from onCreate;
		// the helpers they work with are static and shared by every screen.
		setHttpListener();
		setEChatCallBackListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Dropping the reference lets this destroyed activity be collected even though static
		// helpers outlive it.
		context = null;
	}
	
	/**
	 * Each static helper is created only when still null, so the first activity in the process
	 * builds them and later ones reuse them. MxEChat is created before the callback block because
	 * that block calls MxEChat.setHandler. The two init calls at the end run for every activity,
	 * even when nothing new was built.
	 */
	private void initMxTool() {
		if (MxFileUtil == null) {
			MxFileUtil = FileUtil.getInstance();
		}
		if (MxImageUtil == null) {
			MxImageUtil = ImageUtil.getInstance();
		}
		
		if (MxLocationUtil == null) {
			MxLocationUtil = new LocationUtil();
		}
		if (MxEChat == null) {
			// Uses the application context, because this manager is static and lives beyond any
			// single activity.
			MxEChat = EChatNetManager.getInstance(getApplicationContext());
		}
		if (MxChatNetCallback == null) {
			MxChatNetCallback = new EChatNetCallback();
			// The chat manager's handler is wired only when the callback is first made, so the
			// pairing happens once per process.
			MxEChat.setHandler(MxChatNetCallback.getEChatHandle());
		}
		initHttpClient();
		initEChatListener();
	}

	/**
	 * Hook for subclasses to read their intent extras; it is empty here.
	 */
	protected void getBundleData() {
		
	}
	
	/**
	 * The client is made once; in release mode its base URL is replaced with the production
	 * server. initHttpListener still runs for each activity, including when the client already
	 * existed.
	 */
	private void initHttpClient() {
		if (MxHttpClient == null) {
			MxHttpClient = HttpClient.getHttpClient(context);
			if (APK_RELEASE) {
				MxHttpClient.setHttpUrl("https://www.fitapp.example/");
			}
		}
		initHttpListener();
	}

	/**
	 * Hooks below are empty here and meant for subclasses to register or re-point listeners.
	 */
	protected void initHttpListener() {
		
	}
	
	protected void setHttpListener() {
		
	}
	
	/**
	 * Only forwards to the overridable chat-callback init hook.
	 */
	private void initEChatListener() {
		initEChatCallBackListener();
	}
	
	protected void initEChatCallBackListener() {
		
	}
	
	protected void setEChatCallBackListener() {
		
	}
	
	/**
	 * 获取爱好字符串址组
	 * @param interest
	 * @return
	 */
	protected ArrayList<String> getInterestedArray(String interest) {
		// Turns a comma-separated list of interest ids into icons by matching each id against
		// BaseApp.fitTypeArray, keeping input order. It returns an empty list for null or blank
		// input, or when fitTypeArray is empty. For example, "3,x,5" yields the icons for id 3 and
		// id 5.
		ArrayList<String> array = new ArrayList<String>();
		if (interest != null && interest.trim().length() > 0) {
			String[] interested = interest.split(",");
			if (interested != null && interested.length > 0 && BaseApp.fitTypeArray.size() > 0 ) {
				for (int i = 0;i<interested.length;i++) {
					try {
						// Entries that aren't plain integers (such as "x" or " 5" with a space)
						// throw here, and the catch below skips them.
						int id = Integer.parseInt(interested[i]);
						// There is no break, so every fit type with this id adds its icon, and a
						// repeated id in the input adds it again.
						for (AttributeFitTypeItem item : BaseApp.fitTypeArray) {
							if (item.getId() == id) {
								array.add(item.getIcon());
							}
						}
					} catch (Exception e) {
						
					}
				}
			}
		}
		return array;
	}
	
	/**
	 * 设置当前Tab选中
	 */
	protected void setCurrentTab(byte index) {
		// Each TAB_INDEX row holds view ids, and columns 0 and 1 are the views that show the
		// selected state. The row equal to index is selected and every other row is cleared, so an
		// index beyond the table leaves no tab selected.
		int i;
		int tabLength = TAB_INDEX.length;
		for (i = 0; i < tabLength; i++) {
			if (i == index) {
				findViewById(TAB_INDEX[i][0]).setSelected(true);
				findViewById(TAB_INDEX[i][1]).setSelected(true);
			} else {
				findViewById(TAB_INDEX[i][0]).setSelected(false);
				findViewById(TAB_INDEX[i][1]).setSelected(false);
			}
		}
	}
	
	/**
	 * 设置Tab点击事件
	 */
	protected void setTabClick() {
		// Column 2 of each TAB_INDEX row is the clickable view; ActivityTool maps the clicked
		// view's id to the activity class to open.
		int i;
		int tabLength = TAB_INDEX.length;
		for (i = 0; i < tabLength; i++) {
			findViewById(TAB_INDEX[i][2]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					Class<? extends Activity> activityClass = ActivityTool.getTabClass(v.getId());
					// A view id with no mapped class does nothing.
					if (activityClass != null) {
						if (activityClass.equals(TabMsgActivity.class)
								|| activityClass.equals(TabContactorActivity.class)) {
							// The message and contact tabs need a login; without one,
							// LoginActivity opens instead and receives the wanted class under
							// BUNDLE_CLASS.
							if (!BaseApp.isLogin) {
								Intent i = new Intent(getApplicationContext(), LoginActivity.class);
								i.putExtra(BUNDLE_CLASS, activityClass);
								startActivity(i);
								return;
							}
						}
						Intent intent = new Intent(context, activityClass);
						// CLEAR_TOP removes activities above an existing instance of the target in
						// the task, instead of stacking another copy on each tab tap.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(intent);
					}
				}
			});
		}
	}
	
	/**
	 * 初始化编辑模式下的照片墙数据
	 */
	protected void initEditBimpSelectBitmap(ArrayList<AttributePhotos> photoArray) {
		// Replaces the shared static Bimp.tempSelectBitmap with the server photos, capped at
		// MAX_PHOTO_WALL_COUNT (8). With 10 photos, i reaches 8 before the ninth is added and the
		// loop stops, so the first 8 are kept. Each item is flagged with setHttpImageItem(true)
		// and uses the photo number as its id.
		int i = 0;
		Bimp.tempSelectBitmap.clear();
		for (AttributePhotos p : photoArray) {
            if (i == BaseActivity.MAX_PHOTO_WALL_COUNT) {
                break;
            }
            ImageItem item = new ImageItem();
            item.setImageId(String.valueOf(p.getPicNo()));
            item.setThumbnailPath(p.getThumb());
            item.setHttpImageItem(true);
            Bimp.tempSelectBitmap.add(item);
            i++;
        }
	}
	
	/**
	 * 初始化编辑模式下的照片墙数据
	 */
	protected void initEditBimpSelectBitmapByLocalImage(ArrayList<LocalImage> imageArray) {
		// Same as the method above but fed from LocalImage, taking the id from getNo; it also caps
		// at 8 and clears the shared list first.
		int i = 0;
		Bimp.tempSelectBitmap.clear();
		for (LocalImage p : imageArray) {
            if (i == BaseActivity.MAX_PHOTO_WALL_COUNT) {
                break;
            }
            ImageItem item = new ImageItem();
            item.setImageId(String.valueOf(p.getNo()));
            item.setThumbnailPath(p.getThumb());
            item.setHttpImageItem(true);
            Bimp.tempSelectBitmap.add(item);
            i++;
        }
	}
	
	/**
	 * Toasts use the application context, so they don't depend on this activity's context field.
	 */
	protected void showHttpToast(String s) {
		Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
	}
	
	protected void showHttpToast(int rid) {
		Toast.makeText(getApplicationContext(), rid, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Expects loadingDialog to exist; setLoadingDialog creates it before calling here.
	 */
	protected void startloadingDialog() {
		loadingDialog.show();
		loadingDialog.startLoadingAnimation();
	}
	
	/**
	 * Does nothing when no dialog was ever created for this activity.
	 */
	protected void stoploadingDialog() {
		if (loadingDialog != null) {
			loadingDialog.stopLoadingAnimation();
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * 设置进度对话框
	 */
	protected void setLoadingDialog(int messageId) {
		// One dialog per activity is reused; later calls only change its message before showing it
		// again.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(BaseActivity.this, messageId);
		} else {
			loadingDialog.setMessage(messageId);
		}
		startloadingDialog();
	}
	
	/**
	 * Updates both login flags in BaseApp, then has MxFileUtil save the app login info and the SNS
	 * login info using this activity's context.
	 */
	protected void saveLoginInfo(boolean isLogin, boolean isLoginSns) {
        BaseApp.isLogin = isLogin;
        BaseApp.isLoginSns = isLoginSns;
    	MxFileUtil.saveAppLoginInfo(context);
    	MxFileUtil.saveAppLoginSnsInfo(context);
	}
	
	/**
	 * Only views tagged with a LocalUser react. When logged in, tapping your own avatar (same mxid
	 * as BaseApp.localUser) opens TabMineMyShowActivity. Otherwise, a service-identity user opens
	 * the service page and anyone else opens MyShowActivity. The tapped user always travels under
	 * BUNDLE_USER.
	 */
	public View.OnClickListener mOnAvatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	Object o = v.getTag();
            if (o != null && o instanceof LocalUser) {
                LocalUser u = (LocalUser) v.getTag();
                Intent i = new Intent();
                if (BaseApp.isLogin && BaseApp.localUser != null) {
                	//如果为点击登录用户，则进入编辑信息中心，否则进入用户秀主页
                	if (u.getMxid() == BaseApp.localUser.getMxid()) {
                		i.setClass(getApplicationContext(), TabMineMyShowActivity.class);
                	} else {
                		//如果为用户为服务号，则进入用户服务页面，否则进入秀场主页
                		if (u.getIdentity() == IDENTITY_SERVICE) {
                			i.setClass(getApplicationContext(), TabFoundServiceInterfaceActivity.class);
                		} else {
                			i.setClass(getApplicationContext(), MyShowActivity.class);
                		}
                	}
                } else {
                	//如果为用户为服务号，则进入用户服务页面，否则进入秀场主页
        			if (u.getIdentity() == IDENTITY_SERVICE) {
            			i.setClass(getApplicationContext(), TabFoundServiceInterfaceActivity.class);
            		} else {
            			i.setClass(getApplicationContext(), MyShowActivity.class);
            		}
				}
                i.putExtra(BUNDLE_USER, u);
                startActivity(i);
            }
        }
    };
    
    public void showBigImage(ArrayList<LocalImage> imageArray, int currentPosition) {
    	// The intent is built with BaseApp.context but started from this activity; the list and
    	// start index are read by ImageShowerActivity.
    	Intent i = new Intent(BaseApp.context, ImageShowerActivity.class);
    	i.putParcelableArrayListExtra(BUNDLE_BIGIMAGEITEM, imageArray);
    	i.putExtra(BUNDLE_BIGIMAGEITEM_INDEX, currentPosition);
		startActivity(i);
	}
	
    /**
	 * 设置用户头像标识的显示
	 * @param tags
	 * @param vipView
	 * @param coachView
	 * @param officalView
	 */
	
	public void setUserTagView(int[] tags, ImageView vipView, ImageView coachView, ImageView officalView) {
		// tags needs at least three entries in the order VIP, official, coach, which differs from
		// the order of the view parameters. A positive value shows the view and anything else
		// hides it with GONE. For example, {1,0,2} shows VIP and coach and hides official; null
		// views are skipped.
		if (vipView != null) {
			if (tags[0] > 0) {
				vipView.setVisibility(View.VISIBLE);
			} else {
				vipView.setVisibility(View.GONE);
			}
		}
		if (officalView != null) {
			if (tags[1] > 0) {
				officalView.setVisibility(View.VISIBLE);
			} else {
				officalView.setVisibility(View.GONE);
			}
		}
		if (coachView != null) {
			if (tags[2] > 0) {
				coachView.setVisibility(View.VISIBLE);
			} else {
				coachView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 获得下一刷新页码
	 * @param arraySize
	 * @return
	 */
	
	public int getRefreshDataPage(int arraySize) {
		// Works from the number of items already loaded, with MAX_DATA_COUNT = 25 per page. 0 or
		// 10 items give page 1, since whole pages equal 0. 50 items give 2 whole pages with no
		// remainder, so page 3. 60 items leave a remainder of 10, so the result is 0.
		int nextRefreshPage = 0;
		int currentPage = arraySize/MAX_DATA_COUNT;
		int lessDataCount = arraySize%MAX_DATA_COUNT;
		
		//当未从服务器获取到数据时，下一页面等于1
		if (arraySize == 0) {
			nextRefreshPage = 1;
		} else {
			Log.e(TAG, "currentPage = " + currentPage);
			Log.e(TAG, "lessDataCount = " + lessDataCount);
			//判断当前页加载数量
			if (currentPage == 0) {
				nextRefreshPage = 1;
			} else if (currentPage > 0 && lessDataCount == 0) {
				nextRefreshPage = currentPage + 1;
			} else if (lessDataCount != 0) {
				nextRefreshPage = 0;
			}
		}
		return nextRefreshPage;
	}
	
	/**
	 * 获得搜索关键字
	 * @param keyWordsString
	 * @return
	 */
	public String[] getSearchKeyWords(String keyWordsString) {
		// The input must be non-null, and words are not trimmed. String.split drops trailing empty
		// strings, so "a,b," gives ["a","b"] and "," gives an empty array. "a,,b" keeps an empty
		// middle entry, and input with no comma is returned as a single element.
		String[] keyWords;
		//判断用户的输入是否为多关键字
		if (keyWordsString.contains(",")) {
			keyWords = keyWordsString.split(",");
		} else {
			keyWords = new String[1];
			keyWords[0] = keyWordsString;
		}
		Log.e(TAG, "keyWords length = " + keyWords.length);
		return keyWords;
	}
	
	/**
	 * 删除全局变量内容
	 */
	public void freeAppValue() {
		//退出EChat服务
		BaseApp.logout(null);
		
		// After the chat logout above, this clears the cached user, group and dynamic state held
		// in BaseApp.
		BaseApp.localUser = null;
		BaseApp.isNeedShowIndictor = false;
		BaseApp.isGroupMaster = false;
		BaseApp.isJoinGroup = false;
		BaseApp.localDynamic = null;
		BaseApp.localGroupAndRecommend = null;
		BaseApp.localGroupMember = null;
	}
	
	/**
	 * 用户登录
	 */
	public void EMChatLogin() {
		//当用户未登录EChat，则进行登录
		if (!BaseApp.hxSDKHelper.isLogined()) {
			// Logs in only when the chat SDK reports no session, using the local user's mxid as
			// the chat user name. The result goes to the shared callback's login handler, and
			// BaseApp.localUser must be set first.
			MxEChat.EChatLogin(String.valueOf(BaseApp.localUser.getMxid()), "<chat-password>", MxChatNetCallback.getLoginEMCallBack());
		}
	}
	
	/**
	 * 退出当前用户
	 */
	public void loginOut() {
	
		// Blanks the stored credentials and SNS profile, persists that empty state, and notifies
		// the HTTP client before freeAppValue drops the cached data and the chat session.
		BaseApp.isLogin = false;
		BaseApp.isLoginSns = false;
		BaseApp.username = "";
        BaseApp.password = "";
        BaseApp.snsName = "";
        BaseApp.snsUserId = "";
		BaseApp.snsUserName = "";
		BaseApp.snsGender = "";
		BaseApp.snsUserIcon = "";
		BaseApp.snsBirthDay = "";
		Log.e(TAG, "loginOut ================================= ");
		MxFileUtil.saveAppLoginInfo(context);
		MxFileUtil.saveAppLoginSnsInfo(context);
		MxHttpClient.httpLoginOut();
		
		freeAppValue();
	}
	
	/**
	 * 从秀场中获取通讯录
	 * @return
	 */
	protected boolean setContactsMemberFromMx() {
		// Rebuilds contactList from BaseApp's contacts, skipping the two system entries. It sorts
		// the list, then sends every username as an mxid to httpSearchByMxid. It returns true only
		// when that request is made, and false when the map is null or holds no real contacts.
		// saveContactsFromMx later matches an MxSearch against this same list.
		if (contactList == null) {
			contactList = new ArrayList<User>();
		}
		//清空集合
		contactList.clear();
		Map<String, User> users = BaseApp.getContactList();
		if (users != null) {
		    Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
		    while (iterator.hasNext()) {
		        Map.Entry<String, User> entry = iterator.next();
		        //剔除系统用户
		        if (!entry.getKey().equals(Constant.NEW_FRIENDS_USERNAME) && !entry.getKey().equals(Constant.GROUP_USERNAME)){
		            contactList.add(entry.getValue());
		        }
		    }
		    if (contactList.size() > 0) {
				// sorting
				Collections.sort(contactList, new Comparator<User>() {
					
					@Override
					public int compare(User lhs, User rhs) {
						// This is a string comparison, so usernames "12" and "7" sort as "12"
						// before "7".
						return lhs.getUsername().compareTo(rhs.getUsername());
					}
					
				});
			}
			if (contactList.size() > 0) {
				String[] mxids = new String[contactList.size()];
				int i = 0;
				for (User user : contactList) {
					mxids[i] = user.getUsername();
					i++;
				}
				MxHttpClient.httpSearchByMxid(mxids, BaseApp.loginToken);
				return true;
			}
		}
		return false;
	}

	/**
	 * 通讯录好友的昵称和头像取秀场的资料，并存到本地
	 */
	protected void saveContactsFromMx(MxSearch ms) {
		// Requires contactList to have been built by setContactsMemberFromMx. For each contact,
		// the first profile whose mxid, as a string, equals the username supplies the avatar (used
		// for both avatar and header) and the nick. Only matched contacts are written through
		// UserDao.
		if (ms.getUsers() != null && ms.getUsers().size() > 0) {
			User user = null;
			UserDao userDao = new UserDao(context);
			for (int i = 0; i < contactList.size(); i++) {
				user = contactList.get(i);
				for (AttributeProfile p : ms.getUsers()) {
					if (user.getUsername().equals(
							String.valueOf(p.getMxid()))) {
						user.setAvatar(p.getAvatar());
						user.setNick(p.getName());
						user.setHeader(p.getAvatar());
						userDao.saveContact(user);
						break;
					}
				}
			}
		}
	}
	
	/**
	 * 提示收到未读消息
	 */
	protected void freshTabMsgList() {
		
	}
	
	/**
	 * 显示IM消息个数
	 */
	protected void freshMsgCount(int count) {
		// A count above 0 shows the badge with the number. 0 or less makes it INVISIBLE, so it
		// keeps its layout space. Screens without the badge views do nothing.
		if (tabMsgCircleLayout == null) {
			tabMsgCircleLayout = (RelativeLayout) findViewById(R.id.tabMsgCircleLayout);
		}
		if (tabMsgCountTextView == null) {
			tabMsgCountTextView = (TextView) findViewById(R.id.tabMsgCountTextView);
		}
		Log.e("BaseActivity", "tabMsgCircleLayout = " + tabMsgCircleLayout);
		Log.e("BaseActivity", "tabMsgCountTextView = " + tabMsgCountTextView);
		if (count > 0) {
			if (tabMsgCircleLayout != null) {
				tabMsgCircleLayout.setVisibility(View.VISIBLE);
				tabMsgCountTextView.setText(String.valueOf(count));
			}
		} else {
			if (tabMsgCircleLayout != null) {
				tabMsgCircleLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * 判断是否为我的好友
	 * @param user
	 * @return
	 */
	protected boolean isMyFriend(LocalUser user) {
		// Contact usernames are parsed as integers to compare with the user's mxid, matching how
		// the chat login and the contact sync use the mxid as the username. It returns true at the
		// first match, and false when there is no match or the contact map is null.
		boolean isMyFriend = false;
		Map<String, User> users = BaseApp.getContactList();
		Log.e(TAG, "users = " + users);
		if (users != null) {
			Iterator<Map.Entry<String, User>> iterator = users.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, User> entry = iterator.next();
			    //剔除系统用户
			    if (!entry.getKey().equals(Constant.NEW_FRIENDS_USERNAME) && !entry.getKey().equals(Constant.GROUP_USERNAME)){
			    	User eChatUser = entry.getValue();
			    	String id = eChatUser.getUsername();
			    	if (user.getMxid() == Integer.parseInt(id)) {
			    		return true;
			    	}
			    }
			}
		} else {
			return isMyFriend;
		}
		return isMyFriend;
	}

}
