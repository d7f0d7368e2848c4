/*
 * Shows the about screen. getContentLayoutId supplies its layout, and initContent takes the text
 * already set on aboutText and puts it back with a foreground color on its last four characters.
 */
package com.lorbevan.resume.home;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;

public class AboutActivity extends BaseToolbarActivity {

    /**
     * Views initialization.
     */
    @Override
    protected void initViews() {
    }

    /**
     * Content initialization.
     */
    @Override
    protected void initContent(View contentView) {
        TextView aboutText = (TextView) contentView.findViewById(R.id.aboutText);
        String aboutString = aboutText.getText().toString();
        SpannableString spannableString = new SpannableString(aboutString);
        ForegroundColorSpan richSpan = new ForegroundColorSpan(
                getResources().getColor(R.color.bg_color_capture));
        // The span runs from length-4 to length, so a 10-character text is colored from index 6 to
        // 10. A text shorter than four characters gives a negative start, and setSpan throws.
        spannableString.setSpan(
                richSpan,
                aboutString.length() - 4,
                aboutString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        aboutText.setText(spannableString);
    }

    /**
     * Get the layout id for content.
     *
     * @return The layout id.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_about;
    }
}
