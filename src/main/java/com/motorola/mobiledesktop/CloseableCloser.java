/*
 * Adapts Commons Compress's CloseableConsumer so a mode picks how a Closeable is finished: mode 0
 * closes it directly, and any other mode hands it to CloseableConsumer.a.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;
import java.io.IOException;

import org.apache.commons.compress.archivers.examples.CloseableConsumer;

public final class CloseableCloser implements CloseableConsumer {
    public final int mode;

    public CloseableCloser(int i) {
        this.mode = i;
    }

    @Override // org.apache.commons.compress.archivers.examples.CloseableConsumer
    public final void accept(Closeable closeable) throws IOException {
        switch (this.mode) {
            case 0:
                closeable.close();
                break;
            default:
                CloseableConsumer.a(closeable);
                break;
        }
    }
}
