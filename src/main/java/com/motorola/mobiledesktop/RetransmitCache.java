/*
 * Holds two untyped slots, primary and secondary, whose meaning depends on which constructor
 * filled them and which method reads them. One constructor validates a Diffie-Hellman static and
 * ephemeral private key pair as cipher parameters, and inflate binds an AI menu card to its list.
 * documentExists queries a content Uri through a Context, and the TokenCallback methods react to
 * sign-in results for an IotStatusManager2. Each method casts the slots to the types it expects,
 * so an instance built for one role throws ClassCastException when used in another.
 */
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
import androidx.emoji2.text.EmojiSpan;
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

public final class RetransmitCache implements CipherParameters, TokenCallback {
    public static RetransmitCache instance;
    public Object primary;
    public Object secondary;

    /**
     * The int is ignored, and both slots stay null.
     */
    public RetransmitCache(int i) {
    }

    /**
     * The first argument becomes primary and the second becomes secondary; inflate, documentExists
     * and the token callbacks depend on this order.
     */
    public RetransmitCache(Object obj, Object obj2) {
        this.secondary = obj2;
        this.primary = obj;
    }

    /**
     * The same text view fills both slots.
     */
    public RetransmitCache(AppCompatTextView appCompatTextView) {
        this.secondary = appCompatTextView;
        this.primary = appCompatTextView;
    }

    /**
     * Checks that both private keys are present and share domain parameters, then keeps the static
     * key as primary and the ephemeral key as secondary.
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
        // Without an ephemeral public key, one is derived as g^x mod p from the ephemeral private
        // value, for example g 2, x 3 and p 11 give 8. A supplied key must share the same
        // parameters. Neither key is stored in this object.
        if (dhPublicKey == null) {
            dhPublicKey = new DhPublicKey(dhDomainParameters.getG().modPow(bigIntegerKey2.value, dhDomainParameters.getP()), dhDomainParameters);
        } else if (!dhDomainParameters.equals(dhPublicKey.parameters)) {
            throw new IllegalArgumentException("ephemeral public key has different domain parameters");
        }
        this.primary = bigIntegerKey;
        this.secondary = bigIntegerKey2;
    }

    /**
     * Deletes a whole EmojiSpan touched by a collapsed caret, and only when no modifier key is
     * held. z true matches a span starting at the caret, and false matches one ending there. A
     * caret strictly inside a span always matches. For example, with span [4,6), caret 6 and z
     * false, chars 4..5 are deleted. Only the first match is removed. True means the key was
     * handled.
     */
    public static boolean deleteSpanAtCursor(Editable editable, KeyEvent keyEvent, boolean z) {
        EmojiSpan[] spans;
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // A missing or ranged selection, or no EmojiSpan at the caret, leaves the key event
        // unhandled.
        if (selectionStart == -1 || selectionEnd == -1 || selectionStart != selectionEnd || (spans = editable.getSpans(selectionStart, selectionEnd, EmojiSpan.class)) == null || spans.length <= 0) {
            return false;
        }
        for (EmojiSpan span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            if ((z && spanStart == selectionStart) || ((!z && spanEnd == selectionStart) || (selectionStart > spanStart && selectionStart < spanEnd))) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    /**
     * Inflates layout_ai_menu without a parent and returns its root CardView as primary and the
     * required aiMenuRv RecyclerView as secondary; a missing RecyclerView throws
     * NullPointerException naming the id.
     */
    public static RetransmitCache inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.layout_ai_menu, null, false);
        int i = R.id.aiMenuRv;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, i);
        if (recyclerView != null) {
            return new RetransmitCache((CardView) inflate, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Expects a Context in primary and a document Uri in secondary, and returns true only when a
     * query for the document_id column yields at least one row.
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
                // Any query failure, including a null cursor failing at getCount, is logged and
                // reported as false.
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
        // The cursor is closed on both exit paths; runtime exceptions from close propagate, and
        // checked ones are ignored.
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

    /**
     * Handles sign-in failure, expecting a Context in primary and an IotStatusManager2 in
     * secondary. Each entry in the manager's device snapshot must be an IotStatusDbgListener, and
     * each is given a failed init result. Then decreaseCaListFetchCount is called and the account
     * client is dropped.
     */
    @Override
    public final void onFailure(Throwable obj) {
        Throwable th = obj;
        MotoDesktopLog.debug("IotStatusManager", "onFailure signIn throwable:" + th + ", getMessage:" + th.getMessage() + ", getLocalizedMessage:" + th.getLocalizedMessage());
        IotStatusManager2 iotStatusManager2 = (IotStatusManager2) this.secondary;
        for (FeatureMarker listener : (ArrayList<FeatureMarker>) iotStatusManager2.getDevicesSnapshot()) {
            IotStatusDbgFragment.handleInitResult(((IotStatusDbgListener) listener).fragment, false);
        }
        IotStatusManager2.decreaseCaListFetchCount(iotStatusManager2, false);
        iotStatusManager2.accountClient = null;
        // Another attempt is scheduled only when a network is available and fetchState is
        // positive: DelayedRemoteTask kind 5 runs after 2000 ms. Each scheduling uses one unit, so
        // fetchState 2 allows two schedulings, after which failures schedule nothing.
        if (NetUtils.isAnyNetworkAvailable((Context) this.primary)) {
            int i = iotStatusManager2.fetchState;
            if (i > 0) {
                int i2 = i - 1;
                iotStatusManager2.fetchState = i2;
                iotStatusManager2.mainHandler.postDelayed(new DelayedRemoteTask(this, 5), 2000L);
            }
        }
    }

    /**
     * On sign-in success, the status client is started for the IotStatusManager2 in secondary;
     * primary is not read here.
     */
    @Override
    public final void onSuccess(TokenResponse obj) {
        MotoDesktopLog.debug("IotStatusManager", "signIn onSuccess tokenResponse:" + obj);
        IotStatusManager2.initStatusClient((IotStatusManager2) this.secondary);
    }

}
