/*
 * Runs one of three deferred tasks, chosen by mode, over an untyped target, payload and long
 * value. Mode 0 syncs an AppStreamManager's foreground app, mode 1 delivers a pending Pkb query
 * result to listeners, and any other mode reports a transfer duration through Analytics2. The
 * first constructor always builds mode 1. The second leaves it to the caller to match the target
 * and payload types to the mode.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.telemetry.count.ParametersCount;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class TaskRunnable5 implements Runnable {
    public final int mode;
    public final Object target;
    public final long value;
    public final Object payload;

    public TaskRunnable5(ServiceBinderStub serviceBinderStub, long j, String str) {
        this.mode = 1;
        this.target = serviceBinderStub;
        this.value = j;
        this.payload = str;
    }

    /**
     * The target and payload must match the mode. Mode 0 expects an AppStreamManager and a String,
     * and any mode other than 0 or 1 expects an Analytics2 and a LinkedHashMap.
     */
    public TaskRunnable5(Object obj, Object obj2, long j, int i) {
        this.mode = i;
        this.target = obj;
        this.payload = obj2;
        this.value = j;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AppStreamManager appStreamManager = (AppStreamManager) this.target;
                String str = (String) this.payload;
                long j = this.value;
                AssistLog.logInfo("AppStreamManager", "notifyAudioConnected: " + str + " id:" + j);
                appStreamManager.syncForegroundApp(str);
                return;
            case 1:
                ServiceBinderStub serviceBinderStub = (ServiceBinderStub) this.target;
                long j2 = this.value;
                String str2 = (String) this.payload;
                // Removing the pending entry means each query id is answered at most once. An
                // unknown id gives null, and nothing is delivered.
                String str3 = (String) ((PkbCallbackHolder) serviceBinderStub.service).pendingQueries.remove(Long.valueOf(j2));
                MotoDesktopLog.debug("PkbManager", "onQueryResult queryId: " + j2 + ", value:" + str3 + ", result:" + str2);
                if (!TextUtils.isEmpty(str3)) {
                    // The entry must split into at least three comma-separated parts, with the
                    // middle one parsed as a long. For example, "a,42,b" gives ("a", 42L, "b").
                    // Fewer parts or a non-numeric middle part throws.
                    String[] split = str3.split(",");
                    // The listener list is walked while holding the monitor of the holder object.
                    synchronized (((PkbCallbackHolder) serviceBinderStub.service)) {
                        ArrayList arrayList = ((PkbCallbackHolder) serviceBinderStub.service).listeners;
                        if (arrayList != null) {
                            for (TransferListener2 listener : (ArrayList<TransferListener2>) arrayList) {
                                listener.onQueryResult(split[0], Long.parseLong(split[1]), split[2], str2);
                            }
                        }
                    }
                }
                return;
            default:
                Analytics2 analytics2 = (Analytics2) this.target;
                // loadStore() runs before the "fl_tran_dur" report, which carries the payload map
                // and the value.
                analytics2.loadStore();
                analytics2.logValue("fl_tran_dur", (LinkedHashMap) this.payload, ParametersCount.DUR, this.value);
                return;
        }
    }
}
