/*
 * Runs one of five operations on an IotStatusManager2, selected by type and keyed by the stored
 * remote id. Types 0, 1 and any value above 3 work on status entries through deviceStatusClient
 * and return quietly unless checkAndUpdateClient succeeds and the client is non-null. Type 2
 * authenticates through accountClient, and type 3 sends a DISCOVERY notify. Replies go to callback
 * objects built around the same manager. Whenever a precondition fails, the task does nothing and
 * does not retry.
 */
package com.motorola.mobiledesktop;

public final class IotStatusTask implements Runnable {
    public final int type;
    public final IotStatusManager2 manager;
    public final String remoteDeviceId;

    public IotStatusTask(IotStatusManager2 manager, String remoteDeviceId, int type) {
        this.type = type;
        this.manager = manager;
        this.remoteDeviceId = remoteDeviceId;
    }
    @Override
    public final void run() {
        switch (this.type) {
            // Deletes the entry whose key is built from the local real device id, "_", and the
            // remote id, in that order.
            case 0: {
                IotStatusManager2 manager = this.manager;
                // The region check wraps the client check, so a disallowed region never reaches
                // checkAndUpdateClient.
                if (manager.isRegionAllowed) {
                    if (manager.checkAndUpdateClient() && manager.deviceStatusClient != null) {
                        StringBuilder builder = new StringBuilder("deleteIpPolicy remoteRealDeviceId:");
                        ToolHelper.logDebugAppend(builder, this.remoteDeviceId, "IotStatusManager");
                        manager.deviceStatusClient.deleteStatus(StringUtils4.concat(Utils.getRealDeviceId(MobileDesktopApplication.instance), "_", this.remoteDeviceId), new ObjectHolder(manager, 11));
                        break;
                    }
                }
                break;
            }
            // The key parts are in the opposite order to type 0 (remote id first), so for two
            // distinct ids this reads a different entry from the one type 0 deletes.
            case 1: {
                IotStatusManager2 manager = this.manager;
                if (manager.checkAndUpdateClient() && manager.deviceStatusClient != null) {
                    StringBuilder builder = new StringBuilder("getIpPolicy:");
                    ToolHelper.logDebugAppend(builder, this.remoteDeviceId, "IotStatusManager");
                    manager.deviceStatusClient.getStatus(StringUtils4.concat(this.remoteDeviceId, "_", Utils.getRealDeviceId(MobileDesktopApplication.instance)), new ConfigCallback(manager, 11));
                    break;
                }
                break;
            }
            // Here the stored id is used as a hash. Authentication is skipped when accountClient
            // is null or a reset is pending. Exceptions thrown by the call itself are logged and
            // not rethrown.
            case 2: {
                IotStatusManager2 manager = this.manager;
                String hash = this.remoteDeviceId;
                if (manager.accountClient != null && !manager.pendingReset) {
                    try {
                        MotoDesktopLog.debug("IotStatusManager", "authenticateDevice hash:" + hash);
                        manager.accountClient.authenticateDevice(hash, new StateHolder4(manager, 10));
                        break;
                    } catch (Exception exc) {
                        MotoDesktopLog.errorWithThrowable("IotStatusManager", "authenticateDevice error", exc);
                        break;
                    }
                }
                break;
            }
            case 3: {
                IotStatusManager2 manager = this.manager;
                String deviceId = this.remoteDeviceId;
                // The discarded getClass call throws NullPointerException if manager is null,
                // before anything is logged.
                manager.getClass();
                MotoDesktopLog.debug("IotStatusManager", "notify deviceId:" + deviceId);
                // Unlike type 0, the region is checked last, so checkAndUpdateClient still runs
                // when the region is not allowed.
                if (manager.checkAndUpdateClient() && manager.deviceStatusClient != null && manager.isRegionAllowed) {
                    manager.deviceStatusClient.notify("DISCOVERY", deviceId, Utils.getRealDeviceId(MobileDesktopApplication.instance), new UtilityHub(4));
                    break;
                }
                break;
            }
            // Every type value other than 0 to 3 deletes the entry keyed by the remote id alone.
            default: {
                IotStatusManager2 manager = this.manager;
                if (manager.checkAndUpdateClient() && manager.deviceStatusClient != null) {
                    StringBuilder builder = new StringBuilder("deleteStatus:");
                    ToolHelper.logDebugAppend(builder, this.remoteDeviceId, "IotStatusManager");
                    manager.deviceStatusClient.deleteStatus(this.remoteDeviceId, new ChannelCallback(manager, 11));
                    break;
                }
                break;
            }
        }
    }
}
