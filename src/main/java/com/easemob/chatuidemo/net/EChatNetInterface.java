/*
 * Shared message codes for EChatNetManager's background results: what values for registration
 * outcomes and friend operations, plus SUCCESS and FAIL flags placed in arg1 or arg2.
 */
package com.easemob.chatuidemo.net;

import com.example.mx_app.R;

import java.util.HashMap;

public interface EChatNetInterface {
	public static final short MSG_ECHAT_ERROR_NET = 0;
	public static final short MSG_ECHAT_ERROR_USER_EXSIT = 1;
	public static final short MSG_ECHAT_ERROR_REGIST_NO_PRI = 2;
	public static final short MSG_ECHAT_ERROR_REGIST_FAIL = 3;
	public static final short MSG_ECHAT_REGIST_SUCCESS = 4;
	
	public static final short MSG_ECHAT_FRIEND_GET = 5;
	public static final short MSG_ECHAT_FRIEND_ADD = 6;
	public static final short MSG_ECHAT_FRIEND_DEL = 7;
	public static final short MSG_ECHAT_FRIEND_ACCEPT = 8;
	public static final short MSG_ECHAT_FRIEND_REFUSE = 9;
	
	public static final byte FAIL = -1;
	public static final byte SUCCESS = 1;
	
	
    /**
     * Maps each registration failure code to a string resource; MSG_ECHAT_REGIST_SUCCESS and the
     * friend codes have no entry, so a lookup for them returns null.
     */
    public static final HashMap<Short, Integer> MAP_ECHAT_ERROR_REGIST = new HashMap<Short, Integer>(){{
		put(MSG_ECHAT_ERROR_NET, R.string.emchat_regist_error_net);
		put(MSG_ECHAT_ERROR_USER_EXSIT,R.string.emchat_regist_error_user_exsit);
		put(MSG_ECHAT_ERROR_REGIST_NO_PRI,R.string.emchat_regist_error_no_pri);
		put(MSG_ECHAT_ERROR_REGIST_FAIL,R.string.no_string);
	}};
	
}
