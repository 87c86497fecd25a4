/*
 * Serializable brand entry whose id is held as a string, with a name.
 */
package com.evtatix.qslb.mode.goods;

import java.io.Serializable;

public class BrandsMode implements Serializable {

    public String id;
    public String name;
}
