/*
 * Acts as a byte sink in one of two modes, chosen by the constructor and recorded in kind. Kind 0
 * compresses written bytes with a Deflater and writes the output through a buffered sink wrapped
 * around the given Buffer. Kind 1 forwards writes and flushes to an Http1Exchange's sink until it
 * is closed, and it exposes that sink's timeout through a ForwardingTimeout. Every method switches
 * on kind and casts target and sink to the types that mode's constructor stored, so those two
 * fields only make sense alongside kind.
 */
package com.motorola.mobiledesktop;

import okio.Okio;

import java.io.IOException;
import java.util.zip.Deflater;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Segment;
import okio.Timeout;

public final class CompressingSink implements ByteSink3 {
   public final Object target;
   /**
    * Both modes set this in close. In mode 0 a second close does nothing. In mode 1 it makes
    * writes throw IllegalStateException and makes flush and close do nothing.
    */
   public boolean closed;
   public final Object sink;
   public final int kind;

   public CompressingSink(Buffer sink, Deflater deflater) {
      this.kind = 0;
      this.target = deflater;
      this.sink = Okio.buffer((okio.Sink) sink);
   }

   public CompressingSink(Http1Exchange httpconnection) {
      this.kind = 1;
      this.target = httpconnection;
      // Wraps the underlying sink's timeout so that close can later detach it behind the same
      // object that timeout() returns.
      this.sink = new ForwardingTimeout(((BufferedSink)httpconnection.sink).sink.timeout());
   }

   @Override
   public void write2(Buffer source, long byteCount) {
      Intrinsics.checkNotNullParameter(source, "source");

      switch (this.kind) {
         case 0:
            FeatureFlags.checkOffsetAndCount(source.size(), 0L, byteCount);

            while (byteCount > 0L) {
               Segment head = source.head;
               Intrinsics.checkNotNull(head);

               // Each pass feeds at most one segment. For example, with 10000 bytes requested and
               // 8192 readable in the head, the first pass deflates 8192 bytes, pops and recycles
               // that head, and the second pass deflates the remaining 1808.
               int toDeflate = (int)Math.min(
                  byteCount, (long)(head.limit - head.pos)
               );
               ((Deflater)this.target).setInput(head.data, head.pos, toDeflate);
               this.deflate(false);

               // deflate(false) runs until the Deflater needs more input, so the segment's bytes
               // are used up before the segment is marked read and possibly recycled.
               source.setSize$okio(source.size() - (long)toDeflate);
               head.pos += toDeflate;
               if (head.pos == head.limit) {
                  source.head = head.pop();
                  SegmentPool.recycle(head);
               }

               byteCount -= (long)toDeflate;
            }
            break;
         default:
            if (!this.closed) {
               long size = source.size();
               byte[] emptyBytes = Util.EMPTY_BYTE_ARRAY;
               // Mode 1 checks the range itself. A negative byteCount, or one larger than the
               // source size, throws ArrayIndexOutOfBoundsException.
               if (byteCount < 0L || 0L > size || size < byteCount) {
                  throw new ArrayIndexOutOfBoundsException();
               }
               ((BufferedSink)((Http1Exchange)this.target).sink).write2(source, byteCount);
            } else {
               throw new IllegalStateException("closed");
            }
      }
   }

   /**
    * Drains the Deflater into the tail segment of the downstream buffer, writing from s.limit up
    * to the 8192-byte segment size. With syncFlush it passes mode 2, Deflater.SYNC_FLUSH, so all
    * pending output comes out. It loops until a call produces no bytes while the Deflater needs
    * input.
    */
   public void deflate(boolean syncFlush) {
      try {
         Buffer buffer = ((BufferedSink)this.sink).buffer;

         while (true) {
            Segment s = buffer.writableSegment$okio(1);
            int deflated;

            try {
               if (syncFlush) {
                  deflated = ((Deflater)this.target).deflate(s.data, s.limit, 8192 - s.limit, 2);
               } else {
                  deflated = ((Deflater)this.target).deflate(s.data, s.limit, 8192 - s.limit);
               }
            } catch (NullPointerException e) {
               // A Deflater used after end() throws NullPointerException, which is reported here
               // as an IOException.
               throw new IOException("Deflater already closed", e);
            }

            // New bytes are added to the buffer's size before emitCompleteSegments, so each full
            // segment goes downstream as soon as it fills.
            if (deflated > 0) {
               s.limit += deflated;
               buffer.setSize$okio(buffer.size() + (long)deflated);
               ((BufferedSink)this.sink).emitCompleteSegments();
            } else if (((Deflater)this.target).needsInput()) {
               // If the writable segment got no bytes, it is unlinked and returned to the pool so
               // the buffer keeps no empty segment.
               if (s.pos == s.limit) {
                  buffer.head = s.pop();
                  SegmentPool.recycle(s);
               }

               return;
            }
         }
      } catch (Throwable e) {
         throw sneakyThrow(e);
      }
   }

   @Override
   public void flush() {
      switch (this.kind) {
         case 0:
            // The sync flush runs first so that bytes still inside the Deflater reach the buffered
            // sink before that sink is flushed.
            this.deflate(true);
            ((BufferedSink)this.sink).flush();
            break;
         default:
            if (!this.closed) {
               ((BufferedSink)((Http1Exchange)this.target).sink).flush();
            }
      }
   }

   @Override
   public void close() {
      switch (this.kind) {
         case 0:
            if (!this.closed) {
               // Each of the three steps is attempted even if an earlier one failed. Only the
               // first failure is kept, and it is rethrown after closed has been set.
               Throwable thrown = null;

               try {
                  ((Deflater)this.target).finish();
                  this.deflate(false);
               } catch (Throwable e) {
                  thrown = e;
               }

               try {
                  ((Deflater)this.target).end();
               } catch (Throwable e) {
                  if (thrown == null) {
                     thrown = e;
                  }
               }

               try {
                  ((BufferedSink)this.sink).close();
               } catch (Throwable e) {
                  if (thrown == null) {
                     thrown = e;
                  }
               }

               this.closed = true;
               if (thrown != null) {
                  throw sneakyThrow(thrown);
               }
            }
            break;
         default:
            if (!this.closed) {
               // The flag is set before the timeout is detached, so later writes fail and later
               // flushes do nothing.
               this.closed = true;
               Http1Exchange exchange = (Http1Exchange)this.target;
               // detach the forwarding timeout from its delegate
               ForwardingTimeout timeout = (ForwardingTimeout)this.sink;
               Timeout oldDelegate = timeout.delegate;
               timeout.delegate = Timeout.NONE;
               // Once the swap is done, the old delegate has its deadline and timeout cleared,
               // leaving the underlying sink's timeout with no limits.
               oldDelegate.clearDeadline();
               oldDelegate.clearTimeout();
               exchange.state = 3;
            }
      }
   }

   @Override
   public Timeout timeout() {
      return switch (this.kind){
         case 0 -> ((BufferedSink)this.sink).sink.timeout();
         // In mode 1 callers get the ForwardingTimeout, which forwards to Timeout.NONE after
         // close.
         default -> (ForwardingTimeout)this.sink;
      };
   }

   @Override
   public String toString() {
      return (String)(
         switch (this.kind){
            // Only the deflating mode has its own description; mode 1 falls back to
            // Object.toString.
            case 0 -> "DeflaterSink(" + (BufferedSink)this.sink + ")";
            default -> super.toString();
         }
      );
   }

   // rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
