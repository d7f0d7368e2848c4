/*
 * Names the three tag groups; the tag menu keys its tabs, chosen lists and highlights on it.
 */
package com.lorbevan.resume.customviews;

/**
 * The three tag groups of the tag menu.
 */
public enum TagMode {
    TAG_MODE_PERSONALITY,
    TAG_MODE_HOBBY,
    TAG_MODE_CUSTOM
}
