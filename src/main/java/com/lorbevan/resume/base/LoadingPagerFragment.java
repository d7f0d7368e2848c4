/*
 * Base pager page that inflates a shared loading frame, fills its content container with the
 * subclass layout, and loads data either as soon as it is created or on first visibility. Loading
 * starts once, guarded by the loaded flag, from checkInitialLoad or lazyLoad; pages needing
 * background work run loadInBackground on a LoadThread, whose delayed message reaches
 * DelayedLoadHandler, which calls onDataLoaded and fades the content in via AlphaUpdateListener
 * and FadeListener. Other pages show their content at once.
 */
package com.lorbevan.resume.base;

import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.LoadingDialog;

public abstract class LoadingPagerFragment extends Fragment {
    protected TextView loadingText;

    protected RelativeLayout contentContainer;

    /**
     * Set before startLoading runs, so repeated lazyLoad calls only reach onVisibleAgain.
     */
    private boolean loaded = false;

    protected boolean isLoaded() {
        return loaded;
    }

    private LoadingDialog loadingDialog;

    protected boolean needsBackgroundLoad() {
        return false;
    }

    protected void loadInBackground() {

    }

    /**
     * Built with no Looper argument, so it binds to the looper of the thread constructing the
     * fragment, and the load-done message is handled there.
     */
    Handler handler = new DelayedLoadHandler(this);

    protected void onDataLoaded() {
    }

    protected void onDialogCancelled() {
    }

    private DialogInterface.OnCancelListener cancelListener = new CancelListener(this);

    protected void showLoadingDialog(int resId) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.setMessageResource(resId);
        loadingDialog.setOnCancelListener(cancelListener);
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.setOnCancelListener(null);
            loadingDialog.dismiss();
        }
    }

    /**
     * The synchronous branch calls onDataLoaded on the caller's thread with no fade.
     */
    private void startLoading() {
        if (needsBackgroundLoad()) {
            new LoadThread(this).start();
        } else {
            contentContainer.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.GONE);
            onDataLoaded();
        }
    }

    void fadeInContent() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(500);
        animator.addUpdateListener(new AlphaUpdateListener(this));
        animator.addListener(new FadeListener(this));
        animator.start();
    }

    public void onVisibleAgain() {

    }

    public void lazyLoad() {
        if (!loaded) {
            loaded = true;
            startLoading();
        } else {
            onVisibleAgain();
        }
    }

    protected abstract void initView(View rootView);

    protected abstract void initData(Bundle data);

    protected abstract int getContentLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout params from the XML are not applied.
        return inflater.inflate(R.layout.fragment_base_pager, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadingText = (TextView) getView().findViewById(R.id.loadingText);
        contentContainer = (RelativeLayout) getView().findViewById(R.id.contentContainer);
        LayoutInflater.from(getActivity()).inflate(getContentLayoutId(), contentContainer);
        initView(contentContainer);
        initData(savedInstanceState);
        checkInitialLoad();
    }

    /**
     * Requires arguments to be set; the flag decides whether this page loads as soon as it is
     * created instead of waiting for lazyLoad.
     */
    protected void checkInitialLoad() {
        Bundle bundle = getArguments();
        if (bundle.getBoolean("bundle_key_need_initial")) {
            loaded = true;
            startLoading();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending load-done message so onDataLoaded and the fade are not delivered after
        // destruction.
        handler.removeCallbacksAndMessages(null);
    }
}
