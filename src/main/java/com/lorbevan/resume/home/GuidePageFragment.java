/*
 * Pager fragment that shows a single guide image, whose drawable resource id comes from its
 * arguments.
 */
package com.lorbevan.resume.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.LoadingPagerFragment;

public class GuidePageFragment extends LoadingPagerFragment {

    private ImageView pageImage;

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_login_page;
    }

    @Override
    protected void initView(View view) {
        pageImage = (ImageView) view.findViewById(R.id.pageImageView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // When the key is absent the default is -1, and the image keeps whatever the layout sets.
        int src = getArguments().getInt("bundle_key_page_src", -1);
        if (src != -1) {
            pageImage.setImageResource(src);
        }
    }

}
