/*
 * Handles the text reply of the discover page request for a DiscoverFragment. A success passes the
 * headers and body to the fragment's showPage. A failure is logged and then handled by its status
 * code, through the fragment's web view, its empty view or its host activity.
 */
package com.lorbevan.resume.home;

import android.view.View;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.util.ToastUtils;

import org.apache.http.Header;

class DiscoverResponseHandler extends TextHttpResponseHandler {

    final DiscoverFragment homeFragment;

    DiscoverResponseHandler(DiscoverFragment fragment) {
        homeFragment = fragment;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
            throwable) {
        ToastUtils.logInfo("Get discover response onFailure statusCode: " + statusCode + "     " +
                "responseString: " + responseString);

        // Status 0 blanks the web view and shows the empty view. Status 401 goes to the host
        // activity's onError, which needs that activity to be a BaseToolbarActivity for the cast
        // to work. Any other code only shows a toast.
        if(statusCode == 0) {
            homeFragment.webView.loadUrl("about:blank");
            homeFragment.emptyView.setVisibility(View.VISIBLE);
        } else if (statusCode == 401) {
            ((BaseToolbarActivity)homeFragment.getActivity()).onError(ErrorMode
                    .ERROR_MODE_LORBEVAN, 10004, "");
        } else {
            ToastUtils.showCenterToast(homeFragment.getActivity(), R.string.toast_load_discover_failed);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        homeFragment.showPage(headers, responseString);
    }
}
