/*
 * Converts post data received from the remote layer into the local LocalDynamic model, copying
 * scalar fields and building LocalFilm, LocalImage, LocalComment and LocalCommentItem objects for
 * the nested parts. The two copyToDynamic overloads follow the same steps; they differ in where
 * the source post sits and where the user of the comment summary comes from. Nested parts are
 * built only when the source has them, so film, images and comments can stay null on the result.
 */
package com.mx.dordaRo;

import com.example.remotedata.comment.AttributeCommentItem;
import com.example.remotedata.dynamics.AttributeDynamics;
import com.example.remotedata.dynamics.AttributeImages;
import com.example.remotedata.find.AttributeFindDynamics;

import java.util.ArrayList;

public class LocalDynamic {
	private int						no;
	private String					content;
	private long					likes;
	private long					created;

	private LocalComment			comments;
	private LocalFilm				film;
	private ArrayList<LocalImage>	images;
	
	public int getNo() {
		return no;
	}
	public void setNo(int no) {
		this.no = no;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public long getLikes() {
		return likes;
	}
	public void setLikes(long likes) {
		this.likes = likes;
	}
	public long getCreated() {
		return created;
	}
	public void setCreated(long created) {
		this.created = created;
	}
	public LocalComment getComments() {
		return comments;
	}
	public void setComments(LocalComment comments) {
		this.comments = comments;
	}
	public LocalFilm getFilm() {
		return film;
	}
	public void setFilm(LocalFilm film) {
		this.film = film;
	}
	public ArrayList<LocalImage> getImages() {
		return images;
	}
	public void setImages(ArrayList<LocalImage> images) {
		this.images = images;
	}

	/**
	 * Maps a plain post; the comment summary's user comes from the localUser argument, passed
	 * through LocalUser.copyLocalUser, not from the source comments.
	 */
	public static LocalDynamic copyToDynamic(AttributeDynamics dynamics,
			LocalUser localUser) {
		LocalDynamic localDynamic = new LocalDynamic();
		localDynamic.setNo(dynamics.getNo());
		localDynamic.setContent(dynamics.getContent());
		localDynamic.setCreated(dynamics.getCreated());
		localDynamic.setLikes(dynamics.getLikes());
		if (dynamics.getFilm() != null) {
			LocalFilm film = new LocalFilm();
			// Source coverPath and filmPath map to the local cover and film fields.
			film.setCover(dynamics.getFilm().getCoverPath());
			film.setFilm(dynamics.getFilm().getFilmPath());
			localDynamic.setFilm(film);
		}
		// An empty source list is treated like null, so callers must check getImages for null
		// rather than only for size zero.
		if (dynamics.getImages() != null && dynamics.getImages().size() > 0) {
			ArrayList<LocalImage> imageArray = new ArrayList<LocalImage>();
			for (AttributeImages image : dynamics.getImages()) {
				LocalImage i = new LocalImage();
				i.setHeight(image.getHeight());
				i.setWidth(image.getWidth());
				i.setOriginal(image.getOriginal());
				i.setThumb(image.getThumb());
				imageArray.add(i);
			}
			localDynamic.setImages(imageArray);
		}

		// Content, count and created come from the source summary; the user is filled separately
		// below.
		if (dynamics.getComments() != null) {
			LocalComment lc = new LocalComment();
			lc.setContent(dynamics.getComments().getContent());
			lc.setCount(dynamics.getComments().getCount());
			lc.setCreated(dynamics.getComments().getCreated());
			// With a null localUser the summary is still built, just without a user.
			if(localUser != null){
				LocalUser u = LocalUser.copyLocalUser(localUser);
				lc.setUser(u);
			}
			// Items are attached only when the source list is non-empty; otherwise setItem is not
			// called.
			if (dynamics.getComments().getCommentItemArray() != null
					&& dynamics.getComments().getCommentItemArray().size() > 0) {
				ArrayList<LocalCommentItem> itemArray = new ArrayList<LocalCommentItem>();
				for (AttributeCommentItem item : dynamics.getComments()
						.getCommentItemArray()) {
					LocalCommentItem lci = new LocalCommentItem();
					lci.setContent(item.getContent());
					lci.setCreated(item.getCreated());
					// An item with no user is still added, only without a user, so the local list
					// has one entry per source item.
					if(item.getUser() != null){
						LocalUser u = LocalUser.copyUser(item.getUser());
						lci.setUser(u);
					}
					itemArray.add(lci);
				}
				lc.setItem(itemArray);
			}
			localDynamic.setComments(lc);
		}
		return localDynamic;
	}

	/**
	 * Maps a post wrapped together with a user; getDynamic must be non-null, since it is
	 * dereferenced on the next lines without a check.
	 */
	public static LocalDynamic copyToDynamic(AttributeFindDynamics dynamics) {
		LocalDynamic localDynamic = new LocalDynamic();
		localDynamic.setNo(dynamics.getDynamic().getNo());
		localDynamic.setContent(dynamics.getDynamic().getContent());
		localDynamic.setCreated(dynamics.getDynamic().getCreated());
		localDynamic.setLikes(dynamics.getDynamic().getLikes());
		if (dynamics.getDynamic().getFilm() != null) {
			LocalFilm film = new LocalFilm();
			film.setCover(dynamics.getDynamic().getFilm().getCoverPath());
			film.setFilm(dynamics.getDynamic().getFilm().getFilmPath());
			localDynamic.setFilm(film);
		}
		if (dynamics.getDynamic().getImages() != null
				&& dynamics.getDynamic().getImages().size() > 0) {
			ArrayList<LocalImage> imageArray = new ArrayList<LocalImage>();
			for (AttributeImages image : dynamics.getDynamic().getImages()) {
				LocalImage i = new LocalImage();
				i.setHeight(image.getHeight());
				i.setWidth(image.getWidth());
				i.setOriginal(image.getOriginal());
				i.setThumb(image.getThumb());
				imageArray.add(i);
			}
			localDynamic.setImages(imageArray);
		}

		if (dynamics.getDynamic().getComments() != null) {
			LocalComment lc = new LocalComment();
			lc.setContent(dynamics.getDynamic().getComments().getContent());
			lc.setCount(dynamics.getDynamic().getComments().getCount());
			lc.setCreated(dynamics.getDynamic().getComments().getCreated());
			// Here the summary's user is the wrapper's own user, copied with copyUser, unlike the
			// other overload which takes a LocalUser argument.
			if(dynamics.getUser() != null){
				LocalUser u = LocalUser.copyUser(dynamics.getUser());
				lc.setUser(u);
			}
			if (dynamics.getDynamic().getComments().getCommentItemArray() != null
					&& dynamics.getDynamic().getComments()
							.getCommentItemArray().size() > 0) {
				ArrayList<LocalCommentItem> itemArray = new ArrayList<LocalCommentItem>();
				for (AttributeCommentItem item : dynamics.getDynamic()
						.getComments().getCommentItemArray()) {
					LocalCommentItem lci = new LocalCommentItem();
					lci.setContent(item.getContent());
					lci.setCreated(item.getCreated());
					if(item.getUser() != null){
						LocalUser u = LocalUser.copyUser(item.getUser());
						lci.setUser(u);
					}
					itemArray.add(lci);
				}
				lc.setItem(itemArray);
			}
			localDynamic.setComments(lc);
		}
		return localDynamic;
	}
}
