/*
 * Gives a ViewPager a fixed list of fragments supplied by the caller. The page count is the list
 * size, and each position returns the fragment at that index.
 */
package com.dorderia.renovation.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentPagerAdapter {

	/**
	 * The caller's list is kept by reference, so adding to it later changes getCount.
	 */
	private List<Fragment> fragments;


	public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
