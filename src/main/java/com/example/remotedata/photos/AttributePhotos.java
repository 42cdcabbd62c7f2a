/*
 * One picture entry: its number, original image path and thumbnail path, each read through a
 * getter.
 */
package com.example.remotedata.photos;

public class AttributePhotos {
	//pic:{nO, thumb: 原图、缩略图}
	private String thumb;
	private int no;
	private String original;
	public String getThumb(){
		return thumb;
	}
	public String getOriginal(){
		return original;
	}
	
	public int getPicNo(){
		return no;
	}
}
