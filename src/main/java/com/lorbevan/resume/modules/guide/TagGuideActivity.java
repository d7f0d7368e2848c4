/*
 * Guide screen for the resume's tags, drawn as coloured chips in three groups: personality, hobby
 * and custom. Tapping a group, the empty hint or the add button slides in a tag menu driven by a
 * value animator. The menu reports changes through TagDataCallback, which redraws the group,
 * writes the list to the resume's tag object and scrolls the group into view. Custom tags are
 * bulk-edited in TagsEditActivity, and its result updates the group, the resume and the menu.
 * showMenu and hideMenu share one animator field and start nothing while it runs.
 */
package com.lorbevan.resume.modules.guide;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.StickyScrollView;
import com.lorbevan.resume.customviews.TagDataCallback;
import com.lorbevan.resume.customviews.TagMode;
import com.lorbevan.resume.customviews.UITagItemView;
import com.lorbevan.resume.customviews.UITagMenuView;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.ResumeTags;
import com.lorbevan.resume.util.ValidUtils;

import java.util.ArrayList;
import java.util.List;

public class TagGuideActivity extends BaseGuideActivity implements View.OnClickListener,
        TagDataCallback {

    /**
     * @Fields animator 属性动画
     */
    protected ValueAnimator animator;

    /**
     * End value of each menu animation, which counts from 0 up to it.
     */
    int maxHeight;

    StickyScrollView scrollView;

    UITagMenuView menuView;

    private UITagItemView personalityTagView;
    private UITagItemView hobbyTagView;
    private UITagItemView customTagView;

    /**
     * @Fields emptyView 空标签时的文本
     */
    TextView emptyView;
    TextView saveText;

    ImageView addNewView;

    private int textColor;
    private float textSize;
    private int paddingHorizontal;
    private int paddingVertical;

    /**
     * The text size from getDimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
     * scaled a second time. Colour, size and padding are set in initData, which must run before
     * any chip is built.
     */
    private TextView createTagView(String tag, int tagStyle) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setBackgroundResource(tagStyle);
        textView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        textView.setText(tag);
        return textView;
    }

    private void scrollToViewAfterDraw(final View targetView) {
        // The scroll waits for the next pre-draw because freshly added chips have no final
        // position until layout has run.
        targetView.getViewTreeObserver()
                .addOnPreDrawListener(new ScrollToViewOnPreDraw(this, targetView));
    }

    private void fillTagView(UITagItemView tagView, int tagStyle, List<String> tags) {
        // Old chips are removed first so a refill never duplicates them. A null or empty list
        // hides the whole group, and any non-empty list also hides the empty hint.
        tagView.removeAllViews();
        if (!ValidUtils.isValidCollection(tags)) {
            tagView.setVisibility(View.GONE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            for (String tag : tags) {
                tagView.addView(createTagView(tag, tagStyle));
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_tag_guide;
    }

    /**
     * @param listener 属性动画过程中的监听
     * @param animatorListener 属性动画的监听
     * @return void
     * @Title: startAnimation
     * @Description: 开始属性动画
     */
    protected void startAnimation(ValueAnimator.AnimatorUpdateListener listener,
                                  Animator.AnimatorListener animatorListener) {
        // Each call builds a new animator that runs from 0 to maxHeight over 300 ms with
        // deceleration. The update listener gets each value, and the other listener gets the start
        // and end events.
        animator = ValueAnimator.ofInt(0, maxHeight);
        animator.addUpdateListener(listener);
        // 动画监听
        animator.addListener(animatorListener);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        textColor = getResources().getColor(R.color.white);
        textSize = getResources().getDimension(R.dimen.textsize_tag_menu);
        paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.padding_horizontal_tag_text);
        paddingVertical = getResources().getDimensionPixelSize(R.dimen.padding_vertical_tag_text);
    }

    protected void showMenu(TagMode tagMode) {
        // The menu opens only when no animation is running and it is hidden, so a second tap
        // during the slide is ignored. The scroll view's height is captured before the animation
        // starts and passed to TagCollapseAnimatorListener.
        if (!isAnimating() && !isMenuVisible()) {
            final int scrollHeight = scrollView.getHeight();
            startAnimation(new TagCollapseAnimatorListener(this, scrollHeight), new TagTabAnimatorListener(this,
                    tagMode));
        }
    }

    @Override
    public void onEditCustomTags(List tags) {
        // The tags shown in the editor travel as the initial value and the resume's custom tags as
        // the extra. Both must be ArrayList instances for the casts to succeed. The result returns
        // through onActivityResult under request code 131.
        Intent intent = new Intent(this, TagsEditActivity.class);
        intent.putStringArrayListExtra("intent_key_initial_value",
                (ArrayList<String>) tags);
        intent.putStringArrayListExtra("intent_key_initial_value_extra",
                (ArrayList<String>) resume.getTag().getDefaultTags());
        startActivityForResult(intent, 131);
    }

    @Override
    public void onTagsAndModeChanged(List tags, TagMode tagMode) {
        // Each mode redraws its own group with its own chip background, stores the list on the
        // resume's tag object, and scrolls that group into view once drawn. Custom tags are stored
        // as the default tags.
        switch (tagMode) {
            case TAG_MODE_PERSONALITY:
                fillTagView(personalityTagView, R.drawable.bg_tag_personality_highlighted, tags);
                resume.getTag().setPersonality(tags);
                scrollToViewAfterDraw(personalityTagView);
                break;
            case TAG_MODE_HOBBY:
                fillTagView(hobbyTagView, R.drawable.bg_tag_hobby_highlighted, tags);
                resume.getTag().setHobby(tags);
                scrollToViewAfterDraw(hobbyTagView);
                break;
            case TAG_MODE_CUSTOM:
                fillTagView(customTagView, R.drawable.bg_tag_custom_highlighted, tags);
                resume.getTag().setDefaultTags(tags);
                scrollToViewAfterDraw(customTagView);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        emptyView = (TextView) findViewById(R.id.emptyView);
        emptyView.setText(R.string.empty_tip_tag);
        emptyView.setOnClickListener(this);
        saveText = (TextView) findViewById(R.id.saveText);
        saveText.setOnClickListener(this);
        addNewView = (ImageView) this.findViewById(R.id.addNewView);
        addNewView.setOnClickListener(this);
        scrollView = (StickyScrollView) findViewById(R.id.scrollView);
        personalityTagView = (UITagItemView) findViewById(R.id.personalityTagView);
        personalityTagView.setOnClickListener(this);
        hobbyTagView = (UITagItemView) findViewById(R.id.hobbyTagView);
        hobbyTagView.setOnClickListener(this);
        customTagView = (UITagItemView) findViewById(R.id.customTagView);
        customTagView.setOnClickListener(this);
        menuView = (UITagMenuView) findViewById(R.id.menuView);
        menuView.setMenuEventListener(this);
        menuView.getViewTreeObserver().addOnPreDrawListener(new TagPreDrawListener(this));
    }

    @Override
    public void onCloseMenu() {
        hideMenu();
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_module_tag;
    }

    @Override
    protected int getTitleIconRes() {
        return R.drawable.module_icon_tag;
    }

    @Override
    protected void onResumeLoaded() {
        // A missing tag set is created here, so later setters on getTag() have an object to work
        // on. The menu starts with no tags.
        if (resume.getTag() == null) {
            resume.setTag(new ResumeTags());
            menuView.setTags(null, null, null);
            emptyView.setVisibility(View.VISIBLE);
            addNewView.setVisibility(View.GONE);
        } else {
            menuView.setTags(resume.getTag().getPersonality(), resume.getTag().getHobby(), resume.getTag().getDefaultTags());
            // When some tags exist, the add button is shown only while the total is below 20, so
            // 19 tags show it. At 20 or more, its visibility is left unchanged.
            if (resume.getTag().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                addNewView.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                if (resume.getTag().count() < 20) {
                    addNewView.setVisibility(View.VISIBLE);
                }
            }
            // All three groups are redrawn, which also hides the empty hint when any group has
            // tags.
            fillTagView(personalityTagView, R.drawable.bg_tag_personality_highlighted, resume.getTag().getPersonality());
            fillTagView(hobbyTagView, R.drawable.bg_tag_hobby_highlighted, resume.getTag().getHobby());
            fillTagView(customTagView, R.drawable.bg_tag_custom_highlighted, resume.getTag().getDefaultTags());
        }
    }

    @Override
    protected boolean onSaved() {
        // This screen always returns false, unlike the skill screen, which derives the value from
        // its first skill.
        return false;
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_tag_guide";
    }

    @Override
    protected void prepareSave() {
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_TAG;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result is handled, and TagsEditActivity sets OK only after a deletion, so
        // leaving that screen untouched changes nothing here. The returned list replaces the
        // custom group, the resume's default tags and the menu's custom tags.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 标签编辑页返回
                case 131:
                    ArrayList<String> list = data
                            .getStringArrayListExtra("intent_key_result_value");
                    fillTagView(customTagView, R.drawable.bg_tag_custom_highlighted, list);
                    resume.getTag().setDefaultTags(list);
                    menuView.setCustomTags(list);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open menu is closed by the back key before the screen can be left.
        if (isMenuVisible()) {
            hideMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveText:
                hideMenu();
                break;
            // The empty hint and the add button both open the menu in personality mode.
            case R.id.emptyView:
                showMenu(TagMode.TAG_MODE_PERSONALITY);
                break;
            case R.id.personalityTagView:
                showMenu(TagMode.TAG_MODE_PERSONALITY);
                break;
            case R.id.hobbyTagView:
                showMenu(TagMode.TAG_MODE_HOBBY);
                break;
            case R.id.customTagView:
                showMenu(TagMode.TAG_MODE_CUSTOM);
                break;
            case R.id.addNewView:
                showMenu(TagMode.TAG_MODE_PERSONALITY);
                break;
            default:
                break;
        }
    }

    private boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    /**
     * The menu's visibility serves as its open or closed state.
     */
    private boolean isMenuVisible() {
        return menuView.getVisibility() == View.VISIBLE;
    }

    /**
     * @return void
     * @Title: hideMenu
     * @Description: 隐藏标签菜单
     */
    protected void hideMenu() {
        // Mirror of showMenu: the menu closes only when idle and visible, with
        // TagExpandAnimatorListener driving the frames and TagAnimationEndListener handling the
        // end.
        if (!isAnimating() && isMenuVisible()) {
            final int scrollHeight = scrollView.getHeight();
            startAnimation(new TagExpandAnimatorListener(this, scrollHeight), new TagAnimationEndListener(this));
        }
    }
}
