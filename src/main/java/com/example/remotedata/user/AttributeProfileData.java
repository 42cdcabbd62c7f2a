/*
 * Profile payload whose getter creates an empty AttributeProfile when none is set, so it never
 * returns null.
 */
package com.example.remotedata.user;

import com.example.remotedata.AttributeData;

/**
 * "data" : { "profile" : { ... } }
 */
public class AttributeProfileData extends AttributeData {
	private AttributeProfile profile;

	public AttributeProfile getAttributeProfile() {
		if (profile == null) {
			profile = new AttributeProfile();
		}
		return profile;
	}
}
