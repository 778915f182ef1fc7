/*
 * Runs one of two jobs for an RfAudioOutput on a Looper, chosen by the kind given at construction.
 * Kind 0 is a long polling loop that reads and writes the owner's fields directly. It waits for
 * record-audio permission, requests a record source, and starts desktop audio recording once the
 * core manager reports the needed state. It stops recording after a long idle spell with the
 * screen off. When the owner's started flag clears, the loop ends and tears down the owner's
 * worker handler and thread. Any other kind asks for record-audio permission by launching the core
 * package's permission activity.
 */
package com.motorola.mobiledesktop;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;

/**
 * Kind 0 keeps its Looper thread busy for as long as it loops, so other messages on the same
 * Looper wait until the loop ends.
 */
public final class AudioRecordingHandler extends Handler {
    /**
     * 0 selects the polling loop; every other value selects the permission request.
     */
    public final int kind;
    public final RfAudioOutput owner;

    public AudioRecordingHandler(RfAudioOutput owner, Looper looper, int i) {
        super(looper);
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (kind) {
            case 0: {
                RfAudioOutput output = this.owner;
                // Polls the recording state until the output stops running.
                while (output.started) {
                    // Permission is rechecked on each pass until it is granted. This loop never
                    // clears the flag, so activation and the first record request happen once
                    // here.
                    if (!output.coreManagerAvailable) {
                        output.coreManagerAvailable = StreamUtils.hasRecordAudioPermission(output.context);
                        if (output.coreManagerAvailable) {
                            MotoDesktopCoreManager.getInstance(output.context).setRdpAudioActivatedState(true);
                            if (output.rdpAudioAllowed) {
                                // Communication mode chooses source type 2 with request 3,
                                // otherwise type 0 with request 8. The same choice is repeated
                                // below when the mtkPlatform path requests again.
                                if (StreamUtils.isInCommunicationMode(output.audioManager)) {
                                    output.audioSourceType = 2;
                                    output.requestRecord(3);
                                } else {
                                    output.audioSourceType = 0;
                                    output.requestRecord(8);
                                }
                            }
                        }
                    }
                    // Read on every pass. Without mtkPlatform, state 1 is needed to enter the
                    // block; with mtkPlatform the block is entered regardless and the state is
                    // checked later.
                    int state = MotoDesktopCoreManager.getInstance(output.context).getAudioRecordState();
                    if (output.waitingForOutput && output.rdpAudioAllowed && (output.mtkPlatform || state == 1)) {
                        if (output.screenOff) {
                            AudioManager audioManager = output.audioManager;
                            int mode;
                            try {
                                mode = audioManager.getMode();
                            } catch (Exception e) {
                                MotoDesktopLog.debug("RFAudioUtils", "getAudioMode error return MODE_INVALID");
                                mode = -2;
                            }
                            // No call or communication in progress and no music playing:
                            // count idle ticks and stop recording once the limit is reached.
                            if (mode != 2 && mode != 5 && mode != 3 && mode != 6 && !output.audioManager.isMusicActive()) {
                                // Each idle tick sleeps 40 ms and skips the 1000 ms sleep at the
                                // end of the loop. Reaching 1500 therefore takes about 1500 × 40
                                // ms = 60 s of unbroken idleness before recording stops.
                                int idleCount = output.retryCount;
                                if (idleCount >= 1500) {
                                    MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(output.context);
                                    try {
                                        if (FeatureFlags.FEATURE_AUDIO_PERFORMANCE_OPTIMIZATION) {
                                            IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                                            if (desktopManager != null) {
                                                desktopManager.stopAudioRecording();
                                            } else {
                                                MotoDesktopLog.debug("MotoDesktopCoreManager",
                                                        "stopAudioRecording mMotoDesktopManager is null");
                                            }
                                        } else {
                                            MotoDesktopLog.debug("MotoDesktopCoreManager",
                                                    "stopAudioRecording FEATURE_AUDIO_PERFORMANCE_OPTIMIZATION is not support");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // With mtkPlatform the record is also released, which is why
                                    // the path below requests one again when outputEnabled is
                                    // false.
                                    if (output.mtkPlatform) {
                                        MotoDesktopCoreManager.getInstance(output.context).releaseAudioRecord();
                                    }
                                    output.outputEnabled = false;
                                } else {
                                    idleCount++;
                                    output.retryCount = idleCount;
                                }
                                try {
                                    Thread.sleep(40L);
                                } catch (InterruptedException ignored) {
                                }
                                // continue skips both the counter reset and the start logic, so an
                                // idle pass never restarts recording.
                                continue;
                            }
                        }
                        // Any pass that is not idle clears the counter, so only consecutive idle
                        // ticks count toward the limit.
                        output.retryCount = 0;
                        if (output.mtkPlatform && !output.outputEnabled) {
                            if (output.rdpAudioAllowed) {
                                if (StreamUtils.isInCommunicationMode(output.audioManager)) {
                                    output.audioSourceType = 2;
                                    output.requestRecord(3);
                                } else {
                                    output.audioSourceType = 0;
                                    output.requestRecord(8);
                                }
                            }
                            // Re-read because the request above may have changed the state that
                            // the start check below depends on.
                            state = MotoDesktopCoreManager.getInstance(output.context).getAudioRecordState();
                        }
                        // Without mtkPlatform, state was already 1 to get this far, so only
                        // mtkPlatform devices can skip starting.
                        if (!output.mtkPlatform || state == 1) {
                            MotoDesktopCoreManager manager = MotoDesktopCoreManager.getInstance(output.context);
                            try {
                                IMotoDesktopManager desktopManager = manager.motoDesktopManager;
                                if (desktopManager != null) {
                                    desktopManager.startAudioRecording();
                                } else {
                                    MotoDesktopLog.debug("MotoDesktopCoreManager",
                                            "startAudioRecording mMotoDesktopManager is null");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Set even when the manager is null or the call throws, because both
                            // failures are only logged.
                            output.outputEnabled = true;
                            // setRdpAudioStartRecord is sent only on a pass where pending is still
                            // false; this loop never sets pending back to false.
                            if (!output.pending) {
                                output.pending = true;
                                MotoDesktopLog.debug("RFAudioOutput", "setRdpAudioStartRecord");
                                MotoDesktopCoreManager rdpManager = MotoDesktopCoreManager.getInstance(output.context);
                                try {
                                    IMotoDesktopManager desktopManager = rdpManager.motoDesktopManager;
                                    if (desktopManager != null) {
                                        desktopManager.setRdpAudioStartRecord();
                                    } else {
                                        MotoDesktopLog.debug("MotoDesktopCoreManager",
                                                "setRdpAudioStartRecord mMotoDesktopManager is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // Interrupts are swallowed, so only clearing started ends the loop.
                    try {
                        Thread.sleep(1000L);
                    } catch (InterruptedException ignored) {
                    }
                }
                // Runs only after the loop exits. Queued work on the owner's worker handler is
                // dropped before its thread is asked to quit, and both references are nulled only
                // when a thread existed.
                Handler workerHandler = output.handler;
                if (workerHandler != null) {
                    workerHandler.removeCallbacksAndMessages(null);
                }
                HandlerThread workerThread = output.handlerThread;
                if (workerThread != null) {
                    workerThread.quitSafely();
                    output.handlerThread = null;
                    output.handler = null;
                }
                return;
            }
            default: {
                RfAudioOutput output = this.owner;
                // Does nothing when the permission is already granted.
                if (!StreamUtils.hasRecordAudioPermission(output.context)) {
                    try {
                        Intent intent = new Intent("com.motorola.mobiledesktop.core.action.REQUEST_PERMISSION");
                        // The permission activity is
                        // launched in a task of its own.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setPackage("com.motorola.mobiledesktop.core");
                        // The activity is started on the display id returned by
                        // getCurrentDisplayIdOnPhone2, which is logged first.
                        int displayId = Utils.getCurrentDisplayIdOnPhone2();
                        MotoDesktopLog.debug("RFAudioOutput", "requestAudioPermission displayId = " + displayId);
                        MotoDesktopCoreManager.getInstance(output.context).startActivityWithDisplayId(intent, displayId);
                    } catch (Exception e) {
                        // Any failure while building or launching the intent is logged, not
                        // rethrown.
                        LogFormatter.logException(e, "requestAudioPermission error = ", "RFAudioOutput");
                    }
                }
                return;
            }
        }
    }
}
