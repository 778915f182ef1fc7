/*
 * Bundles many unrelated callback and helper roles into one class, where each instance keeps a
 * single `value` object and a `kind` tag set by its constructor. Every method casts `value` to the
 * type its role needs, so a method works only on an instance built or configured for that role.
 * The roles include a Glide loader factory, a MediaStore thumbnail query, padding that can use the
 * SecureRandom given to setRandom, cached binomial coefficients, predicate proxies built through a
 * held class loader, and logging or forwarding callbacks. The largest role is encryption with
 * modulus 3329 in the style of ML-KEM: decompressMessage calls expandMatrix, which fills the
 * matrix through unpack12BitSamples.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.ResourceLoader;
import androidx.window.core.PredicateAdapter;
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import kotlin.reflect.KClass;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.motorola.iotdevicestatus.listener.RegisterCallback;
import com.motorola.readyfor.webcam.WebcamActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

import kotlin.jvm.functions.Function2;
import org.bouncycastle.operator.OutputEncryptor;
import kotlin.jvm.functions.Function1;
import androidx.core.view.WindowInsetsCompat;

public final class ConnectEventHandler implements UriCursorQuery, NumericFilter, RegisterCallback, PairedDeviceListener2, ListCallback, HandlerFactory, ModelLoaderFactory, SizeListener, CipherEngine {
    /**
     * Single-column projection for the thumbnail query; it asks only for the file path column of
     * each matching thumbnail row.
     */
    public static final String[] DATA_COLUMNS = {"_data"};
    /**
     * Role object shared by all methods; each method casts it, so a wrongly built instance fails
     * with ClassCastException in the first method that uses it.
     */
    public Object value;

    /**
     * Leaves `value` null, so only roles that read nothing from it, or roles set up later through
     * setRandom, work on such an instance.
     */
    public ConnectEventHandler(int kind) {
        this.kind = kind;
    }

    public ConnectEventHandler(Object any, int delegateId) {
        this.kind = delegateId;
        this.value = any;
    }

    @Override
    public ModelLoader build(MultiModelLoaderFactory fileProducerFactory) {
        // Wraps the Resources held in `value` around whatever loader the multi-factory supplies
        // for Uri to InputStream, so resource ids resolve through that Uri loader.
        return new ResourceLoader((Resources) this.value, fileProducerFactory.build(Uri.class, InputStream.class));
    }

    @Override
    public void teardown() {
    }

    /**
     * Ignores the delivered list and only tells the held request to deliver its results.
     */
    @Override
    public void onListReady(List list) {
        ((MultiSharehubFilesRequest) this.value).deliverResults();
    }

    public DesktopEventHandler encodePrivateKeyInfo(OutputEncryptor outputEncryptor) {
        try {
            ByteArrayOutputStream byteArrayOutputStream;
            // The encryptor's stream writes its ciphertext into the byte buffer, so the buffer
            // holds the encrypted key once the stream is closed.
            OutputStream outputStream = outputEncryptor.getOutputStream(byteArrayOutputStream = new ByteArrayOutputStream());
            outputStream.write(((PrivateKeyInfo) this.value).getEncoded());
            // Closing before toByteArray is needed so the encryptor can write any final block;
            // reading the buffer earlier could return a short ciphertext.
            outputStream.close();
            // Pairs the ciphertext with the encryptor's algorithm identifier so that a reader
            // knows how to decrypt it.
            EncryptedPrivateKeyInfo encryptedKeyData = new EncryptedPrivateKeyInfo(outputEncryptor.getAlgorithmIdentifier(), byteArrayOutputStream.toByteArray());
            // The result is passed back inside a DesktopEventHandler built with tag 16, whose
            // `state` field carries the encrypted key info.
            DesktopEventHandler desktopEventHandler = new DesktopEventHandler(16, false);
            desktopEventHandler.state = encryptedKeyData;
            return desktopEventHandler;
        } catch (IOException e) {
            throw new IllegalStateException("cannot encode privateKeyInfo");
        }
    }

    @Override
    public int doFinal(byte[] block) {
        try {
            // The last byte of the block holds the pad length; for a 16-byte block ending in 0x05
            // the count is 5, while a final 0x00 or 0x11 fails the range check below.
            int count = block[block.length - 1] & 255;
            // the pad count must lie between 1 and the block length
            if ((block.length - count | count - 1) >> 31 != 0) {
                throw new DataException("pad block corrupted");
            }
            // Returns only the count; the caller is left to strip that many bytes.
            return count;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void setRandom(SecureRandom secureRandom) {
        // Stored for processBlock, which writes zero bytes instead of random ones while no
        // SecureRandom has been set.
        this.value = secureRandom;
    }

    @Override
    public boolean test(int i) {
        // Accepts only the value 2 and rejects every other integer.
        return i == 2;
    }

    public Object createPredicateProxy(KClass clazz1, KClass clazz2, Function2 action) throws ClassNotFoundException {
        // androidx.window's PredicateAdapter loads Predicate through the held class loader, so the
        // proxy interface and the loader match.
        return new PredicateAdapter((ClassLoader) this.value).buildPairPredicate(clazz1, clazz2, action);
    }

    @Override
    public Cursor query(Uri uri) {
        // Finds the thumbnail of kind 1 for the image whose id is the last path segment of the
        // uri, so ".../media/42" looks up image_id 42; the query gives no sort order.
        return ((ContentResolver) this.value).query(
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                DATA_COLUMNS,
                "kind = 1 AND image_id = ?",
                new String[]{uri.getLastPathSegment()},
                null
        );
    }

    public Class loadPredicateClass() {
        try {
            return ((ClassLoader) this.value).loadClass("java.util.function.Predicate");
        } catch (ClassNotFoundException e) {
            // A missing class yields null instead of an exception, so callers must check for null.
            return null;
        }
    }

    /**
     * Role tag chosen by the constructor; of the values set here, only 4 changes behaviour,
     * through toString.
     */
    public final int kind;

    @Override
    public void onDimensionsChanged(int width, int height) {
        // Logs the new size and then opens the camera of the held activity each time the
        // dimensions change.
        MiscUtils.logWithNumbers(width, height, "onSurfaceTextureAvailable  ,width: ", " ,height", "WebcamActivity_Lite");
        List unsupportedDevices = WebcamActivity.unsupportedDevices;
        ((WebcamActivity) this.value).openCamera();
    }

    @Override
    public double compute(double[] args, int count) {
        double result;
        // Arguments are truncated to int, so combin(5.9, 2.2) is computed as combin(5, 2).
        int n = (int) args[0];
        int r = (int) args[1];
        PoolHolder poolHolder = (PoolHolder) this.value;
        // Out-of-range input gives 0, for example combin(3, 5) or any negative argument.
        if (n < 0 || r < 0 || r > n) {
            result = 0.0d;
        } else {
            PooledObject pooledObject = poolHolder.cached;
            // rows of Pascal's triangle are cached; each row keeps only its first half
            if (n >= pooledObject.table.length) {
                int length = pooledObject.table.length * 2;
                // The table grows to twice its size, or to n + 1 rows when n is larger still; with
                // 8 cached rows, n = 10 gives 17 rows and n = 40 gives 41.
                double[][] rows = (n > length ? new double[n + 1][] : new double[length + 1][]);
                for (int row = 0; row < pooledObject.table.length; row++) {
                    rows[row] = pooledObject.table[row];
                }
                for (int row = pooledObject.table.length; row < rows.length; row++) {
                    // Row k stores columns 0 through k/2, so row 4 keeps [1, 4, 6] and row 5 keeps
                    // [1, 5, 10].
                    rows[row] = new double[(row / 2) + 1];
                    rows[row][0] = 1.0d;
                    for (int column = 1; column < rows[row].length; column++) {
                        double left = rows[row - 1][column - 1];
                        // When the previous row lacks a column, the current row is even and this
                        // is its middle entry, which by symmetry equals twice the left parent: row
                        // 4 column 2 is 3 × 2 = 6.
                        rows[row][column] = column < rows[row - 1].length ? left + rows[row - 1][column] : left * 2.0d;
                    }
                }
                pooledObject.table = rows;
            }
            // Mirrors r into the stored half, so combin(5, 4) reads row 5 column 1 and returns 5.
            if (r * 2 > n) {
                r = n - r;
            }
            return pooledObject.table[n][r];
        }
        return result;
    }

    public Object createFilterProxy(KClass clazz, Function1 action) throws ClassNotFoundException {
        return new PredicateAdapter((ClassLoader) this.value).buildPredicate(clazz, action);
    }

    public byte[] decompressMessage(byte[] publicKey, byte[] message, byte[] coins, int offset) {
        // Builds a ciphertext from the public key at `offset`, a 32-byte message and the random
        // `coins` bytes; each vector holds `rank` polynomials of 256 coefficients.
        MlKemParams2 params = (MlKemParams2) this.value;
        int rank = params.rank;
        ObjectHolder noiseVector = new ObjectHolder(rank, 16);
        ObjectHolder publicVector = new ObjectHolder(rank, 16);
        ObjectHolder errorVector = new ObjectHolder(rank, 16);
        ObjectHolder resultVector = new ObjectHolder(rank, 16);
        GattCallbackSlot errorPoly = new GattCallbackSlot(15);
        GattCallbackSlot vPoly = new GattCallbackSlot(15);
        short[] messagePoly = new short[256];
        byte[] seed = new byte[32];
        // The public vector is decoded first, and the 32-byte matrix seed follows it directly in
        // the key.
        publicVector.fromBytes(offset, publicKey);
        System.arraycopy(publicKey, offset + params.polyBytes, seed, 0, 32);
        // every message bit becomes either 0 or 1665
        for (int byteIndex = 0; byteIndex < 32; byteIndex++) {
            int bits = message[byteIndex] & 255;
            for (int bit = 0; bit < 8; bit++) {
                messagePoly[byteIndex * 8 + bit] = (short) ((short) -(bits >> bit & 1) & 1665);
            }
        }
        int matrixRank = params.rank;
        ObjectHolder[] matrix = new ObjectHolder[matrixRank];
        for (int row = 0; row < rank; row++) {
            matrix[row] = new ObjectHolder(rank, 16);
        }
        // Passing true swaps the two index bytes fed after the seed, so the matrix is built in
        // transposed order.
        expandMatrix(matrix, seed, true);
        ShakeDigest shakeDigest = new ShakeDigest(256);
        GattCallbackSlot[] noisePolys = (GattCallbackSlot[]) noiseVector.value;
        byte nonce = 0;
        // The first `rank` samples use nonces 0 through rank - 1 and the width chosen by eta1; any
        // eta1 other than 2 uses the width-3 sampler.
        if (params.eta1 == 2) {
            for (int index = 0; index < rank; index++) {
                noisePolys[index].sampleCbd2(nonce, shakeDigest, coins);
                nonce++;
            }
        } else {
            for (int index = 0; index < rank; index++) {
                noisePolys[index].sampleCbd3(nonce, shakeDigest, coins);
                nonce++;
            }
        }
        // The error polynomials continue the nonce count, from rank through 2·rank - 1, and the
        // single error polynomial for v takes nonce 2·rank, so no two samples share a nonce.
        GattCallbackSlot[] errorPolys = (GattCallbackSlot[]) errorVector.value;
        for (int index = 0; index < rank; index++) {
            errorPolys[index].sampleCbd2(nonce, shakeDigest, coins);
            nonce++;
        }
        errorPoly.sampleCbd2(nonce, shakeDigest, coins);
        // transform() runs on the noise vector before the products, and nttForward() runs on each
        // product afterwards; the additions below must come after both steps.
        noiseVector.transform();
        GattCallbackSlot[] resultPolys = (GattCallbackSlot[]) resultVector.value;
        for (int index = 0; index < rank; index++) {
            ObjectHolder.multiplyPolynomials(resultPolys[index], matrix[index], noiseVector, params);
        }
        // The second part multiplies the public vector by the same noise vector, so both parts of
        // the ciphertext share one noise sample.
        ObjectHolder.multiplyPolynomials(vPoly, publicVector, noiseVector, params);
        for (int index = 0; index < resultPolys.length; index++) {
            resultPolys[index].nttForward();
        }
        vPoly.nttForward();
        for (int index = 0; index < resultPolys.length; index++) {
            resultPolys[index].addPoly(errorPolys[index]);
        }
        vPoly.addPoly(errorPoly);
        // The message is added straight into v's coefficient array, after the error polynomial and
        // before normalisation.
        short[] vCoeffs = (short[]) vPoly.data;
        for (int index = 0; index < 256; index++) {
            vCoeffs[index] += messagePoly[index];
        }
        for (int index = 0; index < resultPolys.length; index++) {
            resultPolys[index].normalizeCoefficients();
        }
        vPoly.normalizeCoefficients();
        // Allocated at the full ciphertext length; the vector part fills the front and v is copied
        // in after it.
        byte[] ciphertext = new byte[params.ciphertextLen];
        for (int index = 0; index < resultPolys.length; index++) {
            resultPolys[index].reduceCoefficients();
        }
        if (resultPolys.length == 4) {
            // 11-bit compression of the vector
            short[] packed = new short[8];
            int out = 0;
            for (int poly = 0; poly < resultPolys.length; poly++) {
                for (int group = 0; group < 32; group++) {
                    for (int item = 0; item < 8; item++) {
                        // Each coefficient is scaled by 2^11 and divided by the modulus through a
                        // multiply and shift, then masked to 11 bits.
                        packed[item] = (short) ((((long) ((short[]) resultPolys[poly].data)[(group * 8) + item] << 11) + 1664L) * 645084L >> 31 & 0x7ffL);
                    }
                    // Eight 11-bit values make 88 bits, which this writes as 11 little-endian
                    // bytes; four polynomials of 32 groups give 1408 bytes.
                    ciphertext[out] = (byte) packed[0];
                    ciphertext[out + 1] = (byte) ((packed[1] << 3) | (packed[0] >> 8));
                    ciphertext[out + 2] = (byte) ((packed[2] << 6) | (packed[1] >> 5));
                    ciphertext[out + 3] = (byte) (packed[2] >> 2);
                    ciphertext[out + 4] = (byte) ((packed[3] << 1) | (packed[2] >> 10));
                    ciphertext[out + 5] = (byte) ((packed[4] << 4) | (packed[3] >> 7));
                    ciphertext[out + 6] = (byte) ((packed[5] << 7) | (packed[4] >> 4));
                    ciphertext[out + 7] = (byte) (packed[5] >> 1);
                    ciphertext[out + 8] = (byte) ((packed[6] << 2) | (packed[5] >> 9));
                    ciphertext[out + 9] = (byte) ((packed[7] << 5) | (packed[6] >> 6));
                    ciphertext[out + 10] = (byte) (packed[7] >> 3);
                    out += 11;
                }
            }
        } else {
            // 10-bit compression of the vector
            short[] packed = new short[4];
            int out = 0;
            for (int poly = 0; poly < resultPolys.length; poly++) {
                for (int group = 0; group < 64; group++) {
                    for (int item = 0; item < 4; item++) {
                        // Same scheme at 10 bits: each value is masked to 0x3ff before packing.
                        packed[item] = (short) ((((long) ((short[]) resultPolys[poly].data)[(group * 4) + item] << 10) + 1665L) * 1290167L >> 32 & 0x3ffL);
                    }
                    // Four 10-bit values make 40 bits, or 5 bytes; three polynomials of 64 groups
                    // give 960 bytes and two give 640.
                    ciphertext[out] = (byte) packed[0];
                    ciphertext[out + 1] = (byte) ((packed[1] << 2) | (packed[0] >> 8));
                    ciphertext[out + 2] = (byte) ((packed[2] << 4) | (packed[1] >> 6));
                    ciphertext[out + 3] = (byte) ((packed[3] << 6) | (packed[2] >> 4));
                    ciphertext[out + 4] = (byte) (packed[3] >> 2);
                    out += 5;
                }
            }
        }
        byte[] compressedV;
        // The width for v follows the rank: rank 4 uses 5 bits per coefficient and 160 bytes, and
        // any other rank uses 4 bits and 128 bytes.
        if (matrixRank == 4) {
            byte[] packed = new byte[8];
            compressedV = new byte[160];
            vPoly.reduceCoefficients();
            int out = 0;
            for (int group = 0; group < 32; group++) {
                for (int item = 0; item < 8; item++) {
                    packed[item] = (byte) (((vCoeffs[(group * 8) + item] << 5) + 1664) * 40318 >> 27 & 0x1f);
                }
                // Eight 5-bit values fill 40 bits, so their bits straddle byte edges across five
                // output bytes.
                compressedV[out] = (byte) ((packed[1] << 5) | packed[0]);
                compressedV[out + 1] = (byte) ((packed[2] << 2) | (packed[1] >> 3) | (packed[3] << 7));
                compressedV[out + 2] = (byte) ((packed[4] << 4) | (packed[3] >> 1));
                compressedV[out + 3] = (byte) ((packed[5] << 1) | (packed[4] >> 4) | (packed[6] << 6));
                compressedV[out + 4] = (byte) ((packed[7] << 3) | (packed[6] >> 2));
                out += 5;
            }
        } else {
            byte[] packed = new byte[8];
            compressedV = new byte[128];
            vPoly.reduceCoefficients();
            int out = 0;
            for (int group = 0; group < 32; group++) {
                for (int item = 0; item < 8; item++) {
                    // Two 4-bit values share each byte, so 256 coefficients fill 128 bytes.
                    packed[item] = (byte) (((vCoeffs[(group * 8) + item] << 4) + 1665) * 80635 >> 28 & 0xf);
                }
                compressedV[out] = (byte) ((packed[1] << 4) | packed[0]);
                compressedV[out + 1] = (byte) (packed[2] | (packed[3] << 4));
                compressedV[out + 2] = (byte) (packed[4] | (packed[5] << 4));
                compressedV[out + 3] = (byte) (packed[6] | (packed[7] << 4));
                out += 4;
            }
        }
        // v starts at params.uBytes and copies params.dv bytes, which must match the compressed
        // length above and leave room in ciphertextLen.
        System.arraycopy(compressedV, 0, ciphertext, params.uBytes, params.dv);
        return ciphertext;
    }

    @Override
    public void onFailure(Throwable throwable) {
        // Logs the throwable's text in three forms before handing it to the manager held in
        // `value`.
        MotoDesktopLog.debug("IotStatusManager", "onFailure deleteAccount throwable:" + throwable + ", getMessage:" + throwable.getMessage() + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
        IotStatusManager2.onClientError((IotStatusManager2) this.value, throwable);
    }

    @Override
    public void onPairedDeviceAdded(String str) {
        MotoDesktopLog.info("MessageHelper", "onPairedDeviceAdded:" + str);
    }

    @Override
    public void onPairedDeviceRemoved(String str) {
        DeviceHelper deviceHelper = DeviceHelper.getInstance();
        LinkedList activities = MobileDesktopApplication.activities;
        // The serial number is looked up only for the log line.
        MotoDesktopLog.info("MessageHelper", "onPairedDeviceRemoved realDeviceId:" + str + ", sn:" + deviceHelper.getSnByRealDeviceId(str));
        Handler handler = ((MessageHelper) this.value).handler;
        // Handling happens later on the helper's handler thread as message 2041, which carries the
        // device id.
        handler.sendMessage(handler.obtainMessage(2041, str));
    }

    @Override
    public void onSuccess(Boolean bool) {
        MotoDesktopLog.debug("IotStatusManager", "onSuccess deleteAccount aBoolean:" + bool);
    }

    @Override
    public int processBlock(int offset, byte[] block) {
        // Pad length counts from offset to the end of the block: a 16-byte block with offset 10
        // gets 5 filler bytes and a final byte of 6, and 6 is returned.
        byte length = (byte) (block.length - offset);
        while (offset < block.length - 1) {
            SecureRandom secureRandom = (SecureRandom) this.value;
            // Without a SecureRandom from setRandom the filler bytes are zeros.
            if (secureRandom == null) {
                block[offset] = 0;
            } else {
                block[offset] = (byte) secureRandom.nextInt();
            }
            offset++;
        }
        // The pad length goes into the last byte, where doFinal reads it back.
        block[offset] = length;
        return length;
    }

    @Override
    public String toString() {
        // Only kind 4, the binomial role, has its own name; every other kind uses the default
        // Object text.
        switch (kind) {
            case 4:
                return "combin(n, r)";
            default:
                return super.toString();
        }
    }

    /**
     * Keeps only the RecyclerView, under kind 2.
     */
    public ConnectEventHandler(CoordinatorLayout coordinatorLayout, RecyclerView recyclerView) {
        this.kind = 2;
        this.value = recyclerView;
    }

    /**
     * The binomial role starts from a fresh pool holder, whose cached table compute grows on
     * demand.
     */
    public ConnectEventHandler() {
        this.kind = 4;
        this.value = new PoolHolder();
    }

    /**
     * Keeps only the check box, under kind 6.
     */
    public ConnectEventHandler(LinearLayout linearLayout, TextView textView, TextView textView2, CheckBox checkBox, LinearLayout linearLayout2, TextView textView3, TextView textView4) {
        this.kind = 6;
        this.value = checkBox;
    }

    /**
     * Keeps only the second frame layout, under kind 22.
     */
    public ConnectEventHandler(FrameLayout frameLayout, RelativeLayout relativeLayout, TextView textView, FrameLayout frameLayout2, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, TextView textView2, ImageView imageView5) {
        this.kind = 22;
        this.value = frameLayout2;
    }

    /**
     * Reads 12-bit values from {@code bytes} and stores those below 3329 into the polynomial,
     * starting at {@code start}. Returns how many values were stored.
     */
    public static int unpack12BitSamples(GattCallbackSlot taggedHolder2, int start, int wanted, byte[] bytes, int available) {
        int stored = 0;
        int position = 0;
        while (stored < wanted) {
            // Works on 3-byte groups and stops when fewer than 3 bytes remain within `available`,
            // so trailing bytes are left for the caller.
            int next = position + 3;
            if (next > available) {
                break;
            }
            short first = (short) (bytes[position] & 255);
            short second = (short) (bytes[position + 1] & 255);
            // The low 12 bits come from the first byte and the low half of the second byte.
            short value1 = (short) ((first | second << 8) & 4095);
            position += 2;
            // The high 12 bits come from the top half of the second byte and all of the third
            // byte.
            short value2 = (short) (((short) (bytes[position] & 255) << 4 | second >> 4) & 4095);
            // Values of 3329 or more are rejected and skipped, so one group may store zero, one or
            // two values.
            if (value1 < 3329) {
                ((short[]) taggedHolder2.data)[start + stored] = value1;
                stored++;
            }
            // The second value is dropped once `wanted` is reached, even if it is in range.
            if (stored < wanted && value2 < 3329) {
                ((short[]) taggedHolder2.data)[start + stored] = value2;
                stored++;
            }
            // `position` is the read index in `bytes` and always starts at 0; `start` only moves
            // the write index.
            position = next;
        }
        return stored;
    }

    public void expandMatrix(ObjectHolder[] matrix, byte[] seed, boolean transposed) {
        int rank = ((MlKemParams2) this.value).rank;
        // A new digest is reset and reseeded for each matrix entry, so every entry gets its own
        // stream from the seed and two index bytes.
        ShakeDigest shakeDigest = new ShakeDigest(128);
        // Two extra bytes beyond the 504-byte first squeeze hold leftovers carried from one refill
        // to the next.
        byte[] buffer = new byte[506];
        for (int row = 0; row < rank; row++) {
            for (int column = 0; column < rank; column++) {
                shakeDigest.reset();
                shakeDigest.absorb(0, 32, seed);
                if (transposed) {
                    shakeDigest.update((byte) row);
                    shakeDigest.update((byte) column);
                } else {
                    shakeDigest.update((byte) column);
                    shakeDigest.update((byte) row);
                }
                // 504 is a multiple of 3, so the first pass parses whole groups and carries
                // nothing over.
                int bufferLength = 504;
                shakeDigest.doOutput(buffer, 0, 504);
                int filled = unpack12BitSamples(((GattCallbackSlot[]) matrix[row].value)[column], 0, 256, buffer, 504);
                // squeeze more output until all 256 coefficients are accepted
                while (filled < 256) {
                    // Bytes that do not fill a whole 3-byte group are moved to the front so that
                    // the next parse continues across the refill boundary.
                    int leftover = bufferLength % 3;
                    for (int index = 0; index < leftover; index++) {
                        buffer[index] = buffer[(bufferLength - leftover) + index];
                    }
                    // New output is written after the carried bytes, and the parse then covers
                    // leftover + 168 bytes.
                    shakeDigest.doOutput(buffer, leftover, 336);
                    bufferLength = leftover + 168;
                    filled += unpack12BitSamples(((GattCallbackSlot[]) matrix[row].value)[column], filled, 256 - filled, buffer, bufferLength);
                }
            }
        }
    }

    /**
     * Casting to a type parameter lets a checked throwable pass as unchecked; the RuntimeException
     * return type lets callers write throw rethrow(...), so the compiler sees that the path ends.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
