/*
 * Mutable static host and port that HttpTool.buildUrl joins into request URLs.
 */
package com.evtatix.qslb.common;

public class HttpConst {

    public static String host = "api.shop.example";

    public static int port = 8081;

}
