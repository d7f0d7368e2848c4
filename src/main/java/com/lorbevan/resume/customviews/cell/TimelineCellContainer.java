/*
 * Vertical timeline list in which at most one item is edited at a time. dataList holds the items,
 * and editIndex marks the one shown as a BaseEditCell, or -1 when none is. rebuildViews clears all
 * children and recreates one card or editor per item, then adds either an add button when nothing
 * is being edited or the empty view when the list is empty. Tapping a card opens its editor, and
 * tapping add or the empty view appends a createItem result and edits it. onEditFinished saves or
 * cancels, then redraws. A TimelineWatcher and an ItemEditingListener are told as editors open and
 * close.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.modules.guide.BaseGuideActivity;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;

public abstract class TimelineCellContainer extends LinearLayout implements View.OnClickListener, CellEventListener {

    private TimelineWatcher watcher;
    /**
     * Position in dataList of the item shown as an editor, or -1. It is package-visible so
     * TimelineDeleteListener can shift it.
     */
    int editIndex;
    /**
     * Set by setData. While true, commitEdit and isChanged return early, and each save recomputes
     * it through isLockedItem.
     */
    private boolean locked;
    /**
     * List shared with the caller through setData and getDataList; saves, additions and deletions
     * change it in place.
     */
    List dataList;
    private TextView emptyView;
    private ItemEditingListener listener;
    /**
     * Index of the item whose editor just closed, so that its rebuilt card is passed once to the
     * ItemEditingListener; -1 otherwise.
     */
    private int lastIndex;
    /**
     * When false, onClick ignores taps on cards, the add button and the empty view.
     */
    private boolean enabled;


    protected abstract BaseEditCell createEditCell();

    protected abstract boolean isLockedItem(Evaluable data);

    protected abstract BaseCard createCellView();

    protected abstract int getDeleteMessage();

    protected abstract String getEmptyText();

    public TimelineCellContainer(Context context) {
        super(context);
        editIndex = -1;
        lastIndex = -1;
        enabled = true;
        initView();
    }

    public TimelineCellContainer(Context context, AttributeSet set) {
        super(context, set);
        editIndex = -1;
        lastIndex = -1;
        enabled = true;
        initView();
    }


    @Override
    public void onDeleteRequest(int index) {
        showDeleteDialog(index);
    }

    public void notifyItemEditing(BaseEditCell view) {
        if (listener != null) {
            listener.onItemEditing(view);
        }
    }

    @Override
    public void onEditFinished(BaseEditCell view, boolean save) {
        // The keyboard is dismissed before getData, which writes the widget values into the item
        // through saveContent.
        view.hideKeyboard();
        Evaluable data = view.getData();

        if (save) {
            // A duplicate shows a warning and returns before editIndex is reset, so the editor
            // stays open. checkDuplicate skips the entry at editIndex, so an item does not match
            // itself.
            if (checkDuplicate(data, true)) {
                return;
            }

            if (view.isValid()) {
                // An item whose isEmpty() is true is removed from the list. Otherwise it
                // replaces the entry at the editor's index.
                if (data.isEmpty()) {
                    dataList.remove(view.getIndex());
                } else {
                    dataList.set(view.getIndex(), data);
                }
                if (locked) {
                    // Only runs while locked: the saved item decides whether the guide stays
                    // locked. The context must be a BaseGuideActivity, or the cast throws.
                    this.locked = isLockedItem(data);
                    ((BaseGuideActivity)getContext()).setGuideLocked(locked);
                }
            } else {
                // A failed isValid check also leaves the editor open with no redraw.
                return;
            }
        } else {
            // On cancel, the entry at editIndex is dropped if its isEmpty() is true.
            if (((Evaluable) dataList.get(editIndex)).isEmpty()) {
                dataList.remove(editIndex);
            }
        }
        // Example: finishing the edit at index 2 sets lastIndex to 2 and editIndex to -1. The
        // rebuilt card at 2 is then handed to the ItemEditingListener in addCell.
        lastIndex = editIndex;
        editIndex = -1;
        rebuildViews();
    }

    public void commitEdit(boolean save) {
        // The child at editIndex is the editor because rebuildViews adds exactly one view per
        // item, in list order. The count check guards against a layout that has not been rebuilt
        // yet.
        if (!locked && editIndex != -1 && getChildCount() > editIndex) {
            View child = getChildAt(editIndex);
            if (child instanceof BaseEditCell) {
                onEditFinished((BaseEditCell) child, save);
            }
        }
    }

    public void setData(List dataList, boolean locked) {
        this.dataList = dataList;
        this.locked = locked;
        if (!ValidUtils.isValidCollection(dataList)) {
            // A list that isValidCollection rejects clears the layout and shows only the empty
            // view.
            removeAllViews();
            showEmptyView();
        } else {
            if (locked) {
                // Locked data opens the first item as an editor right away.
                editIndex = 0;
            }
            rebuildViews();
        }

    }

    private void addEditor(int index, Evaluable data) {
        BaseEditCell editor = createEditCell();
        LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        editLayoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.margin_top_timeline_edit_cell);
        editor.setLayoutParams(editLayoutParams);
        editor.setData(data, CellMode.CELL_MODE_EDIT, index);
        editor.setEventListener(this);
        // Must run before addView, while dataList is current, so an editor on the last item hides
        // its line.
        updateEditLine(editor, index);
        addView(editor);
        if (watcher != null) {
            // Opening an editor tells the watcher that editing started and the content expanded.
            // showAddButton and showEmptyView report the reverse.
            watcher.onEditStart(this);
            watcher.onContentExpanded();
        }

        if (listener != null) {
            listener.onItemEditing(editor);
        }
    }

    private void addCell(int index, Evaluable data, boolean locked) {
        BaseCard cell = createCellView();
        cell.bind(data, index);
        cell.setOnClickListener(this);
        cell.setEventListener(this);
        if (locked) {
            cell.hideDeleteButton();
        }
        updateCellLine(cell, index);
        addView(cell);

        // lastIndex is cleared on first use, so later rebuilds do not report the same card again.
        if (index == lastIndex) {
            lastIndex = -1;
            if (listener != null) {
                listener.onItemEditing(cell);
            }
        }
    }

    private void updateCellLine(BaseCard cell, int index) {
        // The line is hidden only on a last, non-first card while an editor is open elsewhere.
        // Example: with three items and index 0 in edit, the card at 2 hides its line and the card
        // at 1 shows it. With no editor open, every card shows its line.
        if (index == 0 || index != dataList.size() - 1 || editIndex == -1) {
            cell.showLine();
        } else {
            cell.hideLine();
        }
    }

    private void updateEditLine(BaseEditCell editor, int index) {
        if (index == dataList.size() - 1) {
            editor.hideLine();
        } else {
            editor.showLine();
        }
    }

    private boolean checkDuplicate(Evaluable data, boolean warn) {
        Evaluable duplicateItem = null;
        // Uses equals against every item except the one at editIndex and stops at the first match.
        for (int i = 0; i < dataList.size(); i++) {
            if (i == editIndex) continue;
            Evaluable item = (Evaluable) dataList.get(i);
            if (item.equals(data)) {
                duplicateItem = item;
                break;
            }
        }

        if (duplicateItem != null) {
            if (warn) {
                showDuplicateDialog(duplicateItem);
            }
            return true;
        } else {
            return false;
        }
    }

    private void showDeleteDialog(int index) {
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setMessageResource(getDeleteMessage());
        dialog.setPositiveButton(R.string.dialog_default_positive_string, new TimelineDeleteListener(this, index));
        dialog.setNegativeButton(R.string.dialog_default_negative_string, null);
        dialog.show();

    }

    private void showDuplicateDialog(Evaluable item) {
        MessageDialog dialog = new MessageDialog(getContext());
        // The format string receives the subclass's display name of the matching item.
        dialog.setMessage(String.format(getResources().getString(R.string.dialog_warn_duplicate_item), getDisplayName(item)));
        dialog.setPositiveButton(R.string.common_ok, null);
        dialog.show();
    }

    protected abstract String getDisplayName(Evaluable data);

    private void initView() {
        setOrientation(VERTICAL);
        setClipToPadding(false);
        // Inflated once with no parent and reused. Callers run removeAllViews before
        // showEmptyView, so it is detached before being added again.
        emptyView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        emptyView.setOnClickListener(this);
        emptyView.setText(getEmptyText());
    }

    void rebuildViews() {
        removeAllViews();
        if (ValidUtils.isValidCollection(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                Evaluable data = (Evaluable) dataList.get(i);
                if (i == editIndex) {
                    addEditor(i, data);
                } else {
                    // While any editor is open, every card is built with its delete button hidden.
                    addCell(i, data, -1 != editIndex);
                }
            }

            // The add button exists only when nothing is being edited, so a second new item cannot
            // be started mid-edit.
            if (editIndex == -1) {
                showAddButton();
            }
        } else {
            showEmptyView();
        }
    }

    void showEmptyView() {
        addView(emptyView);
        if (watcher != null) {
            watcher.onContentCollapsed();
            watcher.onEditEnd(this);
        }
    }

    private void showAddButton() {
        createAddButton();
        if (watcher != null) {
            watcher.onContentCollapsed();
            watcher.onEditEnd(this);
        }
    }

    private void createAddButton() {
        ImageView addButton = new ImageView(getContext());
        addButton.setId(R.id.addViewId);
        int size = getResources().getDimensionPixelSize(R.dimen.timeline_line_layout_width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        addButton.setLayoutParams(params);
        addButton.setScaleType(ImageView.ScaleType.FIT_XY);
        addButton.setImageResource(R.drawable.icon_timeline_add);
        addButton.setOnClickListener(this);
        addView(addButton);
    }

    private void addNewItem() {
        Evaluable data = createItem();
        // The new item is appended and edited at the last index. If it is cancelled while
        // isEmpty() is true, onEditFinished removes it again.
        dataList.add(data);
        editIndex = dataList.size() - 1;
        rebuildViews();
    }

    protected abstract Evaluable createItem();

    public boolean isEditing() {
        if (editIndex != -1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns true whenever an unlocked editor is open, except when both the stored and the edited
     * data report isEmpty(). getData also writes the widget contents into the data.
     */
    public boolean isChanged() {
        if (locked || editIndex == -1) {
            return false;
        }

        if (getChildCount() > editIndex) {
            View child = getChildAt(editIndex);
            if (child instanceof BaseEditCell) {
                Evaluable data = ((BaseEditCell) child).getData();
                Evaluable original = (Evaluable) dataList.get(editIndex);
                if (original.isEmpty() && data.isEmpty()) {
                    return false;
                }
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }


    public List getDataList() {
        return dataList;
    }

    @Override
    public void onClick(View v) {
        if (enabled) {
            // The add button and the empty view both append a new item. Any other click comes from
            // a card, identified by its stored index, and it opens only when no editor is already
            // open.
            if (v.getId() == R.id.addViewId || v.getId() == R.id.emptyView) {
                addNewItem();
            } else {
                if (editIndex == -1) {
                    editIndex = ((BaseCard) v).getIndex();
                    rebuildViews();
                }
            }
        }
    }

    public void setItemEditingListener(ItemEditingListener listener) {
        this.listener = listener;
    }

    public void setTimelineViewEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setTimelineWatcher(TimelineWatcher watcher) {
        this.watcher = watcher;
    }


}
