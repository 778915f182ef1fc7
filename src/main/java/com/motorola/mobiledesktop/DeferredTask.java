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

/**
 * A Runnable whose behaviour is chosen by kind. first, second and arg mean different things for
 * each kind.
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final int arg;

    public DeferredTask(KeyEvent.Callback callback, Object obj, int i, int i2) {
        this.kind = i2;
        this.first = callback;
        this.second = obj;
        this.arg = i;
    }

    /**
     * Note the argument order: obj goes to second and obj2 goes to first.
     */
    public DeferredTask(Object obj, int i, Object obj2, int i2) {
        this.kind = i2;
        this.second = obj;
        this.arg = i;
        this.first = obj2;
    }

    /**
     * Again obj goes to second and obj2 goes to first, with the int third.
     */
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
            case 1:
                Serializable data = (Serializable) ((ChannelCallback) this.first).data;
                ResultRegistry resultRegistry = (ResultRegistry) this.second;
                int requestCode = this.arg;

                // Nothing happens if no key is mapped for the request code.
                String key = (String) resultRegistry.a.get(requestCode);
                if (key != null) {
                    CallbackEntry entry = (CallbackEntry) resultRegistry.e.get(key);
                    if (entry != null) {
                        ResultCallback3 callback = entry.callback;
                        if (callback != null) {
                            // With a callback present, data is delivered only if the key is
                            // removed from d. Either way, the method returns without storing it.
                            if (resultRegistry.d.remove(key)) {
                                callback.accept2(data);
                            }
                            return;
                        }
                    }
                    // With no callback, the data is stored in f under the key after the key is
                    // removed from g.
                    resultRegistry.g.remove(key);

                    resultRegistry.f.put(key, data);
                }
                return;
            case 2:
                int arg = this.arg;
                // The SendIntentException travels as an extra, and is passed on with result code
                // 0.
                Intent addCategory =
                        new Intent()
                                .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                                .putExtra(
                                        "androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION",
                                        (IntentSender.SendIntentException) this.first);
                ((ResultRegistry) this.second).a(arg, 0, addCategory);
                return;
            case 3:
                {
                    ((DeviceDashboardAdapter) this.second).handleItem(this.arg, (View) this.first);
                    return;
                }
            case 4:
                RecyclerEdgeScroller scroller = (RecyclerEdgeScroller) second;
                RecyclerView recyclerView = scroller.recyclerView;

                // Stops if the RecyclerView is gone or detached, and does not repost.
                if (recyclerView == null || !recyclerView.isAttachedToWindow()) break;

                SwipeEntry swipeEntry = (SwipeEntry) first;
                if (!swipeEntry.dismissed) {
                    RecyclerView.ViewHolder holder = swipeEntry.holder;
                    // -1 means the holder no longer has an adapter position, so nothing is swiped
                    // and nothing is reposted.
                    if (holder.getAbsoluteAdapterPosition() != -1) {
                        RecyclerView.ItemAnimator itemAnimator = scroller.recyclerView.getItemAnimator();
                        if (itemAnimator == null || !itemAnimator.isRunning()) {
                            ArrayList pending = scroller.pendingItems;
                            int size2 = pending.size();
                            int k = 0;
                            for (; k < size2; k++) {
                                if (!((SwipeEntry) pending.get(k)).settled) break;
                            }
                            // Only swipe once every pending item has settled
                            if (k >= size2) {
                                scroller.swipeListener.onSwiped(holder, this.arg);
                                break;
                            }
                        }
                        // Otherwise the task reposts itself and retries on a later loop pass. This
                        // continues until it swipes or a guard above fails.
                        scroller.recyclerView.post(this);
                    }
                }
                break;
            case 5:
                ReadyForAdvertiseManager manager = (ReadyForAdvertiseManager) this.second;
                ReadyForAdvertiseHelper helper = manager.helper;

                var cap = this.arg;
                // Negative capabilities are rejected. A stored value below 0 is logged as unset.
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
                    if (update.capabilityFromApp < 0) {
                        s = "not set -1";
                    } else {
                        s = Integer.toBinaryString(update.capabilityFromApp);
                    }
                    s = "setR4Capability preCap:" + s + " new cap:" + Integer.toBinaryString(cap);
                    BleLogKt.debug("ReadyForAdvertiseHelper", s);
                    // An unchanged capability returns early, so listeners are notified only on a
                    // change or a new package.
                    if (update.capabilityFromApp == cap) return;
                    update.capabilityFromApp = cap;
                } else {
                    BleLogKt.debug(
                        "ReadyForAdvertiseHelper",
                        new StringBuilder("setR4Capability new package:").append(packageName).append(" cap:").append(Integer.toBinaryString(cap)).toString()
                    );
                    map.put(packageName, new ReadyForAdvertiseHelper.CapabilityInfo(0, cap));
                }
                if (helper.listener != null) {
                    helper.listener.onCapabilityChanged();
                }
				return;
            default:
                int i2 = this.arg;
                ScreenShareActivity screenShare = (ScreenShareActivity) this.first;
                // Does nothing without a live peer session.
                if (screenShare.screenShareViewModel.connection != null) {
                    RequestState client = screenShare.renderState;
                    LowDelaySurfaceSwitchRequest request =
                            (LowDelaySurfaceSwitchRequest) this.second;
                    client.getClass();
                    boolean isCurrent;
                    // The comparison runs under client.lock. Only a request that ev4.g reports as
                    // matching client.current is dispatched; any other is logged as stale and
                    // dropped.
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
