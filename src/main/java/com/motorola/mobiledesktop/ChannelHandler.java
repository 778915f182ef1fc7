/*
 * Gathers many small adapters into one final class: the `kind` field records which role an
 * instance plays, and `state` holds the single object that role works on. Each method casts
 * `state` to the type it needs, so only the methods matching the constructed role can be called.
 * The roles are an IDEA block cipher, X25519 key agreement, FORS root recovery from a hash-based
 * signature, and Diffie-Hellman public-key parsing. They also include peer-to-peer channel
 * callbacks and string storage, level-mapped slf4j logging, iterator wrappers, a drawer
 * accessibility action, a Glide loader factory and RecyclerView range notifications. The cipher
 * roles need `init` to fill `state` before `processBlock` or `calculateAgreement` runs.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import androidx.appcompat.view.menu.MenuBuilder;

import org.bouncycastle.crypto.CipherParameters;
import org.slf4j.Logger;

import android.content.Context;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import api.P2p_Info;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.smartconnect.connectivity.channel.DeviceListSyncTask;
import com.motorola.smartconnect.core.companion.virtual.IVdm;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.jvm.functions.Function0;

public final class ChannelHandler implements SimpleIterator, org.bouncycastle.crypto.KeyParser, ViewActionListener2, BlockCipherEngine, OnCompleteListener, TaskListener, HandlerFactory, ModelLoaderFactory, P2p_Info, PairedDeviceListener2, Marker6, StringIterable, org.bouncycastle.crypto.RawAgreement {
    /**
     * Chosen at construction and never changed; `toString` switches on it, and the constructor
     * taking only an int uses it to pick the starting `state`.
     */
    public final int kind;
    /**
     * Holds whatever the role needs: an adapter, iterator, list, logger, channel, key, parameter
     * set or an `int[]` of cipher subkeys. Casts in each method assume the right type.
     */
    public Object state;

    /**
     * Sets only the role, leaving `state` null until `init` or a caller assigns it; the boolean
     * argument is not read.
     */
    public ChannelHandler(int i, boolean z) {
        this.kind = i;
    }

    /**
     * Stores the low 16 bits of `i` big-endian at `bArr[i2]` and `bArr[i2+1]`, e.g. 0x1234 becomes
     * bytes 0x12, 0x34. Higher bits are dropped by the byte casts, so callers may pass unmasked
     * sums.
     */
    public static void writeShort(int i, int i2, byte[] bArr) {
        bArr[i2] = (byte) (i >>> 8);
        bArr[i2 + 1] = (byte) i;
    }

    /**
     * `state` must be a RecyclerView adapter here; the range is forwarded unchanged.
     */
    public void notifyInserted(int i, int i2) {
        ((androidx.recyclerview.widget.RecyclerView.Adapter) this.state).notifyItemRangeInserted(i, i2);
    }

    public void notifyRemoved(int i, int i2) {
        ((androidx.recyclerview.widget.RecyclerView.Adapter) this.state).notifyItemRangeRemoved(i, i2);
    }

    @Override
    public void onPairedDeviceAdded(String str) {
    }

    /**
     * Each lifecycle callback logs at its own fixed level and wraps `invoker` in a builder block.
     * The block, and so `invoker`, runs only if that level is enabled on the logger in `state`.
     */
    @Override
    public void onPause(Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.DEBUG, null, new DslAssignLambda(2, invoker));
    }

    /**
     * Keeps the X25519 private key for later `calculateAgreement` calls; a parameter of another
     * type fails here with ClassCastException.
     */
    @Override
    public void init(CipherParameters formMarker) {
        this.state = (X25519PrivateKey) formMarker;
        org.bouncycastle.crypto.CryptoServicesRegistrar.getServicesConstraints().getClass();
    }

    /**
     * Additive inverse modulo 65536, used for IDEA's decryption subkeys: negate16(1) is 65535 and
     * negate16(0) stays 0.
     */
    public static int negate16(int i) {
        return (0 - i) & 65535;
    }

    /**
     * Splits `bArr` into `i2` values of `i` bits each, most significant bit first. Bytes are
     * appended to the accumulator only while fewer than `i` unread bits remain, and the shift plus
     * mod keep just the next `i` bits. Example with i=3, i2=2, byte 0xB0 (176): first 176>>5 mod 8
     * = 5, then 176>>2 mod 8 = 4, giving [5, 4]. The input must hold at least i*i2 bits or
     * indexing fails.
     */
    public static int[] unpackBits(int i, int i2, byte[] bArr) {
        int[] iArr = new int[i2];
        BigInteger bigInteger = BigInteger.ZERO;
        int i3 = 0;
        int i4 = 0;
        for (int i5 = 0; i5 < i2; i5++) {
            while (i4 < i) {
                bigInteger = bigInteger.shiftLeft(8).add(BigInteger.valueOf((long) (bArr[i3] & 255)));
                i4 += 8;
                i3++;
            }
            i4 -= i;
            iArr[i5] = bigInteger.shiftRight(i4).mod(BigInteger.valueOf(2).pow(i)).intValue();
        }
        return iArr;
    }

    /**
     * For encryption the 52 expanded subkeys are used as they are. For decryption they are
     * inverted group by group in reverse order, so `processBlock` runs the same round code either
     * way.
     */
    @Override
    public void init(boolean z, CipherParameters formMarker) {
        if (formMarker instanceof org.bouncycastle.crypto.params.KeyParameter) {
            byte[] bArr = ((org.bouncycastle.crypto.params.KeyParameter) formMarker).getKey();
            int[] iArr;
            if (z) {
                iArr = expandKey(bArr);
            } else {
                int[] expandKey = expandKey(bArr);
                // Decryption layout: the last four encryption keys become the first output group,
                // with the two multiplicative keys inverted modulo 65537 and the two additive keys
                // negated modulo 65536. The indices then count down from 51.
                iArr = new int[52];
                int inverseMod = inverseMod(expandKey[0]);
                int negate16 = negate16(expandKey[1]);
                int negate162 = negate16(expandKey[2]);
                iArr[51] = inverseMod(expandKey[3]);
                iArr[50] = negate162;
                iArr[49] = negate16;
                int i = 48;
                iArr[48] = inverseMod;
                int i2 = 4;
                // Seven middle rounds: each copies the two MA-layer keys unchanged and inverts the
                // four transform keys. Unlike the outer groups, the two additive keys are stored
                // swapped (i-4 gets the +3 key, i-5 the +4 key) to undo the block halves exchanged
                // between rounds.
                for (int i3 = 1; i3 < 8; i3++) {
                    int keyWord = expandKey[i2];
                    iArr[i - 1] = expandKey[i2 + 1];
                    iArr[i - 2] = keyWord;
                    int inverseMod2 = inverseMod(expandKey[i2 + 2]);
                    int negate163 = negate16(expandKey[i2 + 3]);
                    int negate164 = negate16(expandKey[i2 + 4]);
                    iArr[i - 3] = inverseMod(expandKey[i2 + 5]);
                    iArr[i - 4] = negate163;
                    iArr[i - 5] = negate164;
                    i -= 6;
                    iArr[i] = inverseMod2;
                    i2 += 6;
                }
                // The final group, taken from the first round's keys, keeps the additive keys in
                // order (i-4 gets the +4 key) because the output transform has no half swap. It
                // fills indices 0 through 5.
                int keyWord = expandKey[i2];
                iArr[i - 1] = expandKey[i2 + 1];
                iArr[i - 2] = keyWord;
                int inverseMod3 = inverseMod(expandKey[i2 + 2]);
                int negate165 = negate16(expandKey[i2 + 3]);
                int negate166 = negate16(expandKey[i2 + 4]);
                iArr[i - 3] = inverseMod(expandKey[i2 + 5]);
                iArr[i - 4] = negate166;
                iArr[i - 5] = negate165;
                iArr[i - 6] = inverseMod3;
            }
            // The subkey array replaces any earlier key; `processBlock` reads it on each call.
            this.state = iArr;
            if ((Object) formMarker instanceof org.bouncycastle.crypto.CryptoServicePurpose) {
                throw new IllegalArgumentException("params should not be CryptoServicePurpose");
            }
            org.bouncycastle.crypto.CryptoServicesRegistrar.getServicesConstraints().getClass();
            return;
        }
        // Any parameter other than a KeyParameter is rejected before `state` is touched.
        throw new IllegalArgumentException(StringUtils4.concat("invalid parameter passed to IDEA init - ", formMarker));
    }

    /**
     * Generic role constructor: whatever the role needs is supplied directly as `obj`.
     */
    public ChannelHandler(Object obj, int i) {
        this.kind = i;
        this.state = obj;
    }

    /**
     * Kind 10 starts with no state; every other kind gets a fresh empty HashMap.
     */
    public ChannelHandler(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                this.state = null;
                org.bouncycastle.crypto.CryptoServicesRegistrar.getServicesConstraints().getClass();
                return;
            default:
                this.state = new HashMap();
                return;
        }
    }

    /**
     * Handles the channel stopping. It clears the region and both pending queues under their own
     * locks, then decides whether to retry. The stop reason string `str` selects the extra steps.
     */
    @Override
    public void onStopped(String str) {
        LogFormatter2.logWithTag("onStopped:", str, "P2PChannel");
        P2PChannel channel = (P2PChannel) this.state;
        channel.p2pRegion = "";
        synchronized (channel.pendingMessages) {
            ((P2PChannel) this.state).pendingMessages.clear();
        }
        synchronized (((P2PChannel) this.state).pendingRequests) {
            ((P2PChannel) this.state).pendingRequests.clear();
        }
        NetUtils.isAnyNetworkAvailable(((P2PChannel) this.state).context);
        // A "server_close" stop waits five seconds before the retry logic; an interrupt only ends
        // the wait early.
        if ("server_close".equals(str)) {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException unused) {
            }
        }
        // Retries only while logged in and only once. The shared counter becomes 1 on the first
        // stop, which retries, and 2 on the next, which does not. An "AUTH_INVALID_TOKEN" reason
        // first replaces `deviceId` with a refreshed token, which `token()` later returns.
        if (LenovoIdManager.getInstance(((P2PChannel) this.state).context).isLoggedIn()) {
            int incrementAndGet = ((P2PChannel) this.state).connectCount.incrementAndGet();
            MotoDesktopLog.info("P2PChannel", "onStop retry:" + incrementAndGet + " maxRetry:1");
            if (incrementAndGet <= 1) {
                if ("AUTH_INVALID_TOKEN".equals(str)) {
                    LogUtil.logRetry(incrementAndGet, "startP2PService, refreshToken and retry start SDK ", "P2PChannel");
                    ((P2PChannel) this.state).deviceId = LenovoIdManager.getInstance(((P2PChannel) this.state).context).refreshP2PToken();
                }
                ((P2PChannel) this.state).checkPowerSaving();
            }
        }
    }

    /**
     * With a null id only the log line runs. Otherwise, when the feature flag is on, the virtual
     * device is closed, the association is dropped, and its stored id and encrypted preference
     * entry are removed. Exceptions from unassociating or the preferences are logged and not
     * rethrown.
     */
    @Override
    public void onPairedDeviceRemoved(String str) {
        if (str != null) {
            MotoDesktopCoreManager instance = MotoDesktopCoreManager.getInstance(MobileDesktopApplication.instance);
            if (FeatureFlags2.FEATURE_SMARTCONNECT_OVER_VDM) {
                IVdm vdmProxy = instance.getVdmProxy();
                boolean available = VdmWrapper.initialized;
                if (!TextUtils.isEmpty(str)) {
                    MotoDesktopLog.debug("VdmWrapper", "unAssociate realDeviceId=".concat(str));
                    VdmWrapper.closeVirtualDevice(vdmProxy, str);
                    if (vdmProxy != null) {
                        try {
                            int associationId = AssociationStore.getAssociationId(str);
                            // -1 marks an id with no stored association, so no unassociate call is
                            // made.
                            if (associationId != -1) {
                                vdmProxy.startToUnassociate(associationId);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    AssociationStore.removeAssociationId(str);
                    MobileDesktopApplication application = MobileDesktopApplication.instance;
                    try {
                        SecurePreferences.createEncryptedPreferences(application).edit().remove(str).apply();
                    } catch (Exception e) {
                        LogFormatter.logException(e, "Error, removeInt, initializing EncryptedSharedPreferences", "SecurePreferencesHelper");
                    }
                }
            } else {
                instance.getClass();
            }
            // Under the helper's lock, the remembered remote client is reset only if it is the
            // device being removed; other clients are kept.
            VdmPermissionHelper permissionHelper = (VdmPermissionHelper) this.state;
            synchronized (permissionHelper.lock) {
                RemoteClient remoteClient = permissionHelper.remoteClient;
                if (remoteClient != null && remoteClient.getRealDeviceId().equals(str)) {
                    permissionHelper.resetRemoteClient();
                }
            }
        }
        LogFormatter2.logWithTag("onPairedDeviceRemoved realDeviceId:", str, "R4VdmPermissionHelper");
    }

    /**
     * Ignores the factory argument and builds a loader of kind 1 over the Context held in `state`.
     */
    @Override
    public ModelLoader build(MultiModelLoaderFactory shareManager) {
        return new UriModelLoader2((Context) this.state, 1);
    }

    @Override
    public void teardown() {
    }

    @Override
    public void onBegin(Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.ERROR, null, new DslAssignLambda(1, invoker));
    }

    @Override
    public void onSuccess(Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.TRACE, null, new DslAssignLambda(0, invoker));
    }

    @Override
    public void onCancel(Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.INFO, null, new DslAssignLambda(3, invoker));
    }

    @Override
    public void onError(Throwable th, Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.DEBUG, null, new ErrorStateInitializer(invoker, th, 2));
    }

    @Override
    public void onResume(Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.WARN, null, new DslAssignLambda(4, invoker));
    }

    @Override
    public void onStarted(String str) {
        LogFormatter2.logWithTag("onStarted:", str, "P2PChannel");
        ((P2PChannel) this.state).p2pRegion = str;
    }

    @Override
    public void onFailure(Throwable th, Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.WARN, null, new ErrorStateInitializer(invoker, th, 1));
    }

    @Override
    public String cbUrlsStr() {
        // The relay is the setting "p2p.relay.server" (system property) when set.
        return System.getProperty("p2p.relay.server", "https://relay.example") + ",turns:relay-turn.example:5349?transport=udp";
    }

    /**
     * IDEA works on 8-byte blocks, which `processBlock` handles as four big-endian 16-bit words.
     */
    @Override
    public int getBlockSize() {
        return 8;
    }

    /**
     * Reads from the private "p2p_secure_prefs" file; a missing key and an empty value both throw
     * instead of returning null.
     */
    @Override
    public String getSecureString(String str) throws Exception {
        String string = ((P2PChannel) this.state).context.getSharedPreferences("p2p_secure_prefs", Context.MODE_PRIVATE).getString(str, null);
        if (string == null || string.isEmpty()) {
            throw new Exception("value is empty or nil");
        }
        return string;
    }

    /**
     * `state` is an Iterator in this role; `next` below wraps each Map.Entry it yields.
     */
    @Override
    public boolean hasNext() {
        return ((Iterator) this.state).hasNext();
    }

    /**
     * In the iterable role `state` is a List, and a new iterator is returned on each call.
     */
    @Override
    public Iterator iterator2() {
        return ((List) this.state).iterator();
    }

    @Override
    public String localId() {
        String realDeviceId = Utils.getRealDeviceId(((P2PChannel) this.state).context);
        LogFormatter2.logWithTag("localId :", realDeviceId, "P2PChannel");
        return realDeviceId;
    }

    @Override
    public byte[] localInfo() {
        return new byte[0];
    }

    @Override
    public String localName() {
        String deviceName = MotoSettingsUtils.getDeviceName(((P2PChannel) this.state).context);
        LogFormatter2.logWithTag("localName :", deviceName, "P2PChannel");
        return deviceName;
    }

    /**
     * Stores the negation of success, so a failed subscription writes true under "SubscribeBeta"
     * and a successful one writes false.
     */
    @Override
    public void onComplete(Task task) {
        MotoDesktopLog.debug("IotStatusManager", "subscribe beta Calist topic onComplete isSuccess:" + task.isSuccessful());
        boolean z = !task.isSuccessful();
        IotStatusManager2.putPreference((IotStatusManager2) this.state, "SubscribeBeta", z);
    }

    @Override
    public void reset() {
    }

    /**
     * Each entry is wrapped in a new EntryWrapper of kind 1; exhaustion behaviour is the
     * underlying iterator's.
     */
    @Override
    public Object next() {
        Map.Entry entry = (Map.Entry) ((Iterator) this.state).next();
        return new EntryWrapper(entry, 1);
    }

    @Override
    public String toString2(Object obj) {
        // Cast only; a non-String argument throws ClassCastException.
        return (String) obj;
    }

    // Levels are dispatched by ordinal; the last level (ordinal 5) never logs.
    public void logWithLevel(io.github.oshai.kotlinlogging.Level logLevel, io.github.oshai.kotlinlogging.Marker byteUtils2, kotlin.jvm.functions.Function1 block) {
        // The level check runs first, with the marker converted to slf4j form when present. A
        // disabled level returns before the builder or `block` is created. An ordinal outside 0..5
        // throws NoWhenBranchMatchedException.
        org.slf4j.Marker sharedCache;
        boolean z;
        Logger logger = (Logger) this.state;
        switch (logLevel.ordinal()) {
            case 0:
                if (byteUtils2 != null) {
                    sharedCache = io.github.oshai.kotlinlogging.slf4j.Slf4jExtensionsKt.toSlf4j(byteUtils2);
                } else {
                    sharedCache = null;
                }
                z = logger.isTraceEnabled(sharedCache);
                break;
            case 1:
                if (byteUtils2 != null) {
                    sharedCache = io.github.oshai.kotlinlogging.slf4j.Slf4jExtensionsKt.toSlf4j(byteUtils2);
                } else {
                    sharedCache = null;
                }
                z = logger.isDebugEnabled(sharedCache);
                break;
            case 2:
                if (byteUtils2 != null) {
                    sharedCache = io.github.oshai.kotlinlogging.slf4j.Slf4jExtensionsKt.toSlf4j(byteUtils2);
                } else {
                    sharedCache = null;
                }
                z = logger.isInfoEnabled(sharedCache);
                break;
            case 3:
                if (byteUtils2 != null) {
                    sharedCache = io.github.oshai.kotlinlogging.slf4j.Slf4jExtensionsKt.toSlf4j(byteUtils2);
                } else {
                    sharedCache = null;
                }
                z = logger.isWarnEnabled(sharedCache);
                break;
            case 4:
                if (byteUtils2 != null) {
                    sharedCache = io.github.oshai.kotlinlogging.slf4j.Slf4jExtensionsKt.toSlf4j(byteUtils2);
                } else {
                    sharedCache = null;
                }
                z = logger.isErrorEnabled(sharedCache);
                break;
            case 5:
                z = false;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        if (z) {
            // `block` fills the builder's message and cause; the marker is converted again because
            // the earlier value lived only in the check.
            io.github.oshai.kotlinlogging.KLoggingEventBuilder receiver = new io.github.oshai.kotlinlogging.KLoggingEventBuilder();
            block.invoke(receiver);
            if (byteUtils2 != null) {
                sharedCache = io.github.oshai.kotlinlogging.slf4j.Slf4jExtensionsKt.toSlf4j(byteUtils2);
            } else {
                sharedCache = null;
            }
            String str = receiver.getMessage();
            Throwable th = receiver.getCause();
            switch (logLevel.ordinal()) {
                case 0:
                    logger.trace(sharedCache, str, th);
                    return;
                case 1:
                    logger.debug(sharedCache, str, th);
                    return;
                case 2:
                    logger.info(sharedCache, str, th);
                    return;
                case 3:
                    logger.warn(sharedCache, str, th);
                    return;
                case 4:
                    logger.error(sharedCache, str, th);
                    return;
                case 5:
                    return;
                default:
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        }
    }

    /**
     * Device-list syncing is handed to the channel's executor, so this callback returns without
     * doing the work on the calling thread.
     */
    @Override
    public void onDeviceIdsStr(String str) {
        ((P2PChannel) this.state).executor.execute(new DeviceListSyncTask(this, str));
    }

    /**
     * Closes the view's drawer only if its absolute gravity, resolved against layout direction,
     * has a left or right bit and it is not locked open (mode 2). Returning false tells the
     * accessibility framework the action did not apply.
     */
    @Override
    public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        DrawerLayout drawerLayout = (DrawerLayout) this.state;
        drawerLayout.getClass();
        if ((android.view.Gravity.getAbsoluteGravity(((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity, view.getLayoutDirection()) & (android.view.Gravity.LEFT | android.view.Gravity.RIGHT)) != 0 && drawerLayout.getDrawerLockMode(view) != 2) {
            drawerLayout.closeDrawer(view, true);
            return true;
        }
        return false;
    }

    /**
     * Unlike the getter and setter, removal does no validation and succeeds for absent keys.
     */
    @Override
    public void removeSecureString(String str) {
        ((P2PChannel) this.state).context.getSharedPreferences("p2p_secure_prefs", Context.MODE_PRIVATE).edit().remove(str).apply();
    }

    /**
     * Rejects null or empty values before writing, so the getter's empty check mirrors what can be
     * stored; `apply` writes asynchronously.
     */
    @Override
    public void saveSecureString(String str, String str2) throws Exception {
        if (str2 == null || str2.isEmpty()) {
            throw new Exception("value is empty or nil");
        }
        ((P2PChannel) this.state).context.getSharedPreferences("p2p_secure_prefs", Context.MODE_PRIVATE).edit().putString(str, str2).apply();
    }

    /**
     * Rebuilds each FORS tree root from a signature and returns their compression. `bArr` is split
     * into one `forsHeight`-bit leaf index per tree. Each revealed secret is hashed into a leaf,
     * then the authentication path is climbed. The address `pl` is rewritten at every step with
     * the level and node index.
     */
    public byte[] recoverSecret(ListenerSet[] signatures, byte[] bArr, byte[] bArr2, QuickSettingsNavigator pl) {
        byte[][] bArr4 = new byte[2][];
        Sphincs sphincs = (Sphincs) this.state;
        int i2 = sphincs.forsTrees;
        byte[][] bArr5 = new byte[i2][];
        int i3 = sphincs.forsHeight;
        int[] unpackBits = unpackBits(i3, i2, bArr);
        for (int i5 = 0; i5 < i2; i5++) {
            int i6 = unpackBits[i5];
            byte[] bArr6 = (byte[]) signatures[i5].secondary;
            pl.writeInt24(0);
            // Global leaf index = tree number shifted by height plus local index; with height 3,
            // tree 2 and index 5 it is 2*8+5 = 21.
            pl.writeInt28((i5 << i3) + i6);
            bArr4[0] = sphincs.hashLeaf(pl, bArr2, bArr6);
            byte[][] bArr7 = (byte[][]) signatures[i5].primary;
            pl.writeInt28((i5 << i3) + i6);
            for (int i7 = 0; i7 < i3; i7++) {
                pl.writeInt24(i7 + 1);
                byte[] bArr8 = (byte[]) pl.state;
                // Bit i7 of the local index tells which side the current node sits on. If it is 0
                // the node is the left child, the index halves, and the path node goes right. If
                // it is 1, (index-1)/2 gives the parent and the path node goes left. Example: 21
                // has bit 0 set, so its parent is 10.
                if ((i6 & (1 << i7)) == 0) {
                    pl.writeInt28(org.bouncycastle.util.Pack.bigEndianToInt(bArr8, 28) / 2);
                    bArr4[1] = sphincs.hashNode(bArr2, pl, bArr4[0], bArr7[i7]);
                } else {
                    pl.writeInt28((org.bouncycastle.util.Pack.bigEndianToInt(bArr8, 28) - 1) / 2);
                    bArr4[1] = sphincs.hashNode(bArr2, pl, bArr7[i7], bArr4[0]);
                }
                bArr4[0] = bArr4[1];
            }
            bArr5[i5] = bArr4[0];
        }
        // A separate address copied from `pl` is switched to the roots type and keeps the keypair
        // field, so `pl` itself is left as the last tree's address.
        QuickSettingsNavigator rootAddress = new QuickSettingsNavigator(pl);
        rootAddress.writeInt16AndClear(4);
        rootAddress.writeInt20(pl.readInt20());
        return sphincs.prfKeyGen(rootAddress, bArr2, org.bouncycastle.util.Arrays.concatenate(bArr5));
    }

    /**
     * Encrypts or decrypts one 8-byte block with the subkeys from `init`. The same code serves
     * both directions because decryption subkeys are prearranged. It checks initialisation and
     * both buffer bounds before reading, and always returns 8.
     */
    @Override
    public int processBlock(byte[] bArr, byte[] bArr2, int i, int i2) {
        int[] iArr = (int[]) this.state;
        if (iArr == null) {
            throw new IllegalStateException("IDEA engine not initialised");
        } else if (i + 8 > bArr.length) {
            throw new org.bouncycastle.crypto.DataLengthException("input buffer too short");
        } else if (i2 + 8 > bArr2.length) {
            throw new MessageException3("output buffer too short");
        } else {
            // Four big-endian 16-bit words; products use `mulMod`, sums are masked to 16 bits, and
            // each round consumes six subkeys.
            int readShort = readShort(i, bArr);
            int readShort2 = readShort(i + 2, bArr);
            int readShort3 = readShort(i + 4, bArr);
            int readShort4 = readShort(i + 6, bArr);
            int i3 = 0;
            for (int i5 = 0; i5 < 8; i5++) {
                int mulMod = mulMod(readShort, iArr[i3]);
                int i6 = (readShort2 + iArr[i3 + 1]) & 65535;
                int i7 = (readShort3 + iArr[i3 + 2]) & 65535;
                int mulMod2 = mulMod(readShort4, iArr[i3 + 3]);
                int mulMod3 = mulMod(i7 ^ mulMod, iArr[i3 + 4]);
                int mulMod4 = mulMod(((i6 ^ mulMod2) + mulMod3) & 65535, iArr[i3 + 5]);
                int i8 = (mulMod3 + mulMod4) & 65535;
                // The new words mix in the MA outputs; words two and three come out crossed, which
                // is the inter-round swap.
                readShort = mulMod ^ mulMod4;
                readShort4 = mulMod2 ^ i8;
                readShort3 = i6 ^ i8;
                readShort2 = i7 ^ mulMod4;
                i3 += 6;
            }
            // Output transform with subkeys 48 to 51. Passing readShort3 to the second slot and
            // readShort2 to the third undoes the last round's swap.
            writeShort(mulMod(readShort, iArr[i3]), i2, bArr2);
            writeShort(readShort3 + iArr[i3 + 1], i2 + 2, bArr2);
            writeShort(readShort2 + iArr[i3 + 2], i2 + 4, bArr2);
            writeShort(mulMod(readShort4, iArr[i3 + 3]), i2 + 6, bArr2);
            return 8;
        }
    }

    /**
     * Decodes the payload as UTF-8 and forwards non-empty text only when a delegate is set;
     * otherwise it is only logged.
     */
    @Override
    public void onRemoteMsg(String str, byte[] bArr) {
        String str2 = new String(bArr, StandardCharsets.UTF_8);
        LogUtil.logFields("onRemoteMsg realDeviceId:", str, ", jsonStr:", str2, "P2PChannel");
        P2PChannel channel = (P2PChannel) this.state;
        if (channel.delegate != null && !TextUtils.isEmpty(str2)) {
            channel.delegate.handleReceived(str2, 10, null, true);
        }
    }

    // X25519 scalar multiplication (Montgomery ladder) producing the shared secret.
    @Override
    public void calculateAgreement(CipherParameters formMarker, byte[] bArr, int i) {
        // Computes the X25519 shared secret of the key from `init` and the peer's u-coordinate
        // into 32 bytes of `bArr` at offset `i`. A null private key fails at the `getClass` call.
        X25519PrivateKey privateKey = (X25519PrivateKey) this.state;
        X25519PublicKey publicKey = (X25519PublicKey) formMarker;
        privateKey.getClass();
        byte[] bArr2 = new byte[32];
        System.arraycopy(publicKey.uCoordinate, 0, bArr2, 0, 32);
        int[] iArr = new int[8];
        int i2 = 0;
        for (int i3 = 0; i3 < 8; i3++) {
            iArr[i3] = Curve25519Field.readWordLE(i3 * 4, privateKey.key);
        }
        // Clamping: clearing the low three bits and bit 255 and setting bit 254 (1<<30 in word 7
        // is bit 7*32+30) fixes the ladder length and makes the scalar a multiple of 8.
        iArr[0] = iArr[0] & -8;
        int i4 = iArr[7] & Integer.MAX_VALUE;
        iArr[7] = i4;
        iArr[7] = i4 | 1073741824;
        int[] iArr2 = new int[10];
        Curve25519Field.loadFieldBytes(iArr2, bArr2, 0, 0);
        Curve25519Field.loadFieldBytes(iArr2, bArr2, 16, 5);
        // The peer u-coordinate is loaded as ten limbs from its two 16-byte halves; masking the
        // top limb to 24 bits ignores bit 255 of the input.
        iArr2[9] = iArr2[9] & 16777215;
        int[] iArr3 = new int[10];
        Curve25519Field.initFieldElement(0, 0, iArr2, iArr3);
        int[] iArr4 = new int[10];
        iArr4[0] = 1;
        int[] iArr5 = new int[10];
        iArr5[0] = 1;
        int[] iArr6 = new int[10];
        int[] iArr7 = new int[10];
        int[] iArr8 = new int[10];
        // Ladder state starts at (u,1) and (1,0). Each pass does one combined add-and-double step,
        // then reads the next lower scalar bit. The two pairs swap only when that bit differs from
        // the previous one, so a swap replaces branching on the key. `i6` starts as 1 because bit
        // 254 is set.
        int i5 = 254;
        int i6 = 1;
        while (true) {
            Curve25519Field.addAndSubtract(iArr5, iArr6, iArr7, iArr5);
            Curve25519Field.addAndSubtract(iArr3, iArr4, iArr6, iArr3);
            Curve25519Field.mulFields(iArr7, iArr3, iArr7);
            Curve25519Field.mulFields(iArr5, iArr6, iArr5);
            Curve25519Field.squareField(iArr6, iArr6);
            Curve25519Field.squareField(iArr3, iArr3);
            Curve25519Field.subtractFields(iArr6, iArr3, iArr8);
            Curve25519Field.mulByA24(iArr8, iArr4);
            Curve25519Field.addFields(iArr4, iArr3, iArr4);
            Curve25519Field.mulFields(iArr4, iArr8, iArr4);
            Curve25519Field.mulFields(iArr3, iArr6, iArr3);
            Curve25519Field.addAndSubtract(iArr7, iArr5, iArr5, iArr6);
            Curve25519Field.squareField(iArr5, iArr5);
            Curve25519Field.squareField(iArr6, iArr6);
            Curve25519Field.mulFields(iArr6, iArr2, iArr6);
            i5--;
            int i7 = (iArr[i5 >>> 5] >>> (i5 & 31)) & 1;
            int i8 = i6 ^ i7;
            Curve25519Field.conditionalSwap(i8, iArr3, iArr5);
            Curve25519Field.conditionalSwap(i8, iArr4, iArr6);
            // When the counter reaches 2, the remaining bits are the three cleared low bits. The
            // ladder stops, and the loop below doubles three times instead.
            if (i5 < 3) {
                for (int i9 = 0; i9 < 3; i9++) {
                    int[] iArr9 = new int[10];
                    int[] iArr10 = new int[10];
                    Curve25519Field.addAndSubtract(iArr3, iArr4, iArr9, iArr10);
                    Curve25519Field.squareField(iArr9, iArr9);
                    Curve25519Field.squareField(iArr10, iArr10);
                    Curve25519Field.mulFields(iArr9, iArr10, iArr3);
                    Curve25519Field.subtractFields(iArr9, iArr10, iArr9);
                    Curve25519Field.mulByA24(iArr9, iArr4);
                    Curve25519Field.addFields(iArr4, iArr10, iArr4);
                    Curve25519Field.mulFields(iArr4, iArr9, iArr4);
                }
                // Converts projective X/Z to affine by inverting Z, then encodes the normalised
                // value as two 16-byte halves.
                Curve25519Field.invertField(iArr4, iArr4);
                Curve25519Field.mulFields(iArr3, iArr4, iArr3);
                Curve25519Field.normalizeField(iArr3);
                Curve25519Field.encodeField(iArr3, bArr, 0, i);
                Curve25519Field.encodeField(iArr3, bArr, 5, i + 16);
                // ORs all 32 output bytes; an all-zero result means the peer point gave no usable
                // secret, and the call throws after writing it.
                int check = 0;
                for (; i2 < 32; i2++) {
                    check |= bArr[i + i2];
                }
                if (check == 0) {
                    throw new IllegalStateException("X25519 agreement failed");
                }
                return;
            }
            i6 = i7;
        }
    }

    /**
     * Unsigned big-endian 16-bit read: bytes 0x12, 0x34 give 0x1234 (4660). The mask keeps a
     * negative high byte from sign-extending.
     */
    public static int readShort(int i, byte[] bArr) {
        return ((bArr[i] << 8) & 65280) + (bArr[i + 1] & 255);
    }

    /**
     * Returns the channel's last update time, not a separate type code.
     */
    @Override
    public long tokenType() {
        return ((P2PChannel) this.state).lastUpdateTime;
    }

    @Override
    public String token() {
        // May change after `onStopped` refreshes the token.
        return ((P2PChannel) this.state).deviceId;
    }

    @Override
    public org.bouncycastle.crypto.params.AsymmetricKeyParameter readKey(java.io.InputStream byteArrayInputStream) throws IOException {
        org.bouncycastle.crypto.params.DHParameters params = (org.bouncycastle.crypto.params.DHParameters) this.state;
        // Reads exactly the byte length of the modulus p, rounded up; a 2048-bit p gives 256
        // bytes, taken as an unsigned big-endian integer.
        byte[] bArr = new byte[((params.getP().bitLength() + 7) / 8)];
        org.bouncycastle.util.io.Streams.readFully(byteArrayInputStream, bArr, 0, bArr.length);
        return new DhPublicKey(new BigInteger(1, bArr), params);
    }

    /**
     * Builds IDEA's 52 16-bit subkeys: eight rounds of six plus four for the output transform.
     * Keys longer than 16 bytes use only the first 16.
     */
    public static int[] expandKey(byte[] bArr) {
        int[] iArr = new int[52];
        // Short keys are left-padded with zeros, so a 2-byte key fills the last two bytes of the
        // 16.
        if (bArr.length < 16) {
            byte[] bArr2 = new byte[16];
            System.arraycopy(bArr, 0, bArr2, 16 - bArr.length, bArr.length);
            bArr = bArr2;
        }
        for (int i = 0; i < 8; i++) {
            iArr[i] = readShort(i * 2, bArr);
        }
        int i2 = 8;
        // Each later word takes the low 7 bits of one earlier word and the top 9 of another, so
        // every group of eight is the previous 128 bits rotated left by 25. The three cases choose
        // the source words by position in the group (i & 7), where rotation wraps across the group
        // boundary.
        while (i2 < 52) {
            int i3 = i2 & 7;
            if (i3 < 6) {
                iArr[i2] = ((iArr[i2 - 7] & 127) << 9 | (iArr[i2 - 6] >> 7)) & 65535;
            } else if (i3 == 6) {
                iArr[i2] = ((iArr[i2 - 7] & 127) << 9 | (iArr[i2 - 14] >> 7)) & 65535;
            } else {
                iArr[i2] = ((iArr[i2 - 15] & 127) << 9 | (iArr[i2 - 14] >> 7)) & 65535;
            }
            i2++;
        }
        return iArr;
    }

    @Override
    public void onTimeout(Throwable th, Function0 invoker) {
        logWithLevel(io.github.oshai.kotlinlogging.Level.ERROR, null, new ErrorStateInitializer(invoker, th, 0));
    }

    @Override
    public String getAlgorithmName() {
        return "IDEA";
    }

    // Multiplication modulo 65537, with 0 standing for 65536.
    public static int mulMod(int i, int i2) {
        // Zero stands for 65536. mulMod(0,2) = 65537-2 = 65535, matching 65536*2 mod 65537.
        // Otherwise the low half minus the high half of the product, plus 1 when the subtraction
        // goes negative, reduces modulo 65537. Example: 256*256 = 65536 gives 0-1+1 = 0, which is
        // 65536.
        int i3;
        if (i == 0) {
            i3 = 65537 - i2;
        } else if (i2 == 0) {
            i3 = 65537 - i;
        } else {
            int i4 = i * i2;
            int i5 = i4 & 65535;
            int i6 = i4 >>> 16;
            i3 = (i5 - i6) + (i5 < i6 ? 1 : 0);
        }
        return i3 & 65535;
    }

    // Multiplicative inverse modulo 65537.
    public static int inverseMod(int i) {
        // Inputs 0 (standing for 65536) and 1 are their own inverses and return unchanged. Larger
        // values go through an extended Euclidean loop on 65537 with coefficients kept in 16 bits.
        // Example: inverseMod(2) skips the loop with quotient 32768 and returns (1-32768)&65535 =
        // 32769, and 2*32769 = 65538 is 1 modulo 65537.
        if (i < 2) {
            return i;
        }
        int i2 = 65537 / i;
        int i3 = 65537 % i;
        int i4 = 1;
        while (i3 != 1) {
            int i5 = i / i3;
            i %= i3;
            i4 = (i4 + (i2 * i5)) & 65535;
            if (i == 1) {
                return i4;
            }
            int i6 = i3 / i;
            i3 %= i;
            i2 = (i2 + (i4 * i6)) & 65535;
        }
        return (1 - i2) & 65535;
    }

    @Override
    public int getAgreementSize() {
        // Matches the 32 bytes calculateAgreement writes.
        return 32;
    }

    /**
     * Kind 16 lists each matrix in `state`, comma-separated on new lines inside brackets. Kind 18
     * appends the fragment state. Every other kind uses Object's default.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 16:
                String result = "\n[";
                int i = 0;
                while (true) {
                    DilithiumPolyCodec[] codecs = (DilithiumPolyCodec[]) this.state;
                    if (i >= codecs.length) {
                        return StringUtils4.concat(result, "]");
                    }
                    result = result + "Inner Matrix " + i + " " + codecs[i].toString();
                    if (i != codecs.length - 1) {
                        result = StringUtils4.concat(result, ",\n");
                    }
                    i++;
                }
            case 18:
                return super.toString() + "{fragment=" + ((FragmentState) this.state) + "}";
            default:
                return super.toString();
        }
    }
}
