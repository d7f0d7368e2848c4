/*
 * Wraps an inflated EditText and a clear icon. The layout registers itself as the field's text
 * watcher, shows the icon only while ValidUtils accepts the text, and passes each callback on to
 * one optional outside watcher set through setEditTextWatcher. Tapping the icon empties the field,
 * and that change runs through the same callbacks.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorbevan.resume.R;
import com.lorbevan.resume.util.ValidUtils;

public class EditSearchField extends RelativeLayout implements TextWatcher, View.OnClickListener {

    /**
     * Holds a single outside listener: setting a new one replaces the old, and null stops the
     * forwarding.
     */
    private TextWatcher textWatcher;

    private EditText editField;
    private ImageView clearIcon;

    public EditSearchField(Context context) {
        super(context);
        initViews();
    }

    public EditSearchField(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.edit_search_field, this);

        editField = (EditText) findViewById(R.id.editField);
        editField.addTextChangedListener(this);

        clearIcon = (ImageView) findViewById(R.id.icClear);
        clearIcon.setOnClickListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // The icon is updated before the outside watcher runs, so it already matches the text that
        // watcher receives.
        clearIcon.setVisibility(ValidUtils.isValidString(content) ? VISIBLE : GONE);
        if (textWatcher != null) {
            textWatcher.afterTextChanged(s);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (textWatcher != null) {
            textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onClick(View v) {
        // This goes through the normal text change path, so afterTextChanged updates the icon and
        // the outside watcher is told that the field was cleared.
        editField.setText("");
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (textWatcher != null) {
            textWatcher.onTextChanged(s, start, before, count);
        }
    }

    public void setEditTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setHint(int resid) {
        editField.setHint(resid);
    }
}
