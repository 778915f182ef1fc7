/*
 * Contract for a named session giving access to its collaborators and initialization.
 */
package com.motorola.mobiledesktop;

public interface ClientSession {
    MarkerInterface11 getConfig();

    LoggerFactory getDataSource();

    NetworkClient getNetworkClient();

    String getName();

    void initialize();
}
