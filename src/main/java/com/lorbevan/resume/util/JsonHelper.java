package com.lorbevan.resume.util;

/**
 * JSON building and parsing for the resume, the user, the server's requests and replies, and the
 * local data files.
 */
public class JsonHelper {

}
