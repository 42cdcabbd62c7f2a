/*
 * Activities response: a BaseCode status plus an activities payload; getActivites returns null
 * when the payload is absent, otherwise the payload's list.
 */
package com.example.remotedata.activites;

import com.example.remotedata.BaseCode;

import java.util.ArrayList;

public class MxActivities extends BaseCode {
	private AttributeActivitiesData data;

	private AttributeActivitiesData getData() {
		return data;
	}
	
	public ArrayList<AttributeActivites> getActivites() {
		return getData() == null ? null : data.getActivities();
	}

}
