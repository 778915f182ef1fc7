/*
 * Bundles several roles behind one object whose single state field holds a different type for each
 * role. It can hold a 32-byte buffer with fixed-offset writers, a 256-entry table of 512-bit
 * values for block multiplication, an action bar delegate, an adapter over a device cache view
 * model or a sharing manager, a webcam fragment, or the set behind the force-education singleton.
 * Each method casts state to the type it needs, so calling it on an instance built for another
 * role throws ClassCastException. The static methods route quick-settings choices through a
 * NavController. jumpFromList2 either picks a destination or starts or stops a connection, and
 * popBackStack2 backs out with a fallback.
 */
package com.motorola.mobiledesktop;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.SequencesKt;

import androidx.navigation.NavOptions;

import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;

import android.content.Context;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.WebcamServiceHelper;
import com.motorola.readyfor.webcam.WebcamFragment;
import com.syteza.continuity.board.StartFrom;

import java.io.IOException;
import org.bouncycastle.crypto.modes.kgcm.KGCMUtil_512;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import okhttp3.internal.concurrent.TaskRunner;
import okhttp3.internal.connection.RealConnectionPool;
import org.greenrobot.eventbus.EventBus;

public final class QuickSettingsNavigator implements ActionBarDrawerToggle.Delegate, PairedDeviceListener2, LongBlockCodec, SizeListener {
    /**
     * Created lazily by getForceEduInstance and shared by every static routing method that checks
     * forced education.
     */
    public static QuickSettingsNavigator instance;
    /**
     * Its type depends on the constructor or role, for example a byte[32], a long[256][8], a
     * HashSet, an AppViewModel2 or an AppCompatDelegate.
     */
    public Object state;

    public QuickSettingsNavigator() {
        this.state = new byte[32];
    }

    /**
     * Copies the other buffer's bytes into a fresh 32-byte array. qc.state must be a byte array of
     * at most 32 bytes, or arraycopy throws.
     */
    public QuickSettingsNavigator(QuickSettingsNavigator qc) {
        this.state = new byte[32];
        byte[] source = (byte[]) qc.state;
        System.arraycopy(source, 0, (byte[]) this.state, 0, source.length);
    }

    /**
     * Leaves state null. getForceEduInstance fills it with a set, and writeBlocks builds its table
     * when state is null.
     */
    public QuickSettingsNavigator(int ignored) {
    }

    public QuickSettingsNavigator(Object obj) {
        this.state = obj;
    }

    /**
     * Builds an OkHttp RealConnectionPool on the shared TaskRunner and keeps it as state. A null
     * timeUnit throws before the pool is made.
     */
    public QuickSettingsNavigator(int maxIdleConnections, long keepAliveDuration, TimeUnit timeUnit) {
        Intrinsics.checkNotNullParameter(timeUnit, "timeUnit");
        RealConnectionPool pool = new RealConnectionPool(TaskRunner.INSTANCE, maxIdleConnections, keepAliveDuration, timeUnit);
        this.state = pool;
    }

    /**
     * The tiers are validated before the map is stored. Collections.unmodifiableMap returns a
     * read-only view, so later changes to the passed map still show through it.
     */
    public QuickSettingsNavigator(Map map) {
        AppHelper.validateTiers(map.values());
        this.state = Collections.unmodifiableMap(map);
    }

    /**
     * Double-checked creation inside a synchronized method. The instance starts with an empty set,
     * so isForceShowEdu is false until a type is added to it.
     */
    public static synchronized QuickSettingsNavigator getForceEduInstance() {
        if (instance == null) {
            synchronized (QuickSettingsNavigator.class) {
                if (instance == null) {
                    QuickSettingsNavigator navigator = new QuickSettingsNavigator(0);
                    navigator.state = new HashSet();
                    instance = navigator;
                }
            }
        }
        return instance;
    }

    /**
     * The int is boxed to Integer, and HashSet matches it by value.
     */
    public boolean isForceShowEdu(int type) {
        boolean result = ((HashSet) this.state).contains(type);
        MiscUtils.logConcatBool("isForceShowEduByQSType() result ", "QsFragmentChangeStrategy", result);
        return result;
    }

