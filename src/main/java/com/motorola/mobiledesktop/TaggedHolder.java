/*
 * Serves many unrelated callback and builder roles through one class: kind records which
 * constructor made the instance, and payload holds the object that role works on. Every role
 * method casts payload to the type it needs, so an instance may only be used through the methods
 * that match how it was built. Roles include a ContentInfo builder, a 256-entry multiplication
 * table for four-long blocks, webcam ICE candidate forwarding, key-pair generation, dongle version
 * HTTP callbacks, paired-device notifications, received-file handling, a migration registry and
 * binary prefix trees.
 */
package com.motorola.mobiledesktop;



import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import api.Api;

import com.alvonor.smartconnect.plugin.bean.PluginRemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.files.pc2phone.FileReceiveProgressActivity;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.mobiledesktop.service.beans.IpCameraData;

import java.io.IOException;
import java.lang.reflect.Array;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class TaggedHolder implements IntentBuilder, Labeled, okhttp3.Callback, AsymmetricKeyPairGenerator, PcFilesListener, PairedDeviceListener2, LongBlockCodec, HandlerFactory, StatsListener {

    public static TaggedHolder INSTANCE;
    /**
     * Set once by each constructor; only toString reads it.
     */
    public final int kind;
    /**
     * Role-specific object, left null by the (int, boolean) constructor until writeBlocks or init
     * fills it.
     */
    public Object payload;

    public TaggedHolder(int i, boolean z) {
        this.kind = i;
    }

    public TaggedHolder(Object obj, int i) {
        this.kind = i;
        this.payload = obj;
    }

    /**
     * Label role: label() returns the string, and CryptoServicePurpose parameters are rejected
     * with IllegalArgumentException.
     */
    public TaggedHolder(String string, Parameters parameters) {
        this.kind = 6;
        this.payload = string;
        if ((Object) parameters instanceof org.bouncycastle.crypto.CryptoServicePurpose) {
            throw new IllegalArgumentException("params should not be CryptoServicePurpose");
        }
    }

    public TaggedHolder(CoordinatorLayout coordinatorLayout, TextView textView) {
        this.kind = 2;
        this.payload = textView;
    }

    /**
     * Both insets constructors use kind 21 but fill different fields of the holder: this one sets
     * the content view, the next sets only the controller.
     */
    public TaggedHolder(View view) {
        this.kind = 21;
        InsetsViewHolder insetsViewHolder = new InsetsViewHolder(view);
        insetsViewHolder.contentView = view;
        this.payload = insetsViewHolder;
    }

    public TaggedHolder(WindowInsetsController windowInsetsController) {
        this.kind = 21;
        InsetsViewHolder insetsViewHolder = new InsetsViewHolder(null);
        insetsViewHolder.insetsController = windowInsetsController;
        this.payload = insetsViewHolder;
    }

    /**
     * Kind 10 gets a HashMap, kind 19 the LinkedHashMap that addMigration expects, and any other
     * kind a TreeNode root for insertRoute and insertLeaf.
     */
    public TaggedHolder(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                this.payload = new HashMap();
                return;
            case 19:
                this.payload = new LinkedHashMap();
                return;
            default:
                this.payload = new TreeNode();
                return;
        }
    }

    /**
     * ContentInfo role: the builder starts from the clip and source value i, and the setters below
     * update it until build is called.
     */
    public TaggedHolder(ClipData clipData, int i) {
        this.kind = 5;
        this.payload = new ContentInfo.Builder(clipData, i);
    }

    /**
     * The StatsListener callbacks do nothing in any role.
     */
    @Override
    public void reportCounter(int i, int i2, long j) {
    }

    @Override
    public void reportTimedCounter(int i, int i2, int i3, long j) {
    }

    @Override
    public Wrapper2 build() {
        return new Wrapper2(new GattNotifyTarget(((ContentInfo.Builder) this.payload).build()));
    }

    @Override
    public void reportDuration(long j) {
    }

    @Override
    public String label() {
        return (String) this.payload;
    }

    @Override
    public void setData(Uri uri) {
        ((ContentInfo.Builder) this.payload).setLinkUri(uri);
    }

    @Override
    public void reportEvent(long j, String str, String str2) {
    }

    /**
     * If the device is locked, the device and a pending count of 1 are stored on the activity and
     * the screen is woken for unlock instead of opening the file now. Otherwise the received file
     * opens at once.
     */
    @Override
    public void showDevice(DeviceBean deviceBean) {
        FileReceiveProgressActivity fileReceiveProgressActivity = (FileReceiveProgressActivity) this.payload;
        if (Utils.isDeviceLocked2(fileReceiveProgressActivity)) {
            fileReceiveProgressActivity.device = deviceBean;
            fileReceiveProgressActivity.pendingCount = 1;
            Utils.wakeUpAndUnlock2(fileReceiveProgressActivity);
            return;
        }
        FileReceiveProgressActivity.openReceivedFile(fileReceiveProgressActivity, deviceBean);
    }

    /**
     * Fills table entry n with n times the key block. Entry 1 is the key, each even entry 2k is
     * entry k shifted left one bit across the four longs, and each odd entry 2k+1 is entry 2k plus
     * the key. Entry 0 stays all zeros from allocation. For example, entry 6 is entry 3 shifted,
     * and entry 7 is entry 6 plus the key.
     */
    @Override
    public void writeBlocks(long[] jArr) {
        long[][] jArr2 = (long[][]) this.payload;
        // The first call allocates the 256 by 4 table; later calls compare the new key with entry
        // 1.
        if (jArr2 == null) {
            this.payload = (long[][]) Array.newInstance(Long.TYPE, 256, 4);
        } else {
            long[] jArr3 = jArr2[1];
            // Nothing to rebuild when the key block is unchanged
            if (((jArr[0] ^ jArr3[0]) | (jArr[1] ^ jArr3[1]) | (jArr[2] ^ jArr3[2]) | (jArr[3] ^ jArr3[3])) == 0L) {
                return;
            }
        }
        org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.copy(jArr, ((long[][]) payload)[1]);
        for (int i = 2; i < 256; i += 2) {
            long[] jArr4 = ((long[][]) payload)[i >> 1];
            long[] jArr5 = ((long[][]) payload)[i];
            long j3 = jArr4[0];
            long j4 = jArr4[1];
            long j5 = jArr4[2];
            long j6 = jArr4[3];
            // (j6 >> 63) is all ones only when the top bit is set, so 1063 is folded into the low
            // word exactly when a bit shifts out of the top.
            jArr5[0] = (j3 << 1) ^ ((j6 >> 63) & 1063);
            jArr5[1] = j4 << 1;
            jArr5[1] = jArr5[1] | (j3 >>> 63);
            jArr5[2] = j5 << 1;
            jArr5[2] = jArr5[2] | (j4 >>> 63);
            jArr5[3] = j6 << 1;
            jArr5[3] = jArr5[3] | (j5 >>> 63);
            org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.add(jArr5, ((long[][]) payload)[1], ((long[][]) payload)[i + 1]);
        }
    }

    /**
     * Multiplies the block by the key using the table, one byte at a time, and writes the product
     * back into jArr. It starts from the top byte (the high byte of word 3), then for each lower
     * byte shifts left eight bits and adds that byte's entry. writeBlocks must have run first, or
     * payload is null.
     */
    @Override
    public void readBlocks(long[] jArr) {
        long[] jArr2 = new long[4];
        org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.copy(((long[][]) payload)[(int) ((jArr[3] >>> 56) & 255)], jArr2);
        for (int i = 30; i >= 0; i--) {
            long j = jArr2[0];
            long j2 = jArr2[1];
            long j3 = jArr2[2];
            long j4 = jArr2[3];
            long j5 = j4 >>> 56;
            jArr2[0] = (j << 8) ^ (((j5 ^ (j5 << 2)) ^ (j5 << 5)) ^ (j5 << 10));
            jArr2[1] = j2 << 8;
            jArr2[1] = jArr2[1] | (j >>> 56);
            jArr2[2] = j3 << 8;
            jArr2[2] = jArr2[2] | (j2 >>> 56);
            jArr2[3] = j4 << 8;
            jArr2[3] = jArr2[3] | (j3 >>> 56);
            // Byte i sits in word i / 8 at bit offset (i mod 8) * 8; for i = 30 that is word 3
            // shifted right by 48.
            org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.add(((long[][]) payload)[(int) ((jArr[i >>> 3] >>> ((i & 7) << 3)) & 255)], jArr2, jArr2);
        }
        org.bouncycastle.crypto.modes.kgcm.KGCMUtil_256.copy(jArr2, jArr);
    }

    /**
     * Forwards a local ICE candidate only while the session is in state 2 or 3 and the id matches
     * the current session's, so candidates for any other session are dropped.
     */
    @Override
    public void reportMessage(long j, String str) {
        StreamSession streamSession = ((WebcamManager) this.payload).session;
        if (streamSession != null) {
            int i = streamSession.state;
            if ((i == 2 || i == 3) && j == streamSession.getSessionId()) {
                WebcamServiceHelper helper = WebcamServiceHelper.getInstance(((WebcamManager) this.payload).mContext);
                LogUtils.appendAndLog(new StringBuilder("sendIceCandidate, connectStatus: "),
                        WebcamServiceHelper.connectStatusNames[helper.connectStatus], "WebcamServiceHelper");
                Object obj = helper.clientLock;
                // The remote client is checked and used under clientLock; with no client the
                // candidate is not sent.
                synchronized (obj) {
                    if (helper.remoteClient != null) {
                        helper.connectionManager.sendDataWithSource(helper.remoteClient, new IpCameraData<>("1", 18, new IpCameraData.WebRTCData(j, "candidate", str)), false, false);
                    }
                }
            }
        }
    }

    @Override
    public void init(GenericHolder genericHolder) {
        // generateKeyPair uses this generator, so init must come first.
        this.payload = (SecureRandom) genericHolder.data;
        org.bouncycastle.crypto.CryptoServicesRegistrar.getServicesConstraints().getClass();
    }

    /**
     * Each call creates a new signer from the SecureRandom stored by init and returns its key
     * parameters together with it.
     */
    @Override
    public ListenerSet generateKeyPair() {
        SecretKeySigner secretKeySigner = new SecretKeySigner((SecureRandom) this.payload);
        return new ListenerSet(secretKeySigner.getKeyParams(), secretKeySigner, 2);
    }

    /**
     * A network failure counts as a failed check, so message 2 goes to the state machine.
     */
    @Override
    public void onFailure(okhttp3.Call call2, IOException iOException) {
        MotoDesktopLog.log("DongleUpgradeService", "checkDongleVersion error: " + iOException.toString());
        ((DongleUpgradeStateMachine) this.payload).sendMessage(2);
    }

    /**
     * Stale entries are removed first. Then, with the manager's lock held, every entry in
     * uwbEntries is notified with code 0 for an added device, or 1 in onPairedDeviceRemoved.
     */
    @Override
    public void onPairedDeviceAdded(String str) {
        CachedBleDeviceManager cachedBleDeviceManager = (CachedBleDeviceManager) this.payload;
        synchronized (cachedBleDeviceManager) {
            cachedBleDeviceManager.removeStale();
            PluginRemoteClient buildRemoteClient = DeviceFeatures.buildRemoteClient(str);
            ((HashSet) cachedBleDeviceManager.uwbEntries).forEach(new DeviceListenerNotifier(cachedBleDeviceManager, buildRemoteClient, 0));
        }
    }

    @Override
    public void onPairedDeviceRemoved(String str) {
        CachedBleDeviceManager cachedBleDeviceManager = (CachedBleDeviceManager) this.payload;
        synchronized (cachedBleDeviceManager) {
            cachedBleDeviceManager.removeStale();
            PluginRemoteClient buildRemoteClient = DeviceFeatures.buildRemoteClient(str);
            ((HashSet) cachedBleDeviceManager.uwbEntries).forEach(new DeviceListenerNotifier(cachedBleDeviceManager, buildRemoteClient, 1));
        }
    }

    /**
     * Only a successful response whose Type is MD-02 leads to message 1, after the version and its
     * digits are stored. Any other type, a JSON error or an HTTP error sends message 2.
     */
    @Override
    public void onResponse(okhttp3.Call call2, okhttp3.Response response2) throws IOException {
        boolean successful = response2.isSuccessful();
        DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.payload;
        if (successful) {
            String string = response2.body().string();
            try {
                JSONObject jSONObject = new JSONObject(string);
                String string2 = jSONObject.getString("Type");
                if (string2.equals("MD-02")) {
                    String string3 = jSONObject.getString("Version");
                    dongleUpgradeStateMachine.currentVersion = string3;
                    // The dots are removed and the digits parsed, so version 1.2.3 gives 123.
                    dongleUpgradeStateMachine.lastCheckTime = Long.parseLong(string3.replace(".", ""));
                    dongleUpgradeStateMachine.sendMessage(1);
                    return;
                }
                MotoDesktopLog.log("DongleUpgradeService", "NOT Moto dongle type:".concat(string2));
                dongleUpgradeStateMachine.sendMessage(2);
            } catch (JSONException e) {
                MotoDesktopLog.log("DongleUpgradeService", "parse dongle version error: " + e.toString());
                dongleUpgradeStateMachine.sendMessage(2);
            }
        } else {
            MotoDesktopLog.log("DongleUpgradeService", "checkDongleVersion error code: " + response2.code());
            // The success path consumes the body with string(); here the body is never read, so
            // the response is closed explicitly.
            response2.close();
            dongleUpgradeStateMachine.sendMessage(2);
        }
    }

    /**
     * Picks the cancel route by device. FileEx alliance devices cancel through FileSendManager,
     * request ids prefixed cloud: go through the cloud transfer API, and anything else, including
     * a null request id, goes to FileExServiceHelper.
     */
    @Override
    public void cancelTransfer(DeviceBean deviceBean) {
        boolean isFileExAlliance = deviceBean.isFileExAlliance();
        FileReceiveProgressActivity fileReceiveProgressActivity = (FileReceiveProgressActivity) this.payload;
        if (isFileExAlliance) {
            FileSendManager.getInstance(fileReceiveProgressActivity).cancelReceiveFiles();
            return;
        }
        String str = deviceBean.requestId;
        if (str != null && str.startsWith("cloud:")) {
            Api.fileTransfer_CancelCloudTransfer(deviceBean.requestId);
        } else {
            FileExServiceHelper.getInstance(fileReceiveProgressActivity).stopDownloadFiles(deviceBean.requestId);
        }
    }

    /**
     * Always posts the error to the main handler, then posts a SessionTask with code 2 unless the
     * status is 4 while power save is enabled.
     */
    public void postStatus(int i, long j, String str) {
        StreamSession streamSession = (StreamSession) this.payload;
        streamSession.mainHandler.post(new ErrorTask(streamSession, j, i, str));
        if (i != 4 || !streamSession.powerSaveEnabled) {
            streamSession.mainHandler.post(new SessionTask(streamSession, 2));
        }
    }

    /**
     * Migrations are grouped by start version, then sorted by end version. A second migration with
     * the same pair replaces the first and logs a warning; for example, 3 to 5 is stored under
     * map[3][5].
     */
    public void addMigration(Migration migration) {
        Intrinsics.checkNotNullParameter(migration, "migration");
        LinkedHashMap linkedHashMap = (LinkedHashMap) this.payload;
        Object obj = linkedHashMap.get(migration.startVersion);
        if (obj == null) {
            obj = new TreeMap();
            linkedHashMap.put(migration.startVersion, obj);
        }
        TreeMap treeMap = (TreeMap) obj;
        int i = migration.endVersion;
        if (treeMap.containsKey(Integer.valueOf(i))) {
            Log.w("ROOM", "Overriding migration " + treeMap.get(Integer.valueOf(i)) + " with " + migration);
        }
        treeMap.put(Integer.valueOf(i), migration);
    }

    /**
     * Walks the lowest range bits of bits from the most significant, going right for 1 and left
     * for 0 and creating any missing nodes; a newly created last node becomes a leaf holding
     * phone. For range 3 and bits 0b101 the path is right, left, right. Reaching an existing leaf
     * on the way throws IOException, so no code can extend another.
     */
    public void insertRoute(int range, int bits, int phone) throws IOException {
        TreeNode node = (TreeNode) this.payload;
        for (int i = 0; i < range; i++) {
            int last = range - 1;
            boolean nodeType = ((bits >> (last - i)) & 1) == 1;
            TreeNode next = nodeType ? node.right : node.left;
            if (next == null) {
                next = new TreeNode();
                if (i == last) {
                    next.value = phone;
                    next.leaf = true;
                }
                // Nodes created on the all-zero path are marked canBeFill.
                if (bits == 0) {
                    next.canBeFill = true;
                }
                if (!nodeType) {
                    node.left = next;
                } else {
                    node.right = next;
                }
            } else if (next.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = next;
        }
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.payload).setExtras(bundle);
    }

    @Override
    public void setFlags(int i) {
        ((ContentInfo.Builder) this.payload).setFlags(i);
    }

    /**
     * Same walk as insertRoute over a fixed 12-bit code, attaching the given leaf at depth 12 when
     * that slot is empty. For iDsub 5 the path is nine lefts, then right, left, right.
     */
    public void insertLeaf(int iDsub, TreeNode leaf) throws IOException {
        TreeNode node = (TreeNode) this.payload;
        for (int i = 0; i < 12; i++) {
            boolean nodeType = ((iDsub >> (11 - i)) & 1) == 1;
            TreeNode next = nodeType ? node.right : node.left;
            if (next == null) {
                next = i == 11 ? leaf : new TreeNode();
                if (iDsub == 0) {
                    next.canBeFill = true;
                }
                if (!nodeType) {
                    node.left = next;
                } else {
                    node.right = next;
                }
            } else if (next.leaf) {
                throw new IOException("node is leaf, no other following");
            }
            node = next;
        }
    }

    /**
     * Only kind 13, whose payload is a ComponentName, gets custom text.
     */
    public String toString() {
        switch (this.kind) {
            case 13:
                return "ProviderMetadata{ componentName=" + ((ComponentName) this.payload).flattenToShortString() + " }";
            default:
                return super.toString();
        }
    }
}
