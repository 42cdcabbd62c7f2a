/*
 * Video response; getShowTime returns null when no data is set, otherwise the data's showtime,
 * which may itself be null.
 */
package com.example.remotedata.video;

import com.example.remotedata.BaseCode;

public class MxVideo extends BaseCode {

	private AttributeVideoData data;

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public int getCode() {
		return code;
	}

	public AttributeVideo getShowTime() {
		return data!=null?data.getShowTime() : null;
	}

}
