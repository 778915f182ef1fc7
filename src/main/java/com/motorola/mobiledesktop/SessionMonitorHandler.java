package com.motorola.mobiledesktop;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import java.net.InetAddress;
import java.util.ArrayList;

/**
 * RdpNetworkManager's watch over an RDP session, on its own thread: 1000 samples the app's
 * traffic each second (lastTrafficTime moves while bytes flow), 1003 measures the round trip to
 * the client every two seconds and tells the RTT listeners (the audio stream, the quality
 * monitor).
 */
public final class SessionMonitorHandler extends Handler {
    public final RdpNetworkManager manager;

    public SessionMonitorHandler(RdpNetworkManager manager) {
        super(startThread());
        this.manager = manager;
    }

    private static android.os.Looper startThread() {
        HandlerThread thread = new HandlerThread("RdpSessionMonitor");
        thread.start();
        return thread.getLooper();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000: {
                if (manager.trafficMonitorStopped) {
                    return;
                }
                int uid = Process.myUid();
                long bytes = TrafficStats.getUidTxBytes(uid) + TrafficStats.getUidRxBytes(uid);
                if (bytes != manager.lastTrafficBytes) {
                    manager.lastTrafficBytes = bytes;
                    manager.lastTrafficTime = System.currentTimeMillis();
                }
                sendEmptyMessageDelayed(1000, 1000);
                return;
            }
            case 1003: {
                String ip = manager.clientIp;
                if (manager.pingMonitorStopped || ip == null) {
                    return;
                }
                long start = System.currentTimeMillis();
                long rtt;
                try {
                    rtt = InetAddress.getByName(ip).isReachable(1000) ? System.currentTimeMillis() - start : 1000;
                } catch (Exception e) {
                    rtt = 1000;
                }
                manager.lastRtt = rtt;
                ArrayList<RdpNetworkManager.RdpRttListener> listeners;
                synchronized (manager.rttListeners) {
                    listeners = new ArrayList<>(manager.rttListeners);
                }
                for (RdpNetworkManager.RdpRttListener listener : listeners) {
                    listener.onRttReport(rtt);
                }
                sendEmptyMessageDelayed(1003, 2000);
                return;
            }
            default:
                return;
        }
    }
}
