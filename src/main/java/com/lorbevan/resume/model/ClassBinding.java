package com.lorbevan.resume.model;

/**
 * Pairs a class with an index and a flag. Both stay 0 and false unless a constructor sets them.
 */
public class ClassBinding {

    private Class type;
    private boolean flag = false;
    private int index;

    public ClassBinding(Class type) {
        this.type = type;
    }

    public ClassBinding(Class type, int index, boolean flag) {
        this(type);
        this.index = index;
        this.flag = flag;
    }

    public ClassBinding(Class type, boolean flag) {
        this(type);
        this.flag = flag;
    }

    public Class getType() {
        return type;
    }

    public boolean isFlag() {
        return flag;
    }

    public int getIndex() {
        return index;
    }
}
