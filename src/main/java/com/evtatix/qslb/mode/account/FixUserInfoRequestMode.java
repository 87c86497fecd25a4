/*
 * Serializable request body carrying first name, last name and mobile plus current, new and
 * repeated passwords.
 */
package com.evtatix.qslb.mode.account;

import java.io.Serializable;

public class FixUserInfoRequestMode implements Serializable {
    public String firstname;
    public String lastname;
    public String mobile;
    public String current_password;
    public String new_password;
    public String conformation;
}
