package com.motorola.mobiledesktop;

import android.os.Looper;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One thread class with three roles, chosen by the constructor:
 * 0: send-queue writer of a UsbChannel - takes OutputTasks from inputQueue, keeps them in the
 *    retransmit cache (channel type 0, cacheHelper.primary) and sends them through packetSink;
 * 1: the same for a UsbChannel2 - CachedTasks from taskQueue, cache in cacheHolder.primary,
 *    sent with channel.write;
 * 2: the main-loop monitor AppInitTask starts - waits on the LogBuffer that ExecutorPrinter fills
 *    and logs the main thread's stack when one message runs longer than BLOCK_THRESHOLD_MS.
 * The channel roles stop when running is cleared (UsbChannel.clear / UsbChannel2.reset).
 */
public final class ChannelReaderThread extends Thread {
    /** The receiving side holds at most 20 pending packets; the sending side keeps as many for retransmit. */
    public static final int CACHE_SIZE = 20;
    public static final long BLOCK_THRESHOLD_MS = 3000L;

    public final int role;
    public final Object owner;
    public final AtomicBoolean running = new AtomicBoolean(true);
    public final LogBuffer buffer;

    public ChannelReaderThread(UsbChannel usbChannel) {
        this.role = 0;
        this.owner = usbChannel;
        this.buffer = null;
    }

    public ChannelReaderThread(UsbChannel2 usbChannel2) {
        this.role = 1;
        this.owner = usbChannel2;
        this.buffer = null;
    }

    public ChannelReaderThread(Looper looper) {
        this.role = 2;
        this.owner = looper;
        this.buffer = new LogBuffer();
    }

    /**
     * Adds a sent task to the retransmit cache; the oldest drop out beyond CACHE_SIZE.
     */
    private static void cache(ConcurrentLinkedQueue cachedTasks, Object task) {
        cachedTasks.add(task);
        while (cachedTasks.size() > CACHE_SIZE) {
            cachedTasks.poll();
        }
    }

    @Override
    public final void run() {
        switch (this.role) {
            case 0: {
                UsbChannel channel = (UsbChannel) this.owner;
                AssistLog.logVerbose(channel.tag, "startWork");
                // The 500 ms poll lets a cleared running flag end the loop while the queue is empty.
                while (this.running.get()) {
                    OutputTask task;
                    try {
                        task = (OutputTask) channel.inputQueue.poll(500L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        AssistLog.logWarn(channel.tag, "take task error: " + e);
                        continue;
                    }
                    if (task == null) {
                        continue;
                    }
                    if (channel.cacheHelper != null) {
                        cache((ConcurrentLinkedQueue) channel.cacheHelper.primary, task);
                    }
                    PacketSink sink = channel.packetSink;
                    if (sink != null) {
                        sink.send(task.data.length, task.data);
                    }
                }
                AssistLog.logVerbose(channel.tag, "work end");
                return;
            }
            case 1: {
                UsbChannel2 channel = (UsbChannel2) this.owner;
                MotoDesktopLog.debug(channel.tag, "startWork");
                while (this.running.get()) {
                    CachedTask task;
                    try {
                        task = (CachedTask) channel.taskQueue.poll(500L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        MotoDesktopLog.warnNoDetail(channel.tag, "take task error: " + e);
                        continue;
                    }
                    if (task == null) {
                        continue;
                    }
                    RetransmitCache cacheHolder = channel.cacheHolder;
                    if (cacheHolder != null) {
                        cache((ConcurrentLinkedQueue) cacheHolder.primary, task);
                    }
                    if (channel.channel != null) {
                        channel.channel.write(task.data, task.data.length);
                    }
                }
                MotoDesktopLog.debug(channel.tag, "work end");
                return;
            }
            default: {
                LogBuffer logBuffer = this.buffer;
                Looper looper = (Looper) this.owner;
                while (this.running.get()) {
                    synchronized (logBuffer) {
                        try {
                            while (!logBuffer.active) {
                                logBuffer.wait();
                            }
                            int count = logBuffer.messageCount;
                            logBuffer.wait(BLOCK_THRESHOLD_MS);
                            if (logBuffer.active && logBuffer.messageCount == count) {
                                // The same message is still being dispatched: report it once.
                                MessageInfo info = (MessageInfo) logBuffer.message.clone();
                                StringBuilder sb = new StringBuilder("main loop blocked ")
                                        .append(android.os.SystemClock.elapsedRealtime() - info.endTime)
                                        .append("ms, ").append(info);
                                for (StackTraceElement element : looper.getThread().getStackTrace()) {
                                    sb.append("\n\tat ").append(element);
                                }
                                MotoDesktopLog.warnNoDetail("ScMainLoopMonitor", sb.toString());
                                while (logBuffer.active && logBuffer.messageCount == count) {
                                    logBuffer.wait();
                                }
                            }
                        } catch (InterruptedException e) {
                            MotoDesktopLog.warnNoDetail("ScMainLoopMonitor", "interrupted: " + e);
                            return;
                        }
                    }
                }
                return;
            }
        }
    }
}
