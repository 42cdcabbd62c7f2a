/*
 * Holds a single showtime video; getShowTime returns it as is, possibly null.
 */
package com.example.remotedata.video;

import com.example.remotedata.AttributeData;

public class AttributeVideoData extends AttributeData {

	private AttributeVideo showtime; 
	public AttributeVideo getShowTime(){
		return showtime;
	}
}
