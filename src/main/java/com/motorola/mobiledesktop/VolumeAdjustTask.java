/*
 * TimerTask that reads the stream 0 volume and moves the volume by one step with adjustVolume,
 * choosing the direction from the current level. Kind 0 steps and then steps back, so the level
 * ends where it began; any other kind makes a single step.
 */
package com.motorola.mobiledesktop;

import android.media.AudioManager;

import java.util.TimerTask;

public final class VolumeAdjustTask extends TimerTask {
   public final int kind;
   public final AudioManager audioManager;

   public VolumeAdjustTask(AudioManager audioManager, int kind) {
      super();
      this.kind = kind;
      this.audioManager = audioManager;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      AudioManager audioManager = this.audioManager;
      int callVolume;
      switch(kind) {
      case 0:
         callVolume = audioManager.getStreamVolume(0);
         LogUtil.logValue(callVolume, "update call stream mute state callVolume = ", "RFAudioUtils");
         // nudge the volume and restore it to refresh the mute state
         if (callVolume <= 1) {
            audioManager.adjustVolume(1, 0);
            audioManager.adjustVolume(-1, 0);
         } else {
            audioManager.adjustVolume(-1, 0);
            audioManager.adjustVolume(1, 0);
         }
         break;
      default:
         callVolume = audioManager.getStreamVolume(0);
         LogUtil.logValue(callVolume, "update call stream mute state callVolume = ", "RFAudioUtils");
         // A single step with no return: level 1 becomes one step higher, and level 5 one step
         // lower.
         if (callVolume <= 1) {
            audioManager.adjustVolume(1, 0);
         } else {
            audioManager.adjustVolume(-1, 0);
         }
      }

   }
}
