/*
 * Shows a clickable settings row with a title, led by a logout icon for the social network the
 * user signed in with. The title comes from styled attributes. The icon is chosen once, at
 * construction, from a login-mode ordinal kept in SharedPrefs, so a later change to that
 * preference does not update an existing row.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;
import com.lorbevan.resume.social.SocialLoginMode;
import com.lorbevan.resume.util.SharedPrefs;

public class UISettingDrawableCell extends RelativeLayout {

    private TextView titleView;

    private CharSequence title;

    public UISettingDrawableCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.settingCellView);
        // The title is read from attribute index 0 of the settingCellView set.
        title = typedArray.getText(0);
        typedArray.recycle();
        initViews();
    }

    private void initViews() {
        // The row handles its own clicks, with a minimum height and a selector background that
        // gives pressed feedback.
        setClickable(true);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.setting_cell_height));
        setBackgroundResource(R.drawable.selector_bg_setting_cell);
        LayoutInflater.from(getContext()).inflate(R.layout.view_setting_drawable_cell, this);
        titleView = (TextView) findViewById(R.id.titleView);
        titleView.setText(title);
        updateLoginIcon();
    }

    private void updateLoginIcon() {
        // The Weibo icon is the default, and the Weibo case leaves it unchanged.
        int iconId = R.drawable.icon_logout_weibo;
        // The stored int is used as an ordinal into SocialLoginMode.values(). With no stored value
        // the default 0 picks the first constant, and a value outside the range throws.
        int loginMode = SharedPrefs.getInstance(getContext()).getInt("pref_keys_social_login_mode", 0);
        SocialLoginMode mode = SocialLoginMode.values()[loginMode];
        // Any mode not listed keeps the Weibo icon.
        switch (mode) {
            case SOCIAL_LOGIN_MODE_WECHAT:
                iconId = R.drawable.icon_logout_wechat;
                break;
            case SOCIAL_LOGIN_MODE_QQ:
                iconId = R.drawable.icon_logout_qq;
                break;
            case SOCIAL_LOGIN_MODE_WEIBO:
                break;
        }
        Drawable drawable = getResources().getDrawable(iconId);
        // Bounds must be set because setCompoundDrawables does not size the drawable itself.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        titleView.setCompoundDrawables(drawable, null, null, null);
    }


}
