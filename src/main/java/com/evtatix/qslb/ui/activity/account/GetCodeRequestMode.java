/*
 * Serializable holder for one mobile number string.
 */
package com.evtatix.qslb.ui.activity.account;

import java.io.Serializable;

public class GetCodeRequestMode implements Serializable{
    public String mobile;
}
