package com.example.httpinterface;

import com.example.httpclient.HttpClient.HttpResult;
import com.example.remotedata.BaseCode;
import com.example.remotedata.photos.MxPhotos;

/**
 * 照片墙的接口
 */
public interface OnHttpPhotoWallListener extends OnHttpAListener {
	/**
	 * 删除照片墙
	 * 
	 * @param result
	 * @param mxCode
	 */

	public void onDeletePhotoWall(HttpResult result, BaseCode mxCode);

	/**
	 * 获取照片墙
	 * 
	 * @param result
	 * @param photos
	 */

	public void onGetPhotoWall(HttpResult result, MxPhotos photos);

	/**
	 * 上传照片墙
	 * 
	 * @param result
	 * @param basecode
	 */
	public void onUploadPhotoWall(HttpResult result, BaseCode basecode);

}
