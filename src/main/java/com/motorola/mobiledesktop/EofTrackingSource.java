/*
 * Source that notes when the parent read reaches end of input and calls endOfInput for it at most
 * once from this class: on the first -1 read, or on close if the end was never reached.
 */
package com.motorola.mobiledesktop;

import kotlin.jvm.internal.Intrinsics;

public final class EofTrackingSource extends AbstractBodySource {
    public boolean eof;

    public EofTrackingSource(CancelToken cancelToken) {
        super(cancelToken);
    }

    @Override
    public final void close() {
        if (!this.closed) {
            if (!this.eof) {
                endOfInput();
            }
            this.closed = true;
            return;
        }
    }

    @Override
    public final long read(BlobExporter blobExporter, long j) {
        Intrinsics.checkNotNullParameter(blobExporter, "sink");
        // A negative byteCount is rejected before the closed check, so a closed source still
        // reports the argument error first.
        if (j >= 0) {
            if (!this.closed) {
                // Once the end has been seen, later reads return -1 without calling the parent
                // again.
                if (this.eof) {
                    return -1;
                }
                long read = super.read(blobExporter, j);
                if (read == -1) {
                    // eof is set before endOfInput so that a later close skips its own endOfInput
                    // call.
                    this.eof = true;
                    endOfInput();
                    return -1;
                }
                return read;
            }
            throw new IllegalStateException("closed");
        }
        throw new IllegalArgumentException(LogUtil.concat(j, "byteCount < 0: ").toString());
    }
}
