/*
 * Callback interface that native code invokes with an integer recording state code.
 */
package org.webrtc;

public interface AudioRecordDataStateCallback {
  @CalledByNative
  void onWebRtcAudioRecordCallback(int callbackState);
}
