/*
 * Callback for fetching the user's activities, passing the HttpResult and parsed MxActivities.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.activites.MxActivities;

public interface OnHttpMyActivitiesListener {

	public void onGetMyActivities(HttpResult result, MxActivities mxAct);
}
