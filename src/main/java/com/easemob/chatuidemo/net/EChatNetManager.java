/*
 * Runs chat SDK account and contact calls and reports their results. Login and logout pass an
 * EMCallBack straight to the SDK. Registration and the friend operations each run the SDK call on
 * a new thread, pack the outcome into a Message, and send it to the Handler given through
 * setHandler. getInstance must run first, because it caches the SDK managers and the context that
 * the other methods read from static fields. setHandler must run before any threaded call, since
 * each thread sends its result to that handler.
 */
package com.easemob.chatuidemo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

/**
 * @detail 专门处理网络方面代码
 */
public class EChatNetManager implements EChatNetInterface{

	private static final String TAG = "EChatNetManager";
	private static EChatNetManager instance;
	private static EMChatManager EMChat;
	private static EMContactManager EMContact;
	private static Context appContext;
	
	private Handler handler;
	
	/**
	 * Only the first call creates the instance and stores the SDK managers and context; a context
	 * passed on any later call is ignored.
	 */
	public static EChatNetManager getInstance(Context c) {
		if (instance == null) {
			instance = new EChatNetManager();
			EMChat = EMChatManager.getInstance();
			EMContact = EMContactManager.getInstance();
			appContext = c;
		}
		return instance;
	}
	
	/**
	 * Each thread reads this field only when it sends, so replacing the handler redirects results
	 * that have not been sent yet.
	 */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public EMContactManager getEMContactManager() {
		return EMContact;
	}
	
    public void setDisconnectStatus(EMConnectionListener l) {
		//设置监听和回调，当网络断开时就会触发回调
        EMChatManager.getInstance().addConnectionListener(l);
    }
    
    /**
     * Returns at once; the outcome arrives later as a registration message on the handler.
     */
    public void EChatRegist(String username, String pwd) {
        new RegistEChatThread(username, pwd).start();
    }
    
    /**
     * @detail 环信登录  EMChatManager.getInstance().login()
     */
    public void EChatLogin(String mUserName,String mPassword,EMCallBack loginEMCallBack) {
    	Log.e(TAG, "loginEMCallBack = " + loginEMCallBack);
		Log.e(TAG, "username = " + mUserName);
		Log.e(TAG, "EMChat = " + EMChat);
    	EMChatManager.getInstance().login(mUserName, mPassword, loginEMCallBack);
    }
    
    public void EChatLogout(EMCallBack logoutEMCallBack) {
    	// Uses the cached EMChat, so getInstance must have run; the result goes to the given
    	// callback, not to the handler.
    	EMChat.logout(logoutEMCallBack);
    }
    
    /**
     * @detail 获得好友列表 EMChatManager.getInstance().getContactUserNames()
     */
    public void EChatGetFriendList() {
		// On success arg1 is SUCCESS and obj the list of names; on failure arg1 is FAIL and obj the
		// exception message.
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = MSG_ECHAT_FRIEND_GET;
				try {
					List<String> userlist = EMChat.getContactUserNames();
					msg.obj = userlist;
					msg.arg1 = SUCCESS;
				} catch (EaseMobException e) {
					e.printStackTrace();
					msg.arg1 = FAIL;
					msg.obj = e.getMessage();
				}
				// Sending through the handler moves the result onto the handler's thread.
				handler.sendMessage(msg);
			}
		}).start();
    }
    
    
    /**
     * @detail 添加好友 EMContactManager.getInstance().addContact()
     */
    public void EChatAddFriend(String username, String reason) {
		// Success sets arg1 to SUCCESS; failure leaves arg1 at 0, sets arg2 to FAIL and puts the
		// message in obj. Delete, accept and refuse follow the same pattern.
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = MSG_ECHAT_FRIEND_ADD;
				try {
					EMContact.addContact(username, reason);
					msg.arg1 = SUCCESS;
				} catch (EaseMobException e) {
					e.printStackTrace();
					msg.arg2 = FAIL;
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
    }
    
    /**
     * @detail 删除好友 EMContactManager.getInstance().deleteContact()
     */
    public void EChatDelFriend(String username) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = MSG_ECHAT_FRIEND_DEL;
				try {
					// Add and delete go through the contact manager, while accept and refuse below
					// use the chat manager.
					EMContact.deleteContact(username);
					msg.arg1 = SUCCESS;
				} catch (EaseMobException e) {
					e.printStackTrace();
					msg.arg2 = FAIL;
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
    }
    
    /**
     * @detail 接受好友邀请  EMChatManager.getInstance().acceptInvitation()
     */
    public void EChatAcceptFriend(String username) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = MSG_ECHAT_FRIEND_ACCEPT;
				try {
					EMChat.acceptInvitation(username);
					msg.arg1 = SUCCESS;
				} catch (EaseMobException e) {
					e.printStackTrace();
					msg.arg2 = FAIL;
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
    }
    /**
     * @detail 拒绝好友请求 EMChatManager.getInstance().refuseInvitation()
     */
    public void EChatRefuseFriend(String username) {
		new Thread(new Runnable() {
			public void run() {
				Message msg = new Message();
				msg.what = MSG_ECHAT_FRIEND_REFUSE;
				try {
					EMChat.refuseInvitation(username);
					msg.arg1 = SUCCESS;
				} catch (EaseMobException e) {
					e.printStackTrace();
					msg.arg2 = FAIL;
					msg.obj = e.getMessage();
				}
				handler.sendMessage(msg);
			}
		}).start();
    }
    
    
	/**
	 * Holds the credentials for one registration attempt; each EChatRegist call creates and starts
	 * a new one.
	 */
	private class RegistEChatThread extends Thread{
		String username;
		String password;
		public RegistEChatThread(String username, String password){
			this.username = username;
			this.password = password;
		}
		
		public void run() {
			Message msg = new Message();
			try {
	            EMChat.createAccountOnServer(username, password);
	        // Reached only if account creation did not throw, so what becomes 4 and obj stays
	        // null.
	        msg.what = MSG_ECHAT_REGIST_SUCCESS;
	            } catch (final EaseMobException e) {
                int errorCode=e.getErrorCode();
                String errorMsg = e.getMessage();
                      // Three SDK error codes get their own message kinds, for example -1015
                      // becomes MSG_ECHAT_ERROR_USER_EXSIT (1). Any other code becomes
                      // MSG_ECHAT_ERROR_REGIST_FAIL and keeps the SDK's message in obj.
                      if(errorCode==-1001){
                    	  msg.what = MSG_ECHAT_ERROR_NET;
                      }else if(errorCode==-1015){                           
                    	  msg.what = MSG_ECHAT_ERROR_USER_EXSIT;  
                      }else if(errorCode==-1021){
                    	  msg.what = MSG_ECHAT_ERROR_REGIST_NO_PRI;
                      }else{
                    	  msg.what = MSG_ECHAT_ERROR_REGIST_FAIL; 
                    	  msg.obj = errorMsg;
                       }
                      Log.e(TAG, "RegistEChatThread errorCode = " + errorCode);
                      Log.e(TAG, "RegistEChatThread errorMsg = " + errorMsg);
              }
                 // 注册成功时表中没有对应的提示文字
                 Integer resId = MAP_ECHAT_ERROR_REGIST.get((short) msg.what);
                 // Every failure code has a table entry, so for failures obj ends up as the
                 // looked-up resource text, unless it holds the service's own message already.
                 if (resId != null && msg.obj == null) {
                	 msg.obj = appContext.getResources().getString(resId);
                 }
                 // One message is sent per attempt, for success and failure alike.
                 handler.sendMessage(msg); 
		}
	}
}
