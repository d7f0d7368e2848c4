/*
 * Builds and runs a tag picker. setTags copies the caller's chosen lists and loads the offered
 * tags, and showOptions redraws the current tab's tags as views; every tap then comes through
 * onClick. A tag tap goes to toggleTag, which updates the current tab's chosen list under a shared
 * 20-tag limit, redraws, and tells the TagDataCallback. Custom tags typed in the input are added
 * to the offered custom list, saved in the background by ListSaveThread with this view as its
 * DoneListener, and chosen. setTags must run first: until then the personality and hobby options
 * are null.
 */
package com.lorbevan.resume.customviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.task.DoneListener;
import com.lorbevan.resume.task.ListSaveThread;
import com.lorbevan.resume.util.DataFileReader;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tag menu with three tabs. Personality and hobby tags come from the tags file, custom tags from
 * the custom list the user builds here. Tapping a tag chooses or drops it; at most 20 tags are
 * chosen over all three groups.
 */
public class UITagMenuView extends LinearLayout implements View.OnClickListener, TextWatcher,
        DoneListener {

    /**
     * The cap counts all three chosen lists together, not each group separately.
     */
    private static final int MAX_TAG_COUNT = 20;

    private TagDataCallback callback;
    /**
     * Selects which offered list is shown, which chosen list a tap changes, and which highlight is
     * used.
     */
    private TagMode currentTab = TagMode.TAG_MODE_PERSONALITY;

    /**
     * Offered tags read from the tags file; each entry is cast to String when shown.
     */
    private List personalityOptions;
    private List hobbyOptions;
    /**
     * Offered custom tags. This list is rebuilt, never cleared in place, whenever the custom file
     * is reloaded.
     */
    private ArrayList<String> customOptions = new ArrayList<String>();

    /**
     * Chosen tags per group. These are always the menu's own copies, and the callback is handed
     * them directly.
     */
    private List<String> personality = new ArrayList<String>();
    private List<String> hobby = new ArrayList<String>();
    private List<String> custom = new ArrayList<String>();

    private TextView personalityTab;
    private TextView hobbyTab;
    private TextView customTab;
    private View customBar;
    private EditSearchField inputField;
    private UITagItemView optionsView;
    /**
     * Latest input text, kept by afterTextChanged; addCustomTag reads this instead of the field.
     */
    private String inputText = "";

    public UITagMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflates the menu's layout into this view. Every findViewById below depends on those ids
        // being in view_tag_menu.
        LayoutInflater.from(context).inflate(R.layout.view_tag_menu, this);
        personalityTab = (TextView) findViewById(R.id.personalityTab);
        personalityTab.setOnClickListener(this);
        hobbyTab = (TextView) findViewById(R.id.hobbyTab);
        hobbyTab.setOnClickListener(this);
        customTab = (TextView) findViewById(R.id.customTab);
        customTab.setOnClickListener(this);
        findViewById(R.id.closeMenuView).setOnClickListener(this);
        customBar = findViewById(R.id.customBar);
        inputField = (EditSearchField) findViewById(R.id.tagInputField);
        inputField.setHint(R.string.hint_add_custom_tag);
        // The menu watches the input so that inputText stays current.
        inputField.setEditTextWatcher(this);
        findViewById(R.id.addTagView).setOnClickListener(this);
        findViewById(R.id.editTagsView).setOnClickListener(this);
        optionsView = (UITagItemView) findViewById(R.id.optionsView);
    }

    /**
     * Copies the list so that later toggles never change the caller's list; null becomes an empty
     * list.
     */
    private List<String> copyOf(List tags) {
        return tags == null ? new ArrayList<String>() : new ArrayList<String>(tags);
    }

    private void loadOptions() {
        try {
            // Reads a map from the tags file whose "personality" and "hobby" entries are lists of
            // tag strings.
            Map groups = DataFileReader.loadCache(StorageUtil.getTagsFilePath());
            // If the file gives no map, the previous options are kept.
            if (groups != null) {
                personalityOptions = (List) groups.get("personality");
                hobbyOptions = (List) groups.get("hobby");
            }
        } catch (ResponseException e) {
            // A read error only shows a toast; the custom tags still load below.
            ToastUtils.printError(e);
        }
        loadCustomOptions();
    }

    private void loadCustomOptions() {
        // Starts from a new list, so a reload drops tags removed while the list was edited
        // elsewhere.
        customOptions = new ArrayList<String>();
        if (StorageUtil.hasCustomTags()) {
            try {
                customOptions.addAll(DataFileReader.loadCacheList(StorageUtil.getCustomTagsPath()));
            } catch (ResponseException e) {
                ToastUtils.printError(e);
            }
        }
    }

    /**
     * Returns the live list, so callers change the chosen tags directly.
     */
    private List<String> chosenTags(TagMode mode) {
        switch (mode) {
            case TAG_MODE_HOBBY:
                return hobby;
            case TAG_MODE_CUSTOM:
                return custom;
            default:
                return personality;
        }
    }

    private int highlightBackground(TagMode mode) {
        switch (mode) {
            case TAG_MODE_HOBBY:
                return R.drawable.bg_tag_hobby_highlighted;
            case TAG_MODE_CUSTOM:
                return R.drawable.bg_tag_custom_highlighted;
            default:
                return R.drawable.bg_tag_personality_highlighted;
        }
    }

    /**
     * Rebuilds everything on each call: tab states, the custom bar, and a new tag view for every
     * offered tag of the current tab.
     */
    private void showOptions() {
        personalityTab.setSelected(currentTab == TagMode.TAG_MODE_PERSONALITY);
        hobbyTab.setSelected(currentTab == TagMode.TAG_MODE_HOBBY);
        customTab.setSelected(currentTab == TagMode.TAG_MODE_CUSTOM);
        // The input bar for new tags shows only on the custom tab.
        customBar.setVisibility(currentTab == TagMode.TAG_MODE_CUSTOM ? VISIBLE : GONE);
        List options = currentTab == TagMode.TAG_MODE_PERSONALITY ? personalityOptions
                : currentTab == TagMode.TAG_MODE_HOBBY ? hobbyOptions : customOptions;
        List<String> chosen = chosenTags(currentTab);
        optionsView.removeAllViews();
        if (ValidUtils.isValidCollection(options)) {
            for (Object option : options) {
                TextView tagView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.view_tag_option, optionsView, false);
                tagView.setText((String) option);
                // Matches with equals, so a chosen tag is highlighted only when its text is
                // exactly the same.
                if (chosen.contains(option)) {
                    tagView.setBackgroundResource(highlightBackground(currentTab));
                }
                // The tag views share this listener and reach onClick's default branch.
                tagView.setOnClickListener(this);
                optionsView.addView(tagView);
            }
        }
    }

    /**
     * Chooses or drops a tag of the current tab. A 21st tag is refused with a toast.
     */
    private void toggleTag(String tag) {
        // Only the current tab's list changes. Dropping a tag is always allowed, while adding is
        // checked against the total.
        List<String> chosen = chosenTags(currentTab);
        if (chosen.contains(tag)) {
            chosen.remove(tag);
        } else if (personality.size() + hobby.size() + custom.size() >= MAX_TAG_COUNT) {
            // For example, with 8 + 7 + 5 = 20 chosen, a new tag is refused and nothing changes.
            ToastUtils.showCenterToast(getContext(), R.string.toast_tag_count_limit);
            return;
        } else {
            chosen.add(tag);
        }
        // The redraw runs before the callback, so the highlight is already updated when the
        // listener hears of it.
        showOptions();
        if (callback != null) {
            // The callback gets the menu's own list, not a copy, so later toggles also change what
            // it holds.
            callback.onTagsAndModeChanged(chosen, currentTab);
        }
    }

    private void addCustomTag() {
        // Surrounding spaces are dropped; only a string ValidUtils accepts is used.
        String tag = inputText.trim();
        if (ValidUtils.isValidString(tag)) {
            if (!customOptions.contains(tag)) {
                customOptions.add(tag);
                // Saves a copy of the list, so further edits here do not change what is written.
                // onFailure below reports a failed save.
                new ListSaveThread(new ArrayList<String>(customOptions)).execute(this);
            }
            // toggleTag works on the current tab, so the new tag is chosen into the custom group
            // only while that tab is showing. At the 20-tag limit the tag stays offered but is not
            // chosen.
            if (!custom.contains(tag)) {
                toggleTag(tag);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.personalityTab:
                setCurrentTab(TagMode.TAG_MODE_PERSONALITY);
                break;
            case R.id.hobbyTab:
                setCurrentTab(TagMode.TAG_MODE_HOBBY);
                break;
            case R.id.customTab:
                setCurrentTab(TagMode.TAG_MODE_CUSTOM);
                break;
            case R.id.closeMenuView:
                if (callback != null) {
                    callback.onCloseMenu();
                }
                break;
            case R.id.addTagView:
                addCustomTag();
                break;
            case R.id.editTagsView:
                // Asks for editing only when there are custom tags. The callback receives the live
                // offered list; setCustomTags replaces it afterwards.
                if (callback != null && ValidUtils.isValidCollection(customOptions)) {
                    callback.onEditCustomTags(customOptions);
                }
                break;
            default:
                // Every other click comes from a tag view built in showOptions, whose text is the
                // tag.
                toggleTag(((TextView) v).getText().toString());
                break;
        }
    }

    public void setMenuEventListener(TagDataCallback callback) {
        this.callback = callback;
    }

    /**
     * Takes the chosen tags of the three groups and loads the offered ones.
     */
    public void setTags(List personality, List hobby, List custom) {
        // All three lists are copied before loading, so the redraw highlights the new choices.
        this.personality = copyOf(personality);
        this.hobby = copyOf(hobby);
        this.custom = copyOf(custom);
        loadOptions();
        showOptions();
    }

    /**
     * Takes the chosen custom tags after the custom list was edited, and reloads that list.
     */
    public void setCustomTags(List custom) {
        // Only the custom group is replaced and reloaded; personality and hobby choices stay.
        this.custom = copyOf(custom);
        loadCustomOptions();
        showOptions();
    }

    public void setCurrentTab(TagMode tagMode) {
        this.currentTab = tagMode;
        showOptions();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the text untrimmed; trimming happens when the tag is added.
        inputText = s.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailure() {
        // The tag stays in the offered list in memory even though it was not saved.
        ToastUtils.showCenterToast(getContext(), R.string.toast_save_tag_failed);
    }
}
