/*
 * Lists friend invitations held by the ArrayAdapter. Each row shows the sender's name and avatar
 * when userMap has that sender, and otherwise the raw from value. Agree and refuse pass the sender
 * to BaseActivity.MxEChat, then remove the invitation from the adapter, which refreshes the list.
 */
package com.mx.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.domain.InviteMessage;
import com.example.mx_app.R;
import com.mx.alrevo.BaseActivity;
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.ImageUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Friend invitations: who sent each (name and avatar once freshUser has them), with buttons to
 * accept or refuse it. An answered invitation leaves the list.
 */
public class ListAdpaterTabMsg extends ArrayAdapter<InviteMessage> {
	/**
	 * Starts empty, so rows show raw sender ids until freshUser supplies profiles.
	 */
	private HashMap<String, LocalUser> userMap = new HashMap<String, LocalUser>();

	public ListAdpaterTabMsg(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
	}

	/** The senders' profiles, by mxid. */
	public void freshUser(HashMap<String, LocalUser> userMap) {
		// Copied, so later changes to the caller's map show only after another freshUser call.
		this.userMap = new HashMap<String, LocalUser>(userMap);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_msg_notice_the_dynamic_list_item, parent, false);
		}
		final InviteMessage msg = getItem(position);
		// Looked up by the invitation's from value, which must match the keys given to freshUser.
		LocalUser user = userMap.get(msg.getFrom());
		((TextView) convertView.findViewById(R.id.layout_tab_msg_notice_the_dynamic_txt))
				.setText(user != null ? user.getName() : msg.getFrom());
		if (user != null) {
			ImageUtil.getInstance().getImage(user.getAvatar(),
					(ImageView) convertView.findViewById(R.id.layout_tab_msg_notice_the_dynamic_img));
		}
		// Listeners are replaced on every bind, so a recycled row acts on its current invitation,
		// captured as msg.
		convertView.findViewById(R.id.layout_tab_msg_notice_the_dynamic_btn_agree).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.MxEChat.EChatAcceptFriend(msg.getFrom());
				remove(msg);
			}
		});
		convertView.findViewById(R.id.layout_tab_msg_notice_the_dynamic_btn_refuse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseActivity.MxEChat.EChatRefuseFriend(msg.getFrom());
				remove(msg);
			}
		});
		return convertView;
	}
}
