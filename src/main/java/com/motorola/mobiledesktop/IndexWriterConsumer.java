/*
 * IO consumer that binds one IndexWriter and passes each accepted object to one of three static
 * IndexWriter helpers, chosen by kind.
 */
package com.motorola.mobiledesktop;

import java.util.Collection;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.MergePolicy;
import org.apache.lucene.util.IOUtils;

public final class IndexWriterConsumer implements IOUtils.IOConsumer {
    public final int kind;
    public final IndexWriter writer;

    public IndexWriterConsumer(IndexWriter indexWriter, int i) {
        this.kind = i;
        this.writer = indexWriter;
    }

    @Override // org.apache.lucene.util.IOUtils.IOConsumer
    public final void accept(Object obj) {
        // Kind 0 expects a Collection, while kind 1 and every other value expect a OneMerge; an
        // object of the wrong type throws ClassCastException before any helper runs.
        int i = this.kind;
        IndexWriter indexWriter = this.writer;
        switch (i) {
            case 0:
                IndexWriter.f0((Collection) obj, indexWriter);
                return;
            case 1:
                IndexWriter.x(indexWriter, (MergePolicy.OneMerge) obj);
                return;
            default:
                IndexWriter.N0(indexWriter, (MergePolicy.OneMerge) obj);
                return;
        }
    }
}
