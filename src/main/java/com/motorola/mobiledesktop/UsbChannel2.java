/*
 * Holds the state of one USB proxy channel and the frames it writes to its UsbChannelProvider.
 * Writes are wrapped in CachedTask objects and queued on taskQueue. Each response records its data
 * id and restarts a delayed handler message 1. Retransmission finds cached tasks by data id in the
 * RetransmitCache queue and writes their bytes again. reset stops the reader, notifies the state
 * listener, drops the retransmit cache and timeout registration, and empties the queues. Both
 * holders point back to a UsbChannel2 whose handler owns the pending messages.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.usbproxy.UsbChannelProvider;
import com.motorola.mobiledesktop.connectivity.usbproxy.UsbChannelStateListener;
import com.motorola.mobiledesktop.connectivity.usbproxy.UsbInputListener;

import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class UsbChannel2 {
    public int requestId;
    public HandlerThread handlerThread;
    public int errorCount;
    public TaggedHandler handler;
    public ChannelReaderThread runState;
    public RetransmitCache cacheHolder;
    public UsbChannelProvider channel;
    public int channelType;
    public boolean ackPending;
    public String tag;
    public boolean isRetransmitting;
    public int address;
    public int port;
    public boolean isActiveFlag;
    public UsbDataPacket packetBuilder;
    public ArrayList sequenceIds;
    public int lastStatus;
    public LinkedBlockingQueue taskQueue;
    public UsbInputListener encoder;
    public ArrayList pendingTasks;
    public GattCallbackRegistration timeoutHolder;
    public UsbChannelStateListener stateListener;
    /** Set by UsbChannelManager2.createChannel; a channel that is not open gets no packets and its key is dropped. */
    public boolean open;
    public boolean released;

    /**
     * The flags are cleared before the listener hears false; runState, taskQueue, sequenceIds and
     * pendingTasks must be non-null or this throws.
     */
    public void reset() {

        MotoDesktopLog.debug(tag, "clear");
        isActiveFlag = false;
        open = false;
        ChannelReaderThread reader = runState;
        MotoDesktopLog.debug(((UsbChannel2) reader.owner).tag, "stopWork");
        reader.running.set(false);
        if (stateListener != null) {
            stateListener.onUsbChannelStateChange(false);
        }
        // This clears the cached tasks, cancels message 2 on the owning channel and drops the
        // holder, so a later retransmitTasks only logs a warning.
        if (cacheHolder != null) {
            ((ConcurrentLinkedQueue) cacheHolder.primary).clear();
            ((UsbChannel2) cacheHolder.secondary).handler.removeMessages(2);
            cacheHolder = null;
        }
        // Cancelling message 1 and dropping the holder stops onResponse from scheduling it again.
        if (timeoutHolder != null) {
            ((UsbChannel2) timeoutHolder.target).handler.removeMessages(1);
            timeoutHolder = null;
        }
        taskQueue.clear();
        sequenceIds.clear();
        pendingTasks.clear();
    }

    public void onResponse(UsbPacket body) {

        int result = body.dataId;
        lastStatus = result;
        // When a timeout holder exists and no ack is pending, each response cancels message 1 and
        // posts it again 200 ms later with arg1 set to this response's data id.
        if (timeoutHolder != null) {
            UsbChannel2 ch = (UsbChannel2) timeoutHolder.target;
            if (!ch.ackPending) {
                ch.handler.removeMessages(1);
                int RESPONSE_TIMEOUT = 200;

                Message msg = Message.obtain();
                msg.what = 1;
                msg.arg1 = result;
                ch.handler.sendMessageDelayed(msg, RESPONSE_TIMEOUT);
            }
        }
        if (encoder != null) {
            // The whole payload array is forwarded, so payload must be non-null whenever an
            // encoder is set.
            encoder.onUsbInput(body.payload, body.payload.length);
        }
    }

    public void retransmitTasks(ArrayList list) {

        RetransmitCache holder = cacheHolder;
        String logTag = tag;
        // With no cache the ids are left in the list, because it is cleared only after the loop.
        if (holder == null) {
            MotoDesktopLog.warnNoDetail(logTag, "Not support re-transmit, channel type is: " + channelType);
            return;
        }
        isRetransmitting = true;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Integer id = (Integer) it.next();
            // The cache is checked again for each id, so a reset that drops it stops the loop; the
            // list is still cleared.
            if (cacheHolder == null) break;
            findTaskById(id);
        }
        isRetransmitting = false;
        list.clear();
    }

    private void findTaskById(Integer id) {

        RetransmitCache helper = cacheHolder;
        String cachedTag = tag;
        int dataId = id;
        ConcurrentLinkedQueue cache = (ConcurrentLinkedQueue) helper.primary;
        UsbChannel2 owner = (UsbChannel2) helper.secondary;
        Iterator it = cache.iterator();
        CachedTask cached = null;
        // Linear search in queue order; if two tasks share a data id, the first one wins.
        while (it.hasNext()) {
            CachedTask task = (CachedTask) it.next();
            if (task.dataId == dataId) {
                cached = task;
                break;
            }
        }
        if (cached == null) {
            MotoDesktopLog.debug(owner.tag, "get no cached task " + dataId);
            String cacheDump = "mCachedTasks = " + cache;
            MotoDesktopLog.debug(owner.tag, cacheDump);
        } else {
            MiscUtils.logWithNumbers(dataId, dataId, "get cached task ", " for request ", owner.tag);
        }
        if (cached != null) {
            MotoDesktopLog.warnNoDetail(cachedTag, "retransmit: " + cached.dataId);
            if (channel != null) {
                // The cached byte array is written at its full array length.
                channel.write(cached.data, cached.data.length);
            }
        }
    }

    public void sendTaskList() {
        // ackPending is set before the frame is written, which pauses the response-timeout
        // rescheduling in onResponse.
        ackPending = true;
        List ids = sequenceIds;
        UsbDataPacket builder = packetBuilder;
        // Frame layout: a 20-byte header, 4 bytes per id and a 4-byte CRC. For 3 ids, bodyLen is
        // 12, checkedLen 32 and totalLen 36.
        int bodyLen = ids.size() * 4;
        byte[] header = builder.buildPacket(0, address, port, 0, bodyLen, 1);
        int checkedLen = 20 + bodyLen;
        int totalLen = bodyLen + 24;
        byte[] data = new byte[totalLen];
        // appendBytes returns the next write offset, and the header must hold at least 20 bytes.
        int offset = UsbDataPacket.appendBytes(header, data, 0, 20);
        for (Integer seqId : (List<Integer>) ids) {
            offset = UsbDataPacket.appendBytes(ActivityHelper.intToBytes(seqId), data, offset, 4);
        }
        // last 4 bytes are computed over the header and the ids
        UsbDataPacket.appendBytes(ActivityHelper.intToBytes(UsbDataPacket.crc32(0, checkedLen, data)), data, offset, 4);
        if (channel != null) {
            channel.write(data, totalLen);
        }
    }

    public void sendCloseAndReset() {

        UsbDataPacket builder = packetBuilder;
        int type = channelType;
        byte[] cmd = builder.buildPacket(type, address, port, 0, 0, 3);
        // Type 1 sends the built packet unchanged; every other type gets a 24-byte frame with a
        // CRC over its first 20 bytes.
        if (type != 1) {
            byte[] framed = new byte[24];
            int offset = UsbDataPacket.appendBytes(cmd, framed, 0, 20);
            UsbDataPacket.appendBytes(ActivityHelper.intToBytes(UsbDataPacket.crc32(0, 20, framed)), framed, offset, 4);
            cmd = framed;
        }
        if (channel != null) {
            channel.write(cmd, cmd.length);
        }
        // The reset runs even when no provider is attached.
        reset();
    }

    public void enqueueWrite(byte[] buf, int len) {

        String writeTag = tag;
        if (buf == null) {
            MotoDesktopLog.debug(writeTag, "write, null buffer");
            return;
        }
        int dataLen = buf.length;
        // A length of 0 or one longer than the buffer is rejected: a 10-byte buffer with len 11 is
        // only logged.
        if (len <= 0 || len > dataLen) {
            LogUtil.logWithValue(len, "write, invalid len: ", writeTag);
            return;
        }
        CachedTask dataTask = new CachedTask(this, buf, len);
        try {
            // put waits for space if the queue is full; an interrupt logs a warning and the task
            // is dropped.
            taskQueue.put(dataTask);
        } catch (InterruptedException ex) {
            MotoDesktopLog.warnNoDetail(writeTag, "write, add task error: " + ex);
        }
    }
}
