/*
 * Receives the outcome of the background city-map load started by CityPickerDialog and hands it
 * back to that dialog. On success the result is cast to a map from province key to city list; on
 * failure the empty state is shown. Either path does nothing once the dialog has stopped showing.
 */
package com.lorbevan.resume.customviews.dialogs;

import com.lorbevan.resume.task.SingleCallback;

import java.util.List;
import java.util.Map;

class CityLoadCallback implements SingleCallback {
    final CityPickerDialog owner;

    CityLoadCallback(CityPickerDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure() {
        if (owner.isShowing()) {
            owner.showEmptyState();
        }
    }

    @Override
    public void onSuccess(Object result) {
        onCitiesLoaded((Map<String, List<String>>) result);
    }

    public void onCitiesLoaded(Map<String, List<String>> items) {
        if (owner.isShowing()) {
            owner.options.cityMap = items;
            owner.populateProvinces();
        }
    }
}
