/*
 * User payload holding one user, a profile list and a coach list; getUsers returns the profiles,
 * and every getter returns its field as is, null if unset.
 */
package com.example.remotedata.user;

import com.example.remotedata.AttributeData;
import com.example.remotedata.find.AttributeFindPersons;

import java.util.ArrayList;

public class AttributeUserData extends AttributeData{
	private AttributeUser user;
	private ArrayList<AttributeProfile> profiles;
	private ArrayList<AttributeFindPersons> coaches;

	public ArrayList<AttributeProfile> getUsers() {
		return profiles;
	}

	public ArrayList<AttributeFindPersons> getCoaches() {
		return coaches;
	}

	public AttributeUser getUser() {
		return user;
	}
}
