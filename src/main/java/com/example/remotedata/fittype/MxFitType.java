/*
 * Response wrapper. getData may return null, unlike the lazy getters beneath it.
 */
package com.example.remotedata.fittype;

import com.example.remotedata.BaseCode;

public class MxFitType extends BaseCode {

	private AttributeFitTypeData data;

	public AttributeFitTypeData getData() {
		return this.data;
	}

}
