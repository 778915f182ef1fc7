/*
 * One class serves several roles, chosen by kind, and each role uses next and bits differently.
 * Kind 4 wraps a RemoteClipboard and acts as the file-send callback: onStart stores the start time
 * in bits, onReady starts the data send, and onComplete reports size and duration. Kind 1 wraps a
 * BufferedSource and reads header lines, with bits as the remaining byte budget. The int
 * constructor gives a bit vector of 64-bit words chained through next, while readInto treats next
 * as a list of 512-byte chunks with bits as the write end. Kinds 2 and 3 only store a value and a
 * number.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Build;

import api.SendFilesCallback;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.beans.FileExSendData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.Headers;
import okhttp3.internal.Internal;
import okio.BufferedSource;

public final class ClipboardTransferCallback implements SendFilesCallback {
    /**
     * Selects the role. Only kind 0 is printed as a bit string by toString.
     */
    public final int kind;
    public Object next;
    /**
     * Its meaning depends on the role: a 64-bit word, a start time in milliseconds, a remaining
     * byte budget, or a write offset.
     */
    public long bits;

    public ClipboardTransferCallback(int kind) {
        this.kind = kind;
        // Kind 5 skips the reset, but a long field already defaults to 0, so both paths start
        // empty.
        switch (kind) {
            case 5:
                break;

            default:
                this.bits = 0L;
                break;
        }
    }


    public ClipboardTransferCallback(Context context, long startTime) {
        super();
        this.kind = 2;
        AppHelper appHelper = new AppHelper(context, 10);
        this.bits = startTime;
        this.next = appHelper;
    }

    public ClipboardTransferCallback(BufferedSource source) {
        this.kind = 1;
        Intrinsics.checkNotNullParameter(source, "source");
        this.next = source;
        // Starting header budget of 262144 bytes (256 KiB). It is shared across every line that
        // readHeaders reads.
        this.bits = 262144L;
    }

    public ClipboardTransferCallback(String text, long value) {
        this.kind = 3;
        this.next = text;
        this.bits = value;
    }

    public ClipboardTransferCallback(RemoteClipboard clipboard) {
        this.kind = 4;
        this.next = clipboard;
        this.bits = 0L;
    }

    // Appends up to length bytes from input into the 512-byte chunks held in next; bits is the write offset.
    public int readInto(InputStream input, int length) throws IOException {
        // A zero or negative length reads nothing and leaves the offset and the chunks untouched.
        if (length <= 0) return 0;

        long offset = this.bits;
        long newEnd = offset + length;

        ArrayList chunks = (ArrayList)this.next;
        // Computes how many chunks are needed to hold byte newEnd-1, minus those already present.
        // For example, offset 500, length 30 and one existing chunk give (529>>9)-1+1 = 1 new
        // chunk. A negative result adds nothing.
        int needed = (int)((newEnd - 1L) >> 9) - chunks.size() + 1;
        int i;
        for (i = 0; i < needed; ++i) {
            chunks.add(new byte[512]);
        }
        // The end is advanced before reading and rolled back below if the stream ends early.
        this.bits = newEnd;

        int chunkIdx = (int)(offset >> 9);
        // Splits the offset into a chunk index (offset/512) and a position inside that chunk
        // (offset%512). Offset 500 gives chunk 0 at byte 500, so the first pass fills 12 bytes and
        // the remaining 18 go to chunk 1.
        int byteOffset = (int)(offset & 0x1FFL);
        int totalRead = 0;
        int remaining = length;

        while (remaining > 0) {
            byte[] chunk = (byte[])chunks.get(chunkIdx);
            int toRead = Math.min(512 - byteOffset, remaining);
            remaining -= toRead;
            totalRead += toRead;

            while (toRead > 0) {
                int bytesRead = input.read(chunk, byteOffset, toRead);
                if (bytesRead < 0) {
                    // On end of stream, bits drops by the bytes that were not read, leaving it at
                    // offset plus the bytes actually stored, and that count is returned. Chunks
                    // added above stay allocated.
                    this.bits -= remaining + toRead;
                    return totalRead - toRead;
                }
                toRead -= bytesRead;
                byteOffset += bytesRead;
            }
            chunkIdx++;
            byteOffset = 0;
        }
        return totalRead;
    }

    /**
     * Clearing past the end of the chain does nothing, because absent words count as all zero.
     * Unlike setBit, this never extends the chain.
     */
    public void clearBit(int index) {
        if (index >= 64) {
            ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
            if (next != null) {
                next.clearBit(index - 64);
            }
        } else {
            this.bits &= ~(1L << index);
        }
    }

    /**
     * Counts the set bits strictly below index across the chain. For example, bits 0b1011 with
     * index 3 are masked with 0b111, which returns 2. With no next word, any index of 64 or more
     * counts the whole word.
     */
    public int countBitsBefore(int index) {
        ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
        if (next == null) {
            if (index >= 64) {
                return Long.bitCount(this.bits);
            }
            return Long.bitCount(((1L << index) - 1L) & this.bits);
        }
        if (index < 64) {
            return Long.bitCount(((1L << index) - 1L) & this.bits);
        }
        int nextCount = next.countBitsBefore(index - 64);
        return Long.bitCount(this.bits) + nextCount;
    }

    // Bits from index 64 on are kept in a chained instance held in next.
    public void ensureNext() {
        ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
        if (next == null) {
            this.next = new ClipboardTransferCallback(0);
        }
    }

    public boolean getBit(int index) {
        // Reading beyond bit 63 creates the next word if it is missing, so even a read can grow
        // the chain.
        if (index >= 64) {
            ensureNext();
            ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
            return next.getBit(index - 64);
        }
        long mask = 1L << index;
        return (this.bits & mask) != 0L;
    }

    public void insertBit(int index, boolean value) {
        if (index >= 64) {
            ensureNext();
            ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
            next.insertBit(index - 64, value);
            return;
        }
        long bits = this.bits;
        // Bit 63 is pushed out by the shift below and is carried into bit 0 of the next word.
        long topBit = bits & Long.MIN_VALUE;
        boolean shifted = topBit != 0L;

        long mask = (1L << index) - 1L;
        bits = bits & ~mask;
        // Bits below index stay in place and bits at index and above move up by one. For example,
        // 0b101 with index 1 becomes 0b1001, and setting bit 1 then gives 0b1011.
        bits = (bits << 1) | (this.bits & mask);
        this.bits = bits;

        if (value) {
            setBit(index);
        } else {
            clearBit(index);
        }

        ClipboardTransferCallback checkNext = (ClipboardTransferCallback) this.next;
        // The carry is inserted whenever a next word exists, even when the carry is 0, so every
        // following word shifts as well. A new word is created only when a 1 falls off the top.
        if (shifted || checkNext != null) {
            ensureNext();
            ClipboardTransferCallback next2 = (ClipboardTransferCallback) this.next;
            next2.insertBit(0, shifted);
        }
    }

    public Headers readHeaders() throws IOException {
        Headers.Builder builder = new Headers.Builder();
        BufferedSource source = (BufferedSource) this.next;

        while (true) {
            long limit = this.bits;
            // readUtf8LineStrict throws EOFException if no line end arrives within limit bytes, so
            // bits caps the total header size. Each line's length is then charged against that
            // budget.
            String line = source.readUtf8LineStrict(limit);
            this.bits = limit - line.length();

            // A blank line ends the header block.
            if (line.length() == 0) break;

            String name;
            String value;
            int colonIndex = StringSearch.indexOf(line, ':', 1, false, 4);

            // A line whose only colon is its first character gets -1 here and is handled by the
            // next branch. A line with no colon at all becomes a value with an empty name.
            if (colonIndex != -1) {
                name = line.substring(0, colonIndex);
                Intrinsics.checkNotNullExpressionValue(name, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                value = line.substring(colonIndex + 1);
                Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).substring(startIndex)");
            } else if (line.charAt(0) == ':') {
                name = "";
                value = line.substring(1);
                Intrinsics.checkNotNullExpressionValue(value, "this as java.lang.String).substring(startIndex)");
            } else {
                name = "";
                value = line;
            }
            Internal.addHeaderLenient(builder, name, value);
        }
        return builder.build();
    }

    public boolean removeBit(int index) {
        if (index >= 64) {
            ensureNext();
            ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
            return next.removeBit(index - 64);
        }

        long mask = 1L << index;
        boolean wasSet = (this.bits & mask) != 0L;

        // Clears the target bit, then rotates the part at and above index right by one. The rest
        // of that part moves down one place, the cleared bit lands below index as 0, and bit 63
        // ends up 0.
        long bits = this.bits & ~mask;
        this.bits = bits;

        long lowerMask = mask - 1L;
        this.bits = (bits & lowerMask) | Long.rotateRight(bits & ~lowerMask, 1);

        ClipboardTransferCallback next2 = (ClipboardTransferCallback) this.next;
        // Bit 0 of the next word refills bit 63 and is then removed from that word, so the whole
        // chain shifts down by one.
        if (next2 != null) {
            boolean topBit = next2.getBit(0);
            if (topBit) {
                setBit(63);
            }
            next2.removeBit(0);
        }
        return wasSet;
    }

    /**
     * Zeroes every word but keeps the chain at its current length.
     */
    public void clearAll() {
        this.bits = 0L;
        ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
        if (next != null) {
            next.clearAll();
        }
    }

    @Override
    public String toString() {
        // Roles other than the bit vector fall back to Object.toString.
        if (this.kind != 0) return super.toString();

        ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
        if (next == null) {
            return Long.toBinaryString(this.bits);
        }
        // Higher words print first, joined with "xx", and each word is printed without leading
        // zeros.
        return next.toString() + "xx" + Long.toBinaryString(this.bits);
    }

    public void setBit(int index) {
        if (index >= 64) {
            ensureNext();
            ClipboardTransferCallback next = (ClipboardTransferCallback) this.next;
            next.setBit(index - 64);
        } else {
            this.bits |= 1L << index;
        }
    }

    @Override
    public void onComplete(String service, int requestId, long totalSize) {
        // The duration is measured from the time onStart stored in bits. If onStart never ran,
        // bits is still 0 from the kind 4 constructor.
        MotoDesktopLog.debug("R4RemoteClipboard",
                LogFormatter.formatMessage("SendFilesJsonAsync onComplete requestId:", requestId, service, ", Type:",
                        ", totalSize:") + totalSize);
        Analytics2.getInstance().logTransferSize(totalSize, "4");
        Analytics2.getInstance().logTransferDuration(System.currentTimeMillis() - this.bits, "4");
        // A follow-up task is posted to the clipboard's handler only on API level 32 and below.
        if (Build.VERSION.SDK_INT <= 32) {
            RemoteClipboard remoteClip = (RemoteClipboard) this.next;
            remoteClip.handler.post(new TaskDispatcher2(this, 11));
        }
    }

    @Override
    public void onFailure(String service, int requestId, int errorCode, String errorMessage) {
        MotoDesktopLog.debug("R4RemoteClipboard",
                LogFormatter.formatMessage("SendFilesJsonAsync onFailure requestId:", requestId, service, ", Type:",
                        ", code:") + errorCode + ", reason:" + errorMessage);
        // Like the other callbacks, this expects next to hold a RemoteClipboard, as set by the
        // kind 4 constructor; any other kind fails this cast.
        RemoteClipboard remoteClip = (RemoteClipboard) this.next;
        Analytics2.getInstance(remoteClip.context).logEvent("fa_clip_bd");
    }

    @Override
    public void onProgress(String service, int requestId, long totalSize, long completedSize) {
        MotoDesktopLog.debug("R4RemoteClipboard",
                LogFormatter.formatMessage("SendFilesJsonAsync onProgress requestId:", requestId, service, ", Type:", ", totalSize:") + totalSize
                        + ", completedSize:" + completedSize);
    }

    @Override
    public void onReady(String deviceId, String fingerprint, String token, long port) {
        MotoDesktopLog.debug("R4RemoteClipboard",
                "SendFilesJsonAsync onReady deviceId:" + deviceId + ", port:" + port);
        // The port arrives as a long and is narrowed to int for the send data.
        FileExSendData sendData = new FileExSendData("1.0.0", 2, (int) port, 9);
        sendData.setFingerprint(fingerprint);
        sendData.setToken(token);
        RemoteClipboard remoteClip = (RemoteClipboard) this.next;
        // Service id 2 is set on a clone, so the clipboard's shared RemoteClient keeps its own id.
        RemoteClient clientCopy = remoteClip.remoteClient.clone();
        clientCopy.setServiceId(2);
        remoteClip.fileService.sendDataWithSource(clientCopy, sendData, false, false);
    }

    @Override
    public boolean onRequest(String service, int requestId, String deviceId) {
        // Every incoming request is accepted.
        return true;
    }

    @Override
    public void onSavedFilePaths(String path, String totalDuration, long key) {
    }

    @Override
    public void onStart(String service, int requestId, long totalSize) {
        // The start time is kept in bits for the duration that onComplete computes.
        this.bits = System.currentTimeMillis();
        MotoDesktopLog.debug("R4RemoteClipboard",
                LogFormatter.formatMessage("SendFilesJsonAsync onStart requestId:", requestId, service, ", Type:", ", totalSize:") + totalSize);
    }
}
