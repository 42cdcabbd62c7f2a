package com.mx.alrevo;

import com.example.mx_app.R;
import com.mx.dordaRo.LocalFilm;

/**
 * 视频评论: a show video (BUNDLE_FILM) and its comments, commented on as a dynamic is.
 */
public class CommentVideoDetailActivity extends CommentDetailActivity {

	@Override
	protected void getBundleData() {
		super.getBundleData();
		LocalFilm film = getIntent().getParcelableExtra(BUNDLE_FILM);
		no = film.getNo();
		content = film.getTitle();
		layoutRes = R.layout.layout_comment_video_detail;
	}
}
