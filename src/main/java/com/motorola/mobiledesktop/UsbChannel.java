/*
 * Keeps the state of one USB data channel: write queues outgoing OutputTasks, handlePacket passes
 * incoming payloads to the strategy listener, and a RetransmitCache lets retransmit resend cached
 * tasks by id. Control packets are built with UsbDataPacket as a 20-byte header plus optional task
 * ids and a 4-byte CRC32, then handed to packetSink. Timer and cache work go through eventHandler
 * messages 1 and 2. sendFinish ends a session by sending a finish packet and then calling clear,
 * which resets that state.
 */
package com.motorola.mobiledesktop;

import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class UsbChannel {
    public String tag;
    public StrategyListener strategyListener;
    /**
     * Outgoing OutputTasks added by write; clear empties it.
     */
    public LinkedBlockingQueue inputQueue;
    public UsbChannelStateListener2 stateListener;
    /**
     * Holds the cached OutputTasks (primary) and the owning channel (secondary); while it is null,
     * retransmit only logs a warning.
     */
    public RetransmitCache cacheHelper;
    /**
     * Its data field is the channel whose handler gets the message-1 timer; while it is null,
     * handlePacket starts no timer.
     */
    public GattCallbackSlot timeoutSlot;
    public int stateValue;
    public int stateExtra;
    public int lastTaskId;
    public ArrayList taskIds;
    public ArrayList remainingTaskIds;
    public PacketSink packetSink;
    public ChannelReaderThread readerThread;
    public UsbDataPacket packetCodec;
    public boolean transmitting;
    public int productId;
    public int vendorId;
    public int channelType;
    /**
     * Set by sendTaskIds; while it is true, handlePacket does not restart the timer.
     */
    public boolean waitingResponse;
    public boolean retransmitting;
    public MessageDispatchHandler eventHandler;
    public HandlerThread eventThread;
    /** Set by UsbChannelManager.createChannel; a channel that is not connected gets no packets and its key is dropped. */
    public boolean connected;

    /**
     * Tears the channel down: it turns off the transmitting and connected flags, tells the reader
     * thread to stop, reports false to the state listener, removes pending messages 2 and 1 with
     * their helpers, and empties the queues and id lists. readerThread, inputQueue and both id
     * lists are used without null checks.
     */
    public final void clear() {
        AssistLog.logVerbose(tag, "clear");
        transmitting = false;
        connected = false;
        ChannelReaderThread readerThread = this.readerThread;
        AssistLog.logVerbose(((UsbChannel) readerThread.owner).tag, "stopWork");
        // Only clears the running flag; the thread is not joined here.
        readerThread.running.set(false);
        UsbChannelStateListener2 stateListener = this.stateListener;
        if (stateListener != null) {
            stateListener.onUsbChannelStateChange(false);
        }
        RetransmitCache cacheHelper = this.cacheHelper;
        if (cacheHelper != null) {
            ((ConcurrentLinkedQueue) cacheHelper.primary).clear();
            ((UsbChannel) cacheHelper.secondary).eventHandler.removeMessages(2);
            // Dropping the cache makes later retransmit calls log a warning and return.
            this.cacheHelper = null;
        }
        GattCallbackSlot timeoutSlot = this.timeoutSlot;
        if (timeoutSlot != null) {
            ((UsbChannel) timeoutSlot.data).eventHandler.removeMessages(1);
            this.timeoutSlot = null;
        }
        inputQueue.clear();
        taskIds.clear();
        remainingTaskIds.clear();
    }

    /**
     * Records the packet id as the latest task and restarts the 200 ms message-1 timer for it
     * unless a response is awaited. It then passes the payload and its length to the strategy
     * listener, if one is set.
     */
    public final void handlePacket(UsbPacket packet) {
        int taskId = this.lastTaskId = packet.dataId;
        GattCallbackSlot timeoutSlot = this.timeoutSlot;
        if (timeoutSlot != null) {
            UsbChannel channel = (UsbChannel) timeoutSlot.data;
            if (!channel.waitingResponse) {
                // restart the processing timeout for the latest task
                channel.eventHandler.removeMessages(1);
                Message message = Message.obtain();
                message.what = 1;
                message.arg1 = taskId;
                channel.eventHandler.sendMessageDelayed(message, 200L);
            }
        }
        if (this.strategyListener != null) {
            StrategyListener listener = this.strategyListener;
            byte[] payload = packet.payload;
            listener.onStrategyChanged(payload.length, payload);
        }
    }

    /**
     * Resends each requested id that is still cached, in list order, by sending the bytes of the
     * first task with that dataId to packetSink; ids that are not found are only logged. The
     * caller's list is emptied at the end.
     */
    public final void retransmit(ArrayList list) {
        RetransmitCache cacheHelper = this.cacheHelper;
        String tag = this.tag;
        if (cacheHelper == null) {
            AssistLog.logWarn(tag, "Not support re-transmit, channel type is: " + channelType);
            return;
        }
        retransmitting = true;
        for (Integer integer : (ArrayList<Integer>) list) {
            // Re-read for every id, so a cache dropped by clear during the loop ends it.
            RetransmitCache helper = this.cacheHelper;
            if (helper == null) {
                break;
            }
            int intValue = integer;
            ConcurrentLinkedQueue cachedTasks = (ConcurrentLinkedQueue) helper.primary;
            Iterator iterator = cachedTasks.iterator();
            OutputTask task;
            // Linear search; task stays null when the queue holds no task with this id.
            do {
                if (!iterator.hasNext()) {
                    task = null;
                    break;
                }
                task = (OutputTask) iterator.next();
            } while (task.dataId != intValue);
            UsbChannel owner = (UsbChannel) helper.secondary;
            if (task == null) {
                AssistLog.logVerbose(owner.tag, "get no cached task " + intValue);
                String s = "mCachedTasks = " + cachedTasks;
                AssistLog.logVerbose(owner.tag, s);
            } else {
                AssistLog.logVerbose(owner.tag, "get cached task " + intValue + " for request " + intValue);
            }
            if (task != null) {
                AssistLog.logWarn(tag, "retransmit: " + task.dataId);
                PacketSink sink = this.packetSink;
                if (sink != null) {
                    byte[] data = task.data;
                    sink.send(data.length, data);
                }
            }
        }
        retransmitting = false;
        list.clear();
    }

    /**
     * Sends the collected task ids as one packet and marks the channel as waiting. Example: 3 ids
     * give idsLength 12, a CRC over the first 32 bytes and a 36-byte packet.
     */
    public final void sendTaskIds() {
        waitingResponse = true;
        List taskIds = this.taskIds;
        UsbDataPacket codec = this.packetCodec;
        int idsLength = taskIds.size() * 4;
        byte[] header = codec.buildPacket(0, productId, vendorId, 0, idsLength, 1);
        // 20-byte header, 4 bytes per task id, 4-byte CRC over header and ids
        int crcLength = 20 + idsLength;
        int total = idsLength + 24;
        byte[] packet = new byte[total];
        // appendBytes returns the next free offset, which chains the header, each id and the CRC.
        int offset = UsbDataPacket.appendBytes(header, packet, 0, 20);
        for (Integer id : (List<Integer>) taskIds) {
            offset = UsbDataPacket.appendBytes(ActivityHelper.intToBytes(id), packet, offset, 4);
        }
        UsbDataPacket.appendBytes(ActivityHelper.intToBytes(UsbDataPacket.crc32(0, crcLength, packet)), packet, offset, 4);
        PacketSink sink = this.packetSink;
        if (sink != null) {
            sink.send(total, packet);
        }
    }

    public final void sendFinish() {
        UsbDataPacket codec = this.packetCodec;
        int channelType = this.channelType;
        byte[] buildPacket = codec.buildPacket(channelType, productId, vendorId, 0, 0, 3);
        // Only channels whose type is not 1 get a CRC over the 20 header bytes, giving 24 bytes;
        // type 1 sends the header as built.
        if (channelType != 1) {
            byte[] withCrc = new byte[24];
            int offset = UsbDataPacket.appendBytes(buildPacket, withCrc, 0, 20);
            UsbDataPacket.appendBytes(ActivityHelper.intToBytes(UsbDataPacket.crc32(0, 20, withCrc)), withCrc, offset, 4);
            buildPacket = withCrc;
        }
        PacketSink sink = this.packetSink;
        if (sink != null) {
            sink.send(buildPacket.length, buildPacket);
        }
        // Runs after the send, so the finish packet goes out before the state is reset.
        clear();
    }

    /**
     * Queues len bytes of data as an OutputTask. data must be non-null and len must be in
     * 1..data.length; for example, a 10-byte buffer with len 12 is rejected and logged with its
     * value.
     */
    public final void write(byte[] data, int len) {
        String tag = this.tag;
        if (data == null) {
            AssistLog.logVerbose(tag, "write, null buffer");
            return;
        }
        if (len > 0 && len <= data.length) {
            OutputTask task = new OutputTask(this, data, len);
            try {
                // put waits while the queue is full; if the wait is interrupted, the task is
                // dropped and only a warning is logged.
                inputQueue.put(task);
            } catch (InterruptedException e) {
                AssistLog.logWarn(tag, "write, add task error: " + e);
            }
            return;
        }
        LogHelper.logWithValue(len, "write, invalid len: ", tag);
    }
}
