/*
 * Holds the set of icons.
 */
package com.example.remotedata.fittype;

import com.example.remotedata.AttributeData;

public class AttributeFitTypeData extends AttributeData {

	private AttributeFitType icons;

	public AttributeFitType getIcons() {
		// Creates an empty AttributeFitType on first use so getIcons never returns null. Its
		// getItems then yields an empty list.
		if (this.icons == null) {
			this.icons = new AttributeFitType();
		}
		return this.icons;
	}

}
