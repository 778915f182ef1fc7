/*
 * Holds the security code that SocketPacket parses from authentication JSON.
 */
package com.motorola.clouddrive.server.data;

public class AuthenticationInfo {
    private String securityCode;

    public String getSecurityCode() {
        return securityCode;
    }
}
