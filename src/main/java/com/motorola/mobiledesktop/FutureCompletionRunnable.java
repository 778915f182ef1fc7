/*
 * Runs after a source future finishes and moves its result into the owner once, but only if the
 * owner is still waiting on this runnable.
 */
package com.motorola.mobiledesktop;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureCompletionRunnable implements Runnable {
   public final AtomicReferenceHelper owner;
   public final ListenableFuture future;

   public FutureCompletionRunnable(AtomicReferenceHelper owner, ListenableFuture future) {
      this.owner = owner;
      this.future = future;
   }

   @Override
   public final void run() {
      // If the owner's value has already been replaced by something else, it no longer waits on
      // this future, so nothing is done.
      if (owner.value != this) {
         return;
      }

      Object futureValue = AtomicReferenceHelper.getFutureValue(future);
      // The compare-and-swap from this runnable to the result lets only one writer win, and
      // complete runs only after a successful swap.
      if (AtomicReferenceHelper.ATOMIC_HELPER.casValue(owner, this, futureValue)) {
         AtomicReferenceHelper.complete(owner);
      }
   }
}
