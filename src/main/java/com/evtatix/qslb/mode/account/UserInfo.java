package com.evtatix.qslb.mode.account;

import java.io.Serializable;

/**
 * This is the profile nested in LoginResponseMode.info, and points defaults to 0 when unset.
 */
public class UserInfo implements Serializable{
    /**
     * firstname : firstname
     * lastname : lastname
     * mobile : mobile
     * points : points
     */

    public String firstname;
    public String lastname;
    public String mobile;
    public int points;
}
