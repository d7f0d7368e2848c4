/*
 * Builds a grouped list of cells from a list of descriptors. Callers set the descriptors, the
 * mode, an optional title and the listeners, then call render, which discards the existing
 * children and rebuilds everything. Each descriptor becomes a DetailCell or a SwitchCell,
 * depending on the mode; the cells are stacked with RelativeLayout BELOW rules and separated by
 * thin divider views. With a title, a header TextView is added and the cells go into a white
 * container below it. The setters only store values, so changes appear on the next render.
 */
package com.lorbevan.resume.grouplistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbevan.resume.R;
import com.lorbevan.resume.StyleableIds;

import java.util.ArrayList;

public class GroupListView extends RelativeLayout {

    /**
     * Raw list; render casts each element to GroupDescriptor.
     */
    private ArrayList groupDescriptors;
    private GroupMode groupMode = GroupMode.GROUP_MODE_DETAIL;
    private OnCellClickListener onGroupCellClickListener;
    private OnCellCheckedListener onGroupCellCheckedListener;
    private RelativeLayout groupContainer;
    /**
     * String resource id for the header; a value above zero turns on both the header and the
     * container.
     */
    private int groupTitle;
    /**
     * Pixel sizes taken from layout attributes; render replaces zero paddings with a default
     * dimension.
     */
    private int paddingHorizontal;
    private int paddingVertical;
    private int cellMinHeight;

    public GroupListView(Context context) {
        super(context);
    }

    public GroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 读取自定义属性
        TypedArray attributes = context.obtainStyledAttributes(attrs, StyleableIds.GroupListView);
        // Attribute indexes 0, 1 and 2 of StyleableIds.GroupListView map to horizontal padding,
        // vertical padding and minimum cell height; an absent attribute gives 0.
        paddingHorizontal = attributes.getDimensionPixelSize(0, 0);
        paddingVertical = attributes.getDimensionPixelSize(1, 0);
        cellMinHeight = attributes.getDimensionPixelSize(2, 0);
        
