/*
 * Contract for values that report whether they are empty and expose their value as an Object.
 */
package com.lorbevan.resume.model.base;

public interface Evaluable {
	boolean isEmpty();

	Object getValue();
}
