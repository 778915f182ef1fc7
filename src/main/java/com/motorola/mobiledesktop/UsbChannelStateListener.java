/*
 * Forwards USB channel connection changes to a ProxyController as an integer state.
 */
package com.motorola.mobiledesktop;

public final class UsbChannelStateListener implements ChannelStateListener {
   public final ProxyController target;

   public UsbChannelStateListener(ProxyController target) {
      this.target = target;
   }

   @Override
   public final void onUsbChannelStateChange(boolean connected) {
      int state;
      // Connected maps to state 0 and disconnected to 1, and the target receives every change
      // without filtering.
      if (connected) {
         state = 0;
      } else {
         state = 1;
      }

      this.target.setState(state);
   }
}
