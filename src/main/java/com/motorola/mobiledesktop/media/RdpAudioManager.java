/*
 * Captures device audio and streams it as PCM frames to a connected remote desktop client through
 * RdpServerManager.updateAudioData. The shared instance needs init(context) before anything else;
 * it then registers the settings observer, the call-state listener, the RTT listener and the
 * volume and screen receivers, and sizes the buffers. Activating output picks a capture source
 * (call downlink during a phone call, remote submix otherwise), and a dedicated handler thread
 * then loops, reading frames and sending them. Flags written by callbacks and public setters
 * (connected, activated, allowed, call state, screen, RTT) are read on every pass of that loop to
 * decide whether to read, drop, scale or send a frame. unInit, a client disconnect or disallowing
 * output clears sendRunning so the loop quits its thread.
 */
package com.motorola.mobiledesktop.media;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.motorola.android.provider.MotorolaSettings;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.RdpServerManager;
import com.motorola.mobiledesktop.core.ICallStateListener;
import com.motorola.mobiledesktop.RdpNetworkManager;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class RdpAudioManager {
    /**
     * Bounds that the voice-call stream volume is clamped to before indexing volumeTable.
     */
    private static final int MAX_VIRTUAL_MACHINE_VOLUME = 8;
    private static final int MIN_VIRTUAL_MACHINE_VOLUME = 1;
    private Handler sendHandler;
    private byte[] audioBuffer;
    private byte[] outputBuffer;
    private byte[] scaledBuffer;
    /**
     * Gain per clamped volume step, so volume 1 maps to index 0 (0.1) and volume 8 or more maps to
     * index 7 (1.0).
     */
    private float[] volumeTable = new float[] {0.1f,0.2f,0.3f,0.4f,0.6f,0.8f,0.9f,1.0f};
    private boolean recording = false;
    private boolean clientConnected = false;
    private boolean audioOutputActivated = false;
    private boolean allowAudioOutput = true;
    private int minBufferSize;
    private boolean recordReady;
    private int callState = TelephonyManager.CALL_STATE_IDLE;
    /**
     * Counts frames since the last frame with a nonzero byte; containsSound resets it to 0 and the
     * send loop increments it.
     */
    private int silentFrames = 0;
    private HandlerThread sendThread;
    private boolean sendRunning = false;
    private float volumeScale = 1.0f;
    /**
     * Guards startRecord and stopRecord; the send-thread lifecycle is instead guarded by the
     * monitor of this instance.
     */
    private final Object lock = new Object();
    private boolean permissionGranted = false;
    Context context;
    private AudioSwitchObserver settingObserver;
    /**
     * Makes setRdpAudioStartRecord fire once per session; unInit and disallowing output clear it.
     */
    private boolean recordStartNotified = false;
    private boolean rttOk = true;
    /**
     * Number of upcoming read frames to discard, set through setDelayFrames.
     */
    private int delayFrames = 0;
    private boolean screenOff = false;
    /**
     * Counts 40 ms idle waits while the screen is off and nothing is playing; 1500 waits make
     * about one minute.
     */
    private int waitCount = 0;
    AudioManager audioManager;
    /**
     * A report of 1000 or more marks the link as slow, and the send loop then discards every frame
     * it reads until a lower report arrives.
     */
    private RdpNetworkManager.RdpRttListener rttListener = new RdpNetworkManager.RdpRttListener() {

        @Override
        public void onRttReport(long rtt) {
            if (rtt < 1000) {
                rttOk = true;
            } else {
                rttOk = false;
            }
        }
    };

    /**
     * Switches capture back after a call and records whether a call is in progress, which controls
     * volume scaling and the audio-mode reset in stopRecord.
     */
    private final ICallStateListener callStateListener =
            new ICallStateListener.CallStateListenerStub() {

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    DebugLog.appendIntAndLog(DebugLog.builderWithInt("callStateListener state = ", state,
                            " old callState = "), callState, "RdpAudioManager");
                    switch (state){
                        case TelephonyManager.CALL_STATE_IDLE://通话结束
                            // stopRecord runs before callState is set to IDLE, so it still sees
                            // OFFHOOK and resets the audio mode. It also clears recording, so
                            // startRdpAudioOutput builds a new recorder instead of keeping the
                            // downlink one.
                            if (clientConnected && audioOutputActivated && allowAudioOutput){
                                stopRecord();
                                startRdpAudioOutput();
                            }
                            callState = state;
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK://接通电话
                            // OFFHOOK is only stored once the audio mode is MODE_IN_CALL;
                            // otherwise the previous state stays.
                            if (audioManager.getMode() == AudioManager.MODE_IN_CALL) {
                                callState = state;
                            }
                            break;
                        default:
                            callState = state;
                            break;
                    }
                    DebugLog.appendIntAndLog(DebugLog.builderOf("callStateListener callState = "), callState,
                            "RdpAudioManager");
                }
            };

    /**
     * Watches the allow-output secure setting and forwards each change to setAllowRdpAudioOutput.
     */
    private class AudioSwitchObserver extends ContentObserver {
        public AudioSwitchObserver() {
            super(null);
        }

        protected List<Uri> getSwitchUris() {
            ArrayList<Uri> uris = new ArrayList<Uri>();
            uris.add(MotorolaSettings.Secure.getUriFor("is_allow_rdp_audio_output"));
            return uris;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            onChange(selfChange);
            MotoDesktopLog.log("RdpAudioManager", "RdpAudioSwitchObserver onChange " + selfChange +" rui = "+uri);
            if (uri == null || uri.toString() == null) {
                return;
            }
            // The setting defaults to 1 when absent, and any value other than 1 disallows output.
            if (uri.toString().contains("is_allow_rdp_audio_output")) {
                int allow = MotorolaSettings.Secure.getInt(context.getContentResolver(),
                        "is_allow_rdp_audio_output", 1);
                setAllowRdpAudioOutput(allow == 1);
            }
        }
    }

    /**
     * Only voice-call stream volume changes matter, because scaling is only applied to frames
     * captured during a call.
     */
    private final BroadcastReceiver volumeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (streamType == AudioManager.STREAM_VOICE_CALL) {
                    updateVolumeScale(RdpAudioManager.this);
                }
            }
        }
    };

    /**
     * The send loop reads screenOff to decide whether to pause capture.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                MotoDesktopLog.log("RdpAudioManager", "receive ACTION_SCREEN_OFF");
                screenOff = true;
            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                MotoDesktopLog.log("RdpAudioManager", "receive ACTION_SCREEN_ON");
                screenOff = false;
            }
        }
    };

    /**
     * Example: a voice-call volume of 0 is raised to 1 and gives 0.1; a volume of 5 gives index 4,
     * so 0.6; a volume of 12 is lowered to 8 and gives 1.0.
     */
    static void updateVolumeScale(RdpAudioManager rdpAudioManager) {
        if (rdpAudioManager.audioManager != null) {
            int virtualVolume = rdpAudioManager.audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (virtualVolume < MIN_VIRTUAL_MACHINE_VOLUME) {
                virtualVolume = MIN_VIRTUAL_MACHINE_VOLUME;
            } else if (virtualVolume > MAX_VIRTUAL_MACHINE_VOLUME) {
                virtualVolume = MAX_VIRTUAL_MACHINE_VOLUME;
            }
            rdpAudioManager.volumeScale = rdpAudioManager.volumeTable[virtualVolume - MIN_VIRTUAL_MACHINE_VOLUME];
        }
    }

    /**
     * Used by the send loop once permission appears late; it picks the source by the same rule as
     * onAudioOutputActivated and startRdpAudioOutput.
     */
    static void selectAudioSource(RdpAudioManager rdpAudioManager) {
        if (!rdpAudioManager.audioOutputActivated || !rdpAudioManager.allowAudioOutput) {
            return;
        }
        // Call downlink is used only for a phone call that is off the hook while the mode is not
        // MODE_IN_COMMUNICATION; every other case records the remote submix.
        if (MotoDesktopCoreManager.getInstance(rdpAudioManager.context).getCallState() == TelephonyManager.CALL_STATE_OFFHOOK && rdpAudioManager.audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            rdpAudioManager.callState = TelephonyManager.CALL_STATE_OFFHOOK;
            rdpAudioManager.startRecord(MediaRecorder.AudioSource.VOICE_DOWNLINK);
        } else {
            rdpAudioManager.startRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX);
        }
    }

    private boolean hasRecordPermission() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED, checked for the core package rather
        // than for this context's own package.
        return (context.getPackageManager().checkPermission("android.permission.RECORD_AUDIO", "com.motorola.mobiledesktop.core") == 0) ? true : false;
    }

    /**
     * If a send thread already exists, setting sendRunning lets its loop keep running instead of
     * starting a second thread.
     */
    private synchronized void startSendThread() {
        if (sendThread != null) {
            sendRunning = true;
            return;
        }
        sendThread = new HandlerThread("SendAudioDataThread");
        sendThread.start();
        // A single message starts an endless loop inside handleMessage, so this looper handles
        // nothing else until the loop returns.
        sendHandler = new Handler(sendThread.getLooper()) {
            public void handleMessage(Message msg) {

                boolean needInsert = true;

                while (true) {
                    // The flag is checked again under the same monitor as startSendThread, so a
                    // restart that sets sendRunning in between keeps the loop alive. Otherwise the
                    // thread quits and its reference is cleared.
                    if (!sendRunning) {
                        synchronized (RdpAudioManager.this) {
                            if (!sendRunning) {
                                if (sendHandler != null) {
                                    sendHandler.removeCallbacksAndMessages(null);
                                }
                                if (sendThread != null) {
                                    sendThread.quitSafely();
                                    sendThread = null;
                                }
                                return;
                            }
                        }
                    }
                    // Permission is polled on every pass until granted; on the grant the activated
                    // state is published and recording is started.
                    if (!permissionGranted) {
                        permissionGranted = hasRecordPermission();
                        if (permissionGranted) {
                            MotoDesktopCoreManager.getInstance(context).setRdpAudioActivatedState(true);
                            selectAudioSource(RdpAudioManager.this);
                        }
                    }

                    int status = MotoDesktopCoreManager.getInstance(context).getAudioRecordState();

                    // Status 1 from the core manager is required along with all local flags; if
                    // any one fails, the loop sleeps one second and checks again.
                    if (recordReady && recording && audioOutputActivated && clientConnected && allowAudioOutput && audioBuffer != null
                            && status == 1) {
                        // With the screen off and no call, communication or music active, the loop
                        // skips reading and waits 40 ms per pass.
                        if (screenOff) {
                            int mode = audioManager.getMode();
                            if (mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION || audioManager.isMusicActive()) {
                                waitCount = 0;
                            } else {
                                // Once 1500 waits are reached, waitCount stops rising, so
                                // stopAudioRecording is called on every later idle pass until
                                // audio resumes or the screen turns on.
                                if (waitCount >= 1500) {
                                    // Waited about one minute (1500 x 40 ms)
                                    MotoDesktopCoreManager.getInstance(context).stopAudioRecording();
                                } else {
                                    waitCount += 1;
                                }
                                try {
                                    Thread.sleep(40);
                                } catch (InterruptedException e) {
                                }
                                continue;
                            }
                        } else {
                            waitCount = 0;
                        }
                        // Called before every read, which resumes recording after a screen-off
                        // stop.
                        MotoDesktopCoreManager.getInstance(context).startAudioRecording();
                        int readBytes = MotoDesktopCoreManager.getInstance(context).readAudioRecordData(audioBuffer, audioBuffer.length);
                        if (readBytes > 0) {

                            // Frames are still read while the link is slow or a delay is pending,
                            // so stale audio is discarded instead of queued.
                            if (!rttOk) {
                                MotoDesktopLog.log("RdpAudioManager", "drop sound frame because of rrt to large");
                                continue;
                            }

                            if (delayFrames > 0) {
                                delayFrames--;
                                MotoDesktopLog.log("RdpAudioManager", "drop sound frame because audio delay");
                                continue;
                            }
                            // Trace: after a sound frame silentFrames is 1, and silent frames keep
                            // being sent until the count reaches 26, so 25 silent frames pass.
                            // From then on silent frames are skipped and needInsert is set.
                            if (!containsSound(RdpAudioManager.this, audioBuffer) && silentFrames > 25) {
                                needInsert = true;
                            } else {
                                silentFrames++;
                                // When sending resumes, and before the very first frame, a block
                                // of zeros twice the read-buffer length goes out first.
                                // outputBuffer is only allocated in this class, so it holds zeros.
                                if (needInsert) {
                                    needInsert = false;
                                    RdpServerManager.updateAudioData(outputBuffer,outputBuffer.length);
                                }

                                // Scaling applies only during a phone call and only when the gain
                                // is below full.
                                if (callState == TelephonyManager.CALL_STATE_OFFHOOK && volumeScale != 1.0f) {
                                    int len = audioBuffer.length;
                                    for (int i = 0; i < len; i += 2) {
                                        // Samples are 16-bit little-endian: the low byte is taken
                                        // unsigned and the high byte keeps the sign. Example:
                                        // bytes 0x00, 0x10 give 4096, and at gain 0.3 that becomes
                                        // 1228.
                                        final short s = (short) ((audioBuffer[i] & 0xff) | audioBuffer[i + 1] << 8);
                                        final float sf = s * volumeScale;
                                        final short result;
                                        // Results are clamped to plus or minus 32767, so -32768 is
                                        // never written.
                                        if (sf < Short.MAX_VALUE && sf > -Short.MAX_VALUE) {
                                            result = (short) sf;
                                        } else if (sf > Short.MAX_VALUE) {
                                            result = Short.MAX_VALUE;
                                        } else if (sf < -Short.MAX_VALUE) {
                                            result = -Short.MAX_VALUE;
                                        } else {
                                            result = s;
                                        }
                                        scaledBuffer[i] = (byte) (result & 0x00ff);
                                        scaledBuffer[i + 1] = (byte) ((result >> 8) & 0x00ff);
                                    }
                                    // The whole buffer is scaled, but only the readBytes that were
                                    // actually read are sent.
                                    RdpServerManager.updateAudioData(scaledBuffer, readBytes);
                                } else {
                                    RdpServerManager.updateAudioData(audioBuffer,readBytes);
                                }
                            }

                            // The start is reported on the first frame read past the RTT and delay
                            // checks, even when that frame is skipped as silent.
                            if (!recordStartNotified) {
                                recordStartNotified = true;
                                MotoDesktopLog.log("RdpAudioManager", "setRdpAudioStartRecord");
                                MotoDesktopCoreManager.getInstance(context).setRdpAudioStartRecord();
                            }

                        }
                    } else {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
        };
        // Set before the message is posted so the loop does not exit on its first check.
        sendRunning = true;
        sendHandler.sendEmptyMessage(1);
    }

    /**
     * Same rule as the observer: a missing setting counts as allowed, and any value other than 1
     * disallows.
     */
    private void loadAllowAudioOutput() {
        int allow = MotorolaSettings.Secure.getInt(context.getContentResolver(),
                "is_allow_rdp_audio_output", 1);
        allowAudioOutput = allow == 1;
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class.
     */
    private static class InstanceHolder {

        private static final RdpAudioManager instance = new RdpAudioManager();
    }

    /**
     * Capture format: 44.1 kHz, stereo, 16-bit PCM, used for every buffer-size query.
     */
    public interface AudioConstans {
        int FREQUENCY = 44100;

        int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

        int RECORD_CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    }


    public static RdpAudioManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Restarts capture after output is re-allowed or after a call ends, publishing the activated
     * state if permission has appeared since.
     */
    private void startRdpAudioOutput() {
        MotoDesktopLog.log("RdpAudioManager", "startRdpAudioOutput");
        if (audioOutputActivated && allowAudioOutput) {

            if (!permissionGranted) {
                permissionGranted = hasRecordPermission();
                if (permissionGranted) {
                    MotoDesktopCoreManager.getInstance(context).setRdpAudioActivatedState(true);
                }
            }
            if (MotoDesktopCoreManager.getInstance(context).getCallState() == TelephonyManager.CALL_STATE_OFFHOOK && audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                callState = TelephonyManager.CALL_STATE_OFFHOOK;
                startRecord(MediaRecorder.AudioSource.VOICE_DOWNLINK);
            } else {
                startRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX);
            }
            startSendThread();
        }
    }

    /**
     * Returns at the first nonzero byte and resets the silence count as a side effect, so an
     * all-zero buffer leaves the count unchanged.
     */
    static boolean containsSound(final RdpAudioManager audioManager, final byte[] dataTmp) {
        for (byte d : dataTmp) {
            if (d != 0) {
                audioManager.silentFrames = 0;
                return true;
            }
        }
        return false;
    }

    /**
     * If init could not get a buffer size, it is queried again here; when it is still not
     * positive, recordReady stays false and the send loop never reads.
     */
    protected void createAudioRecord(int source) {
        if (minBufferSize <= 0) {
            minBufferSize = AudioRecord.getMinBufferSize(AudioConstans.FREQUENCY, AudioConstans.RECORD_CHANNEL,
                    AudioConstans.ENCODING);
        }
        if (minBufferSize > 0) {
            recordReady = MotoDesktopCoreManager.getInstance(context).createAudioRecord(source, minBufferSize);
        } else {
            recordReady = false;
            DebugLog.appendIntAndLog(DebugLog.builderOf("createAudioRecord modem error, bufferSize = "), minBufferSize,
                    "RdpAudioManager");
        }
    }

    /**
     * Needs to run once before any other method because every path uses context and audioManager.
     */
    public void init(Context context) {
        this.context = context;
        loadAllowAudioOutput();
        if (settingObserver == null) {
            settingObserver = new AudioSwitchObserver();
        }
        ContentResolver resolver = this.context.getContentResolver();
        for (Uri uri : settingObserver.getSwitchUris()) {
            resolver.registerContentObserver(uri, false, settingObserver);
        }
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        MotoDesktopCoreManager.getInstance(this.context).listenCallStateChange(
                callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        this.context.registerReceiver(volumeReceiver, intentFilter);
        minBufferSize = AudioRecord.getMinBufferSize(AudioConstans.FREQUENCY, AudioConstans.RECORD_CHANNEL
                                                     , AudioConstans.ENCODING);
        // Two-byte-aligned frames come from this size: audioBuffer receives reads, scaledBuffer
        // holds gain-adjusted copies, and outputBuffer is the zero block sent after silence.
        if (minBufferSize > 0) {
            audioBuffer = new byte[minBufferSize];
            scaledBuffer = new byte[minBufferSize];
            outputBuffer = new byte[minBufferSize*2];
        } else {
            DebugLog.appendIntAndLog(DebugLog.builderOf("modem error, getMinBufferSize = "), minBufferSize,
                    "RdpAudioManager");
        }
        RdpNetworkManager.getInstance(this.context).addRttListener(rttListener);
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter2.addAction(Intent.ACTION_SCREEN_ON);
        this.context.registerReceiver(screenReceiver, intentFilter2);
    }

    /**
     * Example: setDelayFrames(5) discards the next five frames the loop reads, after any RTT
     * drops.
     */
    public void setDelayFrames(int delayFrames) {
        this.delayFrames = delayFrames;
    }

    /**
     * Called when the client turns on audio; it checks permission again on each call.
     */
    public void onAudioOutputActivated() {
        MotoDesktopLog.log("RdpAudioManager", "onAudioOutputActivated");
        audioOutputActivated = true;

        permissionGranted = hasRecordPermission();
        if (permissionGranted) {
            MotoDesktopCoreManager.getInstance(context).setRdpAudioActivatedState(true);
        }
        // If output is disallowed but permission is missing, the loop is still started so it can
        // poll for the grant; the recording gate keeps it from reading until output is allowed.
        if (!allowAudioOutput) {
            if (!permissionGranted) {
                startSendThread();
            }
            return;
        }

        if (MotoDesktopCoreManager.getInstance(context).getCallState() == TelephonyManager.CALL_STATE_OFFHOOK && audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            callState = TelephonyManager.CALL_STATE_OFFHOOK;
            startRecord(MediaRecorder.AudioSource.VOICE_DOWNLINK);
        } else {
            startRecord(MediaRecorder.AudioSource.REMOTE_SUBMIX);
        }
        startSendThread();
    }

    /**
     * Stops streaming and then undoes every registration made in init, so it expects init to have
     * run.
     */
    public void release() {
        MotoDesktopLog.log("RdpAudioManager", "release");
        unInit();
        if (settingObserver != null) {
            context.getContentResolver().unregisterContentObserver(settingObserver);
            settingObserver = null;
        }
        if (volumeReceiver != null) {
            context.unregisterReceiver(volumeReceiver);
        }
        RdpNetworkManager.getInstance(context).removeRttListener(rttListener);
        context.unregisterReceiver(screenReceiver);
        MotoDesktopCoreManager.getInstance(context).listenCallStateChange(callStateListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * A disconnect also stops recording and ends the send loop through unInit.
     */
    public void setClientConnectedState(boolean clientConnected) {
        this.clientConnected = clientConnected;
        if (!clientConnected) {
            unInit();
        }
        MotoDesktopLog.log("RdpAudioManager", "setClientConnectedState");
    }

    /**
     * Only a change of value acts. Disallowing leaves audioOutputActivated set, so allowing again
     * can restart capture without a new activation.
     */
    public void setAllowRdpAudioOutput(boolean allow) {
        DebugLog.logBoolean("setIsAllowRdpAudioOutPut: ", allow, "RdpAudioManager");
        if (allowAudioOutput != allow) {
            allowAudioOutput = allow;
            if (allow) {
                startRdpAudioOutput();
            } else {
                MotoDesktopLog.log("RdpAudioManager", "stopRdpAudioOutput");
                stopRecord();
                MotoDesktopLog.log("RdpAudioManager", "releaseSendAudioDataThread");
                sendRunning = false;
                recordStartNotified = false;
            }
        }
    }

    /**
     * Returns false when any gate (connected, activated, allowed, permission) is off; otherwise it
     * returns true, even if the recorder could not be created.
     */
    public boolean startRecord(int source) {
        synchronized (lock) {
            if (!clientConnected || !audioOutputActivated || !allowAudioOutput) {
                return false;
            }
            if (!permissionGranted) {
                return false;
            }
            // For call downlink, the recording call state is published at once and
            // DelayedStartTask runs 300 ms later on a one-shot Timer that cancels itself
            // afterwards.
            if (source == MediaRecorder.AudioSource.VOICE_DOWNLINK) {
                MotoDesktopCoreManager.getInstance(context).setRdpAudioRecordingCallState(true);
                final TimerTask timerTask = new DelayedStartTask(this);
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            timerTask.run();
                        } finally {
                            timer.cancel();
                        }
                    }
                }, 300);
            }
            // An existing ready recorder is kept whatever source was asked for, so changing
            // sources needs stopRecord first.
            if (recording && recordReady) {
                return true;
            }
            MotoDesktopLog.log("RdpAudioManager", "startRecord audioSource = " + source);
            createAudioRecord(source);
            // Set even when creation failed; recordReady then stays false and keeps the loop from
            // reading.
            recording = true;
            return true;
        }
    }

    /**
     * Clears the recording call state and drops the recorder; it runs fine when nothing is
     * recording and always returns true.
     */
    public boolean stopRecord() {
        synchronized (lock) {
            MotoDesktopLog.log("RdpAudioManager", "stopRecord");
            MotoDesktopCoreManager.getInstance(context).setRdpAudioRecordingCallState(false);

            // ResetAudioModeRunnable runs synchronously on the calling thread while the lock is
            // held, and only when the stored call state is OFFHOOK.
            if (callState == TelephonyManager.CALL_STATE_OFFHOOK) {
                ResetAudioModeRunnable runnable = new ResetAudioModeRunnable(this);
                runnable.run();
            }
            if (recording || recordReady) {
                recording = false;
                if (recordReady) {
                    MotoDesktopCoreManager.getInstance(context).releaseAudioRecord();
                    recordReady = false;
                }
            }

            return true;
        }
    }

    /**
     * Ends the session without removing registrations, so a later onAudioOutputActivated can start
     * it again.
     */
    public void unInit() {
        MotoDesktopLog.log("RdpAudioManager", "unInit");
        audioOutputActivated = false;
        MotoDesktopCoreManager.getInstance(context).setRdpAudioActivatedState(false);
        stopRecord();
        MotoDesktopLog.log("RdpAudioManager", "releaseSendAudioDataThread");
        // The loop notices this on its next pass, after any current sleep of up to one second, and
        // then quits its thread.
        sendRunning = false;
        recordStartNotified = false;
    }

}
