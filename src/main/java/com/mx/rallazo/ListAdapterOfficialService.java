/*
 * Shows a list of LocalUser entries with avatar, name, signature, distance and three badge images.
 * freshData copies in a new list and triggers a redraw, after which getCount and getView serve
 * rows from that copy. A row view is inflated once, its seven children are held in a tagged
 * ViewHolder, and every reuse writes the name, signature, distance text and each badge's
 * visibility again. Here the name colour depends only on tags[1]: light blue when it is positive
 * and black otherwise. tags[2] only toggles its badge.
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
import com.mx.dordaRo.LocalUser;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ListAdapterOfficialService extends BaseAdapter {
	private String TAG = "ListAdapterOfficialService";
	private Context context;
	// 0.00保留小数点后两位
	private DecimalFormat df = new DecimalFormat("###0.00");
	/**
	 * The rows the adapter draws; freshData replaces their contents in place.
	 */
	ArrayList<LocalUser> array;
	
	
	public ListAdapterOfficialService(Context context){
		this.context = context;
		array = new ArrayList<LocalUser>();
	}
	
	/**
	 * Clearing first makes the new list replace the old one instead of being added to it. A null
	 * argument throws from addAll after the clear.
	 */
	public void freshData(ArrayList<LocalUser> array){
		this.array.clear();
		this.array.addAll(array);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Zero until freshData has been called, so the list shows nothing before the first load.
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
		// A new row is inflated and its children are cached in the holder; the setTag below lets
		// the else branch skip the lookups on reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_tab_found_the_official_service_list_item,
					null);
			holder.layout_tab_found_the_official_service_list_item_img = (CircleImageView) convertView.findViewById(R.id.layout_tab_found_the_official_service_list_item_img);
			holder.layout_tab_found_the_official_service_list_item_txt = (TextView) convertView.findViewById(R.id.layout_tab_found_the_official_service_list_item_txt);
			holder.layout_tab_found_the_official_service_list_item_img_the_picture2 = (ImageView) convertView.findViewById(R.id.layout_tab_found_the_official_service_list_item_img_the_picture2);
			holder.layout_tab_found_the_official_service_list_item_img_the_picture3 = (ImageView) convertView.findViewById(R.id.layout_tab_found_the_official_service_list_item_img_the_picture3);
			holder.layout_tab_found_the_official_service_list_item_img_the_picture4 = (ImageView) convertView.findViewById(R.id.layout_tab_found_the_official_service_list_item_img_the_picture4);
			holder.layout_tab_found_the_official_service_list_item_interest_in_fitness_txt = (TextView) convertView.findViewById(R.id.layout_tab_found_the_official_service_list_item_interest_in_fitness_txt);
			holder.layout_tab_found_the_official_service_list_item_txt_distance = (TextView) convertView.findViewById(R.id.layout_tab_found_the_official_service_list_item_txt_distance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Keeps the get below from running on an empty list.
		if(array.size()>0){
			LocalUser fs = array.get(position);
			// The distance is divided by 1000 before formatting: 250 becomes 0.25 and shows as
			// 0.25km, while 1000000 or more becomes 1000 and is left blank.
			double distance = fs.getDistance() / 1000.0;
			int[] tags = fs.getTags();
			ImageUtil.getInstance().getImage(fs.getAvatar(), holder.layout_tab_found_the_official_service_list_item_img);
			holder.layout_tab_found_the_official_service_list_item_txt.setText(fs.getName());
			holder.layout_tab_found_the_official_service_list_item_interest_in_fitness_txt.setText(fs.getSignature());
			// Only distances under 1000 km are written; a farther one shows none.
			if(distance<1000){
				holder.layout_tab_found_the_official_service_list_item_txt_distance.setText(df.format(distance) + "km");
			}else{
				holder.layout_tab_found_the_official_service_list_item_txt_distance.setText("");
			}
			// Reads indexes 0, 1 and 2 of tags, so the array must have at least three entries;
			// each positive entry shows its picture, and any other value hides it.
			if (tags[0] > 0) {
				holder.layout_tab_found_the_official_service_list_item_img_the_picture2.setVisibility(View.VISIBLE);
			} else {
				holder.layout_tab_found_the_official_service_list_item_img_the_picture2.setVisibility(View.GONE);
			}

			// Both branches set the name colour, so a recycled row never keeps the light blue of a
			// previous entry.
			if (tags[1] > 0) {
				holder.layout_tab_found_the_official_service_list_item_img_the_picture3.setVisibility(View.VISIBLE);
				holder.layout_tab_found_the_official_service_list_item_txt.setTextColor(context.getResources().getColor(R.color.color_light_blue));
			} else {
				holder.layout_tab_found_the_official_service_list_item_img_the_picture3.setVisibility(View.GONE);
				holder.layout_tab_found_the_official_service_list_item_txt.setTextColor(context.getResources().getColor(R.color.color_black));
			}

			if (tags[2] > 0) {
				holder.layout_tab_found_the_official_service_list_item_img_the_picture4.setVisibility(View.VISIBLE);
			} else {
				holder.layout_tab_found_the_official_service_list_item_img_the_picture4.setVisibility(View.GONE);
			}
		}
		// Returns the inflated or recycled row; if the list was empty, it comes back without new
		// content.
		return convertView;
	}

	/**
	 * Cached children of one row layout, set once at inflation.
	 */
	private class ViewHolder {
		CircleImageView layout_tab_found_the_official_service_list_item_img;
		TextView layout_tab_found_the_official_service_list_item_txt;
		ImageView  layout_tab_found_the_official_service_list_item_img_the_picture2,
		layout_tab_found_the_official_service_list_item_img_the_picture3,
		layout_tab_found_the_official_service_list_item_img_the_picture4;
		TextView layout_tab_found_the_official_service_list_item_interest_in_fitness_txt;
		TextView layout_tab_found_the_official_service_list_item_txt_distance;
	}
}
