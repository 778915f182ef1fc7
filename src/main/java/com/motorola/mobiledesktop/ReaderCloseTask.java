/*
 * IORunnable that dispatches on kind. Kinds 0 and 1 pass the target, cast to
 * UncheckedBufferedReader, to its static Y or Q respectively. Any other kind calls remove on the
 * target as an IOIterator.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

import org.apache.commons.io.function.IOIterator;
import org.apache.commons.io.function.IORunnable;
import org.apache.commons.io.input.UncheckedBufferedReader;

public final class ReaderCloseTask implements IORunnable {
    public final int kind;
    public final Object target;

    public ReaderCloseTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() throws IOException {
        int i = this.kind;
        Object obj = this.target;
        // A target of the wrong type for its kind throws ClassCastException only when run is
        // called, not at construction.
        switch (i) {
            case 0:
                UncheckedBufferedReader.Y((UncheckedBufferedReader) obj);
                return;
            case 1:
                UncheckedBufferedReader.Q((UncheckedBufferedReader) obj);
                return;
            default:
                ((IOIterator) obj).remove();
                return;
        }
    }
}
