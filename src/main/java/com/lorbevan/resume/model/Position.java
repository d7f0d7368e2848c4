/*
 * Two alignment choices, used as ElementPosition's alignment value.
 */
package com.lorbevan.resume.model;

public enum Position {

    POSITION_LEFT, POSITION_CENTER_HORIZONTAL
}
