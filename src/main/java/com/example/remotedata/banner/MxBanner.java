/*
 * Banner response: a BaseCode status plus a banner payload; getBanners returns null when the
 * payload is missing, otherwise its list.
 */
package com.example.remotedata.banner;

import com.example.remotedata.BaseCode;

import java.util.ArrayList;

public class MxBanner extends BaseCode{
	
	private AttributeBannerData data;
	
	public ArrayList<AttributeBanner> getBanners() {
		
		return data != null ? data.getBanners() : null;
	}

	
}
