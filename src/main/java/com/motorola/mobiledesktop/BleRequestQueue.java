/*
 * Runs GATT requests for one device one at a time on a single-thread executor, holding later ones
 * in a first-in, first-out pending deque. enqueue first prepares each request's data and then
 * either starts it at once or parks it. When the MTU is known, the data is chunked against it with
 * a rolling sequence number. completeRequest takes a result code, posts the running request's
 * callback to the main thread, and then either fails every pending request or starts the next one.
 * All of this shared state is read and changed under lock.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;
import android.os.Looper;

import com.motorola.bleservice.IGattRequestCallback;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BleRequestQueue {
    public GattRequest2 mRunningRequest;
    public String address;
    /**
     * Runs from 1 to 255: after 255 it wraps back to 1, so 0 is never used.
     */
    public int sequenceNumber = 1;
    /**
     * Zero means the MTU is not yet known, which hasMtu reports and which changes how enqueue
     * prepares data.
     */
    public int mtu = 0;
    public int state;
    /**
     * executeRequest raises this count, a successful completion lowers it, and a failure resets it
     * to 0. A new request starts directly only while it is 0 or below.
     */
    public int mRunningRequestCount = 0;
    public final Object lock = new Object();

    public final ArrayDeque pendingRequests = new ArrayDeque();
    /**
     * A single worker thread means submitted tasks run one at a time, in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Callbacks are posted here so they run on the main looper, not on the executor thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final void enqueue(String address, GattRequest2 gattRequest, boolean isConnected) {
        synchronized (lock) {
            BleLogKt.debug(address, "Pending queue = " + pendingRequests.size() + ", mRunningRequestCount = " + mRunningRequestCount + ", isConnected = " + isConnected + ", mtu = " + mtu);
            if (hasMtu()) {
                boolean hasMoreData = hasMoreData();
                // The sequence number moves on only when sendData returns true. For example, 255
                // becomes 256, which is then reset to 1.
                if (gattRequest.sendData(mtu, sequenceNumber, hasMoreData)) {
                    int i = sequenceNumber + 1;
                    sequenceNumber = i;
                    if (i > 255) {
                        sequenceNumber = 1;
                    }
                }
            } else {
                // No MTU yet: the data waits whole, and hasRoomFor checks it against the MTU once known.
                gattRequest.queue.offer(gattRequest.data);
            }
            // A request starts immediately only when the device is connected, nothing is pending
            // and nothing is running. Otherwise it goes behind the earlier requests, which keeps
            // first-in, first-out order.
            if (isConnected && pendingRequests.isEmpty() && mRunningRequestCount <= 0) {
                BleLogKt.debug(address, "Add request to running queue.");
                executeRequest(address, gattRequest);
            } else {
                BleLogKt.debug(address, "Add request to pending queue.");
                pendingRequests.add(gattRequest);
                // When connected with nothing running but a non-empty queue, the head of the queue
                // is started so the queue does not stall. The head may be an older request rather
                // than this one.
                if (isConnected && mRunningRequestCount <= 0) {
                    BleLogKt.warn(address, "Nothing's running but queue's not empty");
                    runNextPending(address);
                }
            }
        }
    }

    /**
     * Both callers reach this method while holding lock: enqueue directly and completeRequest
     * through runNextPending. It records the request as running before handing it to the executor.
     */
    public final void executeRequest(String address, GattRequest2 gattRequest) {
        BleLogKt.debug(address, "Execute request in running queue, current running request count = " + mRunningRequestCount);
        mRunningRequest = gattRequest;
        mRunningRequestCount++;
        ScanResultTask scanResultTask = new ScanResultTask(this, gattRequest, 21);
        executor.execute(scanResultTask);
    }

    /**
     * Called with the result of the running request; 0 counts as success. The callback, the
     * running count and the pending queue are all updated inside one lock so that enqueue sees a
     * consistent state.
     */
    public final void completeRequest(int result, String address) {
        synchronized (lock) {
            GattRequest2 request = mRunningRequest;
            if (request != null) {
                boolean z = request.state == 3;
                // A request whose state is not 3 is finished at once, with its callback posted and
                // the running slot cleared.
                if (!z) {
                    IGattRequestCallback callback = request.callback;
                    CallbackNotifier updateRssiRunnable = new CallbackNotifier(
                            callback,
                            address,
                            result,
                            4
                    );
                    mainHandler.post(updateRssiRunnable);
                    mRunningRequest = null;
                } else {
                    boolean isSuccess = result == 0;
                    if (isSuccess) {
                        boolean z2 = request.state == 3;
                        boolean isEmpty = z2 ? request.splitQueue.isEmpty() : request.queue.isEmpty();
                        // On success with data still queued, work goes back to the executor and
                        // the method returns early. The request then stays running and the count
                        // and pending queue are untouched.
                        if (!isEmpty) {
                            executor.execute(new DispatchRunnable4(this, 11));
                            return;
                        }
                    }
                    IGattRequestCallback callback = mRunningRequest.callback;
                    CallbackNotifier updateRssiRunnable = new CallbackNotifier(
                            callback,
                            address,
                            result,
                            4
                    );
                    mainHandler.post(updateRssiRunnable);
                    mRunningRequest = null;
                }
            }
            // Any non-zero result fails the queue, except 45 while the MTU is known. Result 45
            // with mtu 0 fails everything, while 45 with mtu 247 is handled like success.
            if (result != 0 && (result != 45 || !hasMtu())) {
                BleLogKt.debug(address, "If there are pending requests, mark them as failed.");
                // The count is reset and each pending request receives a callback carrying the
                // same result code, so the deque ends up empty.
                mRunningRequestCount = 0;
                while (!pendingRequests.isEmpty()) {
                    GattRequest2 remove = (GattRequest2) pendingRequests.remove();
                    IGattRequestCallback callback = remove.callback;
                    CallbackNotifier updateRssiRunnable = new CallbackNotifier(
                            callback,
                            address,
                            result,
                            4
                    );
                    mainHandler.post(updateRssiRunnable);
                }
            } else {
                BleLogKt.debug(address, "Current running request count = " + mRunningRequestCount);
                // The next pending request starts only once the count drops to 0 or below.
                int i = mRunningRequestCount - 1;
                mRunningRequestCount = i;
                if (i <= 0) {
                    runNextPending(address);
                }
            }
        }
    }

    public abstract void onData(int offset, int length, byte[] data);

    public abstract boolean hasMoreData();

    public final boolean hasMtu() {
        return mtu != 0;
    }

    /**
     * The caller must already hold lock. An empty deque leaves nothing to start and only logs the
     * size.
     */
    public final void runNextPending(String address) {
        ArrayDeque<?> arrayDeque = pendingRequests;
        BleLogKt.debug(address, "Move pending request to running: remain " + arrayDeque.size());
        if (!arrayDeque.isEmpty()) {
            GattRequest2 gattRequest = (GattRequest2) arrayDeque.remove();
            executeRequest(address, gattRequest);
        }
    }
}
