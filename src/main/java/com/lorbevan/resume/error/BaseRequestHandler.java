/*
 * Handles a request whose reply is parsed into an object. onResponse parses the JSON with a parser
 * made by createParser and keeps it in a field. onFinish then hands that parser to onParsed.
 * onError sends error codes 10004 and 10007 of ERROR_MODE_LORBEVAN to their own callbacks, and
 * sends every other error to onGenericError.
 */
package com.lorbevan.resume.error;

import com.google.gson.stream.JsonReader;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.ToastUtils;

import java.io.IOException;
import java.io.StringReader;

public abstract class BaseRequestHandler implements ResultCallback{

    /**
     * Written by onResponse and read by onFinish. It stays null if onFinish runs without a
     * successful parse first.
     */
    private JsonSerializable parser;

    protected abstract JsonSerializable createParser();

    protected abstract void onParsed(JsonSerializable parser);

    protected abstract void onTokenExpired();

    protected abstract void onGenericError();

    protected abstract void onUserBlocked();

    @Override
    public void onStart() {

    }

    @Override
    public void onError(ErrorMode mode, int errorCode, String errorMsg) {
        // HTTP-mode errors never reach the code checks. Only self-defined error codes can select
        // onTokenExpired or onUserBlocked.
        if(mode==ErrorMode.ERROR_MODE_LORBEVAN){
            if (errorCode == 10004) {
                onTokenExpired();
            } else if (errorCode == 10007) {
                onUserBlocked();
            } else {
                onGenericError();
            }
        }else{
            onGenericError();
        }
    }

    @Override
    public void onResponse(String json) throws ResponseException{
        parseJson(json);
    }

    @Override
    public void onFinish() {
        onParsed(parser);
    }

    /**
     * A fresh parser is created for each response. An IOException while reading becomes a
     * ResponseException, and the reader is closed in every case.
     */
    private void parseJson(String json) throws ResponseException {
        JsonReader reader=null;
        try{
            reader = new JsonReader(new StringReader(json));
            parser = createParser();
            parser.readJson(reader);
        }catch(IOException ex){
            ToastUtils.printError(ex);
            throw new ResponseException("Parse object response failed");
        }finally {
            if(reader!=null){
                try {
                    reader.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
    }
}
