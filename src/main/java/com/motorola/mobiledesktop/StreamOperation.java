/*
 * IORunnable that applies one of two static UncheckedFilterOutputStream operations to the stored
 * stream: x when kind is 0 and e for any other kind, with kind fixed by the constructor.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.io.function.IORunnable;
import org.apache.commons.io.output.UncheckedFilterOutputStream;

public final class StreamOperation implements IORunnable {
    public final int kind;
    public final UncheckedFilterOutputStream stream;

    @Override
    public final void run() {
        int kind = this.kind;
        UncheckedFilterOutputStream stream = this.stream;
        switch (kind) {
            case 0:
                UncheckedFilterOutputStream.x(stream);
                return;
            default:
                UncheckedFilterOutputStream.e(stream);
                return;
        }
    }

    public StreamOperation(UncheckedFilterOutputStream stream, int kind) {
        this.kind = kind;
        this.stream = stream;
    }
}
