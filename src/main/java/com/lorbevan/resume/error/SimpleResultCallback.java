/*
 * Gives ResultCallback a do-nothing onResponse that throws nothing, so subclasses need not handle
 * the response body.
 */
package com.lorbevan.resume.error;

public abstract  class SimpleResultCallback implements ResultCallback{

    @Override
    public void onResponse(String json) {

    }
}
