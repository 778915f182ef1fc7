/*
 * Listens to one transition: when it starts, it applies the stored exit targets and then the enter
 * targets through the helper, and when it ends, it unregisters itself.
 */
package com.motorola.mobiledesktop;

import androidx.transition.Transition;

import java.util.ArrayList;
import androidx.transition.TransitionListenerAdapter;

public final class TransitionStartListener extends TransitionListenerAdapter {
   public final HelperFactoryImpl impl;
   public final Object exitTarget;
   public final ArrayList exitTargets;
   public final Object enterTarget;
   public final ArrayList enterTargets;

   public TransitionStartListener(HelperFactoryImpl impl, Object exitTarget, ArrayList exitTargets, Object enterTarget, ArrayList enterTargets) {
      this.impl = impl;
      this.exitTarget = exitTarget;
      this.exitTargets = exitTargets;
      this.enterTarget = enterTarget;
      this.enterTargets = enterTargets;
   }

   @Override
   public final void onTransitionEnd(Transition transition) {
       // Removing itself keeps later runs of the same transition from reapplying the targets.
       transition.removeListener(this);
   }

   @Override
   public final void onTransitionStart(Transition transition) {
      HelperFactoryImpl impl = this.impl;
      Object exitTarget = this.exitTarget;
      // A null target skips its group; both calls pass null as the third argument.
      if(exitTarget != null) {
         impl.applyTargets(exitTarget, this.exitTargets, null);
      }

      Object enterTarget = this.enterTarget;
      if(enterTarget != null) {
         impl.applyTargets(enterTarget, this.enterTargets, null);
      }
   }
}
