/*
 * Shows a fixed list of recommendation types, with one row per entry of
 * ActivityTool.RECOMMEND_CLASS and no data of its own. getView maps each position to an
 * ActivityClass and puts its title and picture resources into a recycled row. Rows are inflated
 * once, and their two child views are cached in a tagged ViewHolder.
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
import com.mx.dorvoza.ActivityTool;

public class ListAdapterRecommend extends BaseAdapter {
	private Context context;
	
	public ListAdapterRecommend(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// The row count follows the length of the static array, so adding an entry there adds a
		// row with no change here.
		return ActivityTool.RECOMMEND_CLASS.length;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_recommend,
					null);
			holder = new ViewHolder();
			holder.iconView = (ImageView)convertView.findViewById(R.id.imgIconView);
			holder.textView = (TextView)convertView.findViewById(R.id.txtRecommendType);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The position is passed straight to getRecommendActivityClass, so row order matches the
		// order that ActivityTool defines.
		ActivityTool.ActivityClass activityClass = ActivityTool.getRecommendActivityClass(position);
		int picRes = activityClass.picRes;
		int strRes = activityClass.titleRes;
		
		// setText with an int treats it as a string resource id, so titleRes must be a valid
		// string resource.
		holder.textView.setText(strRes);
		holder.iconView.setImageResource(picRes);

		return convertView;
	}

	private class ViewHolder {
		ImageView iconView;
		TextView textView;
	}

}
