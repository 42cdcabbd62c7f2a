/*
 * Callbacks for a group gallery: fetching delivers an MxGroupGalary, while deleting and adding
 * deliver only a BaseCode status alongside the HttpResult.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.groupgalary.MxGroupGalary;

public interface OnHttpGroupGalaryListener {
	public void onGroupGalaryGet(HttpResult result, MxGroupGalary mxGroupGalary );

	public void onGroupGalaryDel(HttpResult result ,BaseCode mxCode);

	public void onGroupGalaryAdd(HttpResult result ,BaseCode mxCode);
}
