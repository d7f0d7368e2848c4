/*
 * Two-column certificate picker built on the picker base. onStart either fills the columns from
 * options.certMap at once or starts a background load, whose callback later calls showCerts or
 * showEmpty. The left column's value is mirrored in selectedIndex. The right column is rebuilt
 * from the selected key's list whenever the left picker settles. On Done, the certification at the
 * right column's value is parsed and passed to the CertSelectListener.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.model3.CertificationItem;
import com.lorbevan.resume.task.MapLoadThread;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two-column picker. The left column lists the keys of options.certMap. The right column lists
 * the titles of the certifications stored under the selected key.
 */
public class CertPickerDialog extends BasePickerDialog implements
        NumberPicker.OnScrollListener, NumberPicker.OnValueChangeListener {

    private NumberPicker leftPicker;
    private NumberPicker rightPicker;
    private ProgressBar progressBar;
    private TextView emptyText;
    private CertSelectListener listener;
    /**
     * One blank entry gives the right column a displayed value for its 0..0 range when a key has
     * no certifications.
     */
    private String[] emptyNames = new String[] {" "};
    /**
     * Keys of certMap in keySet iteration order; left picker value i maps to certNames[i].
     */
    private String[] certNames;
    /**
     * Kept between updates and reused as the left picker value when showCerts runs again.
     */
    private int selectedIndex = 0;
    /**
     * Last scroll state the left picker reported. It starts at 0, which is SCROLL_STATE_IDLE, so a
     * value change before any scroll refreshes the right column at once.
     */
    private int scrollState;

    private String[] toNames(List certList) {
        // Null list entries become empty strings, so the displayed array holds no nulls and its
        // length always equals certList.size().
        String[] resultList = new String[certList.size()];
        for (int i = 0; i < certList.size(); i++) {
            CertificationItem item = (CertificationItem) certList.get(i);
            if (item != null) {
                resultList[i] = item.getTitle();
            } else {
                resultList[i] = "";
            }
        }
        return resultList;
    }

    final void showCerts() {
        // Hidden before either outcome, so the spinner never stays once data or the empty state is
        // shown.
        progressBar.setVisibility(View.GONE);
        if (options.certMap != null) {
            Set keys = options.certMap.keySet();
            if (ValidUtils.isValidCollection(keys)) {
                leftPicker.setVisibility(View.VISIBLE);
                rightPicker.setVisibility(View.VISIBLE);
                certNames = (String[]) keys.toArray(new String[0]);
                leftPicker.setDisplayedValues(certNames);
                leftPicker.setMinValue(0);
                // The range matches the array, for example three keys give a left range of 0..2.
                leftPicker.setMaxValue(certNames.length - 1);
                leftPicker.setValue(selectedIndex);
                leftPicker.setOnValueChangedListener(this);
                leftPicker.setOnScrollListener(this);
                // Fills the right column now for the current selectedIndex instead of waiting for
                // a scroll event.
                updateRightColumn();
                return;
            }
        }
        showEmpty();
    }

    private void updateRightColumn() {
        // Clearing the displayed values and collapsing the range first means the picker never
        // pairs a new array with the previous key's larger range. For example, a key with three
        // certifications gets titles at 0..2 with value 0, while a key with none shows the single
        // blank entry at 0..0.
        rightPicker.setDisplayedValues(null);
        rightPicker.setMaxValue(0);
        rightPicker.setMinValue(0);
        String currentKey = certNames[selectedIndex];
        List certList = (List) options.certMap.get(currentKey);
        if (ValidUtils.isValidCollection(certList)) {
            String[] certItems = toNames(certList);
            rightPicker.setDisplayedValues(certItems);
            rightPicker.setMaxValue(certItems.length - 1);
            rightPicker.setMinValue(0);
            rightPicker.setValue(0);
        } else {
            rightPicker.setDisplayedValues(emptyNames);
            rightPicker.setMaxValue(0);
            rightPicker.setMinValue(0);
        }
    }

    final void showEmpty() {
        // INVISIBLE keeps the pickers' space in the layout while the empty text shows.
        leftPicker.setVisibility(View.INVISIBLE);
        rightPicker.setVisibility(View.INVISIBLE);
        emptyText.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void onScrollIdle() {
        // Rebuilds only when no scroll is in progress, so a fling does not rebuild the right
        // column on every step; the final IDLE state triggers one rebuild.
        if (scrollState == SCROLL_STATE_IDLE) {
            updateRightColumn();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_cert_picker;
    }

    public CertPickerDialog(Context context) {
        super(context);
    }

    public void setCertificates(Map certificates, CertSelectListener listener) {
        // Used directly only when options.loadFromFile is false at start.
        options.certMap = certificates;
        this.listener = listener;
    }

    @Override
    public void onClick(View source) {
        // The negative button, a missing listener, or no loaded keys all fall through to a plain
        // dismiss.
        if (source.getId() == R.id.positiveButton && this.listener != null &&
                certNames != null) {
            String key = certNames[selectedIndex];
            List certList = (List) options.certMap.get(key);
            if (ValidUtils.isValidCollection(certList)) {
                // right column not yet refreshed for the selected key: keep the dialog open
                if (certList.size() != rightPicker.getMaxValue() + 1) {
                    return;
                }
                // The right picker's value indexes the same list that built its titles, so the
                // chosen title and selectedCert match. parseContent runs before the listener
                // receives the item.
                CertificationItem selectedCert = (CertificationItem) certList
                        .get(rightPicker.getValue());
                selectedCert.parseContent();
                listener.onCertSelected(selectedCert);
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        leftPicker = (NumberPicker) findViewById(R.id.leftPicker);
        rightPicker = (NumberPicker) findViewById(R.id.rightPicker);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyText = (TextView) findViewById(R.id.emptyText);
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        this.scrollState = scrollState;
        // The state is stored before the check, so reaching IDLE after a fling refreshes with the
        // final selectedIndex.
        onScrollIdle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loads through MapLoadThread using options.filePath. The progress bar stays until
        // CertLoadCallback calls showCerts or showEmpty.
        if (options.loadFromFile) {
            MapLoadThread thread = new MapLoadThread(options.filePath);
            thread.execute(new CertLoadCallback(this));
        } else {
            showCerts();
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int preValue, int newValue) {
        // Updated even mid-scroll; the right column waits for the IDLE state.
        selectedIndex = newValue;
        onScrollIdle();
    }
}
