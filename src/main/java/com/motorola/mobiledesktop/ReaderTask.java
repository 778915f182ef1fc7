/*
 * Wraps one call on an UncheckedFilterReader as an IORunnable, picking which static helper to run
 * from the mode given at construction.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IORunnable;
import org.apache.commons.io.input.UncheckedFilterReader;

public final class ReaderTask implements IORunnable {
    public final int mode;
    public final UncheckedFilterReader reader;

    public ReaderTask(final UncheckedFilterReader reader, final int mode) {
        this.mode = mode;
        this.reader = reader;
    }

    @Override
    public final void run() {
        // Mode 0 runs UncheckedFilterReader.s on the reader and any other mode runs
        // UncheckedFilterReader.o; neither returns a result.
        switch(this.mode) {
            case 0:
                UncheckedFilterReader.s(this.reader);
                return;
            default:
                UncheckedFilterReader.o(this.reader);
                return;
        }
    }
}
