/*
 * Photo response whose getAttributePhotos creates empty data when none is set and then delegates,
 * so an absent payload reads as an empty list, not null; code and message return the inherited
 * fields.
 */
package com.example.remotedata.photos;

import com.example.remotedata.BaseCode;

import java.util.ArrayList;

/*********************************相册*************************************/

public class MxPhotos extends BaseCode{
	public AttributePhotosData data;

	public ArrayList<AttributePhotos> getAttributePhotos(){
		if(data == null){
			data = new AttributePhotosData();
		}
		return data.getAttributePhotos();
	}
	@Override
	public String getMessage(){
		return message;
	}
	@Override
	public int getCode(){
		return code;
	}
}
