package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Options;
import android.content.Context;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.UserManager;
import android.util.Log;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.motorola.iotdevicestatus.listener.RegisterCallback;

import java.io.PrintStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import kotlin.jvm.internal.Intrinsics;
import okio.Buffer;

/**
 * One class implementing many unrelated interfaces. onSuccess(Object), onFailure(Object), test,
 * evaluate and toString branch on kind; every other member ignores it.
 */
public final class UtilityHub implements ClockSource, Builder, CipherEngine, RegisterCallback, ConfigProvider, HandlerFactory, ObjectFactory, org.greenrobot.eventbus.Logger, NumericFilter, SendResultCallback, MarkerInterface11, ItemProvider, RetryPolicy, PairPredicate, FunctionEvaluator, ArgumentValidator {
    // Answer of isUserForeground on releases that cannot query the foreground user.
    public static boolean userForegroundDefault = true;
    /**
     * Fixed at construction. Kinds with a branch of their own are 4, 14, 15, 17 and 27; the
     * MotionLayout constructor sets 18.
     */
    public final int kind;

    public UtilityHub(int i) {
        this.kind = i;
    }

    @Override
    public void onSuccess(Object result) {
        // Kind 4 logs the realNotify message, any other kind the updateRegister one. result must
        // be a Boolean or null, otherwise the cast throws ClassCastException.
        switch (this.kind) {
            case 4:
                MotoDesktopLog.debug("IotStatusManager", "onSuccess realNotify aBoolean:" + (Boolean) result);
                return;
            default:
                MotoDesktopLog.debug("IotStatusManager", "updateRegister onSuccess aBoolean:" + (Boolean) result);
                return;
        }
    }

    /**
     * Sets kind 18. motionLayout must be non-null because its display density scales the text
     * size.
     */
    public UtilityHub(MotionLayout motionLayout) {
        this.kind = 18;
        // The paints are only configured here; none of them is kept.
        new Rect();
        Paint paintRectText = new Paint();
        paintRectText.setAntiAlias(true);
        paintRectText.setColor(-21965);
        paintRectText.setStrokeWidth(2.0f);
        Paint.Style style = Paint.Style.STROKE;
        paintRectText.setStyle(style);
        Paint paintRectBounds = new Paint();
        paintRectBounds.setAntiAlias(true);
        paintRectBounds.setColor(-2067046);
        paintRectBounds.setStrokeWidth(2.0f);
        paintRectBounds.setStyle(style);
        Paint arrowPaint = new Paint();
        arrowPaint.setAntiAlias(true);
        arrowPaint.setColor(-13391360);
        arrowPaint.setStrokeWidth(2.0f);
        arrowPaint.setStyle(style);
        Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(-13391360);
        // Text size is 12 scaled by density, e.g. 12 * 2.0 = 24 pixels on a density-2 screen.
        textPaint.setTextSize(motionLayout.getContext().getResources().getDisplayMetrics().density * 12.0f);
        new Paint().setAntiAlias(true);
        // Dash pattern of 4 pixels drawn, 8 skipped, starting at phase 0.
        arrowPaint.setPathEffect(new DashPathEffect(new float[]{4.0f, 8.0f}, 0.0f));
    }

    @Override
    public void onSuccess(String data) {
        AssistLog.logInfo("MotoConnectivityManager", "mdns send data success");
    }

