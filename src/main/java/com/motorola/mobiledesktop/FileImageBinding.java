package com.motorola.mobiledesktop;

/**
 * Process-wide record of the RDP-over-app-stream session times: connectTime is when the remote
 * desktop stream last connected, activeTime when it was last active (both wall-clock ms, from
 * now()). readyforassist AppStreamHelper sets both when RdpServiceHelper reports state 3.
 */
public final class FileImageBinding {
    public static volatile FileImageBinding instance;
    public long connectTime;
    public long activeTime;

    public static FileImageBinding getInstance() {
        if (instance == null) {
            synchronized (FileImageBinding.class) {
                if (instance == null) {
                    instance = new FileImageBinding();
                }
            }
        }
        return instance;
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
