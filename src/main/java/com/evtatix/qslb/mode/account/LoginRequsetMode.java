/*
 * Serializable login request holding a username and a password as public strings.
 */
package com.evtatix.qslb.mode.account;

import java.io.Serializable;

public class LoginRequsetMode implements Serializable {

    /**
     * username : username
     * password : password
     */

    public String username;
    public String password;
}
