package com.lorbevan.resume.util;

/**
 * Result of comparing the installed version with the server's required and newest versions.
 */
public enum UpdateMode {
    UPDATE_MODE_FORECE,
    UPDATE_MODE_UPDATE,
    UPDATE_MODE_NONE
}