        attributes.recycle();
    }

    // 创建分割线，id 由下标推算，供下一个 Cell 定位
    private View createDivider(int height, int leftMargin, int position, int topId) {
        // render passes the rounded divider height and the horizontal padding.
        View dividerView = new View(getContext());
        // The id is derived from the position so that the next cell can reference it. For example,
        // the divider after cell 1 gets 2131427342 + 1000, which is exactly what render computes
        // for the BELOW rule of cell 2.
        dividerView.setId(2131427342 + position * 1000);
        RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        // The left margin makes the divider start at the cells' horizontal padding.
        dividerParam.leftMargin = leftMargin;
        dividerParam.addRule(RelativeLayout.BELOW, topId);
        dividerView.setLayoutParams(dividerParam);
        dividerView.setBackgroundResource(R.color.group_border_black);
        return dividerView;
    }

    /**
     * When a title exists, cells and dividers go into groupContainer, so render must create the
     * container before it adds any cell.
     */
    private void addCell(View view) {
        if (groupTitle > 0) {
            groupContainer.addView(view);
        } else {
            this.addView(view);
        }
    }

    /**
     * 绘制 GroupListView
     * <ol>
     *     <li>加载 Group 的 Cell 并用分割线分隔开</li>
     *     <li>设置 Group 的 Cell 的 Padding</li>
     * </ol>
     *
     */
    public void render() {
        // A null or empty list renders nothing and leaves the existing children in place.
        if (groupDescriptors == null || groupDescriptors.size() == 0) {
            return;
        }

        // 设置布局背景
        setBackgroundResource(R.drawable.bg_cell_group);

        // 上下留出分割线高度的内边距
        final int padding = getResources().getDimensionPixelSize(R.dimen.list_divider_height);
        setPadding(0, padding, 0, padding);

        // Clearing first lets render be called repeatedly without duplicating cells.
        this.removeAllViews();

        if (this.paddingHorizontal == 0) {
            this.paddingHorizontal = getResources().getDimensionPixelSize(R.dimen.group_view_cell_padding);
        }
        if (this.paddingVertical == 0) {
            this.paddingVertical = getResources().getDimensionPixelSize(R.dimen.group_view_cell_padding);
        }

        float dividerHeight = getResources().getDimension(R.dimen.list_divider_height);
        // Rounding up keeps a fractional height visible after the int cast below; for example, 1.5
        // px becomes 2 px rather than 1.
        dividerHeight = (float) Math.ceil(dividerHeight);
        BaseCell cell;

        if (groupTitle > 0) {
            TextView groupTitleView = new TextView(getContext());
            RelativeLayout.LayoutParams groupTitleParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            groupTitleView.setLayoutParams(groupTitleParam);
            groupTitleView.setTextColor(getResources().getColor(R.color.gray));
            groupTitleView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            groupTitleView.setId(R.id.groupTitleId);
            groupTitleView.setText(this.groupTitle);
            groupTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            addView(groupTitleView);

            groupContainer = new RelativeLayout(getContext());
            RelativeLayout.LayoutParams groupContainerParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            groupContainerParam.addRule(RelativeLayout.BELOW, R.id.groupTitleId);
            groupContainer.setLayoutParams(groupContainerParam);
            groupContainer.setBackgroundResource(R.color.white);
            addView(groupContainer);
        }

        int size = groupDescriptors.size();
        for (int i = 0; i < size; i++) {
            GroupDescriptor descriptor = (GroupDescriptor) groupDescriptors.get(i);
            // Listeners and position are written into each descriptor here, so listeners set after
            // render do not reach the cells until the next render.
            descriptor.setClickListener(onGroupCellClickListener);
            descriptor.setCheckedListener(onGroupCellCheckedListener);
            descriptor.setPosition(i);
            cell = null;
            if (this.groupMode == GroupMode.GROUP_MODE_DETAIL) {
                cell = new DetailCell(getContext());
            } else if (this.groupMode == GroupMode.GROUP_MODE_SWITCH) {
                cell = new SwitchCell(getContext());
            }
            // Cell ids start at 2131427341 and step by 1009, so cell 1 gets 2131427341 + 1009.
            cell.setId(2131427341 + i * 1009);

            RelativeLayout.LayoutParams cellParam
                    = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The first cell sits at the top, or below the header when there is a title; every
            // later cell sits below the divider created after the previous cell.
            if (i == 0) {
                if (groupTitle > 0) {
                    cellParam.addRule(RelativeLayout.BELOW, R.id.groupTitleId);
                }
            } else {
                cellParam.addRule(RelativeLayout.BELOW, 2131427342 + (i - 1) * 1000);
            }
            cell.setLayoutParams(cellParam);
            // bind writes into the views that initView inflates, so the order of these two calls
            // matters.
            cell.initView(paddingHorizontal, paddingVertical, cellMinHeight);
            cell.bind(descriptor);
            addCell(cell);

            // 不是最后一行的时候添加分割线
            if (i != size - 1) {
                View dividerView = createDivider((int) dividerHeight, paddingHorizontal, i, cell.getId());
                addCell(dividerView);
            }
        }
    }

    /**
     * 设置要渲染的 Cell 列表
     */
    public void setGroupDescriptors(ArrayList descriptors) {
        this.groupDescriptors = descriptors;
    }

    /**
     * 设置 GroupListView 的样式
     */
    public void setGroupMode(GroupMode mode) {
        this.groupMode = mode;
    }

    /**
     * 设置 GroupListView 标题
     */
    public void setGroupTitle(int title) {
        this.groupTitle = title;
    }

    /**
     * 设置 Switch 类型 Cell 的选中处理
     */
    public void setOnGroupCellCheckedListener(OnCellCheckedListener onCellCheckedListener) {
        this.onGroupCellCheckedListener = onCellCheckedListener;
    }

    /**
     * 设置 Detail 类型 Cell 的点击处理
     */
    public void setOnGroupCellClickListener(OnCellClickListener onCellClickListener) {
        this.onGroupCellClickListener = onCellClickListener;
    }
}
