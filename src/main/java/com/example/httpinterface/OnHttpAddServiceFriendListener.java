/*
 * Callback that receives only the HttpResult when adding a service friend completes.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;

public interface OnHttpAddServiceFriendListener {
	public void onAddServiceFriend(HttpResult result);
}
