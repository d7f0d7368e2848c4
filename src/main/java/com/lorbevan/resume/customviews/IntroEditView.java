/*
 * Shows either an editable paragraph or a tappable empty placeholder, and relays the paragraph's
 * expand and collapse callbacks to an optional outside TimelineWatcher. On expand it records the
 * current text, which hasChanges compares against and cancelEditing restores. On collapse it
 * switches back to the placeholder if the paragraph is empty. The remaining methods pass straight
 * through to ParagraphEditView.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.cell.TimelineWatcher;
import com.lorbevan.resume.util.ValidUtils;

public class IntroEditView extends RelativeLayout implements View.OnClickListener, TimelineWatcher {

    private ParagraphEditView paragraphView;
    private TextView emptyView;

    /**
     * Optional; while this is null, expand and collapse are handled only inside this view.
     */
    private TimelineWatcher editStateWatcher;
    // The text when editing began, so changes can be told and cancelled.
    private String contentBeforeEdit;

    public IntroEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_intro_text, this);

        paragraphView = (ParagraphEditView) findViewById(R.id.paragraphView);
        paragraphView.setEditStateWatcher(this);

        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setOnClickListener(this);
    }

    public void showEmptyView() {
        // INVISIBLE keeps the paragraph in the layout while it is hidden, unlike the GONE that
        // onClick uses for the placeholder.
        paragraphView.setVisibility(INVISIBLE);
        emptyView.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        emptyView.setVisibility(GONE);

        paragraphView.setVisibility(VISIBLE);
        paragraphView.requestEdit();
    }

    @Override
    public void onContentExpanded() {
        // Taken when the paragraph expands, so this stays null until the first expansion.
        contentBeforeEdit = getContent();
        if (editStateWatcher != null) {
            editStateWatcher.onContentExpanded();
        }
    }

    @Override
    public void onContentCollapsed() {
        // The outside watcher is told before the placeholder decision, so it sees the paragraph
        // while it is still visible.
        if (editStateWatcher != null) {
            editStateWatcher.onContentCollapsed();
        }

        if (paragraphView.isContentEmpty()) {
            emptyView.setVisibility(VISIBLE);
            paragraphView.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onEditStart(View v) {
        // Do nothing.
    }

    @Override
    public void onEditEnd(View v) {
        // Do nothing.
    }

    public boolean isParagraphEditing() {
        return paragraphView.isEditing();
    }

    public void startEditing() {
        paragraphView.startEditing();
    }

    public void stopEditing() {
        paragraphView.stopEditing();
    }

    public boolean hasChanges() {
        // TextUtils.equals treats two nulls as equal, so before any expansion this returns true
        // unless getContent also returns null.
        return !TextUtils.equals(getContent(), contentBeforeEdit);
    }

    /**
     * Puts back the text from when editing began, then ends editing.
     */
    public void cancelEditing() {
        paragraphView.setParagraphContent(contentBeforeEdit);
        paragraphView.stopEditing();
    }

    public boolean hasParagraphContent() {
        return paragraphView.hasContent();
    }

    public String getContent() {
        return paragraphView.getParagraphContent();
    }

    public void setContent(String content) {
        paragraphView.setParagraphContent(content);
        // Visibility follows what ValidUtils says about the new text; the text itself is set in
        // either case.
        if (ValidUtils.isValidString(content)) {
            paragraphView.setVisibility(VISIBLE);
            emptyView.setVisibility(INVISIBLE);
        } else {
            paragraphView.setVisibility(INVISIBLE);
            emptyView.setVisibility(VISIBLE);
        }
    }

    public void setEditStateWatcher(TimelineWatcher watcher) {
        this.editStateWatcher = watcher;
    }
}
