/*
 * Search response whose public getters forward to the private data payload. Each checks data for
 * null first, so with no payload every getter returns null instead of throwing. A payload that is
 * present can still yield null for any category it lacks.
 */
package com.example.remotedata.search;

import com.example.remotedata.BaseCode;
import com.example.remotedata.find.AttributeFindPersons;
import com.example.remotedata.find.AttributeFindRecommend;
import com.example.remotedata.find.AttributeFindServices;
import com.example.remotedata.user.AttributeProfile;
import com.example.remotedata.user.AttributeUser;

import java.util.ArrayList;

public class MxSearch extends BaseCode {

	private AttributeSearchData data;

	private AttributeSearchData getData() {
		return this.data;
	}
	public ArrayList<AttributeUser> getPersons(){
		return getData()!=null?getData().getPersons():null;
	}
	/**
	 * Returns the profile list, not the persons list; see getPersons for AttributeUser entries.
	 */
	public ArrayList<AttributeProfile> getUsers() {
		return getData() != null ? getData().getUsers() : null;
	}

	public ArrayList<AttributeFindPersons> getCoaches() {
		return getData() != null ? getData().getCoaches() : null;
	}
	public ArrayList<AttributeFindServices> getServices() {
		return getData() != null ? getData().getServices() : null;
	}

	public ArrayList<AttributeFindRecommend> getGroups() {
		return getData() != null ? getData().getGroups() : null;
	}
}