    @Override
    public void onPairedDeviceAdded(String str) {
        // The device id travels as the message object with code 1004, or 1003 for removal, so the
        // sharing manager's handler processes the change on its own thread.
        LogFormatter2.logConcat("onPairedDeviceAdded:", str, "InstantSharingManager");
        InstantSharingManager instantSharingManager = (InstantSharingManager) this.state;
        instantSharingManager.handler.sendMessage(instantSharingManager.handler.obtainMessage(1004, str));
    }

    @Override
    public void onPairedDeviceRemoved(String str) {
        LogFormatter2.logConcat("onPairedDeviceRemoved:", str, "InstantSharingManager");
        InstantSharingManager instantSharingManager = (InstantSharingManager) this.state;
        instantSharingManager.handler.sendMessage(instantSharingManager.handler.obtainMessage(1003, str));
    }

    /**
     * Synchronized on this object, like saveCache3 and createDeviceBean. An empty or null id
     * changes nothing. A null cache map skips the removal but is still passed to update.
     */
    public synchronized void removeCache2(String str) {
        MotoDesktopLog.debug("Phone2PcSendTextStateCacheViewModel", "removeCache() deviceId: " + str);
        if (TextUtils.isEmpty(str)) {
            return;
        }
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) ((AppViewModel2) this.state).getValue();
        if (concurrentHashMap != null) {
            concurrentHashMap.remove(str);
        }
        // the peer's "text received" (cmd 5) arrives on the link's executor
        ((AppViewModel2) this.state).update(concurrentHashMap);
    }

    /**
     * Puts a bean for the id with state 3 and both timestamps 0, reusing the cached bean when one
     * exists. For example, on a null map, saveCache3("A") stores a new map holding only A with a
     * fresh bean and sets it on the view model.
     */
    public synchronized void saveCache3(String str) {
        DeviceBean deviceBean;
        if (TextUtils.isEmpty(str)) {
            return;
        }
        ConcurrentHashMap concurrentHashMap = (ConcurrentHashMap) ((AppViewModel2) this.state).getValue();
        MotoDesktopLog.debug("Phone2PcSendTextStateCacheViewModel", "saveCache() cacheMap: " + concurrentHashMap);
        if (concurrentHashMap == null) {
            concurrentHashMap = new ConcurrentHashMap();
            deviceBean = createDeviceBean(str);
        } else {
            // An existing bean is reset in place rather than replaced, so anything else holding it
            // sees state 3 and zeroed times.
            DeviceBean cachedBean = (DeviceBean) concurrentHashMap.get(str);
            if (cachedBean != null) {
                if (!TextUtils.isEmpty("")) {
                    cachedBean.requestId = "";
                }
                cachedBean.state = 3;
                cachedBean.lastUpdateTime = 0L;
                cachedBean.lastSeenTime = 0L;
                deviceBean = cachedBean;
            } else {
                deviceBean = createDeviceBean(str);
            }
        }
        concurrentHashMap.put(str, deviceBean);
        ((AppViewModel2) this.state).setValue(concurrentHashMap);
    }

    /**
     * Buffer layout used by these writers: ints at offsets 0, 16, 20, 24 and 28, and a long at
     * offset 8 covering bytes 8 to 15, all inside the 32-byte array.
     */
    public void writeInt20(int v) {
        StreamUtils.writeIntBigEndianAt(v, 20, (byte[]) this.state);
    }

    public void writeInt0(int v) {
        StreamUtils.writeIntBigEndianAt(v, 0, (byte[]) this.state);
    }

    public void writeLong8(long v) {
        StreamUtils.writeLongBigEndian(8, v, (byte[]) this.state);
    }

    public void writeInt24(int v) {
        StreamUtils.writeIntBigEndianAt(v, 24, (byte[]) this.state);
    }

    public void writeInt28(int v) {
        StreamUtils.writeIntBigEndianAt(v, 28, (byte[]) this.state);
    }

    /**
     * After writing offset 16, bytes 20 to 31 are zeroed, clearing the three int slots that
     * follow.
     */
    public void writeInt16AndClear(int v) {
        byte[] buffer = (byte[]) this.state;
        StreamUtils.writeIntBigEndianAt(v, 16, buffer);
        Arrays.fill(buffer, 20, buffer.length, (byte) 0);
    }

    /**
     * A null action bar makes this a no-op. The second argument is passed on as the content
     * description resource.
     */
    @Override
    public void setActionBarUpIndicator(Drawable drawable, int currentTierLevel) {
        AppCompatDelegate activity = (AppCompatDelegate) this.state;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(drawable);
            actionBar.setHomeActionContentDescription(currentTierLevel);
        }
    }

    @Override
    public void setActionBarDescription(int level) {
        AppCompatDelegate activity = (AppCompatDelegate) this.state;
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeActionContentDescription(level);
        }
    }

    /**
     * Reads the int stored at offset 20 by writeInt20.
     */
    public int readInt20() {
        return StreamUtils.readIntBigEndian(20, (byte[]) this.state);
    }

    /**
     * Replaces state with a KeyHasher wrapping the previous StreamStage and the given stage, so
     * repeated calls nest wrappers.
     */
    public void wrapStream(StreamStage stage) {
        this.state = new KeyHasher((StreamStage) this.state, 3, stage, false);
    }

    @Override
    public Context getActionBarThemedContext() {
        return ((AppCompatDelegate) this.state).getDrawerToggleDelegate().getActionBarThemedContext();
    }

    /**
     * Gives each new bean an empty requestId, state 3 and zero timestamps, the same values
     * saveCache3 applies to a cached bean.
     */
    public synchronized DeviceBean createDeviceBean(String str) {
        ReadyForDevice readyForDevice;
        DeviceBean deviceBean;
        readyForDevice = new ReadyForDevice();
        deviceBean = new DeviceBean(readyForDevice);
        deviceBean.setDeviceId(str);
        deviceBean.requestId = "";
        deviceBean.state = 3;
        deviceBean.lastUpdateTime = 0L;
        deviceBean.lastSeenTime = 0L;
        return deviceBean;
    }

    /**
     * Flag 4 is ActionBar.DISPLAY_HOME_AS_UP. The result is false when there is no action bar or
     * the up arrow is hidden.
     */
    @Override
    public boolean isNavigationVisible() {
        AppCompatDelegate activity = (AppCompatDelegate) this.state;
        ActionBar actionBar = activity.getSupportActionBar();
        return (actionBar == null || (actionBar.getDisplayOptions() & 4) == 0) ? false : true;
    }

    /**
     * Builds table entries in which entry i is i times the given block, using shift-and-fold
     * doubling. table[2k] is table[k] shifted left one bit, and table[2k+1] is table[2k] xor
     * table[1]. For example, i=2 doubles table[1] into table[2], then table[3] = table[2] ^
     * table[1]. table[0] stays zero.
     */
    @Override
    public void writeBlocks(long[] block) {
        long[][] table = (long[][]) this.state;
        if (table == null) {
            this.state = new long[256][8];
        } else {
            long[] first = table[1];
            // Passing the same block that is already in table[1] returns early and skips
            // rebuilding all 256 entries.
            if (((block[0] ^ first[0]) | (block[1] ^ first[1]) | (block[2] ^ first[2]) | (block[3] ^ first[3]) | (block[4] ^ first[4]) | (block[5] ^ first[5]) | (block[6] ^ first[6]) | (block[7] ^ first[7])) == 0) {
                return;
            }
        }
        KGCMUtil_512.copy(block, ((long[][]) this.state)[1]);
        for (int i = 2; i < 256; i += 2) {
            long[][] entries = (long[][]) this.state;
            long[] half = entries[i >> 1];
            long[] entry = entries[i];
            long x0 = half[0];
            long x1 = half[1];
            long x2 = half[2];
            long x3 = half[3];
            long x4 = half[4];
            long x5 = half[5];
            long x6 = half[6];
            long x7 = half[7];
            // Shifts the 512-bit value left by one across the eight words. When bit 63 of x7 is
            // set, the sign shift gives all ones, and the constant 293 is xored into the low word
            // in place of the lost bit.
            entry[0] = (x7 >> 63) & 293 ^ (x0 << 1);
            entry[1] = (x0 >>> 63) | (x1 << 1);
            entry[2] = (x1 >>> 63) | (x2 << 1);
            entry[3] = (x2 >>> 63) | (x3 << 1);
            entry[4] = (x3 >>> 63) | (x4 << 1);
            entry[5] = (x4 >>> 63) | (x5 << 1);
            entry[6] = (x5 >>> 63) | (x6 << 1);
            entry[7] = (x6 >>> 63) | (x7 << 1);
            KGCMUtil_512.add(entry, entries[1], entries[i + 1]);
        }
    }

    @Override
    public void onDimensionsChanged(int width, int height) {
        MiscUtils.logWithNumbers(width, height, "onSurfaceTextureAvailable  ,x: ", " ,y", "WebcamFragment");
        ((WebcamFragment) this.state).openCamera();
    }

    public void onDetach() {
    }

    /**
     * Multiplies the block by the value stored in table[1], reading its 64 bytes from the top byte
     * down in Horner form. It starts from the table entry for byte 63 (the high byte of block[7]).
     * For each byte from 62 to 0, it shifts the running result left 8 bits and xors in that byte's
     * entry. The block is overwritten with the result, and writeBlocks must have built the table
     * first.
     */
    @Override
    public void readBlocks(long[] block) {
        long[] result = new long[8];
        KGCMUtil_512.copy(((long[][]) this.state)[(int) ((block[7] >>> 56) & 255)], result);
        for (int i = 62; i >= 0; i--) {
            long x0 = result[0];
            long x1 = result[1];
            long x2 = result[2];
            long x3 = result[3];
            long x4 = result[4];
            long x5 = result[5];
            long x6 = result[6];
            long x7 = result[7];
            long carry = x7 >>> 56;
            // The byte shifted out of word 7 is folded back into the low word at bit offsets 0, 2,
            // 5 and 8.
            result[0] = (x0 << 8) ^ carry ^ (carry << 2) ^ (carry << 5) ^ (carry << 8);
            result[1] = (x1 << 8) | (x0 >>> 56);
            result[2] = (x2 << 8) | (x1 >>> 56);
            result[3] = (x3 << 8) | (x2 >>> 56);
            result[4] = (x4 << 8) | (x3 >>> 56);
            result[5] = (x5 << 8) | (x4 >>> 56);
            result[6] = (x6 << 8) | (x5 >>> 56);
            result[7] = (x7 << 8) | (x6 >>> 56);
            // Byte i sits in word i/8 at bit offset (i mod 8)*8, so the bytes are taken
            // least-significant first within each word.
            KGCMUtil_512.add(((long[][]) this.state)[(int) ((block[i >>> 3] >>> ((i & 7) << 3)) & 255)], result, result);
        }
        KGCMUtil_512.copy(result, block);
    }

    /**
     * Reads the theme's homeAsUpIndicator attribute from the action bar's themed context. The
     * attributes are recycled only after the drawable has been taken out.
     */
    @Override
    public Drawable getThemeUpIndicator() {
        TypedAttributes attributes = TypedAttributes.obtain(getActionBarThemedContext(), null, new int[]{androidx.appcompat.R.attr.homeAsUpIndicator});
        Drawable drawable = attributes.getDrawable(0);
        attributes.recycle();
        return drawable;
    }

    /**
     * A null controller logs a warning and returns. Any exception thrown while popping is logged
     * rather than thrown.
     */
    public static void popBackStack2(NavController nav) {
        if (nav == null) {
            MotoDesktopLog.warn("QsFragmentChangeStrategy", "popBackStack() mNav == null");
            return;
        }
        try {
            // Walks the back stack from the top, skipping the current entry, to find the first
            // earlier entry that is not a NavGraph. That entry is used only for the error log when
            // none exists.
            Iterator it = CollectionsKt.reversed(nav.getBackStack()).iterator();
            if (it.hasNext()) {
                it.next();
            }
            Iterator it2 = SequencesKt.asSequence(it).iterator();
            Object next;
            while (true) {
                if (!it2.hasNext()) {
                    next = null;
                    break;
                }
                next = it2.next();
                if (!(((NavBackStackEntry) next).getDestination() instanceof NavGraph)) {
                    break;
                }
            }
            if (next == null) {
                MotoDesktopLog.error("QsFragmentChangeStrategy", "popBackStack() previousBackStackEntry == null");
            }
            // When nothing can be popped, it navigates to the current destination again with
            // popUpTo on that same destination, inclusive, which recreates the screen in place.
            if (!nav.popBackStack()) {
                nav.navigate(nav.getCurrentDestination().getId(), null, new NavOptions.Builder().setPopUpTo(nav.getCurrentDestination().getId(), true).build(), null);
                MotoDesktopLog.error("QsFragmentChangeStrategy", "popBackStack() workaround");
            }
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("QsFragmentChangeStrategy", "popBackStack() error", e);
        }
    }

    /**
     * Opens the quick-settings list (qsList) from the screen shown, as the dashboard's quick
     * settings entry does from main.
     */
    public static void navigateFrom(NavController nav) {
        MotoDesktopLog.debug("QsFragmentChangeStrategy", "navigateFrom " + nav.getCurrentDestination());
        nav.navigate(R.id.qsList, null, null, null);
    }

    /**
     * Feature types 1 and 101 both add open_active_app=true before the shared routing. qsModel
     * must be non-null here.
     */
    public static void jumpFromListWithParams(NavController nav, PairedDeviceConnectStateModel stateModel, DeviceCapability qsModel) {
        Bundle bundle = new Bundle();
        if (qsModel.type == 1) {
            bundle.putBoolean("open_active_app", true);
        }
        if (qsModel.type == 101) {
            bundle.putBoolean("open_active_app", true);
        }
        MotoDesktopLog.debug("QsFragmentChangeStrategy", "jumpFromListWithParams bundle:" + bundle);
        jumpFromList2(nav, stateModel, qsModel, bundle);
    }

    /**
     * Routing runs in this order: feature types 10, 8 and 14 go straight to their screens. After
     * that the device state decides, giving qsNoPaired, qsOffline, or a choice based on whether
     * the feature is active. For example, an inactive, supported, offline-type feature with
     * serviceId 2 on a found device posts StartQsSendFilesEvent and navigates nowhere.
     */
    public static void jumpFromList2(NavController nav, PairedDeviceConnectStateModel stateModel, DeviceCapability qsModel, Bundle bundle) {
        MotoDesktopLog.debug("QsFragmentChangeStrategy", "jumpFromList stateModel:" + stateModel + ", qsModel:" + qsModel + ", bundle: " + bundle);
        if (nav == null) {
            MotoDesktopLog.warn("QsFragmentChangeStrategy", "jumpFromList() nav == null");
            return;
        }
        // A null bundle is replaced so that feature_id and device_id can always be added.
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (qsModel != null) {
            bundle.putInt("feature_id", qsModel.type);
        }
        if (qsModel != null) {
            int featureId = qsModel.type;
            if (featureId == 10) {
                // Sharehub opens only when feature 10 is supported and its education screen is not
                // forced. The file panel is added only if no window is already shown.
                if (DeviceFeatures.isFeatureSupported(10) && !getForceEduInstance().isForceShowEdu(qsModel.type)) {
                    nav.navigate(R.id.sharehub, bundle, null, null);
                    if (!FileStationR4Dispatcher.getInstance().hasWindowAdded()) {
                        FileStationR4Dispatcher.getInstance().addAndShowMediumPanel(StartFrom.Files);
                    }
                } else {
                    nav.navigate(R.id.qsEdu, bundle, null, null);
                }
                return;
            }
            if (featureId == 8) {
                if (DeviceFeatures.isFeatureSupported(featureId) && !getForceEduInstance().isForceShowEdu(qsModel.type)) {
                    // The smart clipboard screen is opened without the bundle. With the clipboard
                    // turned off, the share hub setting is opened instead of any navigation.
                    if (InstantSharingManager.getInstance(MobileDesktopApplication.instance).clipboardEnabled) {
                        nav.navigate(R.id.smartClipboard, null, null, null);
                    } else {
                        ActivityNavigator.openShareHubSetting(1, MobileDesktopApplication.instance);
                    }
                } else {
                    nav.navigate(R.id.qsEdu, bundle, null, null);
                }
                return;
            }
            if (featureId == 14) {
                nav.navigate(R.id.files, bundle, null, null);
                return;
            }
        }
        // From here on, an active feature's tap stops or pauses its service, and an inactive
        // feature's tap starts it. qsModel must be non-null once stateModel is found, because
        // isActive is called on it.
        if (stateModel != null) {
            bundle.putString("device_id", stateModel.deviceId);
        }
        if (stateModel == null) {
            nav.navigate(R.id.qsNoPaired, bundle, null, null);
        } else if (!stateModel.isFound()) {
            nav.navigate(R.id.qsOffline, bundle, null, null);
        } else {
            LinkState repository = LinkState.getInstance();
            if (qsModel.isActive()) {
                if (getForceEduInstance().isForceShowEdu(qsModel.type)) {
                    nav.navigate(R.id.qsEdu, bundle, null, null);
                } else if (DeviceFeatures.isOnlineFeature(qsModel.type)) {
                    nav.navigate(R.id.qsOnline, bundle, null, null);
                } else if (qsModel.serviceId == 3) {
                    // The webcam counts as paused while its state machine is in the pause state.
                    WebcamStateMachine webcamStateMachine = repository.remoteService.messageSender;
                    boolean webcamPaused = webcamStateMachine.pauseState.equals(webcamStateMachine.getCurrentState());
                    MotoDesktopLog.debug("QsFragmentChangeStrategy", "jumpFromList() isWebcamPaused=" + webcamPaused);
                    // While paused, the current device's remote client is reattached under
                    // clientLock, then the connection reconnects and service 3 is recorded as
                    // started. The lookup uses the current device, not stateModel.
                    if (webcamPaused) {
                        int connectType = qsModel.serviceId;
                        if (repository.currentDevice == null) {
                            MotoDesktopLog.error("QuickSettingRepository", "restartConnect() mCurrentDevice = null");
                        } else {
                            RemoteClient remoteClient2 = RemoteClientManager.getInstance().getRemoteClient2(repository.currentDevice.deviceId);
                            MotoDesktopLog.debug("QuickSettingRepository", "restartConnect() serviceId " + connectType + ", remoteClient " + remoteClient2);
                            if (remoteClient2 != null && connectType == 3) {
                                // The client is marked with source service 19 and service 3 and
                                // set under clientLock before message 6 is sent. Whatever handles
                                // that message can then read the new client.
                                remoteClient2.setSrcServiceId(19);
                                remoteClient2.setServiceId(3);
                                WebcamServiceHelper webcamHelper = repository.remoteService;
                                synchronized (webcamHelper.clientLock) {
                                    webcamHelper.remoteClient = remoteClient2;
                                }
                                // Message 6 is MSG_CLIENT_RESUME: the paused session resumes with the client.
                                webcamHelper.messageSender.sendMessage(6);
                                // Records service 3 as started only when a client was found.
                                repository.startedServiceIds.add(connectType);
                            }
                        }
                    } else {
                        MobileDesktopApplication application = MobileDesktopApplication.instance;
                        try {
                            // lets the undeclared IOException of launchDesktopCamera() be caught
                            if (false) {
                                throw (IOException) null;
                            }
                            // A launch failure is logged, and no navigation happens in this
                            // branch.
                            WebcamManager.getInstance(application).launchDesktopCamera();
                        } catch (IOException e) {
                            MotoDesktopLog.warnWithThrowable("QsFragmentChangeStrategy", "goToWebcamActivity launchDesktopCamera error", e);
                        }
                    }
                } else {
                    int serviceId = qsModel.serviceId;
                    if (serviceId == 202 || serviceId == 26) {
                        BaseServiceHelper helper = ScreenShareServiceHelper.sharedLimiter.getHelper(MobileDesktopApplication.instance);
                        // An active screen-share entry (202 or 26) starts connect 202 when the
                        // helper's status is 2. Otherwise it stops 26.
                        if (helper != null && helper.connectStatus == 2) {
                            repository.startConnect(202);
                        } else {
                            repository.stopConnect(26);
                        }
                    } else {
                        repository.stopConnect(serviceId);
                    }
                }
            } else if (getForceEduInstance().isForceShowEdu(qsModel.type) || !DeviceFeatures.isFeatureSupported(qsModel.type)) {
                // Forced education or an unsupported feature shows the education screen before any
                // connection starts.
                nav.navigate(R.id.qsEdu, bundle, null, null);
            } else if (DeviceFeatures.isOnlineFeature(qsModel.type)) {
                nav.navigate(R.id.qsOnline, bundle, null, null);
                // Among online features, only type 11 also starts its connection after the
                // qsOnline screen opens.
                if (qsModel.type == 11) {
                    repository.startConnect(qsModel.serviceId);
                }
            } else {
                int serviceId = qsModel.serviceId;
                // Services 202 and 26 resume the last-used extend mode for this device. Service 2
                // hands off to file sending through EventBus, and every other service starts its
                // connection by id.
                if (serviceId == 202 || serviceId == 26) {
                    repository.startLastUseUCExtend(stateModel);
                } else if (serviceId == 2) {
                    EventBus.getDefault().post(new StartQsSendFilesEvent());
                } else {
                    repository.startConnect(serviceId);
                }
            }
        }
    }

}
