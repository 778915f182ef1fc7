// Stand-in for the Microsoft Connected Devices Platform SDK (com.microsoft.connecteddevices), which
// no registry here serves. The host has no Connected Devices platform and no Windows peers near it:
// listener of an Event.
package com.microsoft.connecteddevices;

public interface EventListener<TSender, TArgs> {
    void onEvent(TSender sender, TArgs args);
}
