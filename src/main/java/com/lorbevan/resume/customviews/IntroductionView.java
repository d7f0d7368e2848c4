/*
 * An intro screen with a paging image carousel and a page indicator, driven by an
 * IntroductionHandler that receives this view. When not signed in, initPages fills the pager
 * through LoopPagerAdapter and queues message 195 for 3 seconds later. Dragging removes that
 * message, and coming to rest queues it again. When signed in, only message 197 is queued, 2
 * seconds later.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.LoopPagerAdapter;
import com.lorbevan.resume.home.GuidePageFragment;
import com.lorbevan.resume.model.ClassBinding;
import com.lorbevan.resume.social.SocialLoginMode;

import java.util.ArrayList;

public class IntroductionView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    ViewPager viewPager;
    UIPageControl pageControl;

    private IntroductionHandler handler;

    public IntroductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_introduction, this);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pageControl = (UIPageControl) findViewById(R.id.pageControl);
        handler = new IntroductionHandler(this);
    }

    /**
     * Four pages, all GuidePageFragment, that differ only in their image resource.
     */
    private ArrayList buildPages() {
        ArrayList pages = new ArrayList();
        pages.add(new ClassBinding(GuidePageFragment.class, R.drawable.login_page_pic01, true));
        pages.add(new ClassBinding(GuidePageFragment.class, R.drawable.login_page_pic02, true));
        pages.add(new ClassBinding(GuidePageFragment.class, R.drawable.login_page_pic03, true));
        pages.add(new ClassBinding(GuidePageFragment.class, R.drawable.login_page_pic04, true));
        return pages;
    }

    public void release() {
        // A null token removes every pending callback and message of this handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The raw pager position is passed to setPage as is; it is not reduced to the four pages
        // here.
        pageControl.setPage(position);
    }

    public void initPages(FragmentManager fragmentManager, boolean isLogin) {
        if (isLogin) {
            // In this branch the pager gets no adapter, and the page control keeps the visibility
            // set by the layout.
            handler.sendEmptyMessageDelayed(197, 2000);
        } else {
            // Keeps two pages alive on each side of the current one.
            viewPager.setOffscreenPageLimit(2);
            viewPager.setOnPageChangeListener(this);
            viewPager.setAdapter(new LoopPagerAdapter(fragmentManager, buildPages()));
            viewPager.setCurrentItem(1000);
            pageControl.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(195, 3000);
        }
    }

    public void pauseAutoScroll() {
        handler.removeMessages(195);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // SCROLL_STATE_SETTLING is ignored, so 195 is queued again only once the pager is idle.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            handler.removeMessages(195);
        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
            handler.sendEmptyMessageDelayed(195, 3000);
        }
    }

    public void resumeAutoScroll() {
        handler.sendEmptyMessageDelayed(195, 3000);
    }

    /**
     * Back to the intro after a failed sign-in: the auto-scroll restarts.
     */
    public void reset() {
        setMode(null, false);
    }

    /**
     * Signed in (isLogin) the auto-scroll stops, as home opens over this view; otherwise it runs
     * again. A pending 195 is removed first, so only one is ever queued.
     */
    public void setMode(SocialLoginMode loginMode, boolean isLogin) {
        handler.removeMessages(195);
        if (!isLogin) {
            resumeAutoScroll();
        }
    }
}
