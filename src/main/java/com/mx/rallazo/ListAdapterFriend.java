/*
 * Binds LocalUser rows through a ViewHolder: avatar through ImageUtil, name, age, a gender icon
 * from ActivityTool.getGender, three badges and the signature. In invite mode a tap toggles the
 * user's mxid in inviteUserMxIdArray, which outlives row recycling, so getView redraws each
 * checkmark from that list. The tap also rewrites the invite button title on
 * TabFoundMxInviteFriendsActivity.instance when that instance is set.
 */
package com.mx.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mx_app.R;
import com.mx.alrevo.TabFoundMxInviteFriendsActivity;
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.CircleImageView;

import java.util.ArrayList;

/**
 * A list of people: avatar, name, age, gender, badges and signature. In invite mode a tap on a
 * row selects or deselects that person, and the invite screen's title counts the selection.
 */
public class ListAdapterFriend extends BaseAdapter {
	private Context context;
	private boolean isInvite;
	private ArrayList<LocalUser> array = new ArrayList<LocalUser>();
	/**
	 * Holds mxids as strings, so contains and remove compare by value; getInviteUserMxIdArray
	 * hands out this same list, not a copy.
	 */
	private ArrayList<String> inviteUserMxIdArray = new ArrayList<String>();

	public ListAdapterFriend(Context context, boolean isInvite) {
		this.context = context;
		this.isInvite = isInvite;
	}

	/** Replaces the rows with a copy of the given list. */
	public void freshData(ArrayList<LocalUser> array) {
		this.array.clear();
		this.array.addAll(array);
		notifyDataSetChanged();
	}

	/** The mxids of the people selected in invite mode. */
	public ArrayList<String> getInviteUserMxIdArray() {
		return inviteUserMxIdArray;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_tab_found_mx_invite_friends_list_item, parent, false);
			holder = new ViewHolder();
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_img);
			holder.chose = (ImageView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_img_chose);
			holder.name = (TextView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_txt);
			holder.age = (TextView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_txt_age);
			holder.gender = (ImageView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_img_the_picture);
			holder.tags[0] = (ImageView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_img_the_picture2);
			holder.tags[1] = (ImageView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_img_the_picture3);
			holder.tags[2] = (ImageView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_img_the_picture4);
			holder.signature = (TextView) convertView.findViewById(R.id.layout_tab_found_mx_invite_friends_list_item_interest_in_fitness_txt);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LocalUser user = array.get(position);
		// Captured by the click listener built below; each bind replaces that listener, so a
		// recycled row always toggles its current user.
		final String mxid = String.valueOf(user.getMxid());
		ImageUtil.getInstance().getImage(user.getAvatar(), holder.avatar);
		holder.name.setText(user.getName());
		holder.age.setText(String.valueOf(user.getAge()));
		holder.gender.setImageResource(ActivityTool.getGender(user.getGender()).drawableRes);
		// Badge i shows only when user.getTags()[i] is positive; the loop runs over the three
		// holder views, so the tags array needs at least three entries.
		for (int i = 0; i < holder.tags.length; i++) {
			holder.tags[i].setVisibility(user.getTags()[i] > 0 ? View.VISIBLE : View.GONE);
		}
		holder.signature.setText(user.getSignature());
		if (isInvite) {
			final ImageView chose = holder.chose;
			chose.setVisibility(View.VISIBLE);
			// Selection lives in inviteUserMxIdArray, not in the view, so a recycled row is reset
			// here to its own user's state.
			chose.setSelected(inviteUserMxIdArray.contains(mxid));
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// remove returns false when the mxid was not selected, so one call both
					// deselects and says when to add: the first tap on a user adds the mxid, and a
					// second tap removes it.
					if (!inviteUserMxIdArray.remove(mxid)) {
						inviteUserMxIdArray.add(mxid);
					}
					chose.setSelected(inviteUserMxIdArray.contains(mxid));
					if (TabFoundMxInviteFriendsActivity.instance != null) {
						// Example: with two users selected, the title reads the invite string
						// followed by (2).
						TabFoundMxInviteFriendsActivity.instance.mlayout_tab_found_mx_invite_friends_title_txt_invite.setText(
								context.getResources().getString(R.string.invite) + "(" + inviteUserMxIdArray.size() + ")");
					}
				}
			});
		} else {
			// Hidden outside invite mode, where no click listener is set.
			holder.chose.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		CircleImageView avatar;
		ImageView chose;
		TextView name;
		TextView age;
		ImageView gender;
		ImageView[] tags = new ImageView[3];
		TextView signature;
	}
}
