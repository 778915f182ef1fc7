/*
 * Plain holder of two int fields, rtt and rttvar, with no logic.
 */
package com.motorola.mobiledesktop.manager;

public class TcpInfo {
    public int rtt;
    public int rttvar;
}
