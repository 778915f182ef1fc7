package com.motorola.mobiledesktop;

/**
 * The dashboard's entry in the ecosystem-device listener set (EcosystemDeviceHelper.handler):
 * DashboardRepository adds it while its query runs, and a changed device list refreshes the
 * repository's tiles through it.
 */
public final class ReceiverRecord2 {
    public final DashboardRepository receiver;

    public ReceiverRecord2(DashboardRepository receiver) {
        this.receiver = receiver;
    }
}
