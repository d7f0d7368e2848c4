/*
 * Abstract base for the rows that GroupListView builds: each cell is a RelativeLayout that is its
 * own click listener, and initView must run before bind.
 */
package com.lorbevan.resume.grouplistview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 带Listener的Cell的父类，继承自用于封装Cell的RelativeLayout，且实现了点击监听器接口
 */
public abstract class BaseCell extends RelativeLayout implements View.OnClickListener {

    public BaseCell(Context context) {
        super(context);
    }

    /** 初始化Cell */
    public abstract void initView(int paddingHorizontal, int paddingVertical, int cellMinHeight);

    /** 绑定Cell，供GroupListView展示 */
    public abstract void bind(GroupDescriptor groupDescriptor);
}
