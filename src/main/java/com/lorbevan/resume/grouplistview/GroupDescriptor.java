/*
 * Holds the text, flags, listeners and list index for one row. GroupListView fills in the
 * listeners and the position during render, and the cells read them back in bind and in their
 * click or switch callbacks.
 */
package com.lorbevan.resume.grouplistview;

/**
 * Cell辅助类: 存放了呈现一个Cell需要的所有信息，该类无太多业务逻辑代码，只是数据存放。
 */
public class GroupDescriptor {
    private String title;
    private String subtitle;
    private OnCellCheckedListener checkedListener;
    private OnCellClickListener clickListener;
    /**
     * Index in the descriptor list, set by render and passed back to the listeners.
     */
    private int position;
    /**
     * Neither enabled nor checked is set by this class, so both start out false.
     */
    private boolean enabled;
    private boolean checked;
    /**
     * Fixed at construction; DetailCell shows the arrow and accepts clicks only when this is true.
     */
    private boolean clickable;

    public GroupDescriptor(String title, String subtitle, boolean clickable) {
        this.title = title;
        this.subtitle = subtitle;
        this.clickable = clickable;
    }

    public String getTitle() {
        return title;
    }

    public void setCheckedListener(OnCellCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setClickListener(OnCellClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public OnCellClickListener getClickListener() {
        return clickListener;
    }

    public OnCellCheckedListener getCheckedListener() {
        return checkedListener;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isClickable() {
        return clickable;
    }
}
