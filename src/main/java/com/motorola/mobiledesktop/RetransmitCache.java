package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.CipherParameters;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.Editable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.motocloudaccount.motocloudaccount.listeners.TokenCallback;
import com.motorola.motocloudaccount.motocloudaccount.model.TokenResponse;
import com.motorola.smartconnect.iotstatus.IotStatusDbgFragment;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.json.Json;
import okio.Buffer;

/**
 * The meaning of both fields depends on the constructor and on the role in use. For DSA they hold
 * a key and a SecureRandom. For documentExists they hold a Context and a Uri. For the super
 * setters they hold a text view. For tree output they hold a StringBuilder and OutputOptions. For
 * token callbacks they hold a Context and IotStatusManager2. readJson uses an ErrorReporter and a
 * Buffer3. Only call methods that match how the instance was built.
 */
public final class RetransmitCache implements TextViewSuperCaller, CipherParameters, DsaSigner, TokenCallback, MemberVisitor {
    public static RetransmitCache instance;
    public Object primary;
    public Object secondary;

    /**
     * Leaves both fields null. init must run before any signature method.
     */
    public RetransmitCache(int i) {
    }

    public RetransmitCache(Object obj, Object obj2) {
        this.secondary = obj2;
        this.primary = obj;
    }

    public RetransmitCache(AppCompatTextView appCompatTextView) {
        this.secondary = appCompatTextView;
        this.primary = appCompatTextView;
    }

    /**
     * Both private keys are required and must share domain parameters. A supplied ephemeral public
     * key must share them too.
     */
    public RetransmitCache(BigIntegerKey bigIntegerKey, BigIntegerKey bigIntegerKey2, DhPublicKey dhPublicKey) {
        if (bigIntegerKey == null) {
            throw new NullPointerException("staticPrivateKey cannot be null");
        }
        if (bigIntegerKey2 == null) {
            throw new NullPointerException("ephemeralPrivateKey cannot be null");
        }
        org.bouncycastle.crypto.params.DHParameters dhDomainParameters = bigIntegerKey.parameters;
        if (!dhDomainParameters.equals(bigIntegerKey2.parameters)) {
            throw new IllegalArgumentException("static and ephemeral private keys have different domain parameters");
        }
        if (dhPublicKey == null) {
            // The missing public key is g^x mod p for the ephemeral value x. For example, g=2, x=3
            // and p=11 give 8.
            dhPublicKey = new DhPublicKey(dhDomainParameters.getG().modPow(bigIntegerKey2.value, dhDomainParameters.getP()), dhDomainParameters);
        } else if (!dhDomainParameters.equals(dhPublicKey.parameters)) {
            throw new IllegalArgumentException("ephemeral public key has different domain parameters");
        }
        this.primary = bigIntegerKey;
        this.secondary = bigIntegerKey2;
    }

    public RetransmitCache() {
        this.primary = LazyKt.lazy(new ValueFactory(7));
        this.secondary = new Buffer();
    }

