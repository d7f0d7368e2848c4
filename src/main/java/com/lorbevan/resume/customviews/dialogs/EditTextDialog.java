/*
 * Text input dialog that counts down the characters left and returns the trimmed text on confirm.
 * setup sets button labels and the listener, onCreate finds the views and registers the dialog as
 * its own TextWatcher, and onStart applies the hint and a length filter built from
 * options.maxLength. Every click dismisses, and only the positive button reports the text.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lorbevan.resume.R;

public class EditTextDialog extends BaseAlertDialog implements TextWatcher {
    private EditText editField;
    private TextView leftNumberView;
    private OnDialogInputListener resultListener;

    public EditTextDialog(Context context) {
        super(context);
        setTitleResource(R.string.dialog_edit_default_title);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_edit_layout;
    }

    public void setup(int positiveButtonResId, int negativeButtonResId,
                      OnDialogInputListener resultListener) {
        setPositiveButton(positiveButtonResId, null);
        setNegativeButton(negativeButtonResId, null);
        this.resultListener = resultListener;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Example: with the default maxLength of 10 and "abc" typed, leftNumber is 7; the length
        // filter keeps typed text within maxLength.
        int leftNumber = options.maxLength - editable.toString().length();
        // At the limit the counter is hidden with INVISIBLE, which keeps its layout space, though
        // its text is still set to 0.
        if (leftNumber == 0) {
            leftNumberView.setVisibility(View.INVISIBLE);
        } else {
            leftNumberView.setVisibility(View.VISIBLE);
        }
        leftNumberView.setText(String.valueOf(leftNumber));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positiveButton) {
            if (resultListener != null) {
                // Leading and trailing spaces are trimmed, so input of only spaces is reported as
                // an empty string.
                resultListener.onDialogInput(this, editField.getText().toString().trim());
            }
        }
        dismiss();
    }

    public void setHintResId(int hintResId) {
        // Read only in onStart, so it must be set before showing; 0 means no hint is applied.
        options.hintResId = hintResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resize mode keeps the field and buttons above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        editField = (EditText) findViewById(R.id.editField);
        editField.addTextChangedListener(this);
        leftNumberView = (TextView) findViewById(R.id.leftNumber);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resource ids are positive, so the default 0 leaves the layout's own hint.
        if (options.hintResId > 0) {
            editField.setHint(options.hintResId);
        }
        // Replaces any filters the layout declared; since this runs on every start, a changed
        // maxLength takes effect on the next show.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(options.maxLength);
        editField.setFilters(filters);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
