package com.motorola.mobiledesktop;

/**
 * One connect session of an MCP display tool (AccountService): the listener it added to the
 * NearbyDisplaysRepository and, when a scan was started for it, the scan tag it started under.
 * AccountService.clearSession stops that scan and removes the listener.
 */
public final class ConnectorSession {
    public final NearbyDisplayCallback token;
    public final String tag;

    public ConnectorSession(NearbyDisplayCallback token, String tag) {
        this.token = token;
        this.tag = tag;
    }
}
