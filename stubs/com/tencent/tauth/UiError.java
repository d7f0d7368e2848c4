/* Stand-in for the QQ SDK (not served as a jar): only the members the app calls. */
package com.tencent.tauth;

/** The app's listeners ignore what went wrong, so the error carries nothing. */
public class UiError {
}
