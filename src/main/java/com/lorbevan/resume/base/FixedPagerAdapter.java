/*
 * Supplies one LoadingPagerFragment per ClassBinding in a finite pager, building each page through
 * PageFactory and keeping built pages in a position-keyed map. getItem delegates to
 * createPageFragment, which reuses a mapped page or creates and stores one; destroyItem drops the
 * entry so a later visit builds a fresh fragment. getItemPosition returning POSITION_NONE makes
 * any notifyDataSetChanged rebuild every page.
 */
package com.lorbevan.resume.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lorbevan.resume.model.ClassBinding;
import com.lorbevan.resume.util.PageFactory;
import com.lorbevan.resume.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One page per binding. Pages are cached by position until that position is removed in
 * destroyItem.
 */
public class FixedPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList items;

	/**
	 * Keys are boxed Integer positions, so the containsKey and remove calls in destroyItem match
	 * the autoboxed ints stored by createPageFragment.
	 */
	private HashMap fragments;

	public FixedPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList bindings) {
		super(fm);
		this.items = bindings;
		this.fragments = new HashMap();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE: pages are always recreated
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int position) {
		return createPageFragment(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ToastUtils.logDebug("GlobalFragmentStatePagerAdapter instantiateItem position: "
				+ position);
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		ToastUtils.logDebug("GlobalFragmentStatePagerAdapter destroyItem position: "
				+ position);
		if (fragments.containsKey(position)) {
			fragments.remove(position);
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public LoadingPagerFragment createPageFragment(int position) {
		ToastUtils.logDebug("GlobalFragmentStatePagerAdapter getItem position: "
				+ position);
		LoadingPagerFragment loadingPagerFragment = null;
		// With a null list the result is null; getCount reports 0 in that case.
		if (items == null) {

		} else {
			ClassBinding binding = (ClassBinding) items.get(position);
			if (fragments.containsKey(position)) {
				loadingPagerFragment = (LoadingPagerFragment) fragments
						.get(position);
			} else {
				loadingPagerFragment = PageFactory.createPage(binding);
				fragments.put(position, loadingPagerFragment);
			}

		}
		return loadingPagerFragment;
	}
}
