/*
 * TimeoutWatcher for an Http2Connection. sendPing first calls closeWithError(9) on the service.
 * Then, under the connection's lock, it either skips because a ping is still unanswered, or counts
 * a new ping, sets a pong deadline, and schedules the ping task with no delay. checkTimeout turns
 * a true result from exitTimeout into a SocketTimeoutException.
 */
package com.motorola.mobiledesktop;

import java.net.SocketTimeoutException;

public final class PingSender extends TimeoutWatcher {
   public final Http2Connection service;

   public PingSender(Http2Connection service) {
      this.service = service;
   }

   @Override
   public final void sendPing() {
      this.service.closeWithError(9);
      ConnectionCore connection = this.service.connection;
      synchronized(connection) {
         long receivedPongs = connection.receivedPongs;
         long sentPings = connection.sentPings;
         // Only one ping is outstanding at a time: with 3 pings sent and 2 pongs received, this
         // returns without sending.
         if (receivedPongs < sentPings) {
            return;
         }

         connection.sentPings = sentPings + 1L;
         // The deadline is one second ahead, since 1000000000 ns is 1 s.
         connection.pongDeadlineNs = System.nanoTime() + 1000000000L;
      }

      WriterQueue queue = connection.writerQueue;
      String taskName = MiscUtils.concat3(new StringBuilder(), connection.name, " ping");
      // The task is scheduled outside the lock and named after the connection with " ping" added.
      queue.schedule(new SocketCleanupTask(0, taskName, connection), 0L);
   }

   public final void checkTimeout() {
      try {
         if (this.exitTimeout()) {
            throw new SocketTimeoutException("timeout");
         }
      } catch (Throwable thrown) {
         // Lets the checked SocketTimeoutException pass through without a throws clause; the
         // exception propagates unchanged.
         throw rethrow(thrown);
      }
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
