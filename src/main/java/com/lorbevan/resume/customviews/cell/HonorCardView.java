/*
 * Read-only card that shows one Award. initViews finds the date and title views. After the base
 * card binding, bindHonor copies the award's date and title into them, with no hint fallback for
 * empty values.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model2.Award;
import com.lorbevan.resume.model.base.Evaluable;

public class HonorCardView extends BaseCard {

    private TextView honorTimeView;
    private TextView honorTitleView;

    public HonorCardView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_honor_card;
    }

    @Override
    public void bind(Evaluable item, int index) {
        // Throws ClassCastException when the item is not an Award.
        bindHonor((Award) item, index);
    }

    public void bindHonor(Award item, int index) {
        super.bind(item, index);
        honorTimeView.setText(item.getDate());
        honorTitleView.setText(item.getTitle());
    }

    @Override
    protected void initViews() {
        super.initViews();

        honorTimeView = (TextView) findViewById(R.id.honorTime);
        honorTitleView = (TextView) findViewById(R.id.honorTitle);
    }
}
