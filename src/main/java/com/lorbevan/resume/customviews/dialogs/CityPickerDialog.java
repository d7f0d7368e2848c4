/*
 * setLocation stores a file path and listener, then onStart shows the progress bar and runs a
 * PairMapLoadThread whose CityLoadCallback calls populateProvinces or showEmptyState. The province
 * picker's value and scroll listeners share selectedProvinceIndex and scrollState, and the city
 * column is rebuilt only while scrolling is idle. The confirm button reads both picker positions
 * against options.cityMap and passes one string to the listener before dismissing.
 */
package com.lorbevan.resume.customviews.dialogs;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.task.PairMapLoadThread;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

/**
 * Two-column picker: provinces on the left, and the selected province's cities on the right,
 * loaded from a file in onStart. The result is a single string: a key part, a city, or "key -
 * city".
 */
public class CityPickerDialog extends BasePickerDialog implements NumberPicker.OnScrollListener,
        NumberPicker.OnValueChangeListener {
    private OnStringSelectListener callback;
    /**
     * Index into provinces; starts at 0 and is kept across loads on the same dialog instance.
     */
    private int selectedProvinceIndex = 0;
    /**
     * provinces stays null until a load succeeds, which onClick checks; emptyArray supplies one
     * blank label for a province with no cities.
     */
    private String[] provinces, emptyArray = {" "};
    private NumberPicker provincePicker, cityPicker;
    /**
     * Last state reported by the province picker; starts at 0, the value of SCROLL_STATE_IDLE, so
     * changes before any scroll rebuild the cities at once.
     */
    private int scrollState;
    private TextView emptyView;
    private ProgressBar progressBar;

    public CityPickerDialog(Context context) {
        super(context);
    }

    /**
     * Resolves a city picked from the hot-city group: a city that is itself a province key
     * stays as it is, otherwise it is prefixed with the province whose list contains it.
     */
    private String resolveProvinceName(String cityName) {
        Set<String> keyset = options.cityMap.keySet();
        Iterator<String> iterator = keyset.iterator();
        String newProvinceName = null;
        while (iterator.hasNext()) {
            String province = iterator.next();
            // Takes the text after the first '-': a key "3-Foo" gives "Foo", while a key with no
            // '-' gives indexOf -1 and so the whole key.
            String key = province.substring(province.indexOf('-') + 1);
            if (key.equals(cityName)) {
                newProvinceName = cityName;
                break;
            }
        }
        // This second pass runs only when no key part matched the city; it returns the first
        // province whose list contains it.
        if (!ValidUtils.isValidString(newProvinceName)) {
            iterator = keyset.iterator();
            while (iterator.hasNext()) {
                String province = iterator.next();
                if ("\u70ed\u95e8\u57ce\u5e02".equals(province)) {
                    continue;
                }
                ArrayList<String> value = (ArrayList<String>) options.cityMap.get(province);
                if (value.contains(cityName)) {
                    String key = province.substring(province.indexOf('-') + 1);
                    // Example: key part "Foo" and city "Bar" give "Foo - Bar".
                    return key + " - " + cityName;
                }
            }
        }
        // Null when neither pass finds the city.
        return newProvinceName;
    }

    /**
     * Called by CityLoadCallback after the map is stored; hides the progress bar on both branches.
     */
    final void populateProvinces() {
        progressBar.setVisibility(View.GONE);
        Set<String> keyset = options.cityMap.keySet();
        if (ValidUtils.isValidCollection(keyset)) {
            provincePicker.setVisibility(View.VISIBLE);
            cityPicker.setVisibility(View.VISIBLE);
            // Picker indexes map to keys only through this array, in the map's keySet order.
            provinces = keyset.toArray(new String[0]);

            provincePicker.setDisplayedValues(provinces);
            provincePicker.setMinValue(0);
            provincePicker.setMaxValue(provinces.length - 1);
            // Restores the province picked in an earlier load of this instance.
            provincePicker.setValue(selectedProvinceIndex);
            provincePicker.setOnValueChangedListener(this);
            provincePicker.setOnScrollListener(this);
            // Fills the city column for that province at once, before any scroll or value event.
            updateCities();
        } else {
            showEmptyState();
        }
    }

    /**
     * Also reached from CityLoadCallback.onFailure, so a failed load and an empty map look the
     * same.
     */
    final void showEmptyState() {
        provincePicker.setVisibility(View.INVISIBLE);
        cityPicker.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void updateCities() {
        // Clearing labels and shrinking the range to 0..0 first keeps the label array from ever
        // being shorter than the current range while switching provinces.
        cityPicker.setDisplayedValues(null);
        cityPicker.setMaxValue(0);
        cityPicker.setMinValue(0);
        String cityKey = provinces[selectedProvinceIndex];
        ArrayList<String> cities = (ArrayList<String>) options.cityMap.get(cityKey);
        if (ValidUtils.isValidCollection(cities)) {
            String[] displayedValues = cities.toArray(new String[0]);
            cityPicker.setDisplayedValues(displayedValues);
            // Example: 5 cities give range 0..4 with the first city selected.
            cityPicker.setMaxValue(displayedValues.length - 1);
            cityPicker.setMinValue(0);
            cityPicker.setValue(0);
        } else {
            // A province without cities shows one blank entry, and onClick then returns the key
            // part alone.
            cityPicker.setDisplayedValues(emptyArray);
            cityPicker.setMaxValue(0);
            cityPicker.setMinValue(0);
        }
    }

    /**
     * Skipping rebuilds while the province column is moving avoids rebuilding the cities for every
     * province passed; the last index is applied when the state returns to idle.
     */
    private void refreshCitiesIfIdle() {
        if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
            updateCities();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.dialog_city_picker;
    }

    /**
     * When the path fails ValidUtils.isValidString nothing is stored, not even the callback, so
     * onStart runs no load.
     */
    public void setLocation(String filePath, String excludeName, OnStringSelectListener callback) {
        if (ValidUtils.isValidString(filePath)) {
            options.loadFromFile = true;
            options.filePath = filePath;
            options.excludeName = excludeName;
            this.callback = callback;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.positiveButton) {
            // Does nothing before a load has finished, before provinces exist, or without a
            // listener; the dialog still dismisses below.
            if (progressBar.getVisibility() != View.VISIBLE && provinces != null &&
                    callback != null) {
                String cityKey = provinces[selectedProvinceIndex];
                ArrayList<String> cities = (ArrayList<String>) options.cityMap.get(cityKey);
                String key = cityKey.substring(cityKey.indexOf('-') + 1);

                if (ValidUtils.isValidCollection(cities)) {
                    // If the city column still holds another province's list, the sizes differ and
                    // the method returns without dismissing, so the user can confirm again.
                    if (cities.size() != cityPicker.getMaxValue() + 1) {
                        return;
                    }
                    String cityName = cities.get(cityPicker.getValue());
                    // Entries of this group are resolved to their own province; a city equal to
                    // its key part is sent alone, otherwise "key - city".
                    if ("\u70ed\u95e8\u57ce\u5e02".equals(key)) {
                        callback.onStringSelected(resolveProvinceName(cityName));
                    } else if (key.equals(cityName)) {
                        callback.onStringSelected(cityName);
                    } else {
                        callback.onStringSelected(key + " - " + cityName);
                    }
                } else {
                    callback.onStringSelected(key);
                }
            }
        }
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provincePicker = (NumberPicker) findViewById(R.id.provincePicker);
        cityPicker = (NumberPicker) findViewById(R.id.cityPicker);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        emptyView = (TextView) findViewById(R.id.emptyText);

        Resources resources = getContext().getResources();
        int pickerPaddingY = resources.getDimensionPixelSize(R.dimen.padding_vertical_picker);
        contentLayout.setPadding(0, pickerPaddingY, 0, pickerPaddingY);
    }

    @Override
    public void onScrollStateChange(NumberPicker view, int scrollState) {
        // Storing the state before the check lets the move to idle apply the index recorded by
        // onValueChange.
        this.scrollState = scrollState;
        refreshCitiesIfIdle();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs a new load on every start; without a successful setLocation no load runs and
        // populateProvinces is never called.
        if (options.loadFromFile) {
            progressBar.setVisibility(View.VISIBLE);
            PairMapLoadThread task = new PairMapLoadThread(
                    options.filePath, options.excludeName);
            task.execute(new CityLoadCallback(this));
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Recorded even while scrolling; the city column catches up when scrolling goes idle.
        selectedProvinceIndex = newVal;
        refreshCitiesIfIdle();
    }
}
