/*
 * Editor counterpart of BaseCard: initViews places the subclass layout inside the shared frame's
 * edit container. setData stores the item, index and CellMode, then calls one of the abstract fill
 * methods. getData calls saveContent first, so the returned item holds the current widget values.
 * notifyEditDone reports the cell to the CellEventListener as a finished save. hideKeyboard
 * dismisses input for whichever child of the edit container has focus.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.util.KeyboardUtils;

public abstract class BaseEditCell extends LinearLayout {

    protected int index;

    protected Evaluable data;

    protected CellMode mode;

    private View lineView;

    private RelativeLayout editContainer;

    private CellEventListener listener;

    public BaseEditCell(Context context) {
        super(context);
        initViews();
    }

    public void setData(Evaluable data, CellMode mode, int index) {
        // The stored item is the result of data.getValue() cast to Evaluable, not the argument
        // itself; saveContent and the fill methods all work on that result.
        this.data = (Evaluable) data.getValue();
        this.index = index;
        this.mode = mode;
        // Each mode picks one fill path. NEW only shows the new fields, EDIT copies values in,
        // and GUIDE refreshes with handling for empty fields. A null mode throws.
        switch (mode) {
            case CELL_MODE_NEW:
                showNewItemFields();
                break;
            case CELL_MODE_EDIT:
                fillValues();
                break;
            case CELL_MODE_GUIDE:
                refreshContent();
                break;
        }
    }

    protected abstract void saveContent();

    protected abstract void refreshContent();

    protected abstract void showNewItemFields();

    protected abstract void fillValues();

    protected abstract int getLayoutId();

    public Evaluable getData() {
        // saveContent writes the widget contents into the stored item, so each call to getData
        // updates it before returning it.
        saveContent();
        return data;
    }

    public int getIndex() {
        return index;
    }

    protected void initViews() {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(getContext()).inflate(R.layout.view_base_edit_cell, this);
        lineView = findViewById(R.id.lineView);
        editContainer = (RelativeLayout) findViewById(R.id.editContentContainer);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), editContainer);
    }

    public boolean isValid() {
        return true;
    }

    public void hideLine() {
        lineView.setVisibility(INVISIBLE);
    }

    public void showLine() {
        lineView.setVisibility(VISIBLE);
    }

    public void notifyEditDone() {
        if (listener != null) {
            // The true flag marks this as a save, so TimelineCellContainer runs its duplicate and
            // validity checks rather than the cancel path.
            listener.onEditFinished(this, true);
        }
    }

    public void hideKeyboard() {
        // getFocusedChild returns the direct child of the edit container that has or contains
        // focus, or null. With null, no branch below matches and nothing happens.
        View focusedView = editContainer.getFocusedChild();
        if (focusedView instanceof UIEditCell) {
            ((UIEditCell) focusedView).hideKeyboard();
        } else if (focusedView instanceof UIParagraphCell) {
            ((UIParagraphCell) focusedView).clearFocusAndHideKeyboard();
        } else if (focusedView instanceof EditText) {
            // A plain EditText gets the keyboard hidden through its window token and also loses
            // focus.
            KeyboardUtils.hideKeyboard(getContext(), ((EditText) focusedView).getWindowToken());
            ((EditText) focusedView).clearFocus();
        }
    }

    public void setEventListener(CellEventListener listener) {
        this.listener = listener;
    }
}
