/*
 * Checked exception for a request body that cannot be built or a reply that cannot be parsed. The
 * request layer reports it as error 19999.
 */
package com.lorbevan.resume.exception;

/**
 * Description: 响应数据异常
 */
public class ResponseException extends Exception{

    public ResponseException(String msg){
        super(msg);
    }
}
