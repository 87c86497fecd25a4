/*
 * Serializable holder for one text content string in a public field.
 */
package com.evtatix.qslb.mode;

import java.io.Serializable;

public class ProtocolMode implements Serializable{
    public String content;
}
