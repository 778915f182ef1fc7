package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import androidx.navigation.NavOptions;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.webcam.WebcamFragment;
import com.syteza.continuity.board.StartFrom;

import java.io.IOException;
import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_512;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import org.greenrobot.eventbus.EventBus;

/**
 * Big-endian unsigned reads and skips over an InputStream (state), as an image header parser reads. Split out of QuickSettingsNavigator, where R8 had merged it.
 */
public final class StreamByteReader implements ByteReader {
    public Object state;

    public StreamByteReader(Object state) {
        this.state = state;
    }

    /**
     * The first byte read is the high byte, because Java evaluates the left operand first. Bytes
     * 0x12 then 0x34 give 0x1234. Either read throws at end of stream.
     */
    @Override
    public int readUnsignedShort() throws IOException {
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    /**
     * InputStream.read gives 0..255, or -1 at the end. The -1 becomes EndOfStreamException and is
     * never returned.
     */
    @Override
    public short readUnsignedByte() throws IOException {
        int read = ((InputStream) this.state).read();
        if (read != -1) {
            return (short) read;
        }
        throw new EndOfStreamException();
    }

    /**
     * Keeps reading until length bytes arrive or the stream ends. A short count means the stream
     * ended. length 0 returns 0 without reading.
     */
    @Override
    public int read(byte[] buffer, int length) throws IOException {
        int offset = 0;
        int count = 0;
        while (offset < length) {
            count = ((InputStream) this.state).read(buffer, offset, length - offset);
            if (count == -1) {
                break;
            }
            offset += count;
        }
        // Throws only when the stream ended before a single byte was read.
        if (offset == 0 && count == -1) {
            throw new EndOfStreamException();
        }
        return offset;
    }

    /**
     * A negative total skips nothing. When skip makes no progress, one read() tells end of stream
     * apart from a stall. The result is short only at end of stream.
     */
    @Override
    public long skip(long total) throws IOException {
        long skipped;
        if (total < 0) {
            return 0L;
        }
        long remaining = total;
        while (true) {
            if (remaining <= 0) {
                break;
            }
            InputStream inputStream = (InputStream) this.state;
            skipped = inputStream.skip(remaining);
            if (skipped <= 0) {
                if (inputStream.read() == -1) {
                    break;
                }
                skipped = 1;
            }
            remaining -= skipped;
        }
        return total - remaining;
    }
}
