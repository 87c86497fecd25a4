/*
 * Serializable category entry with an integer id and a name.
 */
package com.evtatix.qslb.mode.category;

import java.io.Serializable;

public class CategoryMode implements Serializable {

    /**
     * id : 0
     * name : name
     */

    public int id;
    public String name;
}
