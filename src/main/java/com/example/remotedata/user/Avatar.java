/*
 * Holds the original and thumbnail image paths of an avatar, each read through a getter.
 */
package com.example.remotedata.user;

public class Avatar {
//	"original": "/upload/original/1/7e13bdd8f245929eab815c2f45e2177c.jpeg",
//    "thumb": "/upload/thumb/1/7e13bdd8f245929eab815c2f45e2177c.jpeg"
	private String thumb;
	private String original;
	public String getThumb(){
		return thumb;
	}
	public String getOriginal(){
		return original;
	}
}
