/*
 * Serializable pair of strings: a salesrep value and a phone number.
 */
package com.evtatix.qslb.mode.account;

import java.io.Serializable;

public class SupportMode implements Serializable {

    public String salesrep;
    public String phone;

}
