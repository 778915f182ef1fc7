/*
 * Lets a Handler stand in as an Executor, so code that takes an Executor runs its tasks on that
 * Handler's thread.
 */
package com.motorola.mobiledesktop;

import android.os.Handler;

import com.motorola.mobiledesktop.desktop.usb.UsbBottomChooseActivity;

import java.util.concurrent.Executor;

// Executors that post tasks to a Handler, selected by kind
public final class HandlerExecutor implements Executor {
   public final int kind;
   public final Object target;

   public HandlerExecutor(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void execute(Runnable task) {
      Handler handler;
      switch (this.kind) {
         case 0:
            // Kinds 0 and 1 need the target to be a Handler, or the cast throws.
            handler = (Handler)this.target;
            handler.post(task);
            break;
         case 1:
            handler = (Handler)this.target;
            int mode = UsbBottomChooseActivity.NO_FLAGS;
            handler.post(task);
            break;
         default:
            // The handler is read from the Camera2Source on every call; while it is null, the task
            // is dropped without running and without any error.
            handler = ((Camera2Source)this.target).scannerHandler;
            if (handler != null) {
               handler.post(task);
            }
      }

   }
}
