/*
 * Read-only card that shows the title of the CertInfo it is bound to, using the view_cert_card
 * layout.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.model2.CertInfo;

/**
 * Read-only card for one CertInfo, showing its title.
 */
public class CertTimelineCellFactory extends BaseCard {

    private TextView titleView;

    public CertTimelineCellFactory(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_cert_card;
    }

    @Override
    public void bind(Evaluable data, int index) {
        // BaseCard's bind runs first, then the title is filled in.
        super.bind(data, index);
        // data must be a CertInfo, or the cast throws.
        titleView.setText(((CertInfo) data).getTitle());
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initViews must have run before bind, or titleView is null.
        titleView = (TextView) findViewById(R.id.certTitle);
    }
}
