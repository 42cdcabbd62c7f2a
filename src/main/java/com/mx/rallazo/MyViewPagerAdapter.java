/*
 * Supplies a ViewPager with fragments from the list given at construction: each page index returns
 * the fragment at that index, and the list's size is the page count; the list is held, not copied.
 */
package com.mx.rallazo;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
   private ArrayList<Fragment> arraylist;
	 
	 public MyViewPagerAdapter(FragmentManager fm, ArrayList<Fragment> arraylist) {

		    super(fm);
		    this.arraylist=arraylist;
		 }

	 @Override
	    public Fragment getItem(int postion) {
	       return this.arraylist.get(postion);
	    }

	    //viewpager中的组件数量
	    @Override
	    public int getCount() {
	        return arraylist.size();
	    }
	}
