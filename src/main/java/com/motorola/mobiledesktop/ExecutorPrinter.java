package com.motorola.mobiledesktop;

import android.util.Printer;

import java.util.concurrent.ExecutorService;

/**
 * The main looper's message logging for the main-loop monitor. holder.primary is the monitor's
 * ChannelReaderThread, holder.secondary the single-thread executor. Each line the looper prints
 * (">>>>> Dispatching" before a message, "<<<<< Finished" after it) is handed to the executor, so
 * the main thread never waits on the monitor's lock (DispatchRunnable7 kind 14 records it).
 */
public final class ExecutorPrinter implements Printer {
    public final RetransmitCache holder;

    public ExecutorPrinter(RetransmitCache holder) {
        this.holder = holder;
    }

    @Override
    public final void println(String x) {
        ((ExecutorService) this.holder.secondary).execute(new DispatchRunnable7(this, x, 14));
    }
}
