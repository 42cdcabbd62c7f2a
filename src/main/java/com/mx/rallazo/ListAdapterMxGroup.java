/*
 * Builds a two-section list from recommended entries and nearby group entries, each section led by
 * a header row, all drawn with one shared row layout. recommendData and groupData each replace
 * their own list and trigger a redraw. getView maps a flat position onto a header or an entry and
 * switches between the header part and the item part of the layout. Entry rows show avatar, name,
 * intro, a star badge and a distance with one decimal place and a km suffix.
 */
package com.mx.rallazo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mx_app.R;
import com.example.remotedata.find.AttributeFindRecommend;
import com.mx.dorvoza.ImageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ListAdapterMxGroup extends BaseAdapter {
	private String TAG = ListAdapterMxGroup.class.getSimpleName();
	/**
	 * Keeps one decimal digit, e.g. df.format(2.46) gives "2.5".
	 */
	private DecimalFormat df = new DecimalFormat("###.0");
	private Context context;
	/**
	 * Entries for the first section, after the recommended header.
	 */
	ArrayList<AttributeFindRecommend> recommendArray;
	/**
	 * Entries for the second section, after the group header.
	 */
	ArrayList<AttributeFindRecommend> groupArray;
	
	public ListAdapterMxGroup(Context context) {
		this.context = context;
		recommendArray = new ArrayList<AttributeFindRecommend>();
		groupArray = new ArrayList<AttributeFindRecommend>();
	}
	
	public void recommendData(ArrayList<AttributeFindRecommend> tempArray) {
		recommendArray.clear();
		recommendArray.addAll(tempArray);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Replaces only the group section; the recommended section is left as it was.
	 */
	public void groupData(ArrayList<AttributeFindRecommend> tempArray) {
		groupArray.clear();
		groupArray.addAll(tempArray);
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Adds two rows for the section headers, which appear even when a section is empty; e.g. 3
		// recommended and 2 group entries give 7 rows.
		return recommendArray.size() + groupArray.size() + 2;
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
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.layout_tab_found_mx_group_the_vicinity_of_the_list_item, null);
			
			mViewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			mViewHolder.layout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
			mViewHolder.rel_ltem = (RelativeLayout) convertView.findViewById(R.id.rel_ltem);
			
			mViewHolder.mthe_vicinity_of_the_list_item_img = (ImageView) convertView.findViewById(R.id.the_vicinity_of_the_list_item_img);
			mViewHolder.mthe_vicinity_of_the_list_item_txt_title = (TextView) convertView.findViewById(R.id.the_vicinity_of_the_list_item_txt_title);
			mViewHolder.mthe_vicinity_of_the_list_item_txt_content = (TextView) convertView.findViewById(R.id.the_vicinity_of_the_list_item_txt_content);
			
			mViewHolder.mthe_vicinity_of_the_list_item_img_grade = (ImageView) convertView.findViewById(R.id.the_vicinity_of_the_list_item_img_grade);
			
			mViewHolder.mthe_vicinity_of_the_list_item_txt_person = (TextView) convertView.findViewById(R.id.the_vicinity_of_the_list_item_txt_person);
			mViewHolder.mthe_vicinity_of_the_list_view_txt_distance = (TextView) convertView.findViewById(R.id.the_vicinity_of_the_list_view_txt_distance);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		Log.e(TAG, "recommendArray.size() = " + recommendArray.size());
		// With r recommended entries: row 0 is the recommended header, rows 1 to r are recommended
		// entries, row r+1 is the group header, and later rows are group entries. With r = 3, row
		// 4 is the group header and row 5 shows groupArray index 0.
		if (position == 0) {
			mViewHolder.alpha.setText(R.string.recommended_for_you);
			// Every branch sets the visibility of both parts because a recycled view may come from
			// the other kind of row.
			mViewHolder.rel_ltem.setVisibility(View.GONE);
			mViewHolder.layout1.setVisibility(View.VISIBLE);
		} else if (recommendArray.size() > 0 && position > 0 && position <= recommendArray.size()) { 
			AttributeFindRecommend recommend = recommendArray.get(position - 1);
			// The distance is divided by 1000 before formatting, and the result is shown with a km
			// suffix.
			double meters = recommend.getDistance()/1000;
			
			ImageUtil.getInstance().getImage(recommend.getAvatar(), mViewHolder.mthe_vicinity_of_the_list_item_img);
			mViewHolder.mthe_vicinity_of_the_list_item_txt_title.setText(recommend.getName());
			mViewHolder.mthe_vicinity_of_the_list_view_txt_distance.setText(df.format(meters) + "km");
			mViewHolder.mthe_vicinity_of_the_list_item_txt_content.setText((recommend.getIntro()));
			mViewHolder.mthe_vicinity_of_the_list_item_img_grade.setBackgroundResource(R.drawable.xing);
			
			mViewHolder.rel_ltem.setVisibility(View.VISIBLE);
			mViewHolder.layout1.setVisibility(View.GONE);
		} else if (position > recommendArray.size() && position == recommendArray.size() + 1) {
			mViewHolder.alpha.setText(R.string.the_vicinity_of_the_group);
			mViewHolder.rel_ltem.setVisibility(View.GONE);
			mViewHolder.layout1.setVisibility(View.VISIBLE);
		} else if (groupArray.size() > 0 && position > recommendArray.size() + 1 && position - recommendArray.size() - 2 < groupArray.size()){
			AttributeFindRecommend recommend = groupArray.get(position - recommendArray.size() - 2);
			
			double meters = recommend.getDistance()/1000;
			
			ImageUtil.getInstance().getImage(recommend.getAvatar(), mViewHolder.mthe_vicinity_of_the_list_item_img);
			mViewHolder.mthe_vicinity_of_the_list_item_txt_title.setText(recommend.getName());
			mViewHolder.mthe_vicinity_of_the_list_view_txt_distance.setText(df.format(meters) + "km");
			mViewHolder.mthe_vicinity_of_the_list_item_txt_content.setText((recommend.getIntro()));
			mViewHolder.mthe_vicinity_of_the_list_item_img_grade.setBackgroundResource(R.drawable.xing);
			
			mViewHolder.rel_ltem.setVisibility(View.VISIBLE);
			mViewHolder.layout1.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Widgets of one row, cached as the view's tag; the same fields serve header and entry rows.
	 */
	private class ViewHolder {
		public TextView alpha;
		public RelativeLayout layout1;
		
		//item布局中的控件
		public RelativeLayout rel_ltem;
		public ImageView mthe_vicinity_of_the_list_item_img;//图片
		public ImageView mthe_vicinity_of_the_list_item_img_grade;//等级
		public TextView mthe_vicinity_of_the_list_item_txt_title;//标题
		public TextView mthe_vicinity_of_the_list_view_txt_distance;//距离
		public TextView mthe_vicinity_of_the_list_item_txt_person;//人数
		public TextView mthe_vicinity_of_the_list_item_txt_content;//内容
	}
}
