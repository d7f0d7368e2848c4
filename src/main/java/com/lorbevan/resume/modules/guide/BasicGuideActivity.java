/*
 * Guide step for basic and contact details: name, sex, birthday and hometown, plus mobile, email,
 * QQ, Weibo and WeChat cells. initViews chains the cells for next-field navigation and sets
 * keyboard types. onResumeLoaded copies the resume's values into the cells and validates the
 * contact fields. prepareSave writes the values back, creating any missing section. A one-time
 * info dialog is scheduled through BasicPreDrawListener when the stored flag is unset and both
 * sections are valid.
 */
package com.lorbevan.resume.modules.guide;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.cell.UIDetailCell;
import com.lorbevan.resume.customviews.cell.UIEditCell;
import com.lorbevan.resume.customviews.cell.UIErrorEditCell;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.BasicInfo;
import com.lorbevan.resume.model2.ContactInfo;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ValidUtils;

/**
 * 基本信息
 *
 */
public class BasicGuideActivity extends BaseGuideActivity {

    /**
     * Package-visible because BasicPreDrawListener is given this activity and is registered on
     * this cell's view tree.
     */
    UIEditCell nameCell;

    private UIDetailCell sexCell;

    private UIDetailCell birthdayCell;

    private UIDetailCell hometownCell;

    private UIErrorEditCell mobileCell;

    private UIErrorEditCell emailCell;

    private UIErrorEditCell qqCell;

    private UIErrorEditCell weiboCell;

    private UIErrorEditCell wechatCell;

    /**
     * Each contact cell gets a keyboard type for its field and a Next action on the keyboard.
     */
    private void setupInputTypes() {
        mobileCell.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileCell.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        emailCell.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailCell.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        qqCell.setInputType(InputType.TYPE_CLASS_NUMBER);
        qqCell.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        weiboCell.setInputType(InputType.TYPE_CLASS_TEXT);
        weiboCell.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        wechatCell.setInputType(InputType.TYPE_CLASS_TEXT);
        wechatCell.setImeOptions(EditorInfo.IME_ACTION_NEXT);
    }

    /**
     * True only when the dialog flag is false or absent in preferences and both the basic and
     * contact sections report valid.
     */
    private boolean shouldShowInfoDialog() {
        return !SharedPrefs.getInstance(this)
                .getBoolean("pref_key_flag_show_info_dialog", false) &&
                resume.getBasic().isValid() && resume.getContact().isValid();
    }

    private void showInfoDialogOnDraw() {
        if (shouldShowInfoDialog()) {
            // Registering a pre-draw listener defers the work to BasicPreDrawListener until the
            // name cell is about to be drawn.
            nameCell.getViewTreeObserver().addOnPreDrawListener(
                    new BasicPreDrawListener(BasicGuideActivity.this));
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_basic_contact_guide;
    }

    @Override
    protected void initViews() {
        super.initViews();
        nameCell = (UIEditCell) findViewById(R.id.nameCell);
        sexCell = (UIDetailCell) findViewById(R.id.sexCell);
        birthdayCell = (UIDetailCell) findViewById(R.id.birthdayCell);
        hometownCell = (UIDetailCell) findViewById(R.id.hometownCell);
        mobileCell = (UIErrorEditCell) findViewById(R.id.mobileCell);
        emailCell = (UIErrorEditCell) findViewById(R.id.emailCell);
        qqCell = (UIErrorEditCell) findViewById(R.id.qqCell);
        wechatCell = (UIErrorEditCell) findViewById(R.id.wechatCell);
        weiboCell = (UIErrorEditCell) findViewById(R.id.weiboCell);

        // 设置每个控件的下一个控件
        nameCell.setNextCell(sexCell);
        sexCell.setNextCell(birthdayCell);
        birthdayCell.setNextCell(hometownCell);
        hometownCell.setNextCell(mobileCell);
        mobileCell.setNextCell(emailCell);
        emailCell.setNextCell(qqCell);
        qqCell.setNextCell(weiboCell);
        weiboCell.setNextCell(wechatCell);
        setupInputTypes();
    }

    @Override
    protected int getTitleRes() {
        return R.string.home_module_basicinfo;
    }

    @Override
    protected int getTitleIconRes() {
        return R.drawable.module_icon_basic;
    }

    @Override
    protected void onResumeLoaded() {
        // The check reads the resume, not the cells, so running it before the cells are filled
        // does not change its result.
        showInfoDialogOnDraw();

        // Without a basic section, the four basic cells keep whatever they held before.
        if (resume.getBasic() != null) {
            // 显示基本信息
            nameCell.setContent(resume.getBasic().getName());
            sexCell.setContent(resume.getBasic().getSex());
            birthdayCell.setContent(resume.getBasic().getBirthday());
            hometownCell.setContent(resume.getBasic().getHometown());
        }
        if (resume.getContact() != null) {
            // 显示联系方式
            mobileCell.setContent(resume.getContact().getMobile());
            // Each contact cell is validated as soon as it is filled, so stored values are checked
            // on load without waiting for user edits.
            mobileCell.validateContent();
            emailCell.setContent(resume.getContact().getEmail());
            emailCell.validateContent();
            qqCell.setContent(resume.getContact().getQq());
            qqCell.validateContent();
            weiboCell.setContent(resume.getContact().getWeibo());
            weiboCell.validateContent();
            wechatCell.setContent(resume.getContact().getWechat());
            wechatCell.validateContent();
        }
    }

    @Override
    protected boolean onSaved() {
        return JsonHelper.needBasicGuide(this, resume);
    }

    @Override
    protected String getGuideFlagKey() {
        return "pref_key_is_basic_guide";
    }

    /**
     * Copies every cell back into the resume, creating BasicInfo or ContactInfo when absent, so
     * both sections are non-null afterwards. The name is also stored under pref_key_resume_name,
     * but only when it is valid, so clearing the name leaves the last saved name in preferences.
     */
    @Override
    protected void prepareSave() {
        // 基本信息
        if (resume.getBasic() == null) {
            resume.setBasic(new BasicInfo());
        }
        resume.getBasic().setName(nameCell.getContent());
        resume.getBasic().setSex(sexCell.getContent());
        resume.getBasic().setBirthday(birthdayCell.getContent());
        resume.getBasic().setHometown(hometownCell.getContent());
        // 联系方式
        if (resume.getContact() == null) {
            resume.setContact(new ContactInfo());
        }
        resume.getContact().setMobile(mobileCell.getContent());
        resume.getContact().setEmail(emailCell.getContent());
        resume.getContact().setQq(qqCell.getContent());
        resume.getContact().setWeibo(weiboCell.getContent());
        resume.getContact().setWechat(wechatCell.getContent());

        // 保存简历名称
        if (ValidUtils.isValidString(resume.getBasic().getName())) {
            SharedPrefs.getInstance(this).
                    putString("pref_key_resume_name", resume.getBasic().getName());
        }
    }

    @Override
    protected ResumeSection getSection() {
        return ResumeSection.RESUME_BASIC_INFO;
    }

}
