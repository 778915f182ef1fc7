/*
 * Guards a continuation so it is resumed at most once, and so a result that arrives before the
 * caller suspends is returned directly instead of being passed on. The volatile result field moves
 * from UNDECIDED either to the resume value (resumeWith ran first) or to COROUTINE_SUSPENDED
 * (getOrThrow ran first), and from COROUTINE_SUSPENDED to RESUMED when the delegate is resumed.
 * Every transition uses compare-and-set through RESULT_UPDATER, so getOrThrow and resumeWith may
 * race from different threads.
 */
package com.motorola.mobiledesktop;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {
   public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
   public final Continuation delegate;
   private volatile Object result;

   public SafeContinuation(Continuation delegate) {
      CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
      this.delegate = delegate;
      this.result = undecided;
   }

   public final Object getOrThrow() {
      Object result = this.result;
      CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
      if(result == undecided) {
         AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;

         // The loop retries only while the field is still UNDECIDED. If a resume wins the race,
         // the loop exits and the stored value is read back and returned.
         do {
            if(updater.compareAndSet(this, undecided, suspended)) {
               return CoroutineSingletons.COROUTINE_SUSPENDED;
            }
         } while(updater.get(this) == undecided);

         result = this.result;
      }

      // RESUMED means the delegate already received the value, so the caller is told to suspend. A
      // Failure has its exception rethrown instead of being returned.
      if(result == CoroutineSingletons.RESUMED) {
         result = CoroutineSingletons.COROUTINE_SUSPENDED;
      } else if(result instanceof Failure) {
         throw sneakyThrow(((Failure)result).exception);
      }

      return result;
   }

   @Override
   public final CoroutineStackFrame getCallerFrame() {
      Continuation delegate = this.delegate;
      return delegate instanceof CoroutineStackFrame ? (CoroutineStackFrame)delegate : null;
   }

   @Override
   public final CoroutineContext getContext() {
      return this.delegate.getContext();
   }

   @Override
   public final void resumeWith(Object value) {
      while(true) {
         Object result = this.result;
         CoroutineSingletons undecided = CoroutineSingletons.UNDECIDED;
         if(result == undecided) {
            AtomicReferenceFieldUpdater updater = RESULT_UPDATER;

            do {
               if(updater.compareAndSet(this, undecided, value)) {
                  return;
               }
            } while(updater.get(this) == undecided);

            continue;
         }

         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         // A result that is neither UNDECIDED nor COROUTINE_SUSPENDED means a value was already
         // stored or delivered, so a second resume is rejected.
         if(result != suspended) {
            throw new IllegalStateException("Already resumed");
         }

         AtomicReferenceFieldUpdater updater = RESULT_UPDATER;
         CoroutineSingletons resumed = CoroutineSingletons.RESUMED;

         do {
            // If another resume already swapped in RESUMED, this swap fails and the outer loop
            // re-reads the field and throws.
            if(updater.compareAndSet(this, suspended, resumed)) {
               this.delegate.resumeWith(value);
               return;
            }
         } while(updater.get(this) == suspended);
      }
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("SafeContinuation for ");
      builder.append(this.delegate);
      return builder.toString();
   }

   // Rethrows any throwable without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
