/*
 * One class serving many unrelated roles, chosen by the constructor, with data and size
 * reinterpreted for each role. The roles include a KGMAC wrapper over a KGCM cipher, a keyed hash
 * over a digest, and a JPEG bitmap transformer. Others are a growable char buffer, an RTC event
 * log starter, a table of constraint states read from layout XML, a list cursor and plain holders.
 * Each method casts data to its own role's type, so calling it on a holder built for another role
 * throws ClassCastException.
 */
package com.motorola.mobiledesktop;

import org.bouncycastle.crypto.Digest;
import com.bumptech.glide.load.Options;
import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;

import org.webrtc.PeerConnection;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.jvm.internal.Intrinsics;

public class GenericHolder implements ResourceTransformer, org.bouncycastle.crypto.Mac {
    /**
     * Set by each constructor; only toString reads it, where 5 marks a char buffer.
     */
    public final int kind;
    /**
     * Role payload, such as a cipher, digest, random source, compress format, char array, peer
     * connection, state table, trie node, list or font array.
     */
    public Object data;
    /**
     * Role number, such as tag bits, hash bytes, JPEG quality, buffer length, log state, default
     * state id or list position.
     */
    public int size;

    public GenericHolder(int kind) {
        this.kind = kind;
    }

    /**
     * Feeds one byte to the cipher as associated data; KGMAC authenticates the input without
     * producing ciphertext.
     */
    @Override
    public void update(byte b) {
        try {
            ((org.bouncycastle.crypto.modes.KGCMBlockCipher) this.data).processAADByte(b);
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * Kind 7: a null random falls back to the registrar's default source.
     */
    public GenericHolder(int n, SecureRandom random) {
        this.kind = 7;
        this.data = org.bouncycastle.crypto.CryptoServicesRegistrar.getSecureRandom(random);
        this.size = n;
    }

    /**
     * Same as the single-byte update, over n3 bytes starting at offset n2.
     */
    @Override
    public void update(byte[] bArr, int n2, int n3) {
        ((org.bouncycastle.crypto.modes.KGCMBlockCipher) this.data).processAADBytes(bArr, n2, n3);
    }

    /**
     * Kind 8, used by computeHash: size is the hash output length in bytes and also the width of
     * the big-endian domain prefix.
     */
    public GenericHolder(org.bouncycastle.asn1.ASN1ObjectIdentifier digest, int n) {
        this.kind = 8;
        if (digest == null) {
            throw new NullPointerException("digest == null");
        }
        this.data = DigestProvider.getDigest(digest);
        this.size = n;
    }

    public GenericHolder(Object object, int o, int kind) {
        this.kind = kind;
        this.data = object;
        this.size = o;
    }

    /**
     * Kind 0, used by transform: JPEG at quality 100.
     */
    public GenericHolder() {
        this.kind = 0;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        this.data = compressFormat;
        this.size = 100;
    }

    /**
     * Kind 11: size 1 means the event log has not started; startEventLog moves it to 2.
     */
    public GenericHolder(PeerConnection object) {
        this.kind = 11;
        this.size = 1;
        if (object == null) {
            throw new NullPointerException("The peer connection is null.");
        }
        this.data = object;
    }

    /**
     * Kind 12: size takes the StateSet defaultState resource id, or stays -1 when that attribute
     * is absent.
     */
    public GenericHolder(Context context, XmlResourceParser parser) {
        this.kind = 12;
        this.size = -1;
        this.data = new SparseArray();
        TypedArray typedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser),
                androidx.constraintlayout.widget.R.styleable.StateSet);
        int n3 = typedArray.getIndexCount();
        for (int i2 = 0; i2 < n3; i2++) {
            int index = typedArray.getIndex(i2);
            if (index == androidx.constraintlayout.widget.R.styleable.StateSet_defaultState) {
                this.size = typedArray.getResourceId(index, this.size);
            }
        }
        typedArray.recycle();
        try {
            int eventType = parser.getEventType();
            ConstraintStateParser state = null;
            while (true) {
                // Tag codes: 0 LayoutDescription, 1 StateSet, 2 State, 3 Variant, -1 other.
                int tag = 1;
                // Pull-parser event codes: 1 is END_DOCUMENT, 2 START_TAG and 3 END_TAG. Parsing
                // stops at the end of the document or at the closing StateSet tag.
                if (eventType == 1) {
                    return;
                }
                if (eventType != 2) {
                    if (eventType == 3 && "StateSet".equals(parser.getName())) {
                        return;
                    }
                } else {
                    String name = parser.getName();
                    switch (name) {
                        case "State":
                            tag = 2;
                            break;
                        case "LayoutDescription":
                            tag = 0;
                            break;
                        case "StateSet":
                            break;
                        case "Variant":
                            tag = 3;
                            break;
                        default:
                            tag = -1;
                            break;
                    }
                    if (tag != 2) {
                        if (tag == 3) {
                            ConstraintVariant variant = new ConstraintVariant(context, parser);
                            // A Variant attaches to the most recent State; one seen before any
                            // State is parsed and then dropped.
                            if (state != null) {
                                state.variants.add(variant);
                            }
                        }
                    } else {
                        // A later State with the same id replaces the earlier one in the
                        // SparseArray.
                        state = new ConstraintStateParser(context, parser);
                        ((SparseArray) this.data).put(state.id, state);
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException xmlPullParserException) {
            // Parse errors are logged, and the states read so far are kept.
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", xmlPullParserException);
        } catch (IOException iOException) {
            Log.e("ConstraintLayoutStates", "Error parsing XML resource", iOException);
        }
    }

    public GenericHolder(kotlinx.collections.immutable.implementations.immutableMap.TrieNode node, int n2) {
        this.kind = 13;
        Intrinsics.checkNotNullParameter(node, "node");
        this.data = node;
        this.size = n2;
    }

    /**
     * Kind 10 list cursor: size starts at 0 as the position that hasNext compares against.
     */
    public GenericHolder(ArrayList arrayList) {
        this.kind = 10;
        this.data = arrayList;
    }

    public GenericHolder(int n, androidx.core.provider.FontsContractCompat.FontInfo[] fontFileSpecArray) {
        this.kind = 3;
        this.size = n;
        this.data = fontFileSpecArray;
    }

    /**
     * The key must be exactly size bytes and the address exactly 32; the hash then uses domain
     * value 3.
     */
    public byte[] computeMac(byte[] byArray, byte[] byArray2) {
        if (byArray.length != this.size) {
            throw new IllegalArgumentException("wrong key length");
        }
        if (byArray2.length != 32) {
            throw new IllegalArgumentException("wrong address length");
        }
        return computeHash(3, byArray, byArray2);
    }

    /**
     * Hashes a size-byte big-endian encoding of n2, then the key, then the address. With size 32
     * and n2 = 3, the prefix is 31 zero bytes followed by 0x03. A CipherStreamOps digest is
     * finished with an explicit length of size bytes; other digests write their natural output.
     */
    public byte[] computeHash(int n2, byte[] byArray, byte[] byArray2) {
        int n6 = this.size;
        byte[] prefix = org.bouncycastle.pqc.crypto.xmss.XMSSUtil.toBytesBigEndian(n2, n6);
        Object digest = this.data;
        ((Digest) digest).update(prefix, 0, prefix.length);
        ((Digest) digest).update(byArray, 0, byArray.length);
        ((Digest) digest).update(byArray2, 0, byArray2.length);
        byte[] byArray4 = new byte[n6];
        if (digest instanceof CipherStreamOps) {
            ((CipherStreamOps) digest).doFinal(byArray4, 0, n6);
        } else {
            ((Digest) digest).doFinal(byArray4, 0);
        }
        return byArray4;
    }

    /**
     * Grows when the capacity is at most n2 + n3, to max(n2 + n3, 2 * n2). With capacity 16, n2 =
     * 10 and n3 = 8, the need of 18 is below 20, so the buffer becomes 20. A capacity of exactly
     * 18 also grows, because the test is <=.
     */
    public void ensureCapacity(int n2, int n3) {
        int required = n3 + n2;
        char[] buffer = (char[]) this.data;
        if (buffer.length <= required) {
            int doubled = n2 * 2;
            char[] copy = Arrays.copyOf(buffer, required < doubled ? doubled : required);
            Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
            this.data = copy;
        }
    }

    /**
     * True while the position held in size is below the list's current size.
     */
    public boolean hasNext() {
        return this.size < ((ArrayList) this.data).size();
    }

    /**
     * Writes the tag at offset n2 and returns its length; a cipher failure becomes
     * IllegalStateException carrying only the message text.
     */
    @Override
    public int doFinal(byte[] byArray, int n2) {
        try {
            return ((org.bouncycastle.crypto.modes.KGCMBlockCipher) this.data).doFinal(byArray, n2);
        } catch (org.bouncycastle.crypto.InvalidCipherTextException e) {
            throw new IllegalStateException(e.toString());
        }
    }

    /**
     * Offers this char array to a shared pool under the pool object's lock. The running total in
     * deviceRequestCode grows by the array length only while the sum stays below
     * BufferLimits.MAX_CHARS; otherwise the array is not pooled.
     */
    public void releaseBuffer() {
        BluetoothToggler switchDelegate2 = DefaultSingleton.INSTANCE;
        char[] charArray = (char[]) this.data;
        Intrinsics.checkNotNullParameter(charArray, "array");
        synchronized (switchDelegate2) {
            int n2 = switchDelegate2.deviceRequestCode;
            if (charArray.length + n2 < BufferLimits.MAX_CHARS) {
                switchDelegate2.deviceRequestCode = n2 + charArray.length;
                ((kotlin.collections.ArrayDeque) switchDelegate2.switchStore).addLast(charArray);
            }
        }
    }

    /**
     * Refuses a second start while size is 2. A failed open or start leaves size unchanged, so a
     * later call can retry.
     */
    public void startEventLog(File file) {
        if (this.size == 2) {
            MotoDesktopLog.warn("RtcEventLog", "RtcEventLog has already started.");
            return;
        }
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            // Read-write, create and truncate.
            parcelFileDescriptor = ParcelFileDescriptor.open(file, 1006632960);
        } catch (IOException iOException) {
            MotoDesktopLog.warnWithThrowable("RtcEventLog", "Failed to create a new file", iOException);
            return;
        }
        // detachFd hands the raw descriptor to the native log, and the ParcelFileDescriptor no
        // longer owns it.
        int fd = parcelFileDescriptor.detachFd();
        if (!((PeerConnection) this.data).startRtcEventLog(fd, 10000000)) {
            MotoDesktopLog.warn("RtcEventLog", "Failed to start RTC event log.");
            return;
        }
        this.size = 2;
        MotoDesktopLog.info("RtcEventLog", "RtcEventLog started.");
    }

    /**
     * Looks up the state for n2 and returns the constraintsId of its first variant that matches
     * width and height -1. If no variant matches, it returns the state's constraintId, and an
     * unknown id returns -1. For n2 = -1 the first stored state is used, and there a state with no
     * matching variant gives -1 instead of its constraintId.
     */
    public int selectState(int n2) {
        int n3 = -1;
        float f2 = -1;
        SparseArray sparseArray = (SparseArray) this.data;
        int n4 = 0;
        if (-1 == n2) {
            ConstraintStateParser state;
            if (n2 == -1) {
                state = (ConstraintStateParser) sparseArray.valueAt(0);
            } else {
                state = (ConstraintStateParser) sparseArray.get(-1);
            }
            if (state != null) {
                while (true) {
                    ArrayList variants = state.variants;
                    if (n4 >= variants.size()) {
                        n4 = -1;
                        break;
                    }
                    if (((ConstraintVariant) variants.get(n4)).matches(f2, f2)) {
                        break;
                    }
                    n4++;
                }
                if (-1 == n4) {
                    return n3;
                }
                return n4 == -1 ? state.constraintId : ((ConstraintVariant) state.variants.get(n4)).constraintsId;
            }
        } else {
            ConstraintStateParser state = (ConstraintStateParser) sparseArray.get(n2);
            if (state != null) {
                while (true) {
                    ArrayList variants = state.variants;
                    if (n4 < variants.size()) {
                        if (!((ConstraintVariant) variants.get(n4)).matches(f2, f2)) {
                            n4++;
                            continue;
                        }
                    } else {
                        n4 = -1;
                    }
                    return n4 == -1 ? state.constraintId : ((ConstraintVariant) state.variants.get(n4)).constraintsId;
                }
            }
        }
        return n3;
    }

    @Override
    public String getAlgorithmName() {
        return ((org.bouncycastle.crypto.modes.KGCMBlockCipher) this.data).getUnderlyingCipher().getAlgorithmName() + "-KGMAC";
    }

    /**
     * size holds the tag length in bits, so 128 gives 16 bytes.
     */
    @Override
    public int getMacSize() {
        return this.size / 8;
    }

    /**
     * Empty text returns early. Otherwise the buffer grows if needed, the chars are copied in at
     * the current length, and size advances by the text length.
     */
    public void appendText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        int n3 = text.length();
        if (n3 == 0) {
            return;
        }
        this.ensureCapacity(this.size, n3);
        char[] cArray = (char[]) this.data;
        int n2 = this.size;
        text.getChars(0, text.length(), cArray, n2);
        this.size += n3;
    }

    /**
     * Must run before update and doFinal. The slice's bytes become the nonce and its source the
     * key, with size as the tag bits and no initial associated text; the cipher is set for
     * encryption.
     */
    @Override
    public void init(org.bouncycastle.crypto.CipherParameters params) {
        if (!(params instanceof ByteArraySlice)) {
            throw new IllegalArgumentException("KGMAC requires ParametersWithIV");
        }
        ByteArraySlice withIv = (ByteArraySlice) params;
        byte[] byArray = withIv.bytes;
        org.bouncycastle.crypto.params.KeyParameter keyParameter = (org.bouncycastle.crypto.params.KeyParameter) withIv.source;
        org.bouncycastle.crypto.params.AEADParameters aeadParams = new org.bouncycastle.crypto.params.AEADParameters(keyParameter, this.size, byArray, null);
        ((org.bouncycastle.crypto.modes.KGCMBlockCipher) this.data).init(true, aeadParams);
    }

    /**
     * Compresses the bitmap with the stored format and quality into memory, then resets the
     * source; the returned resource holds only the copied bytes.
     */
    @Override
    public ElementSource transform(ElementSource s, Options j) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ((Bitmap) s.get()).compress((Bitmap.CompressFormat) this.data, this.size, byteArrayOutputStream);
        s.reset();
        return new BytesResource(byteArrayOutputStream.toByteArray());
    }

    @Override
    public void reset() {
        ((org.bouncycastle.crypto.modes.KGCMBlockCipher) this.data).reset();
    }

    /**
     * Kind 5 renders the first size chars of the buffer that appendText filled.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return new String((char[]) this.data, 0, this.size);
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
