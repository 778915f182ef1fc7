package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.FileUtils;
import android.text.TextUtils;

import api.FileTransferCallback;

import com.motorola.readyforassist.beans.AppInfo;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.AppStreamListQueryData;
import com.motorola.readyforassist.service.RfaListServiceHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Three uses share these fields: a CFB MAC (owner is a CfbChain), a digest-based derivation (owner
 * is a HashFunction) and a download callback (owner is an RfaListServiceHelper). Each method casts
 * the fields for its own use, so calling a method from another use fails.
 */
public final class MacDownloadHandler implements FileTransferCallback, org.bouncycastle.crypto.Mac {
    public final Object owner;
    public final Object appStreamListQueryData;
    public final Object deviceBean;
    public int macSize;
    public int reqId;

    // CFB-mode MAC over the given block cipher.
    public MacDownloadHandler(CipherEngine cipher) {
        // The tag is half a block: a 16-byte block gives 64 bits, which is 8 bytes. An odd block
        // size such as 1 gives 4 bits and is rejected.
        int macBits = cipher.blockSize() * 8 / 2;
        if (macBits % 8 != 0) {
            throw new IllegalArgumentException("MAC size must be multiple of 8");
        }
        this.deviceBean = new byte[cipher.blockSize()];
        CfbChain chain = new CfbChain();
        chain.cipher = cipher;
        // One-byte CFB steps. The one-byte input buffer below must match this size.
        chain.blockSize = 1;
        chain.iv = new byte[cipher.blockSize()];
        chain.register = new byte[cipher.blockSize()];
        chain.output = new byte[cipher.blockSize()];
        this.owner = chain;
        this.macSize = macBits / 8;
        // In MAC use, reqId is the fill level of this buffer.
        this.appStreamListQueryData = new byte[1];
        this.reqId = 0;
    }

    /**
     * A full buffer is processed only when another byte arrives, so the last input is always held
     * back for doFinal.
     */
    @Override
    public void update(byte input) {
        int offset = this.reqId;
        byte[] buffer = (byte[]) this.appStreamListQueryData;
        if (offset == buffer.length) {
            ((CfbChain) this.owner).process(0, buffer, (byte[]) this.deviceBean);
            this.reqId = 0;
        }
        buffer[this.reqId++] = input;
    }

    @Override
    public void update(byte[] input, int inOff, int len) {
        // A zero length is a no-op.
        if (len < 0) {
            throw new IllegalArgumentException("Can't have a negative input length!");
        }
        CfbChain chain = (CfbChain) this.owner;
        int blockSize = chain.blockSize;
        int offset = this.reqId;
        int gap = blockSize - offset;
        byte[] buffer = (byte[]) this.appStreamListQueryData;
        // Worked case with one-byte blocks, a full buffer and len 3: gap is 0, so the held byte is
        // processed. The loop then processes two input bytes, and the last byte is buffered with
        // reqId 1.
        if (len > gap) {
            System.arraycopy(input, inOff, buffer, offset, gap);
            byte[] mac = (byte[]) this.deviceBean;
            chain.process(0, buffer, mac);
            this.reqId = 0;
            len -= gap;
            inOff += gap;
            // Strictly greater keeps the last full block buffered for doFinal.
            while (len > blockSize) {
                chain.process(inOff, input, mac);
                len -= blockSize;
                inOff += blockSize;
            }
        }
        System.arraycopy(input, inOff, buffer, this.reqId, len);
        this.reqId += len;
    }

    // Derivation state: seed, fixed input and the digest used to hash them.
    public MacDownloadHandler(byte[] seed, byte[] fixedInput, HashFunction digest) {
        // In this use, reqId and macSize start at 0.
        this.deviceBean = seed;
        this.appStreamListQueryData = fixedInput;
        this.owner = digest;
    }

    /**
     * Download use: a reqId above zero means stopSocketProxy(macSize) runs after completion or
     * failure.
     */
    public MacDownloadHandler(RfaListServiceHelper helper, DeviceBean deviceBean, AppStreamListQueryData appStreamListQueryData, int reqId, int macSize) {
        this.owner = helper;
        this.deviceBean = deviceBean;
        this.appStreamListQueryData = appStreamListQueryData;
        this.reqId = reqId;
        this.macSize = macSize;
    }

