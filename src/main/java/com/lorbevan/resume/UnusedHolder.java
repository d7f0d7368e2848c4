/*
 * Declares an empty final class with no fields or methods of its own.
 */
package com.lorbevan.resume;

public final class UnusedHolder {
}
