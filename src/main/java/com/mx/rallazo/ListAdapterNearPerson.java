/*
 * Shows a list of people with avatar, name, age, gender icon, distance, signature and up to three
 * badges. A caller hands a new list to freshData, which copies it and makes the list view redraw
 * through getCount and getView. Each row view is inflated once and its children are kept in a
 * ViewHolder tag. Every reuse resets the name colour and each badge's visibility, because a
 * recycled row still holds what it showed before.
 */
package com.mx.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mx_app.R;
import com.example.remotedata.find.AttributeFindPersons;
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ListAdapterNearPerson extends BaseAdapter {
	private String TAG = "ListAdapterNearPerson";
	private Context context;
	// 0.00保留小数点后两位
	private DecimalFormat df = new DecimalFormat("###0.00");
	/**
	 * The adapter's own list, cleared and refilled by freshData, so its size is what getCount
	 * reports.
	 */
	private ArrayList<AttributeFindPersons> array;

	public ListAdapterNearPerson(Context context) {
		this.context = context;
		array = new ArrayList<AttributeFindPersons>();
	}

	/**
	 * Replaces the whole list and then asks the view to redraw; a null argument throws from addAll
	 * after the old rows are already gone.
	 */
	public void freshData(ArrayList<AttributeFindPersons> array) {
		this.array.clear();
		this.array.addAll(array);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// This is the only place a row is inflated and its children are looked up. Reused rows
		// read the holder back from the tag instead.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_near_pserson,
					null);
			holder.iconView = (CircleImageView) convertView.findViewById(R.id.imgIconView);
			holder.usernameView = (TextView) convertView.findViewById(R.id.txtUsername);
			holder.ageVew = (TextView) convertView.findViewById(R.id.txtAge);
			holder.hobbyView = (TextView) convertView.findViewById(R.id.txtHobby);
			holder.distanceView = (TextView) convertView.findViewById(R.id.txtDistance);
			holder.genderView = (ImageView) convertView.findViewById(R.id.img_near_pserson);
			holder.vipView = (ImageView) convertView.findViewById(R.id.imgVip);
			holder.officalView = (ImageView) convertView.findViewById(R.id.imgOffical);
			holder.identityView = (ImageView) convertView.findViewById(R.id.imgTeacher);
			holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (array.size() > 0) {
			AttributeFindPersons person = array.get(position);

			// The gender icon comes from the drawableRes of the Gender that ActivityTool.getGender
			// returns for the person's gender value.
			ActivityTool.Gender gender = ActivityTool.getGender(person.getGender());
			// The raw distance is divided by 1000 and shown with a km suffix: 1534 becomes 1.534,
			// which the format prints as 1.53km.
			double distance = person.getDistance() / 1000.0;

			int[] tags = person.getTags();

			ImageUtil.getInstance().getImage(person.getAvatar(), holder.iconView);
			holder.usernameView.setText(person.getName());
			holder.ageVew.setText(String.valueOf(person.getAge()));
			holder.genderView.setImageResource(gender.drawableRes);
			// Distances of 1000 km or more show none.
			if(distance<1000){
				holder.distanceView.setText(df.format(distance) + "km");
			}else{
				holder.distanceView.setText("");
			}
			
			
			// tags is read at indexes 0 to 2, so it needs at least three entries; a positive value
			// shows the matching badge.
			if (tags[0] > 0) {
				holder.vipView.setVisibility(View.VISIBLE);
			} else {
				holder.vipView.setVisibility(View.GONE);
			}

			// The name colour goes back to black before the tag checks, so a recycled row loses
			// the colour of its last user. If both tags[1] and tags[2] are positive, red ends up
			// on top.
			holder.usernameView.setTextColor(context.getResources().getColor(
					R.color.color_black));
			// A positive tags[1] shows the official badge, turns the name light blue and hides
			// layout1. Otherwise, the badge is hidden and layout1 is shown again.
			if (tags[1] > 0) {
				holder.officalView.setVisibility(View.VISIBLE);
				holder.usernameView.setTextColor(context.getResources().getColor(
						R.color.color_light_blue));
				holder.layout1.setVisibility(View.GONE);
			} else {
				holder.officalView.setVisibility(View.GONE);
				holder.layout1.setVisibility(View.VISIBLE);
			}

			if (tags[2] > 0) {
				holder.identityView.setVisibility(View.VISIBLE);
				holder.usernameView.setTextColor(context.getResources().getColor(
						R.color.color_red));
			} else {
				holder.identityView.setVisibility(View.GONE);
			}
			
			// The hobby text view receives the person's signature.
			holder.hobbyView.setText(person.getSignature());


		}

		return convertView;
	}

	/**
	 * Child views of one row, looked up once when the layout is inflated.
	 */
	private class ViewHolder {
		CircleImageView iconView;
		TextView usernameView;
		TextView ageVew;
		TextView distanceView;
		TextView hobbyView;
		ImageView vipView;
		ImageView officalView;
		ImageView identityView;
		ImageView genderView;
		RelativeLayout layout1;
	}
}
