/*
 * Holds a data source and sink together with the closer that ends them; closing the pair is handed
 * entirely to that closer.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;
import kotlin.jvm.internal.Intrinsics;

public final class SourceSinkPair implements Closeable {
    public final StreamCloser closer;
    public final DataSource source;
    public final DataSink sink;

    public SourceSinkPair(DataSource dataSource, DataSink dataSink, StreamCloser streamCloser) {
        this.closer = streamCloser;
        Intrinsics.checkNotNullParameter(dataSource, "source");
        Intrinsics.checkNotNullParameter(dataSink, "sink");
        this.source = dataSource;
        this.sink = dataSink;
    }

    @Override
    public final void close() {
        // Only source and sink are null-checked in the constructor, so a null closer fails here.
        this.closer.complete(true, true, null);
    }
}
