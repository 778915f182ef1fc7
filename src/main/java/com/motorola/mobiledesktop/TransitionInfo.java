/*
 * Picks the transitions for one fragment of an operation and maps each transition object to the
 * implementation that can run it. The constructor reads the fragment's transitions by the
 * operation's a value and by isPop. toTransition chooses the framework or AndroidX handler, or
 * rejects the object.
 */
package com.motorola.mobiledesktop;

import android.transition.Transition;

import androidx.fragment.app.Fragment;

public final class TransitionInfo extends androidx.fragment.app.e {
   public final Object enterTransition;
   public final boolean allowOverlap;
   public final Object sharedElementTransition;

   public TransitionInfo(androidx.fragment.app.y operation, CancelSignal signal, boolean isPop, boolean hasSharedElement) {
      super(operation, signal);
      int finalState = operation.a;
      Fragment fragment = operation.c;
      // With a equal to 2 and isPop, this takes the reenter transition and the return-overlap
      // flag; without isPop, the enter pair. Other values take the return or exit transition, and
      // overlap is always allowed.
      if (finalState == 2) {
         this.enterTransition = isPop ? fragment.getReenterTransition() : fragment.getEnterTransition();
         this.allowOverlap = isPop ? fragment.getAllowReturnTransitionOverlap() : fragment.getAllowEnterTransitionOverlap();
      } else {
         this.enterTransition = isPop ? fragment.getReturnTransition() : fragment.getExitTransition();
         this.allowOverlap = true;
      }

      if (hasSharedElement) {
         if (isPop) {
            this.sharedElementTransition = fragment.getSharedElementReturnTransition();
         } else {
            this.sharedElementTransition = fragment.getSharedElementEnterTransition();
         }
      } else {
         // No shared element transition is kept when hasSharedElement is false, whatever the
         // fragment declares.
         this.sharedElementTransition = null;
      }

   }

   public final TransitionImpl toTransition(Object transition) {
      if (transition == null) {
         return null;
      } else {
         FrameworkTransitionImpl frameworkImpl = ViewUtils3.helper;
         // A framework Transition is checked first, so it never reaches the AndroidX factory; a
         // null factory, or one that declines, leads to the exception.
         if (transition instanceof Transition) {
            return frameworkImpl;
         } else {
            TransitionImpl supportImpl = ViewUtils3.factory;
            if (supportImpl != null && supportImpl.canHandleTransition(transition)) {
               return supportImpl;
            } else {
               StringBuilder builder = new StringBuilder("Transition ");
               builder.append(transition);
               builder.append(" for fragment ");
               builder.append(this.a.c);
               builder.append(" is not a valid framework Transition or AndroidX Transition");
               throw new IllegalArgumentException(builder.toString());
            }
         }
      }
   }
}
