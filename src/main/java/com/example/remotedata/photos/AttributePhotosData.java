/*
 * Wraps a photo list; the getter swaps a null list for a new empty one, so it never returns null.
 */
package com.example.remotedata.photos;

import com.example.remotedata.AttributeData;

import java.util.ArrayList;

public class AttributePhotosData extends AttributeData{
	public ArrayList<AttributePhotos> photos;
	public ArrayList<AttributePhotos> getAttributePhotos(){
		if(photos == null){
			photos = new ArrayList<AttributePhotos>();
		}
		return photos;
	}

}
