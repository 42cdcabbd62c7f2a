/*
 * Shows the global fitness type list from BaseApp.fitTypeArray as checkable rows and tracks which
 * type ids the user has picked. The constructor seeds a map with every known type id set to false.
 * setCheckedArray then marks previously saved ids true, and clicks on a row or its checkbox flip
 * an id's entry. getCheckedTypeInterested reads the map back as a comma-separated id string. The
 * map, not the CheckBox widgets, holds the state, because rows are recycled and each bind resets
 * the checkbox from it.
 */
package com.mx.rallazo;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mx_app.R;
import com.example.remotedata.fittype.AttributeFitTypeItem;
import com.mx.alrevo.BaseApp;
import com.mx.dorvoza.ImageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 兴趣
 *
 */
public class ListAdapterInterestFitness extends BaseAdapter{
	String TAG = ListAdapterInterestFitness.class.getSimpleName();
	private Context mcontext;
	private LayoutInflater inflater;
	/**
	 * Type id to checked state; only ids present in fitTypeArray when the adapter is built become
	 * keys, and every method here ignores ids that are not keys.
	 */
	private HashMap<Integer, Boolean> controllerCheckMap;
	private ArrayList<Integer> originCheckedArray;
	
	public ListAdapterInterestFitness(Context context) {
		mcontext = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		originCheckedArray = new ArrayList<Integer>();
		controllerCheckMap = new HashMap<Integer, Boolean>();
		for (AttributeFitTypeItem item : BaseApp.fitTypeArray) {
			controllerCheckMap.put(item.getId(), false);
		}
		
	}
	
	/**
	 * Walks the map and appends each checked id followed by a comma, e.g. ids 3 and 7 checked give
	 * "3,7," with a trailing comma. Order follows HashMap iteration rather than list order, and
	 * nothing checked gives an empty string.
	 */
	public String getCheckedTypeInterested() {
		String interested = "";
		Iterator<Map.Entry<Integer, Boolean>> iter = controllerCheckMap.entrySet().iterator();
		while(iter.hasNext()) {
			Map.Entry<Integer, Boolean> entry = iter.next();
			Integer key = entry.getKey();
			boolean val = entry.getValue();
			Log.e(TAG, "key = " + key);
			Log.e(TAG, "val = " + val);
			if (val) {
				interested += (key + ",");
			}
		}
		Log.e(TAG, "interested = " + interested);
		return interested;
	}
	
	/**
	 * Each string must parse as an int or Integer.parseInt throws NumberFormatException. Ids that
	 * are not known types are skipped, and entries already true stay true because nothing is reset
	 * to false here.
	 */
	public void setCheckedArray(ArrayList<String> tempArray) {
		originCheckedArray.clear();
		for (String str : tempArray) {
			originCheckedArray.add(Integer.parseInt(str));
		}
		
		for (Integer key : originCheckedArray) {
			if (controllerCheckMap.containsKey(key)) {
				controllerCheckMap.put(key, true);
			}
		}
		
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return BaseApp.fitTypeArray.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder mViewHolder = null; 
		 if (convertView == null) {
			 mViewHolder = new ViewHolder();
			 convertView = inflater.inflate(R.layout.layout_tab_mine_intererest_in_fitness_list_item, null);
			 mViewHolder.interest_img = (ImageView) convertView.findViewById(R.id.interest_in_fitness_img_item);
			 mViewHolder.interest_txt = (TextView) convertView.findViewById(R.id.interest_in_fitness_txt_item);
			 mViewHolder.intertst_go = (CheckBox) convertView.findViewById(R.id.interest_in_fitness_img_picture);
			 mViewHolder.interest_in_fitness_combined_training_rel = (RelativeLayout) convertView.findViewById(R.id.interest_in_fitness_combined_training_rel);
			 convertView.setTag(mViewHolder);
		 } else {
			 mViewHolder = (ViewHolder) convertView.getTag();
		 }
		 
		 if (BaseApp.fitTypeArray.size() > 0) {
			 AttributeFitTypeItem item = BaseApp.fitTypeArray.get(position);
			 
			 ImageUtil.getInstance().getImage(item.getIcon(), mViewHolder.interest_img);
			 mViewHolder.interest_txt.setText(item.getName());
			 
			 // Sets the checkbox from the map on every bind so a recycled row does not keep the
			 // previous type's tick.
			 if (controllerCheckMap.containsKey(item.getId())) {
				 boolean isChecked = controllerCheckMap.get(item.getId());
				 mViewHolder.intertst_go.setChecked(isChecked);
			 }
			 
			 final CheckBox checkbox = mViewHolder.intertst_go;
			 
			 // The type id rides on the view's tag so the listener, rebuilt on each bind, toggles
			 // the entry for the type this row currently shows.
			 mViewHolder.intertst_go.setTag(item.getId());
			 // After flipping the map value the listener writes it back to the checkbox, so what
			 // the box displays always matches the map.
			 mViewHolder.intertst_go.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (controllerCheckMap.containsKey(v.getTag())) {
						boolean val = controllerCheckMap.get(v.getTag());
						if (val) {
							controllerCheckMap.put((Integer)v.getTag(), false);
							checkbox.setChecked(false);
						} else {
							controllerCheckMap.put((Integer)v.getTag(), true);
							checkbox.setChecked(true);
						}
					}
				}
			});
			 
			 mViewHolder.interest_in_fitness_combined_training_rel.setTag(item.getId());
			 // A click anywhere on the row does the same toggle as the checkbox, updating the map
			 // and the checkbox captured for this bind.
			 mViewHolder.interest_in_fitness_combined_training_rel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (controllerCheckMap.containsKey(v.getTag())) {
						boolean val = controllerCheckMap.get(v.getTag());
						if (val) {
							controllerCheckMap.put((Integer)v.getTag(), false);
							checkbox.setChecked(false);
						} else {
							controllerCheckMap.put((Integer)v.getTag(), true);
							checkbox.setChecked(true);
						}
					}
				}
			});
		 }

		return convertView;
	}

	/**
	 * Widgets of one row, cached as the view's tag.
	 */
	private class ViewHolder{
		ImageView interest_img;
		TextView interest_txt;
		CheckBox intertst_go;
		RelativeLayout interest_in_fitness_combined_training_rel;
		
	}
}