    // Hashes seed, 32-bit counter, 16-bit index, a 0xFF separator and the fixed input into out.
    public void deriveInto(int offset, byte[] out, boolean advance) {
        // out must have room for a whole digest from offset on. Exactly one digest is written.
        int remaining = out.length - offset;
        HashFunction digest = (HashFunction) this.owner;
        if (remaining < digest.getDigestSize()) {
            throw new IllegalArgumentException("target length is less than digest size.");
        }
        byte[] seed = (byte[]) this.deviceBean;
        digest.update(seed, 0, seed.length);
        // The counter goes in big-endian order: reqId 0x01020304 gives the bytes 01 02 03 04.
        digest.update((byte) (this.reqId >>> 24));
        digest.update((byte) (this.reqId >>> 16));
        digest.update((byte) (this.reqId >>> 8));
        digest.update((byte) this.reqId);
        // Only the low 16 bits of macSize are hashed, so 5 gives 00 05 and 65536 hashes the same
        // as 0.
        digest.update((byte) (this.macSize >>> 8));
        digest.update((byte) this.macSize);
        digest.update((byte) -1);
        byte[] fixedInput = (byte[]) this.appStreamListQueryData;
        digest.update(fixedInput, 0, fixedInput.length);
        digest.doFinal(out, offset);
        // advance moves to the next index, so the following call hashes different input.
        if (advance) {
            this.macSize++;
        }
    }

    @Override
    public int doFinal(byte[] out, int outOff) {
        CfbChain chain = (CfbChain) this.owner;
        int blockSize = chain.blockSize;
        byte[] buffer = (byte[]) this.appStreamListQueryData;
        // Zero-pads the held block to full size. With no input at all, a single zero byte is
        // MACed.
        while (true) {
            int offset = this.reqId;
            if (offset >= blockSize) {
                break;
            }
            buffer[offset] = 0;
            offset++;
            this.reqId = offset;
        }
        byte[] mac = (byte[]) this.deviceBean;
        chain.process(0, buffer, mac);
        byte[] register = (byte[]) chain.register;
        ((CipherEngine) chain.cipher).processBlock(register, mac, 0, 0);
        // The final register encryption gives the tag, and only its first macSize bytes are
        // returned.
        int length = this.macSize;
        System.arraycopy(mac, 0, out, 0, length);
        // Clears state, so the next message starts from the IV again.
        reset();
        return length;
    }

    @Override
    public String getAlgorithmName() {
        CfbChain chain = (CfbChain) this.owner;
        // With the one-byte chain, the name ends in /CFB8.
        return ((CipherEngine) chain.cipher).getAlgorithmName() + "/CFB" + chain.blockSize * 8;
    }

    @Override
    public int getMacSize() {
        return this.macSize;
    }

    @Override
    public void init(org.bouncycastle.crypto.CipherParameters params) {
        // Drops any buffered input before the new IV or key takes effect.
        reset();
        CfbChain chain = (CfbChain) this.owner;
        boolean withIv = params instanceof IvKeyParams;
        CipherEngine cipher = (CipherEngine) chain.cipher;
        if (withIv) {
            IvKeyParams ivParams = (IvKeyParams) params;
            byte[] iv = ivParams.iv;
            int length = iv.length;
            byte[] chainIv = (byte[]) chain.iv;
            // A shorter IV fills the tail of chain.iv: an 8-byte IV in a 16-byte block lands at
            // bytes 8 to 15. A longer IV is cut to the block length.
            if (length < chainIv.length) {
                System.arraycopy(iv, 0, chainIv, chainIv.length - iv.length, iv.length);
            } else {
                System.arraycopy(iv, 0, chainIv, 0, chainIv.length);
            }
            // The register restarts from the new IV, so it must be copied after chain.iv is
            // updated.
            byte[] register = (byte[]) chain.register;
            byte[] currentIv = (byte[]) chain.iv;
            System.arraycopy(currentIv, 0, register, 0, currentIv.length);
            ((CipherEngine) chain.cipher).reset();
            // The cipher is always initialised for encryption, because this MAC only ever
            // encrypts.
            cipher.init(true, ivParams.parameters);
        } else {
            // Without an IV, the register restarts from the IV kept by an earlier init, or from
            // the initial zero-filled array.
            byte[] register = (byte[]) chain.register;
            byte[] currentIv = (byte[]) chain.iv;
            System.arraycopy(currentIv, 0, register, 0, currentIv.length);
            ((CipherEngine) chain.cipher).reset();
            cipher.init(true, params);
        }
    }

