package com.mx.dorvoza;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.mx_app.R;
import com.mx.alrevo.AddListActivity;
import com.mx.alrevo.BaseActivity;
import com.mx.alrevo.TabContactorActivity;
import com.mx.alrevo.TabFoundActivity;
import com.mx.alrevo.TabMineActivity;
import com.mx.alrevo.TabMsgActivity;
import com.mx.alrevo.TabNearActivity;
import com.mx.zalrinia.TabChoniceInterface;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Which screen each tab, each way of adding and each gender stands for, and small helpers of the
 * lists.
 */
public class ActivityTool {

	/** A row that opens a screen: the action it opens it with, its icon and its title. */
	public static class ActivityClass {
		public String action;
		public Class<? extends Activity> activityClass;
		public int picRes;
		public int titleRes;

		ActivityClass(String action, Class<? extends Activity> activityClass, int picRes, int titleRes) {
			this.action = action;
			this.activityClass = activityClass;
			this.picRes = picRes;
			this.titleRes = titleRes;
		}
	}

	/** The picture of a gender. */
	public static class Gender {
		public int drawableRes;

		Gender(int drawableRes) {
			this.drawableRes = drawableRes;
		}
	}

	/** The ways to add: a friend, a group, an official service. */
	public static final ActivityClass[] RECOMMEND_CLASS = {
			new ActivityClass(BaseActivity.ACTION_ADD_FRIEND, AddListActivity.class, R.drawable.add_friend, R.string.txtInputSearchFrend),
			new ActivityClass(BaseActivity.ACTION_ADD_GROUP, AddListActivity.class, R.drawable.group_icon, R.string.txtInputGroupFrend),
			new ActivityClass(BaseActivity.ACTION_ADD_OFFICAL, AddListActivity.class, R.drawable.official_service_number, R.string.txtInputOfficlFrend) };

	/** The screen of each tab, in the order of TabChoniceInterface.TAB_INDEX. */
	private static final Class<?>[] TAB_CLASS = { TabNearActivity.class, TabFoundActivity.class,
			TabMsgActivity.class, TabContactorActivity.class, TabMineActivity.class };

	private static final Gender MAN = new Gender(R.drawable.man);
	private static final Gender WOMAN = new Gender(R.drawable.woman);

	public static ActivityClass getRecommendActivityClass(int position) {
		return RECOMMEND_CLASS[position];
	}

	/** The search lists the same ways to add as the recommendations. */
	public static ActivityClass getSearchActivityClass(int position) {
		return RECOMMEND_CLASS[position];
	}

	/** The title of the list that the action opens; 0 for an action of no row. */
	public static int getAddTitleStringRes(String action) {
		for (ActivityClass ac : RECOMMEND_CLASS) {
			if (ac.action.equals(action)) {
				return ac.titleRes;
			}
		}
		return 0;
	}

	/** 0 is a man, 1 a woman (HttpClient.MAN, HttpClient.WOMAN). */
	public static Gender getGender(int gender) {
		return gender == 1 ? WOMAN : MAN;
	}

	/** The screen of the tab whose layout has this id, or null. */
	@SuppressWarnings("unchecked")
	public static Class<? extends Activity> getTabClass(int viewId) {
		for (int i = 0; i < TabChoniceInterface.TAB_INDEX.length; i++) {
			if (TabChoniceInterface.TAB_INDEX[i][2] == viewId) {
				return (Class<? extends Activity>) TAB_CLASS[i];
			}
		}
		return null;
	}

	/** The month (as text) and the day of the month, in two digits, of a time in seconds. */
	public static String[] getTimeCalShow(Context context, long created) {
		Date date = new Date(created * 1000);
		return new String[] { new SimpleDateFormat("M月", Locale.CHINA).format(date),
				new SimpleDateFormat("dd", Locale.CHINA).format(date) };
	}

	/** Makes the list as tall as all its rows, for a list inside a scroll view. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
