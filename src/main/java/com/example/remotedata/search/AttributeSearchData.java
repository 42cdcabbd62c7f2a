/*
 * Search result payload with six categories: coaches, profiles, one user, persons, services and
 * groups. Each getter returns its field as is, so any category never set comes back null and
 * callers must check before iterating.
 */
package com.example.remotedata.search;

import com.example.remotedata.AttributeData;
import com.example.remotedata.find.AttributeFindPersons;
import com.example.remotedata.find.AttributeFindRecommend;
import com.example.remotedata.find.AttributeFindServices;
import com.example.remotedata.user.AttributeProfile;
import com.example.remotedata.user.AttributeUser;

import java.util.ArrayList;

public class AttributeSearchData extends AttributeData {
	private ArrayList<AttributeFindPersons> coaches;
	private ArrayList<AttributeProfile> profiles;
	private AttributeUser user;
	private ArrayList<AttributeUser> persons;
	private ArrayList<AttributeFindServices> services;
	private ArrayList<AttributeFindRecommend> groups;

	/**
	 * Returns the profiles field of AttributeProfile entries under the name users; the
	 * AttributeUser entries come from getPersons instead.
	 */
	public ArrayList<AttributeProfile> getUsers() {
		return profiles;
	}

	public ArrayList<AttributeFindPersons> getCoaches() {
		return coaches;
	}

	public AttributeUser getUser() {
		return user;
	}

	
	public ArrayList<AttributeUser> getPersons() {
		return persons;
	}
	public ArrayList<AttributeFindServices> getServices() {
		return services;
	}

	public ArrayList<AttributeFindRecommend> getGroups() {
		return groups;
	}
}
