/*
 * Reads one HTTP/2 stream's received bytes, which wait in sinkBuffer under the pipe's monitor.
 * read blocks through pipe.waitForIo until data, end of stream, an error or close, all bounded by
 * the pipe's readTimeout. Consumed bytes are credited back to stream and connection flow control.
 * close discards unread bytes, wakes waiting readers and lets the pipe cancel the stream.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;
import okio.Timeout;

public final class PipeSource implements ByteSource2 {
   public boolean closed;
   public final Http2Connection pipe;
   public final long byteLimit;
   /**
    * Once true, read reports end of stream when the buffer is empty and ignores any error code.
    */
   public boolean sinkFinished;
   public final Buffer buffer;
   /**
    * Bytes received for this stream and not yet read; guarded by the pipe's monitor.
    */
   public final Buffer sinkBuffer;

   public PipeSource(Http2Connection pipe, long byteLimit, boolean sinkFinished) {
      this.pipe = pipe;
      this.byteLimit = byteLimit;
      this.sinkFinished = sinkFinished;
      this.buffer = new Buffer();
      this.sinkBuffer = new Buffer();
   }

   @Override
   public final void close() {
      Http2Connection pipe = this.pipe;
      long discarded;
      synchronized (pipe) {
         this.closed = true;
         Buffer sinkBuffer = this.sinkBuffer;
         // Counted before clearing so the discarded bytes can still be credited to connection flow
         // control below.
         discarded = sinkBuffer.size();
         sinkBuffer.clear();
         // Wakes any reader blocked waiting on the pipe; on its next pass it sees closed and
         // throws.
         pipe.notifyAll();
      }

      if (discarded > 0L) {
         byte[] empty = Util.EMPTY_BYTE_ARRAY;
         this.pipe.connection.updateConnectionFlowControl(discarded);
      }

      this.pipe.cancelStreamIfNecessary();
   }

   @Override
   public final long read(Buffer sink, long byteCount) {
      try {
         Intrinsics.checkNotNullParameter(sink, "sink");
         if (byteCount < 0L) {
            String message = TypeTable.concat(byteCount, "byteCount < 0: ").toString();
            throw new IllegalArgumentException(message);
         }

         while (true) {
            Http2Connection pipe = this.pipe;
            IOException error;
            int waited;
            long read;
            synchronized (pipe) {
               pipe.readTimeout.enter();
               try {
                  int errorCode;
                  synchronized (pipe) {
                     errorCode = pipe.errorCode;
                  }

                  // An error is taken only while sinkFinished is false; a stored errorException
                  // wins over a reset built from errorCode.
                  if (errorCode != 0 && !this.sinkFinished) {
                     error = pipe.errorException;
                     if (error == null) {
                        int code;
                        synchronized (pipe) {
                           code = pipe.errorCode;
                        }

                        ToolHelper.checkNotNull(code);
                        error = new StreamResetException(code);
                     }
                  } else {
                     error = null;
                  }

                  if (this.closed) {
                     throw new IOException("stream closed");
                  }

                  Buffer sinkBuffer = this.sinkBuffer;
                  long size = sinkBuffer.size();
                  waited = 0;
                  if (size > 0L) {
                     // Buffered bytes are delivered before any error is reported; a zero byteCount
                     // with data buffered returns 0.
                     read = sinkBuffer.read(sink, Math.min(byteCount, size));
                     long unacknowledged = (pipe.readBytesTotal += read) - pipe.readBytesAcknowledged;
                     // Send a window update once half of the local initial window has been consumed.
                     if (error == null && unacknowledged >= pipe.connection.okHttpSettings.getInitialWindowSize() / 2) {
                        // For example, with an initial window of 65535 the threshold is 32767
                        // unacknowledged bytes; crossing it sends an update for all of them and
                        // marks them acknowledged.
                        pipe.connection.writeWindowUpdateLater(pipe.streamId, unacknowledged);
                        pipe.readBytesAcknowledged = pipe.readBytesTotal;
                     }
                  } else {
                     if (!this.sinkFinished && error == null) {
                        // Blocks until notified; the outer loop then starts over and rechecks
                        // closed, errors and data.
                        pipe.waitForIo();
                        waited = 1;
                     }

                     read = -1L;
                  }
               } catch (Throwable e) {
                  pipe.readTimeout.exitAndThrowIfTimedOut();
                  throw e;
               }

               // Leaves the timeout on every path; if the deadline has passed it throws instead of
               // returning.
               pipe.readTimeout.exitAndThrowIfTimedOut();
            }

            if (waited != 0) {
               continue;
            }

            if (read != -1L) {
               // Bytes read return to connection-level flow control, as discarded bytes do in close.
               this.pipe.connection.updateConnectionFlowControl(read);
               return read;
            }

            if (error != null) {
               throw error;
            }

            // Reached only when the stream is finished and its buffer is empty.
            return -1L;
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Timeout timeout() {
      return this.pipe.readTimeout;
   }

   // Rethrows any throwable, checked or not, without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
