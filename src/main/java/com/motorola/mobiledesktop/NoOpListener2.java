package com.motorola.mobiledesktop;

/**
 * Both callbacks are empty, so updates and stop are ignored.
 */
public final class NoOpListener2 implements ServiceFinderCallback {
   @Override
   public final void onUpdate(ServiceFinder finder) {
   }

   @Override
   public final void stop() {
   }
}
