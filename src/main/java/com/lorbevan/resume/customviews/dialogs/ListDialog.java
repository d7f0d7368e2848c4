/*
 * Items come from one of three setters; setItemsFromFile only marks the load, which onStart
 * performs through ListLoadThread and ItemsLoadCallback while the progress bar shows. showItems is
 * the shared end point: it hides the progress bar and either binds an ArrayAdapter with click
 * handling or shows the empty text. The views are found in onCreate, so showItems must not run
 * before the dialog is created.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.task.ListLoadThread;
import com.lorbevan.resume.util.ListUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;

/**
 * Single-choice list filled from a string-array resource, a given list, or a file load. Picking
 * an item reports it with its position and dismisses.
 */
public class ListDialog extends BaseAlertDialog implements ListView.OnItemClickListener {

    private ListView listView;
    /**
     * Package-private so ItemsLoadCallback can toggle them when a load fails.
     */
    TextView emptyView;
    ProgressBar progressBar;
    private OnItemPickListener itemListener;

    public ListDialog(Context context) {
        super(context);
        setTitleResource(R.string.dialog_choose_default_title);
    }

    /**
     * The callback holds this dialog and updates it only while it is showing.
     */
    private void loadFileItems() {
        ListLoadThread task = new ListLoadThread(options.filePath);
        task.execute(new ItemsLoadCallback(this));
    }

    /**
     * Used only for file loads, so the list fills the dialog.
     */
    private void expandListHeight() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                listView.getLayoutParams();
        lp.height = RelativeLayout.LayoutParams.MATCH_PARENT;
    }

    final void showItems() {
        progressBar.setVisibility(View.GONE);
        // Null or empty items show the empty text, and the click listener is then left unset.
        if (ValidUtils.isValidCollection(options.items)) {
            // ArrayAdapter shows each item's toString in the textView of dialog_list_item.
            ArrayAdapter adapter = new ArrayAdapter(getContext(), R.layout.dialog_list_item,
                    R.id.textView, options.items);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_list_layout;
    }

    public void setItemsFromResource(int listResId, OnItemPickListener itemListener) {
        // A non-positive resource id is ignored, leaving both items and listener unchanged.
        if (listResId > 0) {
            options.items = ListUtils.loadTextArray(getContext(), listResId);
            this.itemListener = itemListener;
        }
    }

    /**
     * An invalid path is ignored. Otherwise loading waits until onStart, and the path is stored in
     * filePath for the loader.
     */
    public void setItemsFromFile(String filePath, OnItemPickListener itemListener) {
        if (ValidUtils.isValidString(filePath)) {
            options.loadFromFile = true;
            options.filePath = filePath;
            this.itemListener = itemListener;
        }
    }

    /**
     * Unlike the other setters, accepts null or an empty list, which showItems then shows as the
     * empty text.
     */
    public void setItems(List objects, OnItemPickListener itemListener) {
        options.items = objects;
        this.itemListener = itemListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        listView = (ListView) findViewById(R.id.dialogList);
        emptyView = (TextView) findViewById(R.id.emptyText);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (itemListener != null) {
            // Items are cast to String, so a list passed to setItems must hold strings.
            itemListener.onItemPicked((String) options.items.get(position), position);
        }
        dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start triggers a fresh file load.
        if (options.loadFromFile) {
            expandListHeight();
            progressBar.setVisibility(View.VISIBLE);
            loadFileItems();
        } else {
            // Lists from resources or setItems are shown at once, with no loader.
            showItems();
        }
    }
}
