/*
 * Connects EventBus events to the remote-message pipeline, and runs outgoing text sends on a
 * private single-thread executor. A cloud push event starts a status refresh on the status
 * manager's executor, at most once per two-second window. An IP policy event passes each non-empty
 * payload string to the delegate. The constructor registers the instance with the default bus, so
 * the subscriber methods can fire once construction ends.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.text.TextUtils;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public final class CloudPushChannel extends RemoteMessageHandler {
    public final ExecutorService executor;
    public final Context context;
    public long lastReceiveTime;

    public CloudPushChannel(Context ctx) {
        // A single worker runs queued sends one at a time, in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();
        lastReceiveTime = 0;
        context = ctx;
        EventBus.getDefault().register(this);
    }

    @Override
    public final void sendText(RemoteClient target, String text, boolean finalFragment,
            SendCallback sendCallback) {
        // The send runs off the caller's thread; finalFragment is not passed to the task.
        executor.execute(new TaskRunnable7(this, target, text, sendCallback, 0));
    }

    @Override
    public final void sendBinary(RemoteClient target, byte[] data, boolean finalFragment,
            SendCallback callback) {
        executor.execute(new DispatchRunnable4(callback, 18));
    }

    @Subscribe
    public void onCloudPushEvent(CloudPushEvent event) {
        MotoDesktopLog.debug("CloudPushChannel", "onCloudPushEvent event:" + event);
        long currentTime = System.currentTimeMillis();
        MotoDesktopLog.debug("CloudPushChannel",
                StringBuilderHelper.withLong(currentTime, "onMessageReceived currentTime:",
                        ", mLastReceiveTimestamp:").append(lastReceiveTime).toString());
        // Throttle status updates to at most one every two seconds
        if (currentTime - lastReceiveTime > 2000) {
            // The window starts at the last accepted event, not the last received one; e.g. events
            // at 1000, 2500 and 3100 ms accept only 1000 and 3100.
            lastReceiveTime = currentTime;
            IotStatusManager2 manager = IotStatusManager2.getInstance();
            IotStatusTask2 task = new IotStatusTask2(manager, 0);
            manager.executor.submit(task);
        }
    }

    @Subscribe
    public void onIpPolicyEvent(DeviceStatusPayloadEvent event) {
        MotoDesktopLog.debug("CloudPushChannel", "onIpPolicyEvent event:" + event);
        for (String ip : event.payloads) {
            // Null or empty entries are skipped, and nothing is forwarded while no delegate is
            // set.
            if (delegate != null && !TextUtils.isEmpty(ip)) {
                delegate.handleReceived(ip, 9, null, true);
            }
        }
    }
}
