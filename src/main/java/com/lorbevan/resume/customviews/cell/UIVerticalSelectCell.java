/*
 * Lists picked strings, target locations or industries, one per TextDeleteCell row, with an add
 * row beneath them while fewer than maxCount are held. Tapping a row or the add row opens the
 * picker for the mode, passing the row's position, or -1 to append. Picker listeners report back
 * through addOrUpdateItem, and deletion runs through a confirmation dialog. refreshItems rebuilds
 * every child view from items after each change.
 */
package com.lorbevan.resume.customviews.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.dialogs.CityPickerDialog;
import com.lorbevan.resume.customviews.dialogs.ListDialog;
import com.lorbevan.resume.customviews.dialogs.MessageDialog;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class UIVerticalSelectCell extends BaseSelectCell implements CellActionListener {

    public UIVerticalSelectCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The orientation is set after super, so views built in the base constructor are added
        // only when refreshItems runs.
        setOrientation(VERTICAL);
    }

    final void addOrUpdateItem(String item, int position) {
        // The list is created on first use, so a cell with no items set can still accept picks.
        if (items == null) {
            items = new ArrayList<>();
        }
        // A duplicate changes nothing. The toast appears only when the duplicate sits at another
        // position. For example, with items [A, B], picking B for position 0 shows the toast,
        // while picking A again for position 0 is silent.
        if (items.contains(item)) {
            if (items.indexOf(item) != position) {
                ToastUtils.showToast(getContext(), R.string.dialog_warn_duplicate);
            }
        } else {
            // The value -1 appends, and any other position replaces in place, where a position out
            // of range throws. Neither path checks maxCount; the add row is simply hidden once the
            // list is full.
            if (position != -1) {
                items.set(position, item);
            } else {
                items.add(item);
            }
            // The views are rebuilt only when the list actually changed.
            refreshItems();
        }
    }

    private void pickItem(int position) {
        switch (mode) {
            case SELECT_CELL_MODE_LOCATION:
                pickLocation(position);
                break;
            case SELECT_CELL_MODE_INDUSTRY:
                pickIndustry(position);
                break;
        }

    }

    private void pickIndustry(int position) {
        ListDialog listDialog = new ListDialog(getContext());
        listDialog.setTitleResource(R.string.dialog_title_choose_target_industry);
        listDialog.setItemsFromFile(StorageUtil.getFilePath("industries.txt"), new VerticalSelectItemListener(this, position));
        listDialog.show();
    }

    final void refreshItems() {
        // Every child is removed first, which also detaches addContainer so it can be added again
        // without an already-has-parent error.
        removeAllViews();
        // The hint is first reset to addHint, so an empty list shows it. updateAddText replaces it
        // with the "add more" wording once items exist.
        updateAddHint();
        if (ValidUtils.isValidCollection(items)) {

            for (int i = 0; i < items.size(); i++) {
                // Items must be Strings, or this cast throws.
                String item = (String) items.get(i);
                TextDeleteCell editableCell = new TextDeleteCell(getContext());
                editableCell.setCellEventListener(this);
                // Each row gets its index so that its click and delete callbacks report the right
                // position.
                editableCell.bind(item, i);
                addView(editableCell);
            }

            // For example, with maxCount 3, two items keep the add row visible and three hide it.
            if (items.size() < maxCount) {
                updateAddText();
                addView(addContainer);
            }
        } else {
            addView(addContainer);
        }
    }

    private void pickLocation(final int position) {
        CityPickerDialog cityPickerDialog = new CityPickerDialog(getContext());
        cityPickerDialog.setTitleResource(R.string.dialog_title_choose_target_location);
        // The listener carries the position so the chosen city replaces that row, or is appended
        // when the position is -1.
        cityPickerDialog.setLocation(StorageUtil.getFilePath("cities.txt"), null,
                new VerticalSelectValueListener(this, position));
        cityPickerDialog.show();
    }


    private void updateAddText() {

        switch (mode) {
            case SELECT_CELL_MODE_LOCATION:
                setAddText(R.string.hint_add_more_target_location);
                break;
            case SELECT_CELL_MODE_INDUSTRY:
                setAddText(R.string.hint_add_more_target_industry);
                break;
        }
    }

    private void confirmDelete(int position) {
        MessageDialog messageDialog = new MessageDialog(getContext());
        messageDialog.setMessageResource(R.string.dialog_warn_delete_item);
        messageDialog.setPositiveButton(R.string.dialog_button_yes_string, new VerticalSelectRemoveListener(this, position));
        // A null listener on No leaves the list untouched.
        messageDialog.setNegativeButton(R.string.dialog_button_no_string, null);
        messageDialog.show();
    }

    @Override
    public void onContentClick(int position) {
        pickItem(position);
    }

    public void setItems(List items) {
        // The caller's list is kept by reference, so later adds, replacements and removals change
        // that same list.
        this.items = items;
        refreshItems();
    }

    @Override
    public void onDeleteClick(int position) {
        confirmDelete(position);
    }

    @Override
    public void onClick(View v) {
        // Only the add row, identified by the id given in BaseSelectCell, opens a picker for a new
        // item.
        if (v.getId() == R.id.addViewId) {
            pickItem(-1);
        }
    }
}
