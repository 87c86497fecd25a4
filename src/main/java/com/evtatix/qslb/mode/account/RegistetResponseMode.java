package com.evtatix.qslb.mode.account;

import java.io.Serializable;

public class RegistetResponseMode implements Serializable{


    /**
     * customer_id : 0
     * firstname : firstname
     * lastname : lastname
     * mobile : mobile
     * access_token : access_token
     * access_token_secret : access_token_secret
     */

    public int customer_id;
    public String firstname;
    public String lastname;
    public String mobile;
    /**
     * These are named access_token and access_token_secret here, while LoginResponseMode uses
     * token and token_secret.
     */
    public String access_token;
    public String access_token_secret;
}
