/*
 * Serializable feedback request holding a name, a mobile number and comment text.
 */
package com.evtatix.qslb.mode.feedback;

import java.io.Serializable;

public class FeedBackRequsetMode implements Serializable {

    public String name;
    public String mobile;
    public String comment;
}
