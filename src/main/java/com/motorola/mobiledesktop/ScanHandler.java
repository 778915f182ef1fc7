package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * One handler that serves several owner types; kind selects the owner's cast and the meaning of
 * each what code (the same scheme as MessageDispatchHandler). Written here for the kinds of the
 * assist part and its logger:
 * 3 AppStreamService (100: the peer never answered a stream start),
 * 9 ClipboardMonitorService (1000: poll the clipboard; 1001/1002: screen or display went off),
 * 19 HotspotServiceHelper (1: scan retry timer, 2/4: join timeout, 3: invite timeout),
 * 14 PcDriveClient (1: handshake deadline, 2: heart-beat timeout; both stop the connection),
 * 27 EcosystemDeviceHelper's local broadcasts (1: deliver the queued ones),
 * 28 the file logger's flush thread (1000: flush).
 * The other kinds (12, 15, 17, 23, 25, 26) belong to their owners' parts.
 */
public final class ScanHandler extends Handler {
    public final Object owner;
    public final int kind;

    public ScanHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    public ScanHandler(Object owner, int kind) {
        this(owner, Looper.getMainLooper(), kind);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (kind) {
            case 3:
            case 9:
            case 14:
            case 19:
                // The assist owners handle their own codes (AppStreamService, ClipboardMonitorService,
                // HotspotServiceHelper, PcDriveClient), so the logger's kind does not depend on them.
                ((Handler.Callback) owner).handleMessage(msg);
                return;
            case 27:
                // EcosystemDeviceHelper's local broadcasts: 1 delivers the queued ones.
                if (msg.what == 1) {
                    ((EcosystemDeviceHelper) owner).executePendingBroadcasts();
                }
                return;
            case 28: {
                LogWorker worker = (LogWorker) owner;
                if (msg.what == 1000) {
                    FileLogger.flush2(worker.logger);
                }
                return;
            }
            default:
                return;
        }
    }
}
