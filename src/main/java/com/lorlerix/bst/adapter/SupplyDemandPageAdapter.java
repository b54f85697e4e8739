/*
 * Supplies one pager fragment per title, each built with its position as "type" and the shared
 * city id as "cityId". Positions 0 and 1 get SupplyDemandListFragment_, and every later position
 * gets CustomSupplyDemandListFragment_.
 */
package com.lorlerix.bst.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.lorlerix.bst.fragment.home.CustomSupplyDemandListFragment_;
import com.lorlerix.bst.fragment.home.SupplyDemandListFragment_;
import com.lorlerix.common.SaveFragmentPagerAdapter;

public class SupplyDemandPageAdapter extends SaveFragmentPagerAdapter {
	String titles[];
	String cityId;
	public SupplyDemandPageAdapter(FragmentManager fm, String titles[],String cityId) {
		super(fm);
		this.titles=titles;
		this.cityId=cityId;
	}

	@Override
	public Fragment getItem(int position) {
		return position==0||position==1? SupplyDemandListFragment_.builder().arg("type",position).arg("cityId",cityId).build():
				CustomSupplyDemandListFragment_.builder().arg("type",position).arg("cityId",cityId).build();
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}

}
