package com.lorbevan.resume.error;

/**
 * Description: 错误类型
 */
public enum ErrorMode {

    /**
     * Order matters because ordinals cross the message bundle in postError.
     */
    ERROR_MODE_LORBEVAN, //Self Defined Error

    ERROR_MODE_HTTP  //HTTP Errors
}
