/*
 * Lists a group's members with the owner first: a header row, the owner row, a second header, then
 * the remaining members. All rows come from one layout that has a header part and a member part.
 * The profiles come in at construction and freshData swaps them; the first profile is shown as the
 * owner. showEditDelBtn toggles delete buttons on member rows, and a press hands that row's
 * profile to the registered RemoveUserFromGroupListener. getView casts its context to BaseActivity
 * to draw tag badges, so the adapter must be built with such an activity.
 */
package com.mx.rallazo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.mx_app.R;
import com.example.remotedata.user.AttributeProfile;
import com.mx.alrevo.BaseActivity;
import com.mx.dorvoza.ActivityTool;
import com.mx.dorvoza.ImageUtil;
import com.mx.view.CircleImageView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ListAdapterMxGroupMember extends BaseAdapter {
	private String TAG = ListAdapterMxGroup.class.getSimpleName();
	private DecimalFormat df = new DecimalFormat("###.0");
	private Context context;
	/**
	 * Index 0 is shown as the group owner and indices 1 onward as members.
	 */
	ArrayList<AttributeProfile> array;
	RemoveUserFromGroupListener mRemoveUserFromGroupListener;
	
	/**
	 * When true, member rows show a delete button; the owner row always hides it.
	 */
	private boolean showEditDelBtn;
	
	
	/**
	 * Copies the given profiles into the adapter's own list, so later changes to the caller's list
	 * do not show until freshData.
	 */
	public ListAdapterMxGroupMember(Context context, ArrayList<AttributeProfile> tempArray) {
		this.context = context;
		array = new ArrayList<AttributeProfile>();
		array.clear();
		array.addAll(tempArray);
	}
	
	/**
	 * Redraws so rows already on screen show or hide their buttons at once.
	 */
	public void showEditDelBtn(boolean showEditDelBtn) {
		this.showEditDelBtn = showEditDelBtn;
		
		this.notifyDataSetChanged();
	}
	
	public void freshData(ArrayList<AttributeProfile> tempArray) {
		array.clear();
		array.addAll(tempArray);
		this.notifyDataSetChanged();
	}
	
	/**
	 * Must be set before delete buttons are shown, since a press calls the listener without
	 * checking it for null.
	 */
	public void setRemoveUserFromGroupListener(RemoveUserFromGroupListener mRemoveUserFromGroupListener) {
		this.mRemoveUserFromGroupListener = mRemoveUserFromGroupListener;
	}
	
	@Override
	public int getCount() {
		// Adds the two header rows; e.g. 4 profiles give 6 rows: header, owner, header, then
		// profiles 1 to 3 at positions 3 to 5.
		return array.size() + 2;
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
			convertView = inflater.inflate(R.layout.item_group_member, null);

			mViewHolder.iconView = (CircleImageView) convertView.findViewById(R.id.imgIconView);
			mViewHolder.usernameView = (TextView) convertView.findViewById(R.id.txtUsername);
			mViewHolder.ageVew = (TextView) convertView.findViewById(R.id.txtAge);
			mViewHolder.hobbyView = (TextView) convertView.findViewById(R.id.txtHobby);

			mViewHolder.distanceView = (TextView) convertView.findViewById(R.id.txtDistance);
			mViewHolder.genderView = (ImageView) convertView.findViewById(R.id.img_near_pserson);
			mViewHolder.vipView = (ImageView) convertView.findViewById(R.id.imgVip);
			mViewHolder.officalView = (ImageView) convertView.findViewById(R.id.imgOffical);
			mViewHolder.identityView = (ImageView) convertView.findViewById(R.id.imgTeacher);
			mViewHolder.layout_item1 = (RelativeLayout) convertView.findViewById(R.id.layout_item1);
			mViewHolder.layout_item2 = (RelativeLayout) convertView.findViewById(R.id.layout_item2);
			mViewHolder.lableView = (TextView) convertView.findViewById(R.id.textView);
			mViewHolder.delBtn= (Button) convertView.findViewById(R.id.delBtn);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Every branch sets the visibility of both parts because a recycled view may come from a
		// header row or a member row.
		if (position == 0) {
			mViewHolder.layout_item2.setVisibility(View.VISIBLE);
			mViewHolder.layout_item1.setVisibility(View.GONE);
			mViewHolder.lableView.setText(R.string.the_main_group);
		} else if (position == 1) {
			mViewHolder.layout_item1.setVisibility(View.VISIBLE);
			mViewHolder.layout_item2.setVisibility(View.GONE);
			// The owner can't be removed: a recycled member row's button goes.
			mViewHolder.delBtn.setVisibility(View.GONE);
			
			// position - 1 is 0 here, so the owner row always shows the first profile.
			if (array.size() > 0) {
				AttributeProfile profile = array.get(position - 1);
				
				ActivityTool.Gender mGender = ActivityTool.getGender(profile.getGender());
				int[] tags = profile.getTags();
				
				ImageUtil.getInstance().getImage(profile.getAvatar(), mViewHolder.iconView);
				mViewHolder.usernameView.setText(profile.getName());
				mViewHolder.ageVew.setText(String.valueOf(profile.getAge()));
				mViewHolder.genderView.setImageResource(mGender.drawableRes);
				((BaseActivity)context).setUserTagView(tags, mViewHolder.vipView, mViewHolder.identityView, mViewHolder.officalView);
				mViewHolder.hobbyView.setText(profile.getSignature());
			
			}
		} else if (position == 2) {
			mViewHolder.layout_item2.setVisibility(View.VISIBLE);
			mViewHolder.layout_item1.setVisibility(View.GONE);
			mViewHolder.lableView.setText(R.string.group_members);
		} else {
			mViewHolder.layout_item2.setVisibility(View.GONE);
			// Position p shows profile p - 2, e.g. position 3 shows profile 1, the first member
			// after the owner.
			if (array.size() > 1) {
				mViewHolder.layout_item1.setVisibility(View.VISIBLE);
				AttributeProfile profile = array.get(position - 2);
				
				ActivityTool.Gender mGender = ActivityTool.getGender(profile.getGender());
				int[] tags = profile.getTags();
				
				ImageUtil.getInstance().getImage(profile.getAvatar(), mViewHolder.iconView);
				mViewHolder.usernameView.setText(profile.getName());
				mViewHolder.ageVew.setText(String.valueOf(profile.getAge()));
				mViewHolder.genderView.setImageResource(mGender.drawableRes);
				((BaseActivity)context).setUserTagView(tags, mViewHolder.vipView, mViewHolder.identityView, mViewHolder.officalView);
				mViewHolder.hobbyView.setText(profile.getSignature());
			
				if (showEditDelBtn) {
					// The profile rides on the button's tag so the listener, rebuilt on each bind,
					// reports the member this recycled row now shows.
					mViewHolder.delBtn.setTag(profile);
					mViewHolder.delBtn.setVisibility(View.VISIBLE);
					mViewHolder.delBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							mRemoveUserFromGroupListener.onRemoveUserFromGroupListener((AttributeProfile)v.getTag());
						}
					});
				} else {
					// Hidden explicitly so a recycled row that showed a button in edit mode does
					// not keep it.
					mViewHolder.delBtn.setVisibility(View.GONE);
				}
			} else {
				mViewHolder.layout_item1.setVisibility(View.GONE);
			}
		}
		
		return convertView;
	}

	/**
	 * Widgets of one row, cached as the view's tag; the header label and member fields share one
	 * holder.
	 */
	class ViewHolder {
		// 图像
	    CircleImageView iconView;
	    // 昵称
	    TextView usernameView;
	    // 性别
	    ImageView genderView;
	    
	    // 年龄
	    TextView ageVew;
	    // VIP
	    ImageView vipView;
	    // 官方
  		ImageView officalView;
  		// 身份
  		ImageView identityView;
  		
  		RelativeLayout layout_item1;
  		RelativeLayout layout_item2;
  		
  		TextView lableView;
  		// 爱好
	    TextView hobbyView;
	    // 距离
	    TextView distanceView;
	    // 删除
	    Button delBtn;
	    
	}
	
	/**
	 * Implemented by the hosting screen to remove a member; it receives the pressed row's profile,
	 * and the adapter's own list is not changed by the press.
	 */
	public interface RemoveUserFromGroupListener {
		public void onRemoveUserFromGroupListener(AttributeProfile profile);
	}
}
