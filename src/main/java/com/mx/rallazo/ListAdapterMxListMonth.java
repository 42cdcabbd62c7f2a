/*
 * Feeds a monthly ranking into an Android list view, one row per item in the order given. A caller
 * passes a new ranking to freshData, which replaces the adapter's own list and tells the view to
 * redraw; the view then asks getCount for the size and getView for each row. getView inflates a
 * row layout once, keeps its child views in a ViewHolder stored as the view's tag, and on reuse
 * refills them with rank number, name, avatar, age, gender icon, like count and three badges. Rows
 * are recycled, so the code writes both the shown and the hidden state of each badge and colour,
 * and a reused row keeps nothing from its last position.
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
import com.example.remotedata.find.AttributeRankMonthItem;
import com.mx.alrevo.BaseApp;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.CircleImageView;

import java.util.ArrayList;

public class ListAdapterMxListMonth extends BaseAdapter {
	private String TAG = "ListAdapterActivities";
	private Context context;
	/**
	 * The adapter's own copy of the rows; freshData refills it in place, so later changes to the
	 * caller's list do not reach the view until the next freshData call.
	 */
	ArrayList<AttributeRankMonthItem> array;
	
	public ListAdapterMxListMonth(Context context){
		this.context = context;
		array = new ArrayList<AttributeRankMonthItem>();
	}
	
	/**
	 * Clearing before adding makes the new ranking replace the old one instead of being appended
	 * to it. notifyDataSetChanged makes the list view call getCount and getView again. A null
	 * argument makes addAll throw NullPointerException after the old rows are already cleared.
	 */
	public void freshData(ArrayList<AttributeRankMonthItem> array){
		this.array.clear();
		this.array.addAll(array);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The count is the size of the copied list, so it is zero until freshData is first called.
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
		// No recycled row is offered, so the layout is inflated and each child is looked up once;
		// later reuse skips the findViewById calls.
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
			
			// The holder travels on the view as its tag, and the else branch reads it back; this
			// relies on convertView being a row that this adapter created and tagged.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Guards the lookup; since getCount reports the same size, getView is not normally asked
		// for a row when the list is empty.
		if(array.size()>0){
			AttributeRankMonthItem user = array.get(position);
			// The rank is position plus one. For positions 0 to 8, the check below overwrites it
			// with a leading zero: position 0 shows 01, position 8 shows 09, and position 9 shows
			// 10.
			holder.mxlist_item_number.setText(String.valueOf(position+1));
			holder.mxlist_item_name.setText(user.getUser().getName());
			ImageUtil.getInstance().getImage(user.getUser().getAvatar(), holder.mxlist_item_head);
			if (position<=8) {
				holder.mxlist_item_number.setText("0"+String.valueOf(position+1));
			}
			if (position==0) {
				// Only the first row shows the mxlist_item_yuan layout and a white number. The
				// else branch resets both for recycled rows, and positions 1 and 2 then replace
				// the black with their own colours.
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
			// The man icon is set only when a user is logged in, BaseApp.localUser is not null and
			// the listed user's gender is 0. Every other path, including a logged-out viewer, sets
			// the woman icon.
			if(BaseApp.isLogin){
				if(BaseApp.localUser!=null){
					if (user.getUser().getGender()==0) {
						//男
						holder.img_sports_club_mxlist.setBackgroundResource(R.drawable.man);
						System.out.println("BaseApp.localUser.getGender()=================="+ BaseApp.localUser.getGender());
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
			// The name colour goes back to black first, because the tag checks below may have
			// tinted this recycled view for an earlier row. When both tags[1] and tags[2] are
			// positive, red wins because it is set last.
			holder.mxlist_item_name.setTextColor(context.getResources().getColor(R.color.color_black));

			// tags is read at indexes 0 to 2, so it must hold at least three entries; an entry
			// above zero shows its badge, and zero or less hides it.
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

		// The same view is returned whether it was inflated or recycled, and it comes back
		// unchanged if the list was empty.
		return convertView;
	}

	/**
	 * Holds the child views of one inflated row, so getView can refill them without searching the
	 * layout again.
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
