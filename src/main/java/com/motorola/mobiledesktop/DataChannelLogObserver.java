/*
 * Implements the WebRTC DataChannel observer by writing each callback to the debug log under the
 * "R4SS Connection" tag. It changes no state, so messages, state changes and buffer changes are
 * recorded but not acted on.
 */
package com.motorola.mobiledesktop;

import org.webrtc.DataChannel;

public final class DataChannelLogObserver implements DataChannel.Observer {
  public final ScreenShareConnection2 connection;

  public DataChannelLogObserver(ScreenShareConnection2 connection) {
    this.connection = connection;
  }

  @Override
  public final void onBufferedAmountChange(long previousAmount) {
    LogHelper.debug("R4SS Connection", "onBufferedAmountChange: " + previousAmount);
  }

  @Override
  public final void onMessage(DataChannel.Buffer buffer) {
    LogHelper.debug("R4SS Connection", "onMessage: " + buffer);
  }

  @Override
  public final void onStateChange() {
    LogHelper.debug("R4SS Connection", "onStateChange: ");
  }
}
