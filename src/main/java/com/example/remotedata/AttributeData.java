package com.example.remotedata;

/**
 * 服务器下发的 data 中的属性
 * 
 */
public class AttributeData {
	/**
	 * Base of the data classes; subclasses add their own lists beside the token.
	 */
	public String token;
}
