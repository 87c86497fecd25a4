/*
 * Serializable selection request whose list of integer item ids starts empty, not null.
 */
package com.evtatix.qslb.mode.cart;

import java.io.Serializable;
import java.util.ArrayList;

public class ChooseCartItemMode implements Serializable {
    // items_ids 整数数组坐标=选择，数值=item_id
    public ArrayList<Integer> items_ids = new ArrayList<>();
}
