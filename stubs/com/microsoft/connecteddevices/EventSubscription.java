// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// a subscription to an Event, cancelled by cancel().
package com.microsoft.connecteddevices;

public interface EventSubscription {
    void cancel();
}
