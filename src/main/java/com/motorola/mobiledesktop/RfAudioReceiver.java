/*
 * Listens for audio-related changes while alive: two secure settings, volume, screen on/off and
 * microphone-mute broadcasts, recording, playback and mode callbacks from AudioManager, and audio
 * output state changes through the shared list in RFAllowList. The constructor registers
 * everything and release removes it in the same order, nulling each field so a second release
 * skips work already done. Registered ListenerAdapter objects are kept in listeners, guarded by
 * the RfAudioReceiver class monitor.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class RfAudioReceiver {

    public final AudioManager audioManager;
    public SettingsChangeObserver contentObserver;
    public AudioRecordingCallback recordingCallback;
    public PlaybackConfigListener playbackCallback;
    public OnModeChangedListener modeChangedListener;
    public OutputStateListener outputStateListener;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MultiActionReceiver screenReceiver;
    public final ArrayList listeners;
    public int activeRecordCount;
    public int activePlaybackCount;
    public final Context context;

    public RfAudioReceiver(Context iContext, AudioManager iAudioManager) {
        listeners = new ArrayList();
        context = iContext;
        audioManager = iAudioManager;
        // The field is still null during construction, so a new observer is created here every
        // time.
        if (contentObserver == null) {
            contentObserver = new SettingsChangeObserver(this, 18);
        }
        SettingsChangeObserver vContentObserver = contentObserver;
        // The resolver is taken from the context of the observer's target.
        Context vContext = ((RfAudioReceiver) vContentObserver.target).context;
        ContentResolver vContentResolver = vContext.getContentResolver();
        ArrayList vUris = new ArrayList();
        Uri audioOutputUri = MotorolaSettingsCompat.getSecureUriFor("is_allow_rdp_audio_output");
        vUris.add(audioOutputUri);
        Uri audioInputUri = MotorolaSettingsCompat.getSecureUriFor("is_allow_rf_audio_input");
        vUris.add(audioInputUri);

        java.util.Iterator vIterator = vUris.iterator();
        while (vIterator.hasNext()) {
            Uri vUri = (Uri) vIterator.next();
            // getSecureUriFor may yield null, and such a setting is skipped rather than
            // registered.
            if (vUri != null) {
                // false: only changes to these exact Uris are reported, not to Uris beneath them.
                vContentResolver.registerContentObserver(vUri, false, vContentObserver);
            }
        }

        IntentFilter iIntentFilter = new IntentFilter();
        iIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        iIntentFilter.addAction("android.intent.action.SCREEN_OFF");
        iIntentFilter.addAction("android.intent.action.SCREEN_ON");
        IntentFilter intentFilter = iIntentFilter;
        intentFilter.addAction("android.media.action.MICROPHONE_MUTE_CHANGED");

        screenReceiver = new MultiActionReceiver(this, 2);
        // Exported so that system broadcasts such as screen on/off are delivered; release removes
        // it with context.unregisterReceiver.
        ReceiverCompat.registerReceiver(context, screenReceiver, intentFilter, Context.RECEIVER_EXPORTED);

        // Without an AudioManager none of the three callbacks is registered, and
        // unregisterAudioCallbacks returns early to match.
        if (audioManager != null) {
            recordingCallback = new AudioRecordingCallback(this);
            AudioRecordingCallback cb = recordingCallback;
            AudioManager am = audioManager;
            // Recording and playback callbacks arrive on the main thread through mainHandler; mode
            // changes arrive through the context's main executor.
            am.registerAudioRecordingCallback(cb, mainHandler);
            playbackCallback = new PlaybackConfigListener(this);
            PlaybackConfigListener playbackCb = playbackCallback;
            am.registerAudioPlaybackCallback(playbackCb, mainHandler);
            modeChangedListener = new OnModeChangedListener(this);
            OnModeChangedListener modeCb = modeChangedListener;
            am.addOnModeChangedListener(context.getMainExecutor(), modeCb);
        }

        outputStateListener = new OutputStateListener(this);
        RFAllowList allowList = RFAllowList.getInstance(context);
        OutputStateListener listener = outputStateListener;
        Object monitor = allowList.outputStateListeners;
        // Locks the shared list itself, the same monitor removeOutputStateListener uses; the
        // contains check keeps one listener from being added twice.
        synchronized (monitor) {
            AssistLog.logInfo("R4AudioManager", "addAudioOutputStateListener: " + listener);
            if (listener != null) {
                if (!allowList.outputStateListeners.contains(listener)) {
                    allowList.outputStateListeners.add(listener);
                }
            }
        }
    }

    /**
     * The lock is the class object, shared by every instance, not this receiver; duplicates are
     * not checked, so adding one listener twice stores it twice.
     */
    public final void addListener(ListenerAdapter rfAudioReceiverListener) {
        Object monitor = RfAudioReceiver.class;
        synchronized (monitor) {
            listeners.add(rfAudioReceiverListener);
        }
    }


    /**
     * Each step clears its field after undoing it. An exception in any step is logged at debug
     * level and the later steps are skipped, so a failing unregisterReceiver, for example, leaves
     * the audio callbacks and output listener registered.
     */
    public final void release() {
        MotoDesktopLog.debug("RFAudioReceiver", "release");
        Object monitor = RfAudioReceiver.class;
        synchronized (monitor) {
            Exception vException = null;
            try {
                if (contentObserver != null) {
                    SettingsChangeObserver vContentObserver = contentObserver;
                    Context vContext = ((RfAudioReceiver) vContentObserver.target).context;
                    ContentResolver vContentResolver = vContext.getContentResolver();
                    vContentResolver.unregisterContentObserver(vContentObserver);
                    contentObserver = null;
                }

                if (screenReceiver != null) {
                    context.unregisterReceiver(screenReceiver);
                    screenReceiver = null;
                }

                unregisterAudioCallbacks();
                removeOutputStateListener();
                listeners.clear();
            } catch (Exception vE) {
                vException = vE;
                MotoDesktopLog.debug("RFAudioReceiver", "release error " + vException);
            }
        }
    }

    /**
     * Each callback is removed only if present and then set to null, so calling this again does
     * nothing.
     */
    public final void unregisterAudioCallbacks() {
        if (audioManager == null) {
            return;
        }

        if (recordingCallback != null) {
            AudioManager am = audioManager;
            AudioRecordingCallback vCallback = recordingCallback;
            AudioManager.AudioRecordingCallback cb = vCallback;
            am.unregisterAudioRecordingCallback(cb);
            recordingCallback = null;
        }

        if (playbackCallback != null) {
            AudioManager am = audioManager;
            PlaybackConfigListener vListener = playbackCallback;
            AudioManager.AudioPlaybackCallback cb = vListener;
            am.unregisterAudioPlaybackCallback(cb);
            playbackCallback = null;
        }

        if (modeChangedListener != null) {
            AudioManager am = audioManager;
            OnModeChangedListener vListener = modeChangedListener;
            OnModeChangedListener cb = vListener;
            am.removeOnModeChangedListener(cb);
            modeChangedListener = null;
        }
    }

    /**
     * Removes under the list's own lock; the field is nulled afterwards so the removal happens
     * only once.
     */
    public final void removeOutputStateListener() {
        if (outputStateListener != null) {
            RFAllowList allowList = RFAllowList.getInstance(context);
            OutputStateListener listener = outputStateListener;
            Object monitor = allowList.outputStateListeners;
            synchronized (monitor) {
                AssistLog.logInfo("R4AudioManager", "removeAudioOutputStateListener: " + listener);
                if (listener != null) {
                    allowList.outputStateListeners.remove(listener);
                }
            }
            outputStateListener = null;
        }
    }

    /**
     * Removes only the first equal entry; a listener added twice needs two calls.
     */
    public final void removeListener(ListenerAdapter rfAudioReceiverListener) {
        Object monitor = RfAudioReceiver.class;
        synchronized (monitor) {
            listeners.remove(rfAudioReceiverListener);
        }
    }

}
