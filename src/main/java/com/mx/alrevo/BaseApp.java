package com.mx.alrevo;

import android.app.Application;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.ChatSDKHelper;
import com.easemob.chatuidemo.db.Constant;
import com.easemob.chatuidemo.db.InviteMessgeDao;
import com.easemob.chatuidemo.db.UserDao;
import com.easemob.chatuidemo.domain.User;
import com.easemob.exceptions.EaseMobException;
import com.example.remotedata.find.AttributeFindRecommend;
import com.example.remotedata.fittype.AttributeFitTypeItem;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalGroupMember;
import com.mx.dordaRo.LocalUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application, and the state the screens share: the login, the user, the location, the
 * fitness types, what one screen hands to the next, and the chat contacts.
 */
public class BaseApp extends Application {
	public static Context context;

	/** 登录 */
	public static boolean isLogin;
	public static boolean isLoginSns;
	public static String username = "";
	public static String password = "";
	public static String snsName = "";
	public static String snsUserId = "";
	public static String snsUserName = "";
	public static String snsGender = "";
	public static String snsUserIcon = "";
	public static String snsBirthDay = "";
	public static String loginToken;
	public static String registToken;
	public static LocalUser localUser;

	/** 当前位置 */
	public static double Lat;
	public static double Lnt;

	/** 健身类型 */
	public static ArrayList<AttributeFitTypeItem> fitTypeArray = new ArrayList<AttributeFitTypeItem>();

	/** 界面之间传递的数据 */
	public static boolean isNeedShowIndictor;
	public static boolean isGroupMaster;
	public static boolean isJoinGroup;
	public static LocalDynamic localDynamic;
	public static AttributeFindRecommend localGroupAndRecommend;
	public static LocalGroupMember localGroupMember;

	/** 环信 */
	public static ChatSDKHelper hxSDKHelper = new ChatSDKHelper();
	public static InviteMessgeDao inviteMessgeDao = new InviteMessgeDao();
	private static Map<String, User> contactList;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	/** The chat contacts by username, with the new-friends and groups rows; null until loaded. */
	public static Map<String, User> getContactList() {
		return contactList;
	}

	/**
	 * Loads the contacts from the chat service, with the nicknames stored on the device. The
	 * new-friends row counts the invitations not yet answered.
	 */
	public static void processContactsAndGroups() throws EaseMobException {
		Map<String, User> contacts = new LinkedHashMap<String, User>();
		UserDao userDao = new UserDao(context);
		for (String name : EMChatManager.getInstance().getContactUserNames()) {
			User user = new User(name);
			user.setNick(userDao.getNick(name));
			contacts.put(name, user);
		}
		User newFriends = new User(Constant.NEW_FRIENDS_USERNAME);
		newFriends.setUnreadMsgCount(inviteMessgeDao.getMessagesList().size());
		contacts.put(Constant.NEW_FRIENDS_USERNAME, newFriends);
		contacts.put(Constant.GROUP_USERNAME, new User(Constant.GROUP_USERNAME));
		contactList = contacts;
	}

	public static void setUserName(String name) {
		hxSDKHelper.setUserName(name);
	}

	public static void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	/** Logs out of the chat service and forgets its account and contacts. */
	public static void logout(EMCallBack callback) {
		hxSDKHelper.setUserName(null);
		hxSDKHelper.setPassword(null);
		contactList = null;
		EMChatManager.getInstance().logout(callback);
	}
}
