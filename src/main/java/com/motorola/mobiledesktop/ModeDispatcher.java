/*
 * Implements many unrelated callback interfaces in one object whose int mode, fixed at
 * construction, picks the behaviour of compute, toString and build. compute and toString form a
 * small one-argument math table: 5 rounds, 12 takes the sign, 14 is sinh, 16 is square root and
 * every other mode computes tanh. processBlock writes a trailing padding that doFinal can later
 * measure, while the font helpers and the ToastPresenter accessor ignore mode. The SDP callbacks,
 * setRandom and teardown do nothing.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.net.Uri;

import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.CoroutineContext;
import okhttp3.internal.publicsuffix.PublicSuffixDatabase;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import kotlin.jvm.internal.Intrinsics;

/** Shared implementation of several callbacks; {@code mode} selects the behaviour. */
public class ModeDispatcher
        implements NumericFilter,
                SdpObserver,
                HandlerFactory, ModelLoaderFactory,
                CipherEngine,
                StringPredicate,
                CoroutineContext.Key,
                com.motorola.clouddrive.server.DriveAuthenticationProvider {
    /**
     * Modes with their own branches are 5, 12, 14, 16, 17, 18, 19 and 22; the no-argument
     * constructor uses 28.
     */
    public final int mode;

    @Override
    public boolean isSupported(String value) {
        return true;
    }

    /**
     * The drive server's token check of TestDriveActivity's test drive (mode 23): a token passes only
     * as one the file explorer's drive handed out in its handshake and has not taken yet.
     */
    @Override
    public boolean approve(String token) {
        // With no helper instance yet, every token is refused; otherwise the auth provider of the
        // helper's drive controller decides.
        FileExplorerServiceHelper helper = FileExplorerServiceHelper.instance;
        return helper != null && helper.driveController.authProvider.approve(token);
    }

    @Override
    public boolean test(int length) {
        // Every mode returns the same result, true only for exactly one argument, which matches
        // compute reading args[0] alone.
        switch (mode) {
            case 5:
            case 12:
            case 14:
            case 16:
                return length == 1;
        }
        return length == 1;
    }

    @Override
    public double compute(double[] args, int state) {
        switch (mode) {
            case 5:
                double round = args[0];
                // Magnitudes of about 2^63 and up are returned unchanged, since Math.round would
                // clamp them to the long range; otherwise halves round upward, so 2.5 gives 3.0
                // and -2.5 gives -2.0.
                return round >= 9.223372036854776E18d
                                || round <= -9.223372036854776E18d
                        ? round
                        : (double) Math.round(round);
            case 12:
                double signum = args[0];
                // Zero and NaN both yield 0.0, since NaN compares false both ways.
                return signum > 0.0d ? 1.0d : signum < 0.0d ? -1.0d : 0.0d;
            case 14:
                double pow = Math.pow(Math.E, args[0]);
                double pow2 = Math.pow(Math.E, -args[0]);
                // Exponential form of sinh: x = 1 gives (2.718 - 0.368) / 2, about 1.175.
                return (pow - pow2) / 2.0d;
            case 16:
                return Math.sqrt(args[0]);
            default:
                // tanh as (e^2x - 1) / (e^2x + 1); x = 0 gives 0 / 2 = 0.
                double exp = Math.pow(Math.E, args[0] * 2.0d);
                return (exp - 1.0d) / (exp + 1.0d);
        }
    }

    @Override
    public String toString() {
        switch (mode) {
            case 5:
                return "round(x)";
            case 12:
                return "sign(x)";
            case 14:
                return "sinh(x)";
            case 16:
                return "sqrt(x)";
            case 17:
                return "SharingStarted.Lazily";
            case 22:
                return "tanh(x)";
            default:
                return super.toString();
        }
    }

    @Override
    public void setRandom(SecureRandom nonceGenerator) {}

    @Override
    public int processBlock(final int offset, final byte[] block) {
        final int length = block.length - offset;
        // Pad with 0xff after an even last byte, else with 0x00.
        final boolean paddingByteIsEven =
                offset > 0 ? ((block[offset - 1] & 0x01) == 0) : ((block[block.length - 1] & 0x01) == 0);
        
        // The padding's low bit always differs from the data byte just before offset, so 0x04
        // before it gives 0xff padding and 0x05 gives 0x00; with offset 0 the block's own last
        // byte decides instead.
        byte paddingByte = (byte) (paddingByteIsEven ? 0xff : 0x00);

        for (int i = offset; i < block.length; i++) {
            block[i] = paddingByte;
        }

        // Returns how many bytes were overwritten, e.g. 3 for offset 13 in a 16-byte block.
        return length;
    }

    @Override
    public int doFinal(final byte[] data) {
        int index = data.length - 1;
        int isOdd = 0xff & data[index];
        int badByte = -1;
        int count = 1;

        // Counts the trailing bytes equal to the last one.
        while (--index >= 0) {
            // Branch-free: badByte stays -1 while bytes match the last, as (0 - 1) >> 31 is -1,
            // and becomes 0 for good at the first mismatch, as a nonzero XOR minus 1 shifts to 0;
            // each match then adds one to count. E.g. {0x41, 0xff, 0xff} gives 2.
            badByte &= ((0xff & data[index]) ^ isOdd) - 1 >> 31;
            count -= badByte;
        }

        return count;
    }

    @Override
    public void onCreateSuccess(SessionDescription value) {}

    @Override
    public void onCreateFailure(String error) {}

    @Override
    public void onSetSuccess() {}

    @Override
    public void onSetFailure(String error) {}

    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        // Modes 18 and 19 wrap a Uri loader yielding AssetFileDescriptor or InputStream
        // respectively; any other mode builds Glide's UrlLoader over GlideUrl streams.
        switch (mode) {
            case 18:
                return new StringOrUrlModelLoader(
                        multiFactory.build(Uri.class, AssetFileDescriptor.class), 0);
            case 19:
                return new StringOrUrlModelLoader(
                        multiFactory.build(Uri.class, InputStream.class), 0);
            default:
                return new com.bumptech.glide.load.model.stream.UrlLoader(
                        multiFactory.build(
                                com.bumptech.glide.load.model.GlideUrl.class, InputStream.class));
        }
    }

    @Override
    public void teardown() {
    }

    public ModeDispatcher() {
        // Mode 28 has no branch of its own, so it takes every switch's default.
        this(28);
        new ConcurrentHashMap();
    }

    public ModeDispatcher(int i) {
        this.mode = i;
    }

    public static Font selectFont(FontFamily fontFamily, int i) {
        // Bit 0 of i requests weight 700 instead of 400 and bit 1 an italic slant, so i = 3 asks
        // for bold italic.
        FontStyle fontStyle =
                new FontStyle(
                        (i & 1) != 0 ? 700 : 400, (i & 2) != 0 ? 1 : 0);
        Font font = fontFamily.getFont(0);
        int styleDistance = styleDistance(fontStyle, font.getStyle());
        for (int i2 = 1; i2 < fontFamily.getSize(); i2++) {
            Font font2 = fontFamily.getFont(i2);
            int styleDistance2 = styleDistance(fontStyle, font2.getStyle());
            // Only a strictly smaller distance replaces the pick, so ties keep the earlier font.
            if (styleDistance2 < styleDistance) {
                styleDistance = styleDistance2;
                font = font2;
            }
        }
        return font;
    }

    public static int styleDistance(FontStyle fontStyle, FontStyle fontStyle2) {
        // A slant mismatch costs 2, plus one per full 100 of weight difference: wanting 700
        // upright against a 400 italic font costs 2 + 3 = 5.
        return (fontStyle2.getSlant() == fontStyle.getSlant() ? 0 : 2)
                + (Math.abs(fontStyle.getWeight() - fontStyle2.getWeight()) / 100);
    }

    public ToastPresenter getSharedInstance(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ToastPresenter toastPresenter = ToastPresenter.getInstance();
        if (toastPresenter != null) {
            return toastPresenter;
        }
        // Double-checked creation: the second read under the lock keeps two racing callers from
        // each building a presenter.
        synchronized (this) {
            ToastPresenter toastPresenter2 = ToastPresenter.getInstance();
            if (toastPresenter2 != null) {
                return toastPresenter2;
            }
            Context applicationContext = context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(
                    applicationContext, "getApplicationContext(...)");
            ToastPresenter toastPresenter3 =
                    new ToastPresenter(applicationContext);
            ToastPresenter.setInstance(toastPresenter3);
            return toastPresenter3;
        }
    }
}
