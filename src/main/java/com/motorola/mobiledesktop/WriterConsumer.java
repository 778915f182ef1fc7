/*
 * Adapts an UncheckedFilterWriter to IOConsumer: accept casts its argument by kind, to char[] for
 * 0, String for 1 and Integer otherwise, and passes the writer and value to the matching static
 * method of UncheckedFilterWriter.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.output.UncheckedFilterWriter;

public final class WriterConsumer implements IOConsumer {
    public final int kind;
    public final UncheckedFilterWriter writer;

    public WriterConsumer(UncheckedFilterWriter writer, int kind) {
        this.kind = kind;
        this.writer = writer;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.kind;
        UncheckedFilterWriter uncheckedFilterWriter = this.writer;
        switch (i) {
            case 0:
                UncheckedFilterWriter.s(uncheckedFilterWriter, (char[]) obj);
                return;
            case 1:
                UncheckedFilterWriter.e(uncheckedFilterWriter, (String) obj);
                return;
            // Every kind other than 0 and 1 unboxes an Integer, so a null argument here throws
            // NullPointerException.
            default:
                UncheckedFilterWriter.f0(uncheckedFilterWriter, ((Integer) obj).intValue());
                return;
        }
    }
}
