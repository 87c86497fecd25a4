package com.evtatix.qslb.mode.account;

import java.io.Serializable;

/**
 * Login result holding token and token_secret strings, a nested UserInfo profile and a store
 * string.
 */
public class LoginResponseMode implements Serializable {

    /**
     * token : token
     * token_secret : token_secret
     * info : {"firstname":"firstname","lastname":"lastname","mobile":"mobile","points":"points"}
     * store : store
     */

    public String token;
    public String token_secret;
    public UserInfo info;
    public String store;
}
