/*
 * Feeds a weekly ranking into an Android list view. It uses the same row layout and the same fill
 * rules as the monthly ranking, but holds AttributeRankWeekItem rows. freshData swaps in a new
 * list and asks the view to redraw; getCount and getView then serve the rows from that copy. Each
 * row view is inflated once, its children are cached in a tagged ViewHolder, and on every later
 * reuse the rank text, colours, gender icon and badges are all written again.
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
import com.example.remotedata.find.AttributeRankWeekItem;
import com.mx.alrevo.BaseApp;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.CircleImageView;

import java.util.ArrayList;

public class ListAdapterMxListWeek extends BaseAdapter {
	private String TAG = "ListAdapterActivities";
	private Context context;
	/**
	 * The rows the view draws, owned by the adapter; freshData empties and refills this same list
	 * rather than keeping the caller's one.
	 */
	ArrayList<AttributeRankWeekItem> array;
	
	public ListAdapterMxListWeek(Context context){
		this.context = context;
		array = new ArrayList<AttributeRankWeekItem>();
	}
	
	/**
	 * Replaces the old rows in full and triggers a redraw. A null list fails inside addAll only
	 * after clear has already emptied the adapter.
	 */
	public void freshData(ArrayList<AttributeRankWeekItem> array){
		this.array.clear();
		this.array.addAll(array);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// Zero until the first freshData call, so an unfilled adapter shows no rows.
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
		// On first use of a row slot, the layout is inflated and its ten children are looked up
		// and kept in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.layout_tab_found_mxlist_item, null);

			//用于排名
			holder.mxlist_item_number = (TextView) convertView.findViewById(R.id.mxlist_item_number);
			holder.mxlist_item_head = (CircleImageView) convertView.findViewById(R.id.mxlist_item_head);
			holder.mxlist_item_name = (TextView) convertView.findViewById(R.id.mxlist_item_name);
			holder.img_sports_club_mxlist = (ImageView) convertView.findViewById(R.id.img_sports_club_mxlist);
			holder.txtAge = (TextView) convertView.findViewById(R.id.txtAge);
			holder.mxlist_item_picture_vip = (ImageView) convertView.findViewById(R.id.mxlist_item_picture_vip);
			holder.mxlist_item_picture_zheng = (ImageView) convertView.findViewById(R.id.mxlist_item_picture_zheng);
			holder.mxlist_item_picture_jiao = (ImageView) convertView.findViewById(R.id.mxlist_item_picture_jiao);
			holder.mxlist_item_txt_likedata = (TextView) convertView.findViewById(R.id.mxlist_item_txt_likedata);
			holder.mxlist_item_yuan  = (RelativeLayout) convertView.findViewById(R.id.mxlist_item_yuan);
			
			convertView.setTag(holder);
		} else {
			// A reused row brings back the holder stored by setTag above, so no findViewById calls
			// run on this path.
			holder = (ViewHolder) convertView.getTag();
		}
		// Guards the get below for an empty list; getCount keeps the list view from asking for
		// rows past the end.
		if(array.size()>0){
		AttributeRankWeekItem user = array.get(position);
		if (position<10) {
			holder.mxlist_item_number.setText("0"+position);
		}
		// The rank text ends up as position plus one, with the check below giving positions 0 to 8
		// a leading zero: position 3 ends as 04, and position 12 ends as 13.
		holder.mxlist_item_number.setText(String.valueOf(position+1));
		holder.mxlist_item_name.setText(user.getUser().getName());
		ImageUtil.getInstance().getImage(user.getUser().getAvatar(), holder.mxlist_item_head);
		if (position<=8) {
			holder.mxlist_item_number.setText("0"+String.valueOf(position+1));
		}
		// The first row alone gets the visible mxlist_item_yuan layout and a white number. Other
		// rows get it hidden and black, and positions 1 and 2 then get their own number colours.
		if (position==0) {
			holder.mxlist_item_yuan.setVisibility(View.VISIBLE);
			holder.mxlist_item_number.setTextColor(context.getResources().getColor(R.color.color_white));
		}else{
			holder.mxlist_item_yuan.setVisibility(View.GONE);
			holder.mxlist_item_number.setTextColor(context.getResources().getColor(R.color.color_black));
		}
		//第二位字体颜色
		if (position==1) {
			holder.mxlist_item_number.setTextColor(context.getResources().getColor(R.color.mxlist_two));
		}
		//第三位字体颜色
		if (position==2) {
			holder.mxlist_item_number.setTextColor(context.getResources().getColor(R.color.mxlist_three));
		}
		holder.txtAge.setText(String.valueOf(user.getUser().getAge()));
		// The gender icon is man only for a logged-in viewer with a non-null BaseApp.localUser,
		// and only when the listed user's gender is 0; any other case shows woman.
		if(BaseApp.isLogin){
			if(BaseApp.localUser!=null){
				if (user.getUser().getGender()==0) {
					//男
					holder.img_sports_club_mxlist.setBackgroundResource(R.drawable.man);
				}else{
					holder.img_sports_club_mxlist.setBackgroundResource(R.drawable.woman);
				}
			}else{
				holder.img_sports_club_mxlist.setBackgroundResource(R.drawable.woman);
			}
		}else{
			holder.img_sports_club_mxlist.setBackgroundResource(R.drawable.woman);
		}
		holder.mxlist_item_txt_likedata.setText(String.valueOf(user.getLikes()));
		// The name colour is reset each time, since a recycled row may carry the blue or red of an
		// earlier user; red from tags[2] overrides blue from tags[1] because it is applied later.
		holder.mxlist_item_name.setTextColor(context.getResources().getColor(R.color.color_black));

		// Three flags are read by index, so the array needs at least three entries; each positive
		// value shows its badge and any other value hides it.
		int[] tags=user.getUser().getTags();
		if (tags[0]>0) {
			holder.mxlist_item_picture_vip.setVisibility(View.VISIBLE);
		}else {
			holder.mxlist_item_picture_vip.setVisibility(View.GONE);
		}
		
		if (tags[1]>0) {
			holder.mxlist_item_picture_zheng.setVisibility(View.VISIBLE);
			holder.mxlist_item_name.setTextColor(context.getResources().getColor(R.color.color_light_blue));
		}else {
			holder.mxlist_item_picture_zheng.setVisibility(View.GONE);
		}
		
		if (tags[2]>0) {
			holder.mxlist_item_picture_jiao.setVisibility(View.VISIBLE);
			holder.mxlist_item_name.setTextColor(context.getResources().getColor(R.color.color_red));
		}else {
			holder.mxlist_item_picture_jiao.setVisibility(View.GONE);
		}
		}

		return convertView;
	}

	/**
	 * Cached child views of one row layout, filled once at inflation and reused on each later
	 * getView call for that view.
	 */
	private class ViewHolder {
		//用于排名
		//mxlist_item_number  名次  mxlist_item_head 头像  mxlist_item_name 名字 img_sports_club_mxlist  性别  txtAge  年龄 
		//mxlist_item_picture_vip VIP标志 mxlist_item_picture_zheng 认证标志  mxlist_item_picture_jiao  教练  mxlist_item_txt_likedata  多少like
		TextView mxlist_item_number,mxlist_item_name,txtAge,mxlist_item_txt_likedata;
		CircleImageView mxlist_item_head;
		ImageView img_sports_club_mxlist,mxlist_item_picture_vip,mxlist_item_picture_zheng,mxlist_item_picture_jiao;
		RelativeLayout mxlist_item_yuan;
	}
}
