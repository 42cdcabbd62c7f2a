package com.mx.dordaRo;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.remotedata.video.AttributeVideo;
import com.example.remotedata.video.MxVideo;

/**
 * Local copy of a show video or of a dynamic's video: cover and film URLs, and for a show video
 * its number, title, likes and comment count. Travels in Intents as BUNDLE_FILM.
 */
public class LocalFilm implements Parcelable {
	private int		no;
	private String	title;
	private String	cover;
	private String	film;
	private long	likes;
	private int		comments;

	public LocalFilm() {
	}

	/**
	 * Takes everything from the show time of the answer, which must hold one with a film.
	 */
	public void setData(MxVideo mxVideo) {
		AttributeVideo video = mxVideo.getShowTime();
		setNo(video.getNo());
		setTitle(video.getTitle());
		setLikes(video.getLikes());
		setComments(video.getComments());
		setCover(video.getFilm().getCoverPath());
		setFilm(video.getFilm().getFilmPath());
	}

	public int getNo() {
		return no;
	}
	public void setNo(int no) {
		this.no = no;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getFilm() {
		return film;
	}
	public void setFilm(String film) {
		this.film = film;
	}
	public long getLikes() {
		return likes;
	}
	public void setLikes(long likes) {
		this.likes = likes;
	}
	public int getComments() {
		return comments;
	}
	public void setComments(int comments) {
		this.comments = comments;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Write order must match the read order in LocalFilm(Parcel).
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(no);
		dest.writeString(title);
		dest.writeString(cover);
		dest.writeString(film);
		dest.writeLong(likes);
		dest.writeInt(comments);
	}

	private LocalFilm(Parcel in) {
		no = in.readInt();
		title = in.readString();
		cover = in.readString();
		film = in.readString();
		likes = in.readLong();
		comments = in.readInt();
	}

	public static final Parcelable.Creator<LocalFilm> CREATOR = new Parcelable.Creator<LocalFilm>() {
		@Override
		public LocalFilm createFromParcel(Parcel in) {
			return new LocalFilm(in);
		}

		@Override
		public LocalFilm[] newArray(int size) {
			return new LocalFilm[size];
		}
	};
}
