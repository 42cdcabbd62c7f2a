/*
 * Status envelope with a server code and message; SUCCESS_CODE is 1.
 */
package com.example.remotedata;

public class BaseCode {
	public static final int SUCCESS_CODE = 1;

	public int code;
	public String message;
	
	public String getMessage() {
		return message;
	}
	public int getCode() {
		return code;
	}
}
