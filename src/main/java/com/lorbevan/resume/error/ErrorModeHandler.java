/*
 * Turns request outcomes into callbacks. Success finishes with onFinished(true). Self-defined
 * error codes 10004 and 10007 call onTokenExpired and onUserBlocked instead of onFinished. Every
 * other error, including any HTTP error, finishes with onFinished(false).
 */
package com.lorbevan.resume.error;

public abstract class ErrorModeHandler implements ResultCallback{

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ErrorMode mode, int errorCode, String errorMsg) {
        if(mode==ErrorMode.ERROR_MODE_LORBEVAN){
            if (errorCode == 10004) {
                onTokenExpired();
            } else if (errorCode == 10007) {
                onUserBlocked();
            } else {
                onFinished(false);
            }
        }else{
            onFinished(false);
        }
    }

    public abstract void onTokenExpired();

    public abstract void onUserBlocked();

    @Override
    public void onFinish() {
        onFinished(true);
    }

    public abstract void onFinished(boolean result);
}
