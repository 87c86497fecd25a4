/*
 * Event object that carries a network type and whether the network is connected.
 */
package com.evtatix.qslb.event;

public class EventNetwork {
    public boolean connected;
    public int networkType;

    public EventNetwork(int networkType,boolean connected) {
        this.networkType=networkType;
        this.connected=connected;
    }
}
