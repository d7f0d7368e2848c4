/*
 * Holds where an element goes: x, y, width, a Position alignment and an offset. All values are set
 * once by the constructor and only read back through getters.
 */
package com.lorbevan.resume.model;

public class ElementPosition {

    private int x;
    private int y;
    private int width;
    private Position alignment;
    private int offset;

    public ElementPosition(int x, int y, int width, Position alignment, int offset) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.alignment = alignment;
        this.offset = offset;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public Position getAlignment() {
        return alignment;
    }

    public int getOffset() {
        return offset;
    }
}
