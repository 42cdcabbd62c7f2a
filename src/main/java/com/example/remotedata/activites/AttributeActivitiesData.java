/*
 * Activities payload: a list of activity entries plus the token field inherited from
 * AttributeData.
 */
package com.example.remotedata.activites;

import com.example.remotedata.AttributeData;

import java.util.ArrayList;

public class AttributeActivitiesData extends AttributeData {
	private ArrayList<AttributeActivites> activities;

	public ArrayList<AttributeActivites> getActivities() {
		return activities;
	}
	
}
