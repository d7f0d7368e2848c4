/*
 * Multi-line EditText whose editing flag ties focus, the keyboard and an optional TimelineWatcher
 * together. Focus, startEditing and requestEdit all lead into startEditing; stopEditing is the
 * only way to clear the flag and tell the watcher that editing ended.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lorbevan.resume.customviews.cell.TimelineWatcher;
import com.lorbevan.resume.util.KeyboardUtils;
import com.lorbevan.resume.util.ValidUtils;

/**
 * Multi-line text editor for a paragraph. Gaining focus starts editing and reports the expanded
 * state to the optional watcher; stopEditing reports the collapsed state.
 */
public class ParagraphEditView extends EditText {

    /**
     * Guards startEditing against running twice when its own requestFocus fires onFocusChanged.
     */
    private boolean editing;

    /**
     * May be null; start and stop events are then simply not reported.
     */
    private TimelineWatcher editStateWatcher;

    public ParagraphEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(false);
        setMinLines(3);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused && !editing) {
            // Runs only on first focus; focus regained while already editing does not report
            // again.
            startEditing();
        }
    }

    public void startEditing() {
        // The flag is set before requestFocus, so the onFocusChanged that follows sees it and does
        // not call back in here.
        editing = true;
        if (!hasFocus()) {
            requestFocus();
        }
        // Puts the cursor after the last character.
        setSelection(getText().length());
        if (editStateWatcher != null) {
            editStateWatcher.onEditStart(this);
            // The watcher hears that editing began before it hears that the content expanded.
            editStateWatcher.onContentExpanded();
        }
    }

    public void stopEditing() {
        editing = false;
        // The keyboard is hidden while the view still has its window token and focus.
        hideSoftInput();
        clearFocus();
        if (editStateWatcher != null) {
            editStateWatcher.onEditEnd(this);
            editStateWatcher.onContentCollapsed();
        }
    }

    /**
     * Starts editing and opens the keyboard.
     */
    public void requestEdit() {
        startEditing();
        showSoftInput();
    }

    public boolean isEditing() {
        return editing;
    }

    public void showSoftInput() {
        // Focus first, so the keyboard opens for this field.
        requestFocus();
        KeyboardUtils.showKeyboard(getContext(), this);
    }

    public void hideSoftInput() {
        KeyboardUtils.hideKeyboard(getContext(), getWindowToken());
    }

    public String getParagraphContent() {
        return getText().toString();
    }

    public void setParagraphContent(String content) {
        setText(content);
    }

    public boolean hasContent() {
        // Whether the text counts as content is decided by ValidUtils.isValidString.
        return ValidUtils.isValidString(getParagraphContent());
    }

    public boolean isContentEmpty() {
        // Always the opposite of hasContent.
        return !hasContent();
    }

    public void setEditStateWatcher(TimelineWatcher watcher) {
        this.editStateWatcher = watcher;
    }
}
