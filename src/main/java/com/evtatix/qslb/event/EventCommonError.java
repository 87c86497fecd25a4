/*
 * Event object that carries an error code and a message, as posted by HttpTool.postErrorEvent.
 */
package com.evtatix.qslb.event;

public class EventCommonError {
    public int code;
    public String message;

    public EventCommonError(int code, String message) {
        this.message = message;
        this.code=code;
    }
}
