/*
 * Serializable description block pairing a type string with its content string.
 */
package com.evtatix.qslb.mode.goods;

import java.io.Serializable;

public class DescriptionMode implements Serializable {
    public String type;
    public String content;
}
