package com.motorola.mobiledesktop;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioPlaybackConfiguration;

import com.bumptech.glide.util.Executors;

import kotlinx.coroutines.flow.SharedFlowKt;

import org.bouncycastle.util.Pack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Outlined static helpers: byte packing of the digest and cipher copies (BouncyCastle's Pack, with
 * the offset or the value first as the callers pass them), audio mode checks, the Glide frame
 * callback executor and the closing of the VR onboarding screen.
 */
public final class StreamUtils {
    /** Executor on which Glide delivers frame loads, the one plain into(target) uses. */
    public static final Executor CALLBACK_EXECUTOR = Executors.mainThreadExecutor();

    /** The empty-slot marker of shared flow buffers (kotlinx's own NO_VALUE). */
    public static final Object NO_VALUE = SharedFlowKt.NO_VALUE;

    private StreamUtils() {
    }

    /** Stores value in the ring buffer slot of index (slots.length is a power of two). */
    public static void setRingSlot(Object[] slots, long index, Object value) {
        slots[((int) index) & (slots.length - 1)] = value;
    }

    public static void putShort(short value, byte[] bs, int off) {
        Pack.shortToBigEndian(value, bs, off);
    }

    public static void writeIntBigEndianAt(int value, int off, byte[] bs) {
        Pack.intToBigEndian(value, bs, off);
    }

    public static void writeLongBigEndian(int off, long value, byte[] bs) {
        Pack.longToBigEndian(value, bs, off);
    }

    public static int readIntBigEndian(int off, byte[] bs) {
        return Pack.bigEndianToInt(bs, off);
    }

    public static long readLongBigEndian(int off, byte[] bs) {
        return Pack.bigEndianToLong(bs, off);
    }

    public static int readIntLittleEndian(int off, byte[] bs) {
        return Pack.littleEndianToInt(bs, off);
    }

    /** Three bytes at off, least significant first, as a non-negative int. */
    public static int readUnsignedInt24(int off, byte[] bs) {
        return (bs[off] & 0xff) | ((bs[off + 1] & 0xff) << 8) | ((bs[off + 2] & 0xff) << 16);
    }

    /** count little-endian ints from bs at off into ns at nOff. */
    public static void readIntsLittleEndianAt(byte[] bs, int off, int[] ns, int nOff, int count) {
        Pack.littleEndianToInt(bs, off, ns, nOff, count);
    }

    /** count little-endian ints from bs at off into ns at nOff. */
    public static void bytesToInts(byte[] bs, int off, int[] ns, int nOff, int count) {
        Pack.littleEndianToInt(bs, off, ns, nOff, count);
    }

    /** Every int of ns, little-endian, from the start of out. */
    public static void writeIntsLittleEndian(byte[] out, int[] ns) {
        Pack.intToLittleEndian(ns, out, 0);
    }

    /** The seven limbs of x into z from zOff. */
    public static void copyLongs7(int zOff, long[] x, long[] z) {
        System.arraycopy(x, 0, z, zOff, 7);
    }

    /** Volume scale for the call-volume levels 1..8 (the same table as RdpAudioManager's). */
    public static final float[] LEVEL_FRACTIONS = {0.1f, 0.2f, 0.3f, 0.4f, 0.6f, 0.8f, 0.9f, 1.0f};

    /**
     * Whether the core service package holds the record-audio permission (0 is
     * PackageManager.PERMISSION_GRANTED); the core records for the RF audio output.
     */
    public static boolean hasRecordAudioPermission(Context context) {
        return context.getPackageManager().checkPermission("android.permission.RECORD_AUDIO", "com.motorola.mobiledesktop.core") == 0;
    }

    /**
     * True while a telephony call holds the audio (MODE_IN_CALL or MODE_CALL_REDIRECT); the VoIP
     * modes are checked apart by the callers. A mode that can't be read counts as no call.
     */
    public static boolean isInCommunicationMode(AudioManager audioManager) {
        int mode;
        try {
            mode = audioManager.getMode();
        } catch (Exception e) {
            MotoDesktopLog.debug("RFAudioUtils", "getAudioMode error return MODE_INVALID");
            mode = -2;
        }
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_CALL_REDIRECT;
    }

    /** True when one of the playbacks is media audio (AudioAttributes.USAGE_MEDIA). */
    public static boolean hasActiveMediaPlayback(List list) {
        if (list == null) {
            return false;
        }
        for (Object obj : list) {
            int usage = ((AudioPlaybackConfiguration) obj).getAudioAttributes().getUsage();
            if (usage == 1) {
                return true;
            }
        }
        return false;
    }

    /** Finishes the VR onboarding screens still open in the application's activity list. */
    public static void closeVrOnboardingActivity() {
        Iterator it = new ArrayList(MobileDesktopApplication.activities).iterator();
        while (it.hasNext()) {
            Activity activity = (Activity) it.next();
            if (activity.getClass().getName().equals("com.motorola.vr.ui.WelcomeVRFeatureActivity") && !activity.isFinishing()) {
                MotoDesktopLog.debug("StreamUtils", "closeVrOnboardingActivity " + activity);
                activity.finish();
            }
        }
    }
}
