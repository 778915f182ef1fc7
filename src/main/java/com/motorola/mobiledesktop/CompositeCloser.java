/*
 * Wraps one of three close actions behind Closeable, chosen by kind. Kind 0 calls IOUtils.a with
 * target and resource, kind 1 passes a SegmentReader to an IndexWriter, and any other value passes
 * a collection to an IndexWriter.
 */
package com.motorola.mobiledesktop;

import java.io.Closeable;
import java.util.Collection;

import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.SegmentReader;
import org.apache.lucene.util.IOUtils;

public final class CompositeCloser implements Closeable {
   public final int kind;
   public final Object target;
   public final Object resource;

   public CompositeCloser(Object target, Object resource, int kind) {
      this.kind = kind;
      this.target = target;
      this.resource = resource;
   }

   @Override
   public final void close() {
      switch (this.kind) {
         case 0:
            IOUtils.a((IOUtils.IOConsumer) this.target, this.resource);
            break;
         case 1:
            IndexWriter.R0((IndexWriter) this.target, (SegmentReader) this.resource);
            break;
         // Every kind other than 0 and 1 lands here, so target must be an IndexWriter and resource
         // a Collection, or the casts throw ClassCastException.
         default:
            IndexWriter writer = (IndexWriter) this.target;
            IndexWriter.Q0((Collection) this.resource, writer);
      }

   }
}
