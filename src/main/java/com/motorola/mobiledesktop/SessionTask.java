/*
 * Runs one StreamSession step, chosen by kind, on whatever thread executes it: 0 configures, 1
 * starts, 2 stops on error, and any other kind tells the listener the session started.
 */
package com.motorola.mobiledesktop;

public final class SessionTask implements Runnable {
   public final StreamSession owner;
   public final int kind;

   public SessionTask(StreamSession owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0: {
            StreamSession session = this.owner;

            try {
               session.configureSync();
            } catch (Exception e) {
               // Exceptions from configure or start are logged, not rethrown, so the executing
               // thread keeps running; Errors are not caught.
               session.log("configure failed:" + e.toString());
            }

            return;
         }
         case 1: {
            StreamSession session = this.owner;

            try {
               session.syncStart();
            } catch (Exception e) {
               session.log("start failed:" + e.toString());
            }

            return;
         }
         case 2:
            this.owner.stopOnError();
            return;
         default: {
            StreamSession session = this.owner;
            // Does nothing when no listener is set.
            if (session.listener != null) {
               session.log("onSessionStarted " + session);
               session.listener.onSessionStarted(session);
            }
         }
      }
   }
}
