/*
 * Runs one of several small deferred actions chosen by kind. It holds two untyped operands and an
 * int, which each branch casts as it needs. Kind 0 applies a typeface and style to a text view,
 * kind 3 starts a drag in the dashboard adapter, and kind 5 records an app capability and notifies
 * a listener. Every other kind retries a screen-share render request if that request is still
 * current.
 */
package com.motorola.mobiledesktop;

import com.motorola.bleservice.device.advertise.ReadyForAdvertiseHelper;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.motorola.mobiledesktop.screenshare.ScreenShareActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int arg;

    /**
     * The three constructors differ only in which parameter becomes first and which becomes
     * second, so callers must match the casts that the chosen branch of run performs.
     */
    public DeferredTask(KeyEvent.Callback callback, Object obj, int i, int i2) {
        this.kind = i2;
        this.first = callback;
        this.second = obj;
        this.arg = i;
    }

    public DeferredTask(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.second = obj;
        this.arg = i;
        this.first = obj2;
    }

    public DeferredTask(Object obj, Object obj2, int i, int i2) {
        this.kind = i2;
        this.second = obj;
        this.first = obj2;
        this.arg = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((TextView) this.first).setTypeface((Typeface) this.second, this.arg);
                return;
            case 3:
                {
                    ((DeviceDashboardAdapter) this.second).startDrag(this.arg, (View) this.first);
                    return;
                }
            case 5:
                // Records a package's capability bits in the helper's map and notifies the
                // listener only when something changed.
                ReadyForAdvertiseManager manager = (ReadyForAdvertiseManager) this.second;
                ReadyForAdvertiseHelper helper = manager.helper;

                var cap = this.arg;
                // A negative value is rejected with a warning and leaves the map untouched.
                if (cap < 0) {
                    helper.getClass();
                    BleLogKt.warn("ReadyForAdvertiseHelper", " setR4Capability invalidate cap:" + cap);
                    return;
                }
                HashMap map = helper.capabilityInfos;
                var packageName = (String) this.first;
                String s;
                if (map.containsKey(packageName)) {
                    ReadyForAdvertiseHelper.CapabilityInfo update = (ReadyForAdvertiseHelper.CapabilityInfo) map.get(packageName);
                    // A stored negative value is logged as unset; other values are logged in
                    // binary, so cap 5 prints as 101.
                    if (update.capabilityFromApp < 0) {
                        s = "not set -1";
                    } else {
                        s = Integer.toBinaryString(update.capabilityFromApp);
                    }
                    s = "setR4Capability preCap:" + s + " new cap:" + Integer.toBinaryString(cap);
                    BleLogKt.debug("ReadyForAdvertiseHelper", s);
                    // An unchanged value returns early, so the listener is not called.
                    if (update.capabilityFromApp == cap) return;
                    update.capabilityFromApp = cap;
                } else {
                    BleLogKt.debug(
                        "ReadyForAdvertiseHelper",
                        new StringBuilder("setR4Capability new package:").append(packageName).append(" cap:").append(Integer.toBinaryString(cap)).toString()
                    );
                    // A new package is stored with 0 as the first CapabilityInfo argument and cap
                    // as its app capability, and it always reaches the listener.
                    map.put(packageName, new ReadyForAdvertiseHelper.CapabilityInfo(0, cap));
                }
                if (helper.listener != null) {
                    helper.listener.onCapabilityChanged();
                }
				return;
            default:
                int i2 = this.arg;
                ScreenShareActivity screenShare = (ScreenShareActivity) this.first;
                // Without a connection the retry is dropped without logging.
                if (screenShare.screenShareViewModel.connection != null) {
                    RequestState client = screenShare.renderState;
                    LowDelaySurfaceSwitchRequest request =
                            (LowDelaySurfaceSwitchRequest) this.second;
                    client.getClass();
                    boolean isCurrent;
                    // The current request is read under the state's lock. Only a request still
                    // equal to client.current is dispatched, with arg passed along; a stale one is
                    // logged and skipped.
                    synchronized (client.lock) {
                        isCurrent = Intrinsics.areEqual(client.current, request);
                    }
                    if (!isCurrent) {
                        screenShare.logLowDelay(
                                "skip stale retry: gen="
                                        + request.generation
                                        + ", decoderId="
                                        + request.decoderId
                                        + ", target="
                                        + request.target);
                    } else {
                        screenShare.dispatchRenderRequest(request, "surface-retry", i2);
                    }
                }
        }
    }
}
