/*
 * Read-only timeline card. initViews inflates a shared frame holding a side line and a delete
 * button, then inflates the subclass layout from getLayoutId into the frame's content container.
 * bind stores the item and its list position. A tap on the delete button reports that position to
 * the CellEventListener as a delete request. Subclasses look up their own views after
 * super.initViews, because the content exists only from then on.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;

public abstract class BaseCard extends LinearLayout implements View.OnClickListener {

    protected CellEventListener listener;
    protected RelativeLayout contentContainer;
    protected int index;
    protected Evaluable data;
    private View lineView;
    private ImageView deleteButton;

    public BaseCard(Context context) {
        super(context);
        // Runs inside the constructor, so the subclass's getLayoutId and initViews override run
        // before that subclass's own constructor body.
        initViews();
    }

    protected abstract int getLayoutId();

    public void bind(Evaluable data, int index) {
        this.data = data;
        this.index = index;
    }

    protected void initViews() {
        setClickable(true);
        setOrientation(HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.view_base_card, this);
        lineView = findViewById(R.id.lineView);
        contentContainer = (RelativeLayout) findViewById(R.id.cardContentContainer);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), contentContainer);
        deleteButton = (ImageView) findViewById(R.id.deleteButton);
        // Only the delete button is registered here, so onClick does not check which view was
        // tapped.
        deleteButton.setOnClickListener(this);
    }

    public void hideLine() {
        lineView.setVisibility(INVISIBLE);
    }

    public void showLine() {
        lineView.setVisibility(VISIBLE);
    }

    public void hideDeleteButton() {
        deleteButton.setVisibility(INVISIBLE);
    }

    public Evaluable getData() {
        return data;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void onClick(View v) {
        // With no listener set, delete taps are ignored.
        if (listener != null) {
            listener.onDeleteRequest(index);
        }
    }

    public void setEventListener(CellEventListener listener) {
        this.listener = listener;
    }
}