    @Override
    public void onComplete(String requestId, int type, long completedSize) {
        AssistLog.logInfo("RFAListServiceHelper", "download onComplete size:" + completedSize);
        DeviceBean device = (DeviceBean) this.deviceBean;
        String realDeviceId = device.getRealDeviceId();
        boolean empty = TextUtils.isEmpty(realDeviceId);
        RfaListServiceHelper helper = (RfaListServiceHelper) this.owner;
        // Without a real id, the plain device id is mapped through DeviceHelper. If that also
        // yields nothing, no cache is filled but listeners are still notified.
        if (empty && !TextUtils.isEmpty(device.getDeviceId())) {
            DeviceHelper matcher = DeviceHelper.getInstance();
            Object context = helper.second;
            realDeviceId = matcher.getRealDeviceId(device.getDeviceId());
            MiscUtils.logAppended(new StringBuilder("nonce to real:"), TextUtils.isEmpty(realDeviceId) ? null : realDeviceId,
                    "RFAListServiceHelper");
        }
        if (!TextUtils.isEmpty(realDeviceId)) {
            AppStreamListQueryData queryData = (AppStreamListQueryData) this.appStreamListQueryData;
            List<AppInfo> appList = queryData.getAppList();
            List<AppInfo> list = queryData.wpApps;
            // Icon copying and the remote caches happen only when remote listeners exist. Any
            // exception here is logged, and the local caches below still update.
            if (!helper.remoteListeners.isEmpty()) {
                try {
                    ((Context) helper.second).getApplicationContext();
                    String externalAppIconPath = CommonUtils.getExternalAppIconPath(realDeviceId);
                    AssistLog.logInfo("RFAListServiceHelper", "cacheDataForIot: " + externalAppIconPath);
                    File file = new File(externalAppIconPath);
                    // The target folder is cleared first, so icons from an earlier list do not
                    // linger.
                    if (file.exists() && !CommonUtils.deleteDirContentRecursive(file)) {
                        AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot delete failed");
                    }
                    if (file.exists() || file.mkdirs()) {
                        String appStreamIconPath = CommonUtils.getAppStreamIconPath(((Context) helper.second).getApplicationContext(), realDeviceId);
                        File file2 = new File(appStreamIconPath);
                        if (file2.exists() && file2.isDirectory()) {
                            File[] listFiles = file2.listFiles();
                            if (listFiles == null || listFiles.length == 0) {
                                AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot src file empty");
                            } else {
                                for (File file3 : listFiles) {
                                    String name = file3.getName();
                                    File file4 = new File(externalAppIconPath, name);
                                    file4.createNewFile();
                                    FileInputStream fileInputStream = new FileInputStream(file3);
                                    FileOutputStream fileOutputStream = new FileOutputStream(file4);
                                    FileUtils.copy(fileInputStream, fileOutputStream);
                                    fileInputStream.close();
                                    fileOutputStream.close();
                                }
                                ArrayList arrayList = new ArrayList();
                                // Fresh AppInfo copies, so the remote caches never share objects
                                // with apCache and wpCache.
                                for (AppInfo appInfo : appList) {
                                    AppInfo appInfo2 = new AppInfo();
                                    appInfo2.pkg = appInfo.pkg;
                                    appInfo2.name = appInfo.name;
                                    appInfo2.iconPath = appInfo.iconPath;
                                    appInfo2.userId = appInfo.userId;
                                    arrayList.add(appInfo2);
                                }
                                helper.setIconPaths(realDeviceId, arrayList, true);
                                helper.remoteApCache.put(realDeviceId, arrayList);
                                // wpApps is optional; null leaves the wp caches untouched.
                                if (list != null) {
                                    ArrayList arrayList2 = new ArrayList();
                                    for (AppInfo appInfo3 : list) {
                                        AppInfo appInfo4 = new AppInfo();
                                        appInfo4.pkg = appInfo3.pkg;
                                        appInfo4.name = appInfo3.name;
                                        appInfo4.iconPath = appInfo3.iconPath;
                                        appInfo4.userId = appInfo3.userId;
                                        arrayList2.add(appInfo4);
                                    }
                                    helper.setIconPaths(realDeviceId, arrayList2, true);
                                    helper.remoteWpCache.put(realDeviceId, arrayList2);
                                }
                                AssistLog.logInfo("RFAListServiceHelper", "cacheDataForIot completed.");
                            }
                        } else {
                            AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot src dir not exist");
                        }
                    } else {
                        AssistLog.logVerbose("RFAListServiceHelper", "cacheDataForIot makeDirs failed");
                    }
                } catch (Exception exception) {
                    AssistLog.logInfo("RFAListServiceHelper", "cacheDataForIot: " + exception);
                }
            }
            helper.setIconPaths(realDeviceId, queryData.getAppList(), false);
            helper.apCache.put(realDeviceId, queryData.getAppList());
            List<AppInfo> list2 = queryData.wpApps;
            if (list2 != null) {
                helper.setIconPaths(realDeviceId, list2, false);
                helper.wpCache.put(realDeviceId, queryData.wpApps);
            }
        }
        // Runs whether or not any cache was updated.
        helper.notifyCachedListeners();
        if (this.reqId > 0) {
            ((MotoConnectivityManager) helper.connectivityManager).stopSocketProxy(this.macSize);
        }
    }

