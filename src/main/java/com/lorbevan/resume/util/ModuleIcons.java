package com.lorbevan.resume.util;

import com.lorbevan.resume.R;

/**
 * Module grid icons, one per model/ResumeSection constant in declaration order.
 */
public class ModuleIcons {
    public static final int[] maleModuleIcons = new int[]{
            R.drawable.module_icon_basic, R.drawable.module_icon_avatar_male,
            R.drawable.module_icon_tag, R.drawable.module_icon_intro,
            R.drawable.module_icon_target, R.drawable.module_icon_edu,
            R.drawable.module_icon_honor, R.drawable.module_icon_skill,
            R.drawable.module_icon_exp};

    public static final int[] femaleModuleIcons = new int[]{
            R.drawable.module_icon_basic, R.drawable.module_icon_avatar_female,
            R.drawable.module_icon_tag, R.drawable.module_icon_intro,
            R.drawable.module_icon_target, R.drawable.module_icon_edu,
            R.drawable.module_icon_honor, R.drawable.module_icon_skill,
            R.drawable.module_icon_exp};
}
