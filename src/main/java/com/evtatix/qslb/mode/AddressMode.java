/*
 * Serializable record of a name, mobile number, address and first name as strings.
 */
package com.evtatix.qslb.mode;

import java.io.Serializable;

public class AddressMode implements Serializable{
    public String name;
    public String mobile;
    public String address;
    public String firstname;
}
