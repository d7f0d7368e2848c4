/*
 * Holds one resume entry's section, order, title and visibility, and records whether the last
 * setVisible call flipped the visibility.
 */
package com.lorbevan.resume.model;

public class ResumeEntry {
    // 所属的section
    private ResumeSection section;
    private int order;
    private String title;
    // 是否显示
    private boolean visible = true;
    //secton display是否有变化
    private boolean changed = false;

    public ResumeSection getSection() {
        return section;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setSection(ResumeSection section) {
        this.section = section;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVisible(boolean visible) {
        // changed is true only when the new value differs from the current one: from visible,
        // setVisible(false) gives true, and a second setVisible(false) resets it to false.
        this.changed = (this.visible == !visible);
        this.visible = visible;
    }

    public int getOrder() {
        return order;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isChanged() {
        return changed;
    }
}
