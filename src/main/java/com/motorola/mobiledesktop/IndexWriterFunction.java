/*
 * Adapts two IndexWriter static operations into an IOFunction over SegmentCommitInfo. The writer
 * and IO context are bound at construction, and mode chooses the operation; IOExceptions pass
 * through to the caller.
 */
package com.motorola.mobiledesktop;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.SegmentCommitInfo;
import org.apache.lucene.store.IOContext;
import org.apache.lucene.util.IOUtils;

public final class IndexWriterFunction implements IOUtils.IOFunction {
    public final int mode;
    public final IndexWriter writer;
    public final IOContext context;

    public IndexWriterFunction(IndexWriter writer, IOContext context, int i) {
        this.mode = i;
        this.writer = writer;
        this.context = context;
    }

    @Override
    public final Object apply(Object obj) {
        // Mode 0 selects IndexWriter.T0 and any other value IndexWriter.s. obj must be a
        // SegmentCommitInfo, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                IOContext iOContext = this.context;
                SegmentCommitInfo segmentCommitInfo = (SegmentCommitInfo) obj;

                return IndexWriter.T0(this.writer, iOContext, segmentCommitInfo);
            default:
                IOContext iOContext2 = this.context;
                SegmentCommitInfo segmentCommitInfo2 = (SegmentCommitInfo) obj;

                return IndexWriter.s(this.writer, iOContext2, segmentCommitInfo2);
        }
    }
}
