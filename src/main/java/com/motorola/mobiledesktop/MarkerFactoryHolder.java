/*
 * Resolves markerFactory once during class initialisation. It uses a provider's network client
 * when LoggerFactory2 finds one, and otherwise a StateHolder4 after reporting two messages.
 */
package com.motorola.mobiledesktop;

public abstract class MarkerFactoryHolder {
    public static MarkerSource markerFactory;

    static {
        ClientSession clientSession = LoggerFactory2.findProvider();
        if (clientSession != null) {
            markerFactory = clientSession.getNetworkClient();
        } else {
            ReportUtil.report("Failed to find provider");
            ReportUtil.report("Defaulting to BasicMarkerFactory.");
            markerFactory = new StateHolder4(3);
        }
    }
}
