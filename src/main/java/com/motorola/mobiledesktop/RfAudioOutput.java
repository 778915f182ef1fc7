/*
 * Supplies recorded audio to a remote desktop session. It asks a core manager service to create a
 * record stream, then serves reads from it through readAudio, dropping long silence and, in
 * communication mode, rescaling samples. startOutput picks the source from the current audio mode
 * and calls requestRecord, which takes the shared lock and calls startRecord. stopRecord takes the
 * same lock to release the stream and undo the call volume change. Permission is rechecked on each
 * start, and one background handler thread is created on first use and then reused.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.os.HandlerThread;
import android.os.Looper;

import com.motorola.mobiledesktop.core.IMotoDesktopManager;

import java.util.Timer;

public final class RfAudioOutput implements AudioRecordSource {
   public final Context context;
   public final AudioManager audioManager;
   public final RfAudioReceiver audioCallback;
   public final AudioFormat audioFormat;
   /**
    * Guards requestRecord and stopRecord so that creating and releasing the record stream never
    * interleave.
    */
   public final Object lock = new Object();
   /**
    * Registered with audioCallback in the constructor when one is given. What it reacts to is
    * defined in AudioStateListener.
    */
   public final AudioStateListener modeListener = new AudioStateListener(this, 2);
   public AudioRecordingHandler handler;
   public HandlerThread handlerThread;
   /**
    * True only after the core manager reports a created record stream. While it is false,
    * readAudio returns 0.
    */
   public boolean recording;
   public boolean rdpAudioAllowed = true;
   public boolean coreManagerAvailable = false;
   public int audioSourceType = 0;
   public float volumeScale = 1.0f;
   public boolean started = false;
   public boolean pending = false;
   public int retryCount = 0;
   /**
    * Counts reads delivered since the last non-silent buffer. readAudio uses it to cut off long
    * silence, and startRecord resets it.
    */
   public int silenceCount = 0;
   public boolean silent = true;
   public boolean outputEnabled = false;
   public boolean mtkPlatform = false;
   public boolean waitingForOutput = false;
   public boolean screenOff = false;
   /**
    * Stays -1 until the first startRecord. After that it is 2 for source 3 and 1 for any other
    * source.
    */
   public int outputMode = -1;

   public RfAudioOutput(Context context, AudioManager audioManager, RfAudioReceiver audioCallback, AudioFormat audioFormat) {
      this.context = context;
      this.audioManager = audioManager;
      this.audioCallback = audioCallback;
      this.audioFormat = audioFormat;
      // Any value other than 1, including the default 0, disables output and replaces the field
      // initializer.
      this.rdpAudioAllowed = MotorolaSettingsCompat.getSecureInt(
            context.getContentResolver(), "is_allow_rdp_audio_output", 0
         )
         == 1;
      this.mtkPlatform = Utils.isMtkPlatform();
      // With forceEnabled set, both gates open and no retry is posted. Otherwise
      // coreManagerAvailable takes the permission result. A delayed message, after 2500 ms on the
      // main looper, is posted only when permission is missing and the display mode is 0.
      if (FeatureFlags.forceEnabled) {
         this.coreManagerAvailable = true;
         this.rdpAudioAllowed = true;
      } else if (!(this.coreManagerAvailable = StreamUtils.hasRecordAudioPermission(context))
         && ((VirtualPhoneStateMachine) VirtualPhoneManager.getInstance(context).target).displayMode == 0) {
         (new AudioRecordingHandler(this, Looper.getMainLooper(), 1)).sendEmptyMessageDelayed(0, 2500L);
      }

      if (audioCallback != null) {
         audioCallback.addListener(this.modeListener);
      }
   }

   /**
    * Restarts only on a real change: stopRecord releases the stream, then startOutput picks the
    * source again from the audio mode. mode is only compared, never stored here. For example,
    * outputMode 1 with mode 2 restarts, while 2 with 2 does nothing.
    */
   public static void changeAudioOutputMode(RfAudioOutput output, int mode) {
      LogUtils.debug("RFAudioOutput", "changeAudioOutputMode mAudioOutputMode = " + output.outputMode + " change to " + mode);
      if (output.outputMode != mode) {
         output.stopRecord();
         output.startOutput();
      }
   }

   @Override
   public final int readAudio(int size, byte[] buffer) {
      // Three gates are checked before any read. 0 is returned without touching the buffer, while
      // -1 below means the read itself failed.
      if (!this.rdpAudioAllowed || !this.recording) {
         return 0;
      } else if (!this.outputEnabled) {
         return 0;
      } else {
         MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(this.context);
         int read;
         try {
            IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
            if (motoDesktopManager != null) {
               read = motoDesktopManager.readAudioRecordData(buffer, 0, size);
            } else {
               LogUtils.debug("MotoDesktopCoreManager", "readAudioRecordData mMotoDesktopManager is null");
               read = -1;
            }
         } catch (Exception e) {
            e.printStackTrace();
            read = -1;
         }

         // A result of 0 or less is returned unchanged, with no silence or volume handling.
         if (read > 0) {
            boolean none = false;
            int length = buffer.length;
            int index = 0;

            // Look for any non-zero byte to tell sound from silence
            boolean hasSound;
            // A single non-zero byte anywhere in the buffer counts as sound.
            while (true) {
               hasSound = none;
               if (index >= length) {
                  break;
               }

               if (buffer[index] != 0) {
                  hasSound = true;
                  break;
               }

               index++;
            }

            if (hasSound) {
               this.silenceCount = 0;
            }

            // After more than 25 silent reads, deliver nothing
            if (!hasSound && this.silenceCount > 25) {
               this.silent = true;
               return 0;
            }

            ++this.silenceCount;
            if (this.silent) {
               this.silent = false;
            }

            // Scale 16-bit little-endian PCM samples, clamped to +/-32767
            if (this.audioSourceType == 2 && this.volumeScale != 1.0F) {
               length = buffer.length;

               for (index = 0; index < length; index += 2) {
                  int next = index + 1;
                  short sample = (short)(buffer[index] & 0xFF | buffer[next] << 8);
                  float scaled = sample * this.volumeScale;
                  if (scaled < 32767 && scaled > -32767) {
                     sample = (short)(int)scaled;
                  } else if (scaled > 32767) {
                     sample = 32767;
                  } else if (scaled < -32767) {
                     sample = -32767;
                  }

                  buffer[index] = (byte)(sample & 255);
                  buffer[next] = (byte)(sample >> 8 & 255);
               }

               return read;
            }
         }

         return read;
      }
   }

   @Override
   public int getBufferSize() {
      // getMinBufferSize returns a negative error code for unsupported parameters. startRecord
      // treats that as failure through its bufferSize > 0 check.
      return AudioRecord.getMinBufferSize(
         this.audioFormat.getSampleRate(),
         this.audioFormat.getChannelIndexMask(),
         this.audioFormat.getEncoding()
      );
   }

   @Override
   public AudioFormat getAudioFormat() {
      return this.audioFormat;
   }

   public void startRecord(int audioSource) {
      int bufferSize = this.getBufferSize();
      LogFormatter.logTwoValues(audioSource, bufferSize, "startRecord audioSource = ", ", bufferSize:", "RFAudioOutput");
      if (bufferSize > 0) {
         MotoDesktopCoreManager coreManager = MotoDesktopCoreManager.getInstance(this.context);
         int sampleRate = this.audioFormat.getSampleRate();
         int channelIndexMask = this.audioFormat.getChannelIndexMask();
         int encoding = this.audioFormat.getEncoding();
         boolean created;
         try {
            IMotoDesktopManager motoDesktopManager = coreManager.motoDesktopManager;
            if (motoDesktopManager != null) {
               created = motoDesktopManager.createAudioRecord(audioSource, sampleRate, channelIndexMask, encoding, bufferSize);
            } else {
               LogUtils.debug("MotoDesktopCoreManager", "createAudioRecord mMotoDesktopManager is null");
               created = false;
            }
         } catch (Exception e) {
            e.printStackTrace();
            created = false;
         }

         // A null manager or any exception counts as failure, leaving recording false so that
         // readAudio returns 0.
         this.recording = created;
      } else {
         this.recording = false;
         LogMessages.logValue(bufferSize, "createAudioRecord modem error, bufferSize = ", "RFAudioOutput");
      }

      // outputMode and silenceCount are updated even when creation failed or was skipped.
      if (audioSource == 3) {
         this.outputMode = 2;
      } else {
         this.outputMode = 1;
      }

      this.silenceCount = 0;
   }

   public void startHandlerThread() {
      // Only the first call creates the thread and posts message 1 to its handler. Later calls
      // just set started.
      if (this.handlerThread != null) {
         this.started = true;
      } else {
         this.handlerThread = new HandlerThread("RFAudioOutputThread");
         this.handlerThread.start();
         this.handler = new AudioRecordingHandler(this, this.handlerThread.getLooper(), 0);
         this.started = true;
         this.handler.sendEmptyMessage(1);
      }
   }

   public void tryStartOutput() {
      // Set before the permission check, so it holds whichever branch runs.
      this.waitingForOutput = true;
      if (!this.coreManagerAvailable) {
         this.coreManagerAvailable = StreamUtils.hasRecordAudioPermission(this.context);
      }

      if (this.coreManagerAvailable) {
         MotoDesktopCoreManager.getInstance(this.context).setRdpAudioActivatedState(true);
         this.startOutput();
      } else {
         this.startHandlerThread();
      }
   }

   public void requestRecord(int audioSource) {
      synchronized (this.lock) {
         // Both gates are rechecked under the lock. If either fails, nothing is created and
         // outputMode keeps its old value.
         if (!this.coreManagerAvailable || !this.rdpAudioAllowed) {
            return;
         }

         // Source 3 also marks the call recording state and schedules VolumeAdjustTask mode 0 on a
         // new Timer after 300 ms. stopRecord later runs mode 1 directly.
         if (audioSource == 3) {
            MotoDesktopCoreManager.getInstance(this.context).setRdpAudioRecordingCallState(true);
            new Timer()
               .schedule(
                  new VolumeAdjustTask(this.audioManager, 0), 300L
               );
         }

         this.startRecord(audioSource);
      }
   }

   public void startOutput() {
      if (this.rdpAudioAllowed) {
         LogUtils.debug("RFAudioOutput", "startRFAudioOutput");
         if (!this.coreManagerAvailable) {
            this.coreManagerAvailable = StreamUtils.hasRecordAudioPermission(this.context);
         }

         if (this.coreManagerAvailable) {
            MotoDesktopCoreManager.getInstance(this.context).setRdpAudioActivatedState(true);
            // Communication mode records from source 3 and sets audioSourceType to 2, which turns
            // on volume scaling in readAudio. Any other mode uses source 8 with no scaling.
            if (StreamUtils.isInCommunicationMode(this.audioManager)) {
               this.audioSourceType = 2;
               this.requestRecord(3);
            } else {
               this.audioSourceType = 0;
               this.requestRecord(8);
            }

            // The handler thread is started in both branches, even while permission is still
            // missing.
            this.startHandlerThread();
         } else {
            this.startHandlerThread();
         }
      }
   }

   public void stopRecord() {
      Object monitor = this.lock;
      synchronized (monitor) {
         LogUtils.debug("RFAudioOutput", "stopRecord");
         // The call state is cleared on every call, even when nothing is recording.
         MotoDesktopCoreManager.getInstance(this.context).setRdpAudioRecordingCallState(false);
         if (this.recording) {
            if (this.audioSourceType == 2) {
               // Runs synchronously on the calling thread and undoes the volume change made for
               // source 3.
               new VolumeAdjustTask(this.audioManager, 1).run();
            }

            this.recording = false;
            MotoDesktopCoreManager.getInstance(this.context).releaseAudioRecord();
            // Cleared so that readAudio returns 0 until output is enabled again.
            this.outputEnabled = false;
         }
      }
   }
}
