/*
 * Holds a screen width and height as two public integer fields.
 */
package com.mx.dorvoza;

public class Screen {
	public int screenW;
	public int screenH;

}
