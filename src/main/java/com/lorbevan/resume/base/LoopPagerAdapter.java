/*
 * Pages over an effectively endless position range: getCount reports Integer.MAX_VALUE for a
 * non-empty list, and createLoopFragment maps each position back to a binding by remainder. Built
 * pages are cached by raw position and dropped in destroyItem, and POSITION_NONE makes every page
 * rebuild on a data change.
 */
package com.lorbevan.resume.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.lorbevan.resume.model.ClassBinding;
import com.lorbevan.resume.util.PageFactory;

import java.util.ArrayList;
import java.util.HashMap;

public class LoopPagerAdapter extends FragmentStatePagerAdapter {
	private ArrayList items;

	private HashMap fragments;

	public LoopPagerAdapter(android.support.v4.app.FragmentManager fm, ArrayList bindings) {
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
		return createLoopFragment(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
		if (fragments.containsKey(position)) {
			fragments.remove(position);
		}
	}

	@Override
	public int getCount() {
		// effectively endless paging over the bindings
		return items == null || items.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	public LoadingPagerFragment createLoopFragment(int position) {
		LoadingPagerFragment loadingPagerFragment = null;
		if (items == null) {

		} else {
			// Wraps positions onto the list; with 3 bindings, position 7 gives 7 % 3 = 1, the
			// second binding.
			int realPosition = position % items.size();
			ClassBinding binding = (ClassBinding) items.get(realPosition);
			// Keyed by raw position, not realPosition, so with 3 bindings positions 1 and 4 hold
			// distinct fragments for the same binding.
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
