package com.lorbevan.resume.model;

/**
 * Pairs a class with a page source and a need-initial flag. Both stay 0 and false unless a constructor sets them.
 */
public class ClassBinding {

    private Class type;
    private boolean needInitial = false;
    private int pageSrc;

    public ClassBinding(Class type) {
        this.type = type;
    }

    public ClassBinding(Class type, int pageSrc, boolean needInitial) {
        this(type);
        this.pageSrc = pageSrc;
        this.needInitial = needInitial;
    }

    public ClassBinding(Class type, boolean needInitial) {
        this(type);
        this.needInitial = needInitial;
    }

    public Class getType() {
        return type;
    }

    public boolean isNeedInitial() {
        return needInitial;
    }

    public int getPageSrc() {
        return pageSrc;
    }
}
