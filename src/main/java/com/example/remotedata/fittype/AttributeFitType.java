/*
 * Versioned list of fit type items.
 */
package com.example.remotedata.fittype;

import java.util.ArrayList;

public class AttributeFitType {

	private double ver;// 版本号
	private ArrayList<AttributeFitTypeItem> items;

	public double getVer() {
		return this.ver;
	}

	public ArrayList<AttributeFitTypeItem> getItems() {
		// Creates and keeps an empty list on the first call, so getItems never returns null and
		// later calls share the same list.
		if (this.items == null) {
			this.items = new ArrayList<AttributeFitTypeItem>();
		}
		return this.items;
	}

}
