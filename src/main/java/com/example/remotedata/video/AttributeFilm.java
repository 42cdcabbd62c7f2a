/*
 * Holds a cover image path and a film path, each with a getter.
 */
package com.example.remotedata.video;

public class AttributeFilm {

	//cover:""image""
	//film:media
	private String cover;
	private String film;
	public String getCoverPath(){
		return cover;
	}
	public String getFilmPath(){
		return film;
	}
	
}
