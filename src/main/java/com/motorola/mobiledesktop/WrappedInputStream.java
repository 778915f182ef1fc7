/*
 * Abstract InputStream base that holds a source stream and an int value named upto, both set once
 * in the constructor.
 */
package com.motorola.mobiledesktop;

import java.io.InputStream;

public abstract class WrappedInputStream extends InputStream {
    public final InputStream source;
    public final int upto;

    public WrappedInputStream(InputStream inputStream, int i) {
        this.source = inputStream;
        this.upto = i;
    }

    /**
     * Only a TrackedInputStream source is affected: it is marked finished before onFinished is
     * called. For any other source the call does nothing.
     */
    public final void steupUpTo() {
        InputStream inputStream = this.source;
        if (inputStream instanceof TrackedInputStream) {
            TrackedInputStream trackedStream = (TrackedInputStream) inputStream;
            trackedStream.finished = true;
            trackedStream.onFinished();
        }
    }
}
