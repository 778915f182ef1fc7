/*
 * Binds an IndexWriter to one of two of its static helpers as a Function: kind 0 passes the input
 * as a SegmentCommitInfo, and any other kind passes it as a SegmentReader.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.SegmentCommitInfo;
import org.apache.lucene.index.SegmentReader;

public final class IndexWriterAction implements Function {
    public final int kind;
    public final IndexWriter writer;

    public IndexWriterAction(IndexWriter indexWriter, int i) {
        this.kind = i;
        this.writer = indexWriter;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return IndexWriter.q(this.writer, (SegmentCommitInfo) obj);
            default:
                return IndexWriter.P0(this.writer, (SegmentReader) obj);
        }
    }
}
