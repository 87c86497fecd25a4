package com.evtatix.qslb.mode.account;

import java.io.Serializable;

public class RegisterRequestMode implements Serializable {

    /**
     * mobile : mobile
     * password : password
     * firstname : string
     * lastname : string
     * website_id : 0
     */

    public String mobile;
    public String password;
    public String firstname;
    public String lastname;
    /**
     * website_id defaults to 0 if never assigned, while the strings default to null.
     */
    public int website_id;
}
