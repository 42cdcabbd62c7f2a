/*
 * Callbacks for publishing a comment and for listing a dynamic's comments; publishing yields only
 * a BaseCode status, listing yields an MxComment, and both inherit OnHttpAListener's message
 * strings.
 */
package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.comment.MxComment;

public interface OnHttpCommentListener extends OnHttpAListener{
	public void onCommentPublic(HttpResult result ,BaseCode mxCode);
	
	public void onCommentDynamicsList(HttpResult result ,MxComment mxComment);	
}
