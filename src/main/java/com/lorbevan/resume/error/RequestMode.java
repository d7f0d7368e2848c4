package com.lorbevan.resume.error;

/**
 * Description: Http Request mode
 */
public enum RequestMode {
    /**
     * Only REQUEST_MODE_POST sends anything in HttpRequestThread.run.
     */
    REQUEST_MODE_GET,

    REQUEST_MODE_POST,

    REQUEST_MODE_PUT,

    REQUEST_MODE_DELETE
}
