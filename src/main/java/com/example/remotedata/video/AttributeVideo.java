/*
 * One video entry: title, like count as a long, comment count, number and nested film paths, null
 * if unset.
 */
package com.example.remotedata.video;

public class AttributeVideo {

	private String title;
	private long likes;
	private int comments;
	private int no;
	private AttributeFilm film;
	public String getTitle(){
		return title;
	}
	public long getLikes(){
		return likes;
	}
	public int getComments(){
		return comments;
	}
	public AttributeFilm getFilm(){
		return film;
	}
	public int getNo(){
		return no;
	}
	
}