    @Override
    public void onFailure(String requestId, int type, int reasonCode, String reason) {
        AssistLog.logVerbose("RFAListServiceHelper", "download onFailure code:" + reasonCode + " reason:" + reason);
        // Unlike onComplete, no mapping from the plain device id is tried, so the id passed on may
        // be empty.
        String realDeviceId = ((DeviceBean) this.deviceBean).getRealDeviceId();
        RfaListServiceHelper helper = (RfaListServiceHelper) this.owner;
        helper.notifyListenersFailed(reasonCode, realDeviceId);
        if (this.reqId > 0) {
            ((MotoConnectivityManager) helper.connectivityManager).stopSocketProxy(this.macSize);
        }
    }

    @Override
    public void onProgress(String requestId, int type, long totalSize, long completedSize) {
        AssistLog.logInfo("RFAListServiceHelper",
                StringBuilderHelper.withLong(completedSize, "download onProgress completedSize:", " totalSize:").append(totalSize).toString());
    }

    @Override
    public boolean onRequest(String requestId, int type, String reason) {
        AssistLog.logDebug("RFAListServiceHelper", "download onRequest requestId:" + requestId);
        // Every transfer request is accepted.
        return true;
    }

    /**
     * Saved file paths are not used.
     */
    @Override
    public void onSavedFilePaths(String requestId, String reason, long completedSize) {
    }

    @Override
    public void onStart(String requestId, int type, long totalSize) {
        AssistLog.logDebug("RFAListServiceHelper",
                StringAssembler.concat("download onStart requestId:", type, requestId, " Type:", " totalSize:").append(totalSize).toString());
    }

    @Override
    public void reset() {
        // Zeroes the held input and restarts the register from the IV given to init.
        int index = 0;
        while (true) {
            byte[] buffer = (byte[]) this.appStreamListQueryData;
            if (index >= buffer.length) {
                break;
            }
            buffer[index] = 0;
            index++;
        }
        this.reqId = 0;
        CfbChain chain = (CfbChain) this.owner;
        byte[] register = (byte[]) chain.register;
        byte[] iv = (byte[]) chain.iv;
        System.arraycopy(iv, 0, register, 0, iv.length);
        ((CipherEngine) chain.cipher).reset();
    }
}
