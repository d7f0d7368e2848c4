/*
 * Builds a LoadingPagerFragment by reflection from the class held in a ClassBinding. It attaches
 * the binding's initial-load flag and page source as fragment arguments, so the fragment can read
 * them once it is created.
 */
package com.lorbevan.resume.util;

import android.os.Bundle;

import com.lorbevan.resume.base.LoadingPagerFragment;
import com.lorbevan.resume.model.ClassBinding;

public class PageFactory {

	public static LoadingPagerFragment createPage(ClassBinding binding) {
		LoadingPagerFragment page = null;
		if (binding == null || binding.getType() == null) {
			return null;
		} else {
			try {
				// Needs an accessible no-argument constructor. If instantiation fails, page stays
				// null and null is returned, the same as for a missing binding or type.
				page = (LoadingPagerFragment) binding.getType().newInstance();
				Bundle bundle = buildArguments(binding);
				page.setArguments(bundle);
			} catch (InstantiationException e) {
				ToastUtils.logDebug(e.getMessage());
			} catch (IllegalAccessException e) {
				ToastUtils.logDebug(e.getMessage());
			}
			return page;
		}
	}

	private static Bundle buildArguments(ClassBinding binding) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("bundle_key_need_initial", binding.isNeedInitial());
		bundle.putInt("bundle_key_page_src", binding.getPageSrc());
		return bundle;
	}

}
