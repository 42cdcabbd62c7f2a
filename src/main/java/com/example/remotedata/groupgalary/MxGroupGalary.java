/*
 * Response envelope carrying a photo list holder; getData returns it as is, null when unset.
 */
package com.example.remotedata.groupgalary;

import com.example.remotedata.BaseCode;
import com.example.remotedata.photos.AttributePhotosData;

/*********************************相册*************************************/

public class MxGroupGalary extends BaseCode{
	private AttributePhotosData data;

	public AttributePhotosData getData(){
		return data;
	}
}
