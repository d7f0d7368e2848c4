/*
 * Fragment base that, once the host activity is created, hands the fragment's root view to
 * initViews and then calls initData.
 */
package com.lorbevan.resume.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

public abstract class BaseFragment extends Fragment {
	
	protected abstract void initViews(View rootView);
	
	protected abstract void initData();

    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	    initViews(getView());
	    initData();
	}
}
