/*
 * Serializable holder for an integer points balance, zero until assigned.
 */
package com.evtatix.qslb.mode.account;

import java.io.Serializable;

public class ScoreMode implements Serializable{

    /**
     * points : 0
     */

    public int points;
}
