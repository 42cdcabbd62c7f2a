/*
 * Banner payload: a list of banner entries plus the token field inherited from AttributeData.
 */
package com.example.remotedata.banner;

import com.example.remotedata.AttributeData;

import java.util.ArrayList;

public class AttributeBannerData extends AttributeData{
	private ArrayList<AttributeBanner> banners;

	public ArrayList<AttributeBanner> getBanners() {
		return banners;
	}
	
}
