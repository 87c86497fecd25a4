/*
 * Serializable holder for a single text content string, held in a public field.
 */
package com.evtatix.qslb.mode;

import java.io.Serializable;

public class AboutMode implements Serializable{
    public String content;
}
