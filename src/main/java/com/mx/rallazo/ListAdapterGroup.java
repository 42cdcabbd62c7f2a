/*
 * Feeds a list view with one row per recommended entry held in an internal list. freshData
 * replaces that list and asks the view to redraw. getView inflates a shared row layout once per
 * recycled view and caches its widgets in a ViewHolder stored as the view's tag. It then fills
 * avatar, name, intro and a fixed grade badge from the entry at the row's position.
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
import com.example.remotedata.find.AttributeFindRecommend;
import com.mx.dorvoza.ImageUtil;

import java.util.ArrayList;

/**
 * 圈子adapter
 *
 */
public class ListAdapterGroup extends BaseAdapter {

	private Context context;
	/**
	 * Adapter-owned list: freshData copies the caller's elements in, so later adds or removes on
	 * the caller's list do not reach the adapter.
	 */
	private ArrayList<AttributeFindRecommend> array;
	
	public ListAdapterGroup(Context context) {
		this.context = context;
		array = new ArrayList<AttributeFindRecommend>();
	}
	
	/**
	 * Clears before adding so a refresh replaces rather than appends; e.g. a list of 5 refreshed
	 * with 3 leaves getCount at 3. notifyDataSetChanged makes the view call getCount and getView
	 * again.
	 */
	public void freshData(ArrayList<AttributeFindRecommend> recommendArray) {
		array.clear();
		array.addAll(recommendArray);
		this.notifyDataSetChanged();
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
		ViewHolder mViewHolder;
		// The header part of the shared layout is hidden and the item part shown only at
		// inflation, since every row of this adapter has the same shape and a recycled view
		// already carries that state.
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.layout_tab_found_mx_group_the_vicinity_of_the_list_item, null);
			
			mViewHolder.alpha = (TextView) convertView.findViewById(R.id.alpha);
			mViewHolder.layout1 = (RelativeLayout) convertView.findViewById(R.id.layout1);
			mViewHolder.layout1.setVisibility(View.GONE);
			
			mViewHolder.rel_ltem = (RelativeLayout) convertView.findViewById(R.id.rel_ltem);
			mViewHolder.rel_ltem.setVisibility(View.VISIBLE);
			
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
		
		// Avatar, title, intro and badge are rewritten on every bind so a recycled row never keeps
		// the previous entry's values; distance and member count are never set here.
		if (array.size() > 0) {
			AttributeFindRecommend recommend = array.get(position);
			
			ImageUtil.getInstance().getImage(recommend.getAvatar(), mViewHolder.mthe_vicinity_of_the_list_item_img);
			mViewHolder.mthe_vicinity_of_the_list_item_txt_title.setText(recommend.getName());
			mViewHolder.mthe_vicinity_of_the_list_item_txt_content.setText((recommend.getIntro()));
			mViewHolder.mthe_vicinity_of_the_list_item_img_grade.setBackgroundResource(R.drawable.vip_1);
		}
		
		return convertView;
	}

	/**
	 * Widgets of one row, looked up once at inflation and kept as the view's tag so rebinding
	 * skips findViewById.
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
