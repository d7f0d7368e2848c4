/*
 * Receives the result of the synchronous POST on the request thread. HTTP failures become
 * ERROR_MODE_HTTP errors carrying the status code. Successful bodies are decrypted and then sent
 * either to error parsing or to the success path.
 */
package com.lorbevan.resume.error;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.AesCipher;
import com.lorbevan.resume.util.ToastUtils;

import org.apache.http.Header;

/**
 * Description: RequestHandler for onSuccess, onFailure
 */
class ResponseTextHandler extends TextHttpResponseHandler {

    final HttpRequestThread owner;

    ResponseTextHandler(HttpRequestThread owner) {
        this.owner=owner;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) { //Http Error
        ToastUtils.logDebug( "onFailure" + " statusCode: " + statusCode + "    " + responseString);
        // Reports the thread's own errorMessage rather than the server's response text.
        owner.postError(ErrorMode.ERROR_MODE_HTTP, statusCode, owner.errorMessage);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        try {
            responseString = new AesCipher().decryptString(responseString);
            ToastUtils.logInfo("onSuccess" + " statusCode: " + statusCode + "  responseString: " + responseString);
            // Any body containing the text error_code, anywhere in it, is treated as an error
            // reply.
            if (responseString.contains("error_code")) {
                owner.parseErrorJson(responseString);
            } else {
                owner.handleSuccess(responseString);
            }
        } catch (ResponseException e) {
            ToastUtils.printError(e);
            // A failure in decrypting, parsing or onResponse is reported as self-defined error
            // 19999.
            owner.postError(ErrorMode.ERROR_MODE_LORBEVAN, 19999, owner.errorMessage);
        }
    }
}
