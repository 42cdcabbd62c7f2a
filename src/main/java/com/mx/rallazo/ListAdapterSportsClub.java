package com.mx.rallazo;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mx_app.R;
import com.mx.dordaRo.LocalDynamic;
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.ImageUtil;

/**
 * The nearby dynamics: each row as in ListAdapterTrends, with its author's avatar and name above
 * it. A tap on the avatar or on the video's cover goes to the listener set for it, with the author
 * or the film in the view's tag.
 */
public class ListAdapterSportsClub extends ListAdapterTrends {
	private View.OnClickListener mOnAvatarClickListener;
	private View.OnClickListener mVideoClickListener;

	public ListAdapterSportsClub(Context context) {
		super(context);
		rowLayout = R.layout.item_sports_club;
	}

	public void setOnAvatarClickListener(View.OnClickListener l) {
		mOnAvatarClickListener = l;
	}

	public void setVideoClickListener(View.OnClickListener l) {
		mVideoClickListener = l;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		LocalDynamic dynamic = array.get(position);
		LocalUser author = dynamic.getComments() != null ? dynamic.getComments().getUser() : null;
		View avatar = row.findViewById(R.id.imgIconView);
		TextView name = (TextView) row.findViewById(R.id.txtUsername);
		avatar.setTag(author);
		avatar.setOnClickListener(mOnAvatarClickListener);
		name.setText(author != null ? author.getName() : "");
		if (author != null) {
			ImageUtil.getInstance().getImage(author.getAvatar(), (ImageView) avatar);
		}
		View cover = row.findViewById(R.id.video_image);
		cover.setTag(dynamic.getFilm());
		cover.setOnClickListener(dynamic.getFilm() != null ? mVideoClickListener : null);
		return row;
	}
}
