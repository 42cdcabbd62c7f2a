/*
 * One fit type entry with an integer id, a name and three string values hight, light and icon.
 * Each getter returns its value unchanged.
 */
package com.example.remotedata.fittype;

public class AttributeFitTypeItem {

	private int id;
	private String name;
	private String hight;
	private String light;
	private String icon;

	public int getId() {
		return this.id;
	}

	public String getName() {
		return this.name;
	}

	public String getHight() {
		return this.hight;
	}

	public String getLight() {
		return this.light;
	}
	public String getIcon() {
		return this.icon;
	}
}
