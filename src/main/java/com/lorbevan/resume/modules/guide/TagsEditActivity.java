/*
 * Lets the user tick tags and delete them in one go. The adapter reads the tags, selectedTags and
 * usedTags lists straight from this activity. Ticking rows or the select-all box edits
 * selectedTags, and the delete button saves the remaining tags through ListSaveThread, after which
 * DeleteTagsCallback updates the lists and sets changed. On back, the pruned usedTags list is
 * returned as the result only when changed is set.
 */
package com.lorbevan.resume.modules.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseToolbarActivity;
import com.lorbevan.resume.task.ListSaveThread;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;

/**
 * @ClassName: TagsEditActivity
 * @Description: 批量删除标签
 */
public class TagsEditActivity extends BaseToolbarActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    private ListView tagsListView;
    /**
     * @Fields tags 标签列表
     */
    ArrayList<String> tags;
    /**
     * @Fields usedTags 已经使用的标签
     */
    ArrayList<String> usedTags;

    /**
     * @Fields selectedTags 已经选择的标签
     */
    ArrayList<String> selectedTags;

    TagsAdapter adapter;

    private TextView deleteButton;
    CheckBox selectAllBox;
    boolean changed = false;

    @Override
    protected void initContent(View view) {
        tagsListView = (ListView) view.findViewById(R.id.tagsListView);
        selectAllBox = (CheckBox) view.findViewById(R.id.selectAllView);
        selectAllBox.setOnCheckedChangeListener(this);
        deleteButton = (TextView) view.findViewById(R.id.deleteView);
        deleteButton.setOnClickListener(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tags_edit;
    }

    @Override
    protected void initViews() {
        // tags come from the initial value extra and usedTags from the extra value, while
        // selectedTags starts empty.
        tags = getIntent().getStringArrayListExtra("intent_key_initial_value");
        usedTags = getIntent()
                .getStringArrayListExtra("intent_key_initial_value_extra");
        selectedTags = new ArrayList<String>();
        adapter = new TagsAdapter(this);
        tagsListView.setAdapter(adapter);
        tagsListView.setOnItemClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (changed) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("intent_key_result_value", usedTags);
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ticking select-all replaces the selection with a full copy of tags, and unticking leaves
        // it empty.
        selectedTags.clear();
        if (isChecked) {
            selectedTags = new ArrayList<String>(tags);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the delete button is registered. For example, tags [a, b, c] with [b] selected
        // saves [a, c], and with nothing selected no save starts.
        if (ValidUtils.isValidCollection(selectedTags)) {
            ArrayList<String> remainingTags = new ArrayList<String>(tags);
            remainingTags.removeAll(selectedTags);
            new ListSaveThread(remainingTags).execute(new DeleteTagsCallback(this, remainingTags));
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        String item = tags.get(position);
        if (selectedTags.contains(item)) {
            selectedTags.remove(item);
        } else {
            selectedTags.add(item);
        }
        // The select-all box follows the selection, so ticking 3 of 3 checks it. Its listener is
        // detached meanwhile so that onCheckedChanged does not replace the selection.
        selectAllBox.setOnCheckedChangeListener(null);
        selectAllBox.setChecked(selectedTags.size() == tags.size());
        selectAllBox.setOnCheckedChangeListener(this);
        adapter.notifyDataSetChanged();
    }
}