    /**
     * Decodes %XX escapes in encoded[pos, limit), and '+' as a space when plusIsSpace. defaultMask
     * bits replace arguments with defaults: 1 sets pos to 0, 2 sets limit to the length, 4 clears
     * plusIsSpace. Example: "a%41+b" with plusIsSpace gives "aA b".
     */
    public static String percentDecode(boolean plusIsSpace, int pos, int limit, String encoded, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            pos = 0;
        }
        if ((defaultMask & 2) != 0) {
            limit = encoded.length();
        }
        if ((defaultMask & 4) != 0) {
            plusIsSpace = false;
        }
        Intrinsics.checkNotNullParameter(encoded, "<this>");
        int index = pos;
        // If nothing in the range needs decoding, it is returned as a plain substring and no
        // buffer is created.
        while (index < limit) {
            char charAt = encoded.charAt(index);
            if (charAt != '%' && (charAt != '+' || !plusIsSpace)) {
                index++;
                continue;
            }
            // Copies the untouched prefix, then decodes from the first '%' or '+' onward.
            Buffer buffer = new Buffer();
            buffer.writeUtf8(pos, index, encoded);
            while (index < limit) {
                int codePointAt = encoded.codePointAt(index);
                int hexEnd;
                // An escape needs both hex digits before limit; a '%' near the end or followed by
                // non-hex characters is copied literally.
                if (codePointAt == 37 && (hexEnd = index + 2) < limit) {
                    int high = Util.parseHexDigit(encoded.charAt(index + 1));
                    int low = Util.parseHexDigit(encoded.charAt(hexEnd));
                    if (high != -1 && low != -1) {
                        // Example: "%4A" gives 4 * 16 + 10 = 74.
                        buffer.writeByte((high << 4) + low);
                        // Skips all three characters of the escape, since '%' occupies one char.
                        index = Character.charCount(codePointAt) + hexEnd;
                        continue;
                    }
                } else if (codePointAt == 43 && plusIsSpace) {
                    buffer.writeByte(32);
                    index++;
                    continue;
                }
                buffer.writeUtf8CodePoint(codePointAt);
                index += Character.charCount(codePointAt);
            }
            return buffer.readUtf8();
        }
        String substring = encoded.substring(pos, limit);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }

    /**
     * Splits a query into a flat list of name, value, name, value. A pair without '=' gets a null
     * value, and only the first '=' splits, so "a=1&b&c=x=y" gives [a, 1, b, null, c, x=y].
     */
    public static ArrayList toQueryNamesAndValues(String query) {
        ArrayList arrayList = new ArrayList();
        int pos = 0;
        // Because of <=, an empty query yields ["", null] and a trailing '&' adds one more empty
        // name.
        while (pos <= query.length()) {
            int ampersand = StringUtils3.indexOf(query, '&', pos, false, 4);
            if (ampersand == -1) {
                ampersand = query.length();
            }
            int equalsSign = StringUtils3.indexOf(query, '=', pos, false, 4);
            // An '=' beyond the next '&' belongs to a later pair, so this pair has no value.
            if (equalsSign == -1 || equalsSign > ampersand) {
                String substring = query.substring(pos, ampersand);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                arrayList.add(substring);
                arrayList.add(null);
            } else {
                String substring2 = query.substring(pos, equalsSign);
                Intrinsics.checkNotNullExpressionValue(substring2, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                arrayList.add(substring2);
                String substring3 = query.substring(equalsSign + 1, ampersand);
                Intrinsics.checkNotNullExpressionValue(substring3, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                arrayList.add(substring3);
            }
            pos = ampersand + 1;
        }
        return arrayList;
    }

    /**
     * Always throws. Index 1 names parameter "b"; any other index names "a".
     */
    public static void throwNullArgument(int argumentIndex) {
        Object[] objArr = new Object[3];
        if (argumentIndex != 1) {
            objArr[0] = "a";
        } else {
            objArr[0] = "b";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/resolve/OverridingUtil$1";
        objArr[2] = "equals";
        throw new IllegalArgumentException(String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr));
    }

    /**
     * Percent-encodes input[pos, limit), returning the range unchanged when nothing needs
     * encoding. defaultMask bits: 1 pos = 0, 2 limit = length, 8 alreadyEncoded = false, 16 strict
     * = false, 32 plusIsSpace = false, 64 turns unicode off, 128 drops charset so UTF-8 is used.
     */
    public static String canonicalize(String input, int pos, int limit, String encodeSet, boolean alreadyEncoded, boolean strict, boolean plusIsSpace, boolean unicodeAllowed, Charset charset, int defaultMask) {
        boolean allowUnicode = false;
        if ((defaultMask & 1) != 0) {
            pos = 0;
        }
        if ((defaultMask & 2) != 0) {
            limit = input.length();
        }
        if ((defaultMask & 8) != 0) {
            alreadyEncoded = false;
        }
        if ((defaultMask & 16) != 0) {
            strict = false;
        }
        if ((defaultMask & 32) != 0) {
            plusIsSpace = false;
        }
        if ((defaultMask & 64) == 0) {
            allowUnicode = unicodeAllowed;
        }
        Charset targetCharset = (defaultMask & 128) != 0 ? null : charset;
        Intrinsics.checkNotNullParameter(input, "<this>");
        int index = pos;
        while (index < limit) {
            int codePointAt = input.codePointAt(index);
            // A code point passes through when it is not a control character or DEL, is ASCII or
            // unicode is allowed, is not in encodeSet, is '%' only when already encoded (and, if
            // strict, starts a valid escape), and is '+' only when '+' does not mean space.
            if (codePointAt >= 32 && codePointAt != 127 && (codePointAt < 128 || allowUnicode)
                    && !StringUtils3.contains(encodeSet, (char) codePointAt)
                    && (codePointAt != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, limit, input)))
                    && (codePointAt != 43 || !plusIsSpace)) {
                index += Character.charCount(codePointAt);
                continue;
            }
            Buffer buffer = new Buffer();
            buffer.writeUtf8(pos, index, input);
            Buffer encodedBytes = null;
            int current;
            for (; index < limit; index += Character.charCount(current)) {
                current = input.codePointAt(index);
                // When already encoded, tab, line feed, form feed and carriage return are dropped
                // rather than escaped.
                if (!alreadyEncoded || current != 9 && current != 10 && current != 12 && current != 13) {
                    if (current == 43 && plusIsSpace) {
                        // A raw '+' would later read as a space, so unencoded input gets %2B.
                        buffer.writeUtf8(alreadyEncoded ? "+" : "%2B");
                    } else if (current >= 32 && current != 127 && (current < 128 || allowUnicode)
                            && !StringUtils3.contains(encodeSet, (char) current)
                            && (current != 37 || alreadyEncoded && (!strict || isPercentEncoded(index, limit, input)))) {
                        buffer.writeUtf8CodePoint(current);
                    } else {
                        // Created once and drained fully each time, so one buffer serves every
                        // escaped code point.
                        if (encodedBytes == null) {
                            encodedBytes = new Buffer();
                        }
                        // For any other charset only this code point's chars are encoded with it.
                        if (targetCharset != null && !targetCharset.equals(StandardCharsets.UTF_8)) {
                            encodedBytes.writeString(input, index, Character.charCount(current) + index, targetCharset);
                        } else {
                            encodedBytes.writeUtf8CodePoint(current);
                        }
                        while (!encodedBytes.exhausted()) {
                            byte readByte = encodedBytes.readByte();
                            buffer.writeByte(37);
                            char[] digits = HexTable.DIGITS;
                            // Masking with 255 drops sign extension: byte 0xC3 (-61) gives high
                            // nibble 12 and low nibble 3, written as '%' plus two digits from
                            // HexTable.DIGITS.
                            buffer.writeByte(digits[((readByte & 255) >> 4) & 15]);
                            buffer.writeByte(digits[readByte & 15]);
                        }
                    }
                }
            }
            return buffer.readUtf8();
        }
        String substring = input.substring(pos, limit);
        Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
        return substring;
    }

    /**
     * enable appears only in the log line; update() runs for either value.
     */
    public static void enableBroadcast(Context context, boolean enable) {
        UserManager userManager = (UserManager) context.getSystemService("user");
        MotoDesktopLog.debug("MultiUserManager",
                StringBuilders.create("enableBroadcast enable:", ", isSystemUser:", enable).append(userManager.isSystemUser())
                        .append(", isUserForeground:").append(isUserForeground(context)).toString());
        BroadcastManager.getInstance(context).update();
    }

    /**
     * True only for the system user while it is in the foreground.
     */
    public static boolean isInOwnerAccount(Context context) {
        boolean systemUser = ((UserManager) context.getSystemService("user")).isSystemUser();
        boolean userForeground = isUserForeground(context);
        MotoDesktopLog.debug("MultiUserManager", "isInOwnerAccount isSystemUser:" + systemUser + ", isUserForeground:" + userForeground);
        return systemUser && userForeground;
    }

    /**
     * True when input has '%' at pos followed by two hex digits, all before limit: "%2F" at 0
     * qualifies with limit 3, not with limit 2.
     */
    public static boolean isPercentEncoded(int pos, int limit, String input) {
        int next;
        return pos + 2 < limit && input.charAt(pos) == '%' && (next = pos + 1) < limit && Util.parseHexDigit(input.charAt(next)) != -1 && Util.parseHexDigit(input.charAt(pos + 2)) != -1;
    }

    public static boolean isUserForeground(Context context) {
        UserManager userManager = (UserManager) context.getSystemService("user");
        // UserManager.isUserForeground exists from API 31; earlier releases answer with
        // userForegroundDefault, which therefore also decides isInOwnerAccount.
        if (Build.VERSION.SDK_INT >= 31) {
            return userManager.isUserForeground();
        }
        return userForegroundDefault;
    }

    @Override
    public LoaderHandler get(ItemBinding multiFactory) {
        Intrinsics.checkNotNullParameter(multiFactory, "multiFactory");
        return new AssetModelLoaderFactory(4);
    }

    @Override
    public void recordAttempt(Integer attempt, SizedStoreEntry sizedStoreEntry, long now) {
        sizedStoreEntry.setTimestamp(now);
    }

    @Override
    public Timestamp now() {
        Timestamp min = Timestamp.MIN;
        long currentTimeMillis = System.currentTimeMillis();
        long seconds = currentTimeMillis / 1000L;
        // Round the seconds down for times before the epoch.
        if ((currentTimeMillis ^ 0x3e8L) < 0L && seconds * 1000L != currentTimeMillis) {
            seconds += -1L;
        }
        long millis = currentTimeMillis % 1000L;
        return seconds < -31557014167219200L ? Timestamp.MIN
                : seconds > 31556889864403199L ? Timestamp.MAX
                : TimestampFactory.fromEpochSeconds((int) ((millis + (0x3e8L & ((millis ^ 0x3e8L) & (-millis | millis)) >> 63)) * 1000000), seconds);
    }

    @Override
    public LockedOptions build() {
        return new LockedOptions();
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public Object create() {
        return new PooledResource();
    }

    /**
     * th must be non-null; its trace goes to System.out after the message line.
     */
    @Override
    public void log(Level level, String message, Throwable th) {
        PrintStream printStream = System.out;
        printStream.println("[" + level + "] " + message);
        th.printStackTrace(printStream);
    }

    @Override
    public int padCount(byte[] bArr) {
        try {
            int length = bArr.length;
            int markerIndex = -1;
            int stillZero = -1;
            // Scans for the 0x80 marker without branching on the data.
            while (--length >= 0) {
                int value = bArr[length] & 255;
                // markerIndex takes the current index only for a 0x80 byte while every byte after
                // it is zero; stillZero becomes 0 at the first non-zero byte from the end.
                markerIndex ^= ((value ^ 128) - 1) >> 31 & stillZero & (length ^ markerIndex);
                stillZero &= (value - 1) >> 31;
            }
            if (markerIndex < 0) {
                throw new DataException("pad block corrupted");
            }
            return bArr.length - markerIndex;
        } catch (Throwable thrown) {
            // Rethrows as is, so DataException reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void init(SecureRandom secureRandom) {
    }

    @Override
    public boolean test(int i) {
        switch (this.kind) {
            case 14:
                return i >= 0;
            case 15:
                return i >= 0;
            case 17:
                return i == 2;
            default:
                return i == 2;
        }
    }

    @Override
    public Duration getTimeout() {
        return null;
    }

    @Override
    public ItemValue getItem(int i) {
        return EmptyItem.INSTANCE;
    }

    @Override
    public SizedStoreEntry advance(Object key, SizedStoreEntry sizedStoreEntry, long now, DrawableEventSink sink) {
        sizedStoreEntry.setTimestamp(now);
        return sizedStoreEntry;
    }

    @Override
    public double evaluate(double[] arguments, int count) {
        switch (this.kind) {
            case 14: {
                double d;
                // Empty input returns Double.MAX_VALUE. Starting at -Double.MAX_VALUE lets any
                // finite value replace it; NaN never does, since comparisons with NaN are false.
                if (count == 0) {
                    d = Double.MAX_VALUE;
                } else {
                    d = -1.7976931348623157E308d;
                    for (int index = 0; index < count; index++) {
                        double value = arguments[index];
                        if (value > d) {
                            d = value;
                        }
                    }
                }
                return d;
            }
            case 15: {
                double d;
                if (count == 0) {
                    // Empty input returns Double.MIN_VALUE, the smallest positive double, not a
                    // negative one.
                    d = Double.MIN_VALUE;
                } else {
                    d = Double.MAX_VALUE;
                    for (int index = 0; index < count; index++) {
                        double value = arguments[index];
                        if (value < d) {
                            d = value;
                        }
                    }
                }
                return d;
            }
            case 17:
                // Java remainder keeps the dividend's sign: mod(-7, 3) is -1.
                return arguments[0] % arguments[1];
            default:
                return Math.pow(arguments[0], arguments[1]);
        }
    }

    @Override
    public boolean shouldRetry(SizedStoreEntry state) {
        return false;
    }

    @Override
    public void log(Level level, String message) {
        System.out.println("[" + level + "] " + message);
    }

    @Override
    public void onResultReceived(int i, Serializable serializable) {
        String str;
        switch (i) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", str);
        } else {
            Log.e("ProfileInstaller", str, (Throwable) serializable);
        }
    }

    @Override
    public ElementSource transcode(ElementSource elementSource, Options sortItem) {
        ByteBuffer buffer = ((FrameDecoder) ((AnimatedDrawable) elementSource.get()).state.decoder).reader.rawData.asReadOnlyBuffer();
        AtomicReference atomicReference = ByteBuffers.BUFFER_REF;
        CharStringParser byteBufferBackedInput;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            byte[] backingArray = buffer.array();
            int arrayOffset = buffer.arrayOffset();
            int limit = buffer.limit();
            byteBufferBackedInput = new CharStringParser();
            byteBufferBackedInput.data = backingArray;
            byteBufferBackedInput.hStemCount = arrayOffset;
            byteBufferBackedInput.vStemCount = limit;
        } else {
            byteBufferBackedInput = null;
        }
        byte[] bytes;
        copy: {
            // The backing array can be used as is when it holds exactly the buffer's bytes.
            if (byteBufferBackedInput != null && byteBufferBackedInput.hStemCount == 0) {
                int length = ((byte[]) byteBufferBackedInput.data).length;
                if (byteBufferBackedInput.vStemCount == length) {
                    bytes = buffer.array();
                    break copy;
                }
            }
            // Position is reset to 0, so bytes 0 up to limit are copied whatever the original
            // position.
            ByteBuffer asReadOnlyBuffer = buffer.asReadOnlyBuffer();
            bytes = new byte[asReadOnlyBuffer.limit()];
            asReadOnlyBuffer.position(0);
            asReadOnlyBuffer.get(bytes);
        }
        return new ByteArrayResource(bytes);
    }

    @Override
    public void onFailure(Object error) {
        switch (this.kind) {
            case 4: {
                Throwable throwable = (Throwable) error;
                MotoDesktopLog.debug("IotStatusManager",
                        "onFailure realNotify throwable:" + throwable + ", getMessage:" + throwable.getMessage()
                                + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
                return;
            }
            default: {
                Throwable throwable = (Throwable) error;
                MotoDesktopLog.debug("IotStatusManager",
                        "onFailure updateRegister throwable:" + throwable + ", getMessage:" + throwable.getMessage()
                                + ", getLocalizedMessage:" + throwable.getLocalizedMessage());
                return;
            }
        }
    }

    @Override
    public boolean equals(TypeConstructorRef first, TypeConstructorRef second) {
        if (first == null) {
            // throwNullArgument always throws, so the throw null below never runs.
            throwNullArgument(0);
            throw null;
        }
        if (second == null) {
            throwNullArgument(1);
            throw null;
        }
        return first.equals(second);
    }

    @Override
    public void onFailure(int errorCode, String reason, String error) {
        // reason is not logged.
        AssistLog.logInfo("MotoConnectivityManager", "mdns send data failure, errorCode: " + errorCode + ", error:" + error);
    }

    @Override
    public int addPadding(int offset, byte[] block) {
        int added = block.length - offset;
        block[offset] = -128;
        while (true) {
            offset++;
            if (offset >= block.length) {
                return added;
            }
            block[offset] = 0;
        }
    }

    @Override
    public Duration getInterval() {
        return null;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 14:
                return "max(x1, x2, ..., xn)";
            case 15:
                return "min(x1, x2, ..., xn)";
            case 17:
                return "mod(x, y)";
            case 27:
                return "pow(x, y)";
            default:
                return super.toString();
        }
    }

    public FeatureRegistry getRegistry(Context context) {
        // The lock-free read serves the common case; the re-read under the lock lets a caller that
        // lost the race return the instance already created. The application context is stored,
        // not the caller's.
        Intrinsics.checkNotNullParameter(context, "context");
        FeatureRegistry featureRegistry = FeatureRegistry.instance;
        if (featureRegistry != null) {
            return featureRegistry;
        }
        synchronized (this) {
            FeatureRegistry featureRegistry2 = FeatureRegistry.instance;
            if (featureRegistry2 == null) {
                Context applicationContext = context.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                FeatureRegistry featureRegistry3 = new FeatureRegistry(applicationContext);
                FeatureRegistry.instance = featureRegistry3;
                return featureRegistry3;
            }
            return featureRegistry2;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
