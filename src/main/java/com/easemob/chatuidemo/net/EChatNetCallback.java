/*
 * Bridges the chat SDK's callbacks to the app's own listener interfaces. The login and logout
 * EMCallBack objects and the connection listener are handed to the SDK, and each forwards every
 * event to whichever app listener is set at that moment. EChatHandle turns registration messages
 * posted by EChatNetManager into EMChatRegistListener calls. A shared instance is created lazily
 * by getEChatNetCallback. Each listener must be set through its setter before the matching event
 * arrives, since the forwarders call it without a null check.
 */
package com.easemob.chatuidemo.net;

import android.os.Handler;
import android.os.Message;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chatuidemo.interfaces.EMChatConnectListener;
import com.easemob.chatuidemo.interfaces.EMChatLoginListener;
import com.easemob.chatuidemo.interfaces.EMChatLogoutListener;
import com.easemob.chatuidemo.interfaces.EMChatNetFriendListener;
import com.easemob.chatuidemo.interfaces.EMChatRegistListener;

/**
 * @detail 专门处理回调方面的代码
 */
public class EChatNetCallback implements EChatNetInterface{

	/**
	 * Lazily created shared instance; the public constructor can still make separate ones.
	 */
	private static EChatNetCallback instance;
	
	private EChatHandle handler;
	
	private EMChatRegistListener mEMChatRegistListener;//注册失败的返回监听
	private EMChatLoginListener mEMChatLoginListener;//登录失败，登录成功，回调
	private EMChatConnectListener mEMChatConnectListener;//断开连接时的回调
	private EMChatConnectionListener mEMChatConnectionListener = new EMChatConnectionListener();//断开连接监听
	private EMChatLogoutListener mEMChatLogoutListener;
	private EMChatNetFriendListener mEMChatNetFriendListener;
	
	
	public static EChatNetCallback getEChatNetCallback() {
		if (instance == null) {
			instance = new EChatNetCallback();
		}
		return instance;
	}
	
    private EMCallBack loginCallBack = new EMCallBack() {
		
		@Override
		public void onSuccess() {
			mEMChatLoginListener.onSuccess();
		}
		
		@Override
		public void onProgress(int progress, String status) {
			mEMChatLoginListener.onProgress(progress, status);
			
		}
		
		@Override
		public void onError(int error, String msg) {
			mEMChatLoginListener.onError(error, msg);
		}
	};
	
    private EMCallBack logoutCallBack = new EMCallBack() {
		
		@Override
		public void onSuccess() {
			mEMChatLogoutListener.onSuccess();
		}
		
		@Override
		public void onProgress(int progress, String status) {
			mEMChatLogoutListener.onProgress(progress, status);
		}
		
		@Override
		public void onError(int error, String msg) {
			mEMChatLogoutListener.onError(error, msg);
		}
	};
	
	
	public EChatNetCallback() {
		// Handler() with no arguments binds to the Looper of the constructing thread, so the first
		// getEChatNetCallback call must happen on a thread that has one, such as the main thread,
		// and messages are then handled there.
		handler = new EChatHandle();
	}
	
	/**
	 * The handler to pass to EChatNetManager.setHandler, so that results from its background
	 * threads reach handleMessage.
	 */
	public EChatHandle getEChatHandle() {
		return handler;
	}
	
	public EMCallBack getLoginEMCallBack() {
		return loginCallBack;
	}
	
	public EMCallBack getLogoutEMCallBack() {
		return logoutCallBack;
	}
	
	public EMChatConnectionListener getEMChatConnectionListener() {
		return mEMChatConnectionListener;
	}
	
    public class EChatHandle extends Handler {
    	
    	private EChatHandle() {}
    	
    	@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case MSG_ECHAT_ERROR_NET:
    		case MSG_ECHAT_ERROR_USER_EXSIT:
    		case MSG_ECHAT_ERROR_REGIST_NO_PRI:
    		case MSG_ECHAT_ERROR_REGIST_FAIL:
    		case MSG_ECHAT_REGIST_SUCCESS:
    			// Every registration outcome, success included, goes to onRegistFailListener with
    			// error 0; obj carries the text EChatNetManager filled in, and it is null for
    			// success.
    			mEMChatRegistListener.onRegistFailListener(0, (String)msg.obj);
    			break;
    		
    		// Friend-list results are accepted but dropped here, so the friend listener is not
    		// called; the other friend codes match no case.
    		case MSG_ECHAT_FRIEND_GET:
    			break;
    		}
    	}
    }
    
	public void setEMChatRegistListener(EMChatRegistListener l) {
		mEMChatRegistListener = l;
	}
	
	public void setEMChatLoginListener(EMChatLoginListener l) {
		mEMChatLoginListener = l;
	}
	public void setEMChatConnectListener(EMChatConnectListener l) {
		mEMChatConnectListener = l;
	}
	public void setEMChatLogoutListener(EMChatLogoutListener l) {
		mEMChatLogoutListener = l;
	}
	public void setEMChatNetFriendListener(EMChatNetFriendListener l) {
		mEMChatNetFriendListener = l;
	}
	
	
	private class EMChatConnectionListener implements EMConnectionListener{

		@Override
		public void onConnected() {
			mEMChatConnectListener.onConnected();
		}

		@Override
		public void onDisconnected(int error) {
			mEMChatConnectListener.onDisconnected(error);
		}
		
	}
	
}
