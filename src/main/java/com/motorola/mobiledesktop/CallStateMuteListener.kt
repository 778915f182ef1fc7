/*
 * Records whether the ring stream was muted when a call starts. When the call returns to idle, it
 * marks the volume adjusted and passes 1 to the controller if the stream was muted, otherwise 2.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.media.AudioManager
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager

class CallStateMuteListener(val controller: DndModeController) : TelephonyCallback(), TelephonyCallback.CallStateListener {
	var sessionActive = false

	override fun onCallStateChanged(state: Int) {
		with(controller) {
			when (state) {
				TelephonyManager.CALL_STATE_RINGING, TelephonyManager.CALL_STATE_OFFHOOK -> {
					if (!sessionActive) {
						sessionActive = true
						// Sampled once per session, so an off-hook that follows ringing keeps the
						// value seen while ringing.
						ringerWasLow = (context.getSystemService(Context.AUDIO_SERVICE) as AudioManager).isStreamMute(AudioManager.STREAM_RING)
					}
				}

				TelephonyManager.CALL_STATE_IDLE -> {
					if (sessionActive) {
						sessionActive = false
						volumeAdjusted = true
						if (ringerWasLow) {
							setRingerMuteState(1)
						} else {
							setRingerMuteState(2)
						}
					}
				}
			}
		}
	}
}