    /**
     * Deletes a whole GlyphSpan touched by a collapsed caret, and only when no modifier key is
     * held. z true matches a span starting at the caret, and false matches one ending there. A
     * caret strictly inside a span always matches. For example, with span [4,6), caret 6 and z
     * false, chars 4..5 are deleted. Only the first match is removed. True means the key was
     * handled.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent keyEvent, boolean z) {
        GlyphSpan[] spans;
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd || (spans = (GlyphSpan[]) editable.getSpans(selectionStart, selectionEnd, GlyphSpan.class)) == null || spans.length <= 0) {
            return false;
        }
        for (GlyphSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((z && spanStart == selectionStart) || ((!z && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd))) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    public static RetransmitCache inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.layout_ai_menu, null, false);
        int i = R.id.aiMenuRv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
        if (recyclerView != null) {
            return new RetransmitCache((CardView) inflate, recyclerView);
        }
        // The root must be a CardView holding aiMenuRv. If that child is missing, the error names
        // its resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final void onDisconnect(TreeNode3 treeNode3, int i) {
        // Text nodes get no tail output. An IOException becomes the unchecked ErrorCodeException3
        // with code 9.
        if (!treeNode3.nodeName().equals("#text")) {
            try {
                treeNode3.appendTail((StringBuilder) this.primary, i, (OutputOptions) this.secondary);
            } catch (IOException e) {
                throw new ErrorCodeException3((Throwable) e, 9);
            }
        }
    }

    @Override
    public final BigInteger[] generateSignature(byte[] bArr) {
        byte[] hash = org.bouncycastle.util.Arrays.reverse(bArr);
        // Message bytes are read as a non-negative integer m.
        BigInteger bigInteger = new BigInteger(1, hash);
        DsaGroupParameters params = (DsaGroupParameters) ((TypedHolder) this.primary).value;
        // draw a random k below q, then r = (g^k mod p) mod q and s = (k * m + x * r) mod q
        while (true) {
            BigInteger e = ModularMath.createRandom(params.q.bitLength(), (SecureRandom) this.secondary);
            BigInteger bigInteger2 = params.q;
            // A candidate of q's bit length can still reach or exceed q, and such candidates are
            // redrawn.
            if (e.compareTo(bigInteger2) < 0) {
                BigInteger mod = params.g.modPow(e, params.p).mod(bigInteger2);
                // Returns {r, s}.
                return new BigInteger[]{mod, e.multiply(bigInteger).add(((DsaPrivateKey) this.primary).x.multiply(mod)).mod(bigInteger2)};
            }
        }
    }

    @Override
    public final void callFirstSuperSetter(int i) {
        AppCompatTextView.access$1001((AppCompatTextView) this.secondary, i);
    }

    @Override
    public final void callSecondSuperSetter(int i) {
        AppCompatTextView.access$1101((AppCompatTextView) this.secondary, i);
    }

    /**
     * True only when the query yields at least one row. A failed query, including a null cursor,
     * is logged and reads as false. The cursor is closed on every path, where runtime errors from
     * close propagate and checked ones are dropped.
     */
    public final boolean documentExists() {
        ContentResolver contentResolver = ((Context) this.primary).getContentResolver();
        boolean z = false;
        Cursor cursor = null;
        try {
            try {
                cursor = contentResolver.query((Uri) this.secondary, new String[]{"document_id"}, null, null, null);
                if (cursor.getCount() > 0) {
                    z = true;
                }
            } catch (Exception e2) {
                Log.w("DocumentFile", "Failed query: " + e2);
            }
        } catch (Throwable th) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (RuntimeException e4) {
                    throw e4;
                } catch (Exception unused3) {
                }
            }
            throw th;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception unused) {
            }
        }
        return z;
    }

    public final boolean hasGlyphs(CharSequence charSequence, int i, int i2, GlyphMetadata metadata) {
        // cached result: 0 unchecked, 1 not drawable, 2 drawable
        if (metadata.glyphState == 0) {
            TextMeasurer textMeasurer = (TextMeasurer) this.secondary;
            MetadataTable table = metadata.metadataTable();
            int readShortAt = table.readShortAt(8);
            if (readShortAt != 0) {
                ((ByteBuffer) table.source).getShort(readShortAt + table.index);
            }
            textMeasurer.getClass();
            ThreadLocal threadLocal = TextMeasurer.threadLocal;
            if (threadLocal.get() == null) {
                threadLocal.set(new StringBuilder());
            }
            // A per-thread builder is reused for each check and must be emptied first.
            StringBuilder sb = (StringBuilder) threadLocal.get();
            sb.setLength(0);
            // Copies chars [i, i2), with i2 exclusive.
            for (int i3 = i; i3 < i2; i3++) {
                sb.append(charSequence.charAt(i3));
            }
            metadata.glyphState = PaintGlyphs.canDisplayText(textMeasurer.paint, sb.toString()) ? 2 : 1;
        }
        return metadata.glyphState == 2;
    }

    @Override
    public final BigInteger getOrder() {
        return ((DsaGroupParameters) ((TypedHolder) this.primary).value).q;
    }

    @Override
    public final void init(boolean z, CipherParameters formMarker) {
        SecureRandom secureRandom;
        if (z) {
            if (formMarker instanceof RandomSourceWrapper) {
                RandomSourceWrapper randomSourceWrapper = (RandomSourceWrapper) formMarker;
                formMarker = randomSourceWrapper.delegate;
                secureRandom = randomSourceWrapper.random;
            } else {
                secureRandom = null;
            }
            this.primary = (DsaPrivateKey) formMarker;
            this.secondary = RandomUtils.resolveRandom(secureRandom);
        } else {
            this.primary = (DsaPublicKey) formMarker;
            this.secondary = null;
        }
        ActivityHelper.validateModulus(((DsaGroupParameters) ((TypedHolder) this.primary).value).p);
        ((org.bouncycastle.crypto.CryptoServicesConstraints) RandomUtils.stateHolder.get()).getClass();
    }

    @Override
    public final void onFailure(Object obj) {
        Throwable th = (Throwable) obj;
        MotoDesktopLog.debug("IotStatusManager", "onFailure signIn throwable:" + th + ", getMessage:" + th.getMessage() + ", getLocalizedMessage:" + th.getLocalizedMessage());
        IotStatusManager2 iotStatusManager2 = (IotStatusManager2) this.secondary;
        for (IotStatusListener listener : (ArrayList<IotStatusListener>) iotStatusManager2.getDevicesSnapshot()) {
            IotStatusDbgFragment.handleInitResult(((DbgFragmentListener) listener).fragment, false);
        }
        IotStatusManager2.decreaseCaListFetchCount(iotStatusManager2, false);
        iotStatusManager2.accountClient = null;
        if (RdpNetworkManager.getInstance((Context) this.primary).networkAvailable) {
            int i = iotStatusManager2.fetchState;
            if (i > 0) {
                int i2 = i - 1;
                iotStatusManager2.fetchState = i2;
                iotStatusManager2.mainHandler.postDelayed(new DelayedRemoteTask(this, 5), 2000L);
            }
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        MotoDesktopLog.debug("IotStatusManager", "signIn onSuccess tokenResponse:" + ((TokenResponse) obj));
        IotStatusManager2.initStatusClient((IotStatusManager2) this.secondary);
    }

    /**
     * Consumes one line from the buffer and decodes it as JSON. Returns null for an empty buffer
     * or an incomplete line, and nothing is consumed in either case. Also returns null for a blank
     * line, after consuming its terminator. Once a line is found it is always consumed, even if
     * decoding fails.
     */
    public final SerializableTypeMarker readJson() {
        Buffer buffer = (Buffer) this.secondary;
        long size = buffer.size();
        if (size == 0L) {
            return null;
        }
        long min = Math.min(size, size);
        RangeChecks.checkOffsetAndCount(buffer.size(), 0L, min);
        long index;
        // find the end of the first line in the buffer
        found:
        {
            notFound:
            {
                if (0L != min) {
                    BufferSegment segment = buffer.head;
                    if (segment != null) {
                        long offset = buffer.size();
                        if (offset < 0L) {
                            BufferSegment tail;
                            for (tail = buffer.tail; tail != null && offset > 0L; tail = tail.prev) {
                                offset -= (long) (tail.limit - tail.pos);
                                if (offset <= 0L) {
                                    break;
                                }
                            }
                            if (offset != -1L) {
                                while (min > offset) {
                                    Intrinsics.checkNotNull(tail);
                                    int hit = SegmentScanner.scan(tail, Math.max((int) (0L - offset), 0), Math.min(tail.length(), (int) (min - offset)));
                                    if (hit != -1) {
                                        index = offset + hit;
                                        break found;
                                    }
                                    offset += (long) tail.length();
                                    tail = tail.next;
                                    if (tail == null || offset >= min) {
                                        break notFound;
                                    }
                                }
                                throw new IllegalStateException("Check failed.");
                            }
                        } else {
                            // Skips empty leading segments to find where scanning starts.
                            long start = 0L;
                            while (segment != null) {
                                long end = segment.limit - segment.pos + start;
                                if (end > 0L) {
                                    break;
                                }
                                segment = segment.next;
                                start = end;
                            }
                            if (start != -1L) {
                                while (min > start) {
                                    Intrinsics.checkNotNull(segment);
                                    int hit = SegmentScanner.scan(segment, Math.max((int) (0L - start), 0), Math.min(segment.length(), (int) (min - start)));
                                    if (hit != -1) {
                                        index = start + hit;
                                        break found;
                                    }
                                    start += (long) segment.length();
                                    segment = segment.next;
                                    if (segment == null || start >= min) {
                                        break notFound;
                                    }
                                }
                                throw new IllegalStateException("Check failed.");
                            }
                        }
                    }
                }
            }
            index = -1L;
        }
        if (index == -1L) {
            return null;
        }
        // A blank line only has its terminator consumed.
        if (index == 0L) {
            buffer.skip(1L);
            return null;
        }
        // last is the byte before the terminator.
        long last = index - 1L;
        if (last >= 0L) {
            long scanned = buffer.size();
            if (last < scanned) {
                byte lastByte;
                if (last == 0L) {
                    BufferSegment segment = buffer.head;
                    Intrinsics.checkNotNull(segment);
                    lastByte = segment.byteAt(0);
                } else {
                    BufferSegment segment = buffer.head;
                    if (segment == null) {
                        Intrinsics.checkNotNull(null);
                        throw null;
                    }
                    // The byte is reached from whichever end of the buffer is nearer.
                    if (scanned - last < last) {
                        for (segment = buffer.tail; segment != null && scanned > last; segment = segment.prev) {
                            scanned -= (long) (segment.limit - segment.pos);
                            if (scanned <= last) {
                                break;
                            }
                        }
                    } else {
                        scanned = 0L;
                        while (segment != null) {
                            long end = segment.limit - segment.pos + scanned;
                            if (end > last) {
                                break;
                            }
                            segment = segment.next;
                            scanned = end;
                        }
                    }
                    Intrinsics.checkNotNull(segment);
                    lastByte = segment.byteAt((int) (last - scanned));
                }
                int skipCount;
                // a line ending in '\r' drops that byte from the text as well
                if (lastByte == 13) {
                    skipCount = 2;
                    index = last;
                } else {
                    skipCount = 1;
                }
                buffer.require(index);
                String s;
                if (index == 0L) {
                    s = "";
                } else {
                    BufferSegment segment = buffer.head;
                    if (segment == null) {
                        throw new IllegalStateException("Unreacheable");
                    }
                    // If the line lies wholly in the head segment, it is decoded in place without
                    // copying.
                    if (segment.length() >= index) {
                        int start = segment.pos;
                        s = ActivityHelper.bytesToString(start, Math.min(segment.limit, (int) index + start), segment.data);
                        buffer.skip(index);
                    } else {
                        int byteCount = (int) index;
                        long longCount = byteCount;
                        if (longCount < 0L) {
                            String message = TextFormat.wrapNumber(longCount, "byteCount (", ") < 0");
                            throw new IllegalArgumentException(message.toString());
                        }
                        byte[] bytes = BufferReads.readBytes(buffer, byteCount);
                        s = ActivityHelper.bytesToString(0, bytes.length, bytes);
                    }
                }
                // Drops the terminator, plus the '\r' when present.
                buffer.skip(skipCount);
                try {
                    Json json = Json.Default;
                    return (SerializableTypeMarker) json.decodeFromString((DeserializationStrategy) SerializableTypeMarker.Companion.serializer(), s);
                } catch (Exception e) {
                    ParseErrorMessage message = new ParseErrorMessage(s, 0);
                    ErrorReporter reporter = (ErrorReporter) this.primary;
                    reporter.report(e, message);
                    // retry from the first '{' of the line
                    int brace = StringSearch.indexOf(s, '{', 0, false, 6);
                    if (brace != -1) {
                        String s1 = s.substring(brace);
                        Intrinsics.checkNotNullExpressionValue(s1, "substring(...)");
                        try {
                            Json json = Json.Default;
                            return (SerializableTypeMarker) json.decodeFromString((DeserializationStrategy) SerializableTypeMarker.Companion.serializer(), s1);
                        } catch (Exception e1) {
                            reporter.report(e1, new ParseErrorMessage(s, 1));
                            return null;
                        }
                    }
                    return null;
                }
            }
        }
        // Reached only when last lies outside the buffer.
        throw new IndexOutOfBoundsException(MessageText.finishMessage(LogText.startMessage(last, "position (", ") is not within the range [0..size("), "))", buffer.size()));
    }

    @Override
    public final boolean verifySignature(BigInteger bigInteger, BigInteger bigInteger2, byte[] bArr) {
        byte[] hash = org.bouncycastle.util.Arrays.reverse(bArr);
        BigInteger bigInteger3 = new BigInteger(1, hash);
        DsaGroupParameters params = (DsaGroupParameters) ((TypedHolder) this.primary).value;
        BigInteger valueOf = BigInteger.valueOf(0L);
        // r and s must both lie strictly between 0 and q.
        if (valueOf.compareTo(bigInteger) >= 0 || params.q.compareTo(bigInteger) <= 0 || valueOf.compareTo(bigInteger2) >= 0 || params.q.compareTo(bigInteger2) <= 0) {
            return false;
        }
        BigInteger subtract = params.q.subtract(new BigInteger("2"));
        BigInteger bigInteger4 = params.q;
        // m^(q-2) mod q is the inverse of m for prime q. For example, with q=11 and m=3, the
        // result is 4, and 3*4=12≡1.
        BigInteger modPow = bigInteger3.modPow(subtract, bigInteger4);
        // The check takes u1 = s*w and u2 = (q-r)*w mod q, and accepts when (g^u1 * y^u2 mod p)
        // mod q equals r.
        return params.g.modPow(bigInteger2.multiply(modPow).mod(bigInteger4), params.p).multiply(((DsaPublicKey) this.primary).y.modPow(bigInteger4.subtract(bigInteger).multiply(modPow).mod(bigInteger4), params.p)).mod(params.p).mod(params.q).equals(bigInteger);
    }

    @Override
    public final void notifyChanged(TreeNode3 treeNode3, int i) {
        // Unlike onDisconnect, every node is written here, text nodes included. An IOException is
        // wrapped with code 9.
        try {
            treeNode3.appendHead((StringBuilder) this.primary, i, (OutputOptions) this.secondary);
        } catch (IOException e) {
            throw new ErrorCodeException3((Throwable) e, 9);
        }
    }
}
