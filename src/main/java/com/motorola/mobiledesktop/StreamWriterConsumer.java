/*
 * Adapts an UncheckedFilterOutputStream to Commons IO's IOConsumer. Mode 0 unboxes an Integer and
 * passes it to the stream class's static helper s; every other mode passes a byte array to helper
 * o.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.output.UncheckedFilterOutputStream;

public final class StreamWriterConsumer implements IOConsumer {
    public final int mode;
    public final UncheckedFilterOutputStream stream;

    public StreamWriterConsumer(UncheckedFilterOutputStream uncheckedFilterOutputStream, int i) {
        this.mode = i;
        this.stream = uncheckedFilterOutputStream;
    }

    @Override // org.apache.commons.io.function.IOConsumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                // A null argument in mode 0 throws a NullPointerException during unboxing, before
                // the helper is called.
                Integer num = (Integer) obj;
                UncheckedFilterOutputStream.s(this.stream, num.intValue());
                break;
            default:
                UncheckedFilterOutputStream.o(this.stream, (byte[]) obj);
                break;
        }
    }
}
