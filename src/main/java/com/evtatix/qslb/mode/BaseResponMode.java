/*
 * Generic serializable envelope pairing an integer code and message with a typed data payload.
 */
package com.evtatix.qslb.mode;

import java.io.Serializable;

public class BaseResponMode<T> implements  Serializable{
    public int code;
    public String msg;

    public T data = null;
}
