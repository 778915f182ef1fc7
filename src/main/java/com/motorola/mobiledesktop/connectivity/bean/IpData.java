/*
 * Public-field record of one network endpoint: a connection type code, an IP, a port and an fp
 * string.
 */
package com.motorola.mobiledesktop.connectivity.bean;

public class IpData {
    public int connType;

    public String fp;

    public String ip;

    public int port;

    @Override
    public String toString() {
        return "IpData{connType="+connType+", ip=\'"+ip+"\', port="+port+", fp=\'"+fp+"\'}";
    }
}
