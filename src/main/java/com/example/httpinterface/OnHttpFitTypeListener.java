/*
 * Callback for a fitness-type search, passing the HttpResult and the parsed MxFitType.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.fittype.MxFitType;

public interface OnHttpFitTypeListener {
	public void onSearchFitnessType(HttpResult result , MxFitType fittype);
}
