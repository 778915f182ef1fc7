/*
 * Implements three small interfaces in one class. The id chooses the metadata source type in
 * applyMetadata and the name returned by toString. The two byte-array methods ignore id.
 */
package com.motorola.mobiledesktop;

import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;

import java.nio.ByteBuffer;
import java.security.SecureRandom;

public final class DataSourceAdapter implements MediaMetadataCallback, CommandSink, CipherEngine {
    public final int id;


    @Override
    public final void applyMetadata(MediaMetadataRetriever mediaMetadataRetriever, Object source) {
        // Id 0 expects a ByteBuffer source. Every other id casts to ParcelFileDescriptor, so a
        // source of the wrong type throws ClassCastException.
        switch(this.id) {
            case 0:
                mediaMetadataRetriever.setDataSource(new ByteBufferMediaSource((ByteBuffer) source));
                break;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) source).getFileDescriptor());
        }
    }

    // Counts the trailing zero bytes without branching on the data
    @Override
    public final int doFinal(byte[] data) {
        int length = data.length;
        int count = 0;
        int mask = -1;
        while (--length >= 0) {
            // (b - 1) >> 31 is -1 only when b is 0. The mask stays -1 until the first nonzero byte
            // from the end, and subtracting -1 adds one to the count. For data {7, 0, 0}, the
            // count is 2.
            mask &= (data[length] & 255) - 1 >> 31;
            count -= mask;
        }
        return count;
    }

    @Override// com.motorola.mobiledesktop.CipherEngine
    public final void setRandom(SecureRandom secureRandom) {
    }

    @Override
    public final int processBlock(int offset, byte[] data) {
        int length = data.length - offset;
        while (offset < data.length) {
            data[offset] = 0;
            offset++;
        }
        return length;
    }

    @Override
    public final String toString() {
        switch (this.id) {
            case 6:
                return "NULL_VALUE";
            default:
                return super.toString();
        }
    }

    public DataSourceAdapter(int id) {
        this.id = id;
    }

    @Override
    public void sendMessage(int code, String message) {
    }

    @Override
    public void onEvent(int current, int total, String message) {
    }
}
