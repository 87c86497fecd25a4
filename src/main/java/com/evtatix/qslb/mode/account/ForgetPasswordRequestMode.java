package com.evtatix.qslb.mode.account;

import java.io.Serializable;

/**
 * Reset request carrying mobile and captcha alongside new_password and confirmation strings.
 */
public class ForgetPasswordRequestMode implements Serializable {


    /**
     * mobile : string
     * captcha : string
     * new_password : string
     * confirmation : string
     */

    public String mobile;
    public String captcha;
    public String new_password;
    public String confirmation;
}
