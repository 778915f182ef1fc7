/*
 * One class plays many roles. The constructor stores a type code and a value, and each interface
 * method casts value to the object its role needs: a ContentInfo for type 4, a Lock for type 5, a
 * 256-entry short array for type 14, and so on. Calling a method meant for another role throws
 * ClassCastException, or NullPointerException where value is null. The array helpers sample and
 * reduce coefficients in place. The network callbacks send the upgrade state machine message 3 on
 * success and 4 on any failure.
 */
package com.motorola.mobiledesktop;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.media.MediaRouteProviderService;
import androidx.navigation.Navigation;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.readyfor.ai.fragment.AIFileCategoriesFragment;
import com.motorola.readyfor.dashboard.SearchCategoryAllFilesFragment;
import com.motorola.readyfor.gestures.SetDefaultDeviceActivity;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.syteza.continuity.board.impl.IFileStationListener;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Stack;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import org.json.JSONException;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.ThreadUtils;

import kotlin.jvm.internal.Intrinsics;

public class GattNotifyTarget implements ResultListener2, Lock2, ResponseCallback, IFileStationListener, StringIterable, PlaceholderMarker, PairedDeviceListener2, HandlerFactory, CameraCloseCallback, ContentData {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built object.
     */
    public static volatile GattNotifyTarget instance;
    public final int type;
    /**
     * Its runtime type depends on the constructor used. The int constructor leaves it null for
     * every code except 14 and 17.
     */
    public Object value;

    public GattNotifyTarget(Object obj, int i) {
        this.type = i;
        this.value = obj;
    }

    /**
     * Code 14 allocates the coefficient array that sampleCbd2, sampleCbd3 and barrettReduce write.
     * Code 17 allocates an empty Stack.
     */
    public GattNotifyTarget(int i) {
        Stack stack;
        this.type = i;
        switch (i) {
            case 14:
                this.value = new short[256];
                return;
            case 17:
                stack = new Stack();
                break;
            default:
                return;
        }
        this.value = stack;
    }

    /**
     * Only the frame layout is stored; the constraint layout argument is not kept.
     */
    public GattNotifyTarget(ConstraintLayout constraintLayout, FrameLayout frameLayout) {
        this.type = 2;
        this.value = frameLayout;
    }

    public GattNotifyTarget(TaggedHolder taggedHolder) {
        this.type = 9;
        // The payload is copied into a new HashMap before wrapping, so later changes to the
        // holder's map are not seen here. Writes through this map throw
        // UnsupportedOperationException.
        this.value = Collections.unmodifiableMap(new HashMap((HashMap) taggedHolder.payload));
    }

    public GattNotifyTarget(Lock lock) {
        this.type = 5;
        Intrinsics.checkNotNullParameter(lock, "lock");
        this.value = lock;
    }

    public GattNotifyTarget(ContentInfo contentInfo) {
        this.type = 4;
        Objects.requireNonNull(contentInfo);
        this.value = contentInfo;
    }

    public GattNotifyTarget(NamedThreadFactory namedThreadFactory) {
        this.type = 20;
        // No core threads, no practical maximum, and a SynchronousQueue. Each task goes straight
        // to an idle thread or a new one, and a thread idle for 60 seconds ends.
        this.value = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), namedThreadFactory);
    }

    /**
     * The unsynchronized read skips locking once the object is set. The second check inside the
     * lock stops two threads from each creating one. The shared object uses code 0, so its value
     * is null.
     */
    public static GattNotifyTarget getInstance() {
        if (instance == null) {
            synchronized (GattNotifyTarget.class) {
                if (instance == null) {
                    instance = new GattNotifyTarget(0);
                }
            }
        }
        return instance;
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    @Override
    public void onClosed() {
        MotoDesktopLog.debug("WebcamModelV2", "onClosed at closePreview");
        WebcamModel webcamModel = (WebcamModel) this.value;
        SurfaceTextureHelper surfaceTextureHelper = webcamModel.surfaceTextureHelper;
        // Frame delivery stops first. The task then runs at the front of the helper's handler
        // queue, and this call waits for it before dispose releases the helper. The camera state
        // becomes Closed whether or not a helper existed.
        if (surfaceTextureHelper != null) {
            surfaceTextureHelper.stopListening();
            ThreadUtils.invokeAtFrontUninterruptibly(webcamModel.surfaceTextureHelper.getHandler(), new TaskDispatcher3(this, 22));
            webcamModel.surfaceTextureHelper.dispose();
            webcamModel.surfaceTextureHelper = null;
            webcamModel.sessionCallback = null;
        }
        webcamModel.cameraState.setValue(CameraState.Closed);
    }

    /**
     * Writes all 256 coefficients with values from -2 to 2. The digest is initialized with seed
     * and updated with b, then squeezed into 128 bytes. Those bytes are read as 32 little-endian
     * words of 8 coefficients each.
     */
    public void sampleCbd2(byte b, ShakeDigest shakeDigest, byte[] seed) {
        byte[] buffer = new byte[128];
        shakeDigest.initWith(32, 32, seed);
        shakeDigest.update(b);
        shakeDigest.doFinal(buffer, 0, 128);
        for (int i = 0; i < 32; i++) {
            int readIntLittleEndian = StreamUtils.readIntLittleEndian(i * 4, buffer);
            // sums of adjacent bit pairs for the centered binomial distribution
            int bitSums = (readIntLittleEndian & 0x55555555) + ((readIntLittleEndian >>> 1) & 0x55555555);
            for (int i2 = 0; i2 < 8; i2++) {
                // Each 4-bit group of bitSums holds two 2-bit counts, each from 0 to 2, and the
                // coefficient is the low count minus the high one. Example: the raw nibble 1011
                // gives a low pair sum of 2 and a high pair sum of 1, so the coefficient is 1.
                int i3 = (bitSums >>> (i2 * 4)) & 3;
                int i4 = (bitSums >>> ((i2 * 4) + 2)) & 3;
                short[] coeffs = (short[]) this.value;
                coeffs[(i * 8) + i2] = (short) ((short) i3 - ((short) i4));
            }
        }
    }

    /**
     * Same scheme with 192 bytes read as 64 groups of 24 bits, each giving 4 coefficients. Values
     * range from -3 to 3, and all 256 entries are written.
     */
    public void sampleCbd3(byte b, ShakeDigest shakeDigest, byte[] seed) {
        byte[] buffer = new byte[192];
        shakeDigest.initWith(32, 32, seed);
        shakeDigest.update(b);
        shakeDigest.doFinal(buffer, 0, 192);
        for (int i = 0; i < 64; i++) {
            int readUnsignedInt24 = StreamUtils.readUnsignedInt24(i * 3, buffer);
            // sums of adjacent bit triples for the centered binomial distribution
            int bitSums = (readUnsignedInt24 & 0x249249) + ((readUnsignedInt24 >>> 1) & 0x249249) + ((readUnsignedInt24 >>> 2) & 0x249249);
            for (int i2 = 0; i2 < 4; i2++) {
                // The 0x249249 mask keeps every third bit, so after the three shifted adds each
                // 3-bit field holds a count from 0 to 3. Each 6 bits give one coefficient: the low
                // field minus the high field.
                int i3 = (bitSums >>> (i2 * 6)) & 7;
                int i4 = (bitSums >>> ((i2 * 6) + 3)) & 7;
                short[] coeffs = (short[]) this.value;
                coeffs[(i * 4) + i2] = (short) ((short) i3 - ((short) i4));
            }
        }
    }

    /**
     * Does nothing when the proxy is null (that case is logged) or when
     * DisplayConfigHolder.enabled is false.
     */
    public void notifyModeChooserShowing(int i, boolean z) {
        boolean proxyEnabled;
        TaskbarProxy readyForTaskbarProxy = (TaskbarProxy) this.value;
        if (readyForTaskbarProxy == null) {
            MotoDesktopLog.warnNoDetail("TaskBarProxy", "onModeChooserShowingStateChanged, mIReadyForTaskbarProxy is null");
            return;
        }
        proxyEnabled = DisplayConfigHolder.enabled;
        if (proxyEnabled) {
            try {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.motorola.taskbar.IReadyForTaskbarProxy");
                    data.writeInt(i);
                    data.writeInt(z ? 1 : 0);
                    // Transaction 4 carries the interface token, the int, and the flag as 1 or 0.
                    // readException raises any exception the remote side reported, and the finally
                    // block recycles both parcels on every path.
                    readyForTaskbarProxy.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getSelfDeviceId() {
        Context appContext = ((FileStationRemoteHandler) this.value).context;
        // With no context, the result is an empty string, never null.
        if (appContext == null) {
            MotoDesktopLog.warn("FileStationHelper", "Failed to get self deviceId, context is null.");
            return "";
        }
        return Utils.getRealDeviceId(appContext);
    }

    @Override
    public ClipData getClip() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public int getFlags() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    @Override
    public Iterator iterator2() {
        return ((List) this.value).iterator();
    }

    @Override
    public void lock() {
        ((Lock) this.value).lock();
    }

    /**
     * Subtracts from each coefficient a multiple of 3329 estimated without division. (s * 20159)
     * >> 26 approximates s / 3329 because 20159 is close to 2^26 / 3329. Examples: for s = 3329
     * the quotient is 1 and the result 0; for s = -1 the arithmetic shift gives -1 and the result
     * 3328; for s = 32767 the quotient is 9 and the result 2806. The product always fits in an int
     * for short inputs.
     */
    public void barrettReduce() {
        for (int i = 0; i < 256; i++) {
            short s = ((short[]) this.value)[i];
            ((short[]) this.value)[i] = (short) (s - ((short) (((short) ((s * 20159) >> 26)) * 3329)));
        }
    }

    @Override
    public String toString2(Object obj) {
        return (String) obj;
    }

    @Override
    public void unlock() {
        ((Lock) this.value).unlock();
    }

    @Override
    public String toString() {
        // Only type 4 prints its ContentInfo; every other code uses Object's default text.
        if (this.type != 4) {
            return super.toString();
        }
        return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
    }

    /**
     * Both the added and the removed callback reload the whole device list, so the name passed in
     * is not used.
     */
    @Override
    public void onPairedDeviceRemoved(String str) {
        int i = SetDefaultDeviceActivity.FLAG_NONE;
        ((SetDefaultDeviceActivity) this.value).loadDevices();
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // On success, the parsed server info is stored. The local firmware file is deleted only
        // when the server version code is strictly higher. The info is then saved and message 3 is
        // sent. A JSON parse error sends 4.
        if (response.isSuccessful()) {
            // Reading the body as a string consumes it, so it can be read only once.
            String string = response.body().string();
            DongleUpgradeStateMachine dongleUpgradeStateMachine = (DongleUpgradeStateMachine) this.value;
            try {
                UpdateInfo serverInfo = new UpdateInfo();
                serverInfo.config = dongleUpgradeStateMachine;
                serverInfo.parse(string);
                dongleUpgradeStateMachine.firmwareInfo = serverInfo;
                File file = new File(dongleUpgradeStateMachine.service.dongleDir + dongleUpgradeStateMachine.firmwareFileName);
                if (file.exists()) {
                    UpdateInfo localInfo = new UpdateInfo(dongleUpgradeStateMachine, file);
                    if (dongleUpgradeStateMachine.firmwareInfo.versionCode > localInfo.versionCode) {
                        File file2 = new File((String) localInfo.filePath);
                        if (file2.exists()) {
                            file2.delete();
                        }
                    }
                }
                dongleUpgradeStateMachine.firmwareInfo.save();
                dongleUpgradeStateMachine.sendMessage(3);
            } catch (JSONException e) {
                MotoDesktopLog.debug("DongleUpgradeService", "parse server firmware version error: " + e.toString());
                dongleUpgradeStateMachine.sendMessage(4);
            }
        } else {
            // A non-success response is closed without being read, then message 4 is sent, the
            // same message that onFailure and the parse error use.
            MotoDesktopLog.debug("DongleUpgradeService", "checkServerVersion error code: " + response.code());
            response.close();
            ((DongleUpgradeStateMachine) this.value).sendMessage(4);
        }
    }

    @Override
    public void onPairedDeviceAdded(String str) {
        int i = SetDefaultDeviceActivity.FLAG_NONE;
        ((SetDefaultDeviceActivity) this.value).loadDevices();
    }

    @Override
    public void onFailure(okhttp3.Call call2, IOException iOException) {
        MotoDesktopLog.debug("DongleUpgradeService", "checkServerVersion error: " + iOException.toString());
        ((DongleUpgradeStateMachine) this.value).sendMessage(4);
    }

    @Override
    public void onItemClick(Object obj) {
        int i;
        boolean hintEmpty;
        // With no supported clients, the tap opens device pairing. When no client has wsFound set,
        // the offline dialog is shown. Otherwise the tap navigates to the file search for the
        // category.
        FileCategory category = (FileCategory) obj;
        Analytics2.getInstance(MobileDesktopApplication.instance).logEvent("files_access");
        ArrayList supportedClients = SharehubFilesUtils.getSupportedClients();
        Iterator it = supportedClients.iterator();
        // Starts true and turns false on any client with wsFound set. An empty list also leaves it
        // true, which is why isEmpty is tested first.
        boolean allOffline = true;
        while (it.hasNext()) {
            if (((PairedDeviceConnectStateModel) it.next()).wsFound) {
                allOffline = false;
            }
        }
        boolean isEmpty = supportedClients.isEmpty();
        AIFileCategoriesFragment aIFileCategoriesFragment = (AIFileCategoriesFragment) this.value;
        if (isEmpty) {
            aIFileCategoriesFragment.activity.startActivity(new Intent(aIFileCategoriesFragment.activity, (Class<?>) AddDevicesActivity.class));
        } else if (allOffline) {
            if (TextUtils.isEmpty("")) {
                hintEmpty = true;
            } else {
                hintEmpty = false;
            }
            // i2 picks the dialog's text set. Nonzero gives the check-device-status title, guide
            // and button; zero gives the devices-offline title, description and check-for-devices
            // button. Exactly one supported client always yields nonzero.
            int i2 = 1;
            if (hintEmpty ^ true) {
                i2 = 1;
            } else if (SharehubFilesUtils.getSupportedClients().size() == 1) {
                i2 = 1;
            } else {
                i2 = 0;
            }
            Context context = aIFileCategoriesFragment.getContext();
            int i3 = R.style.MediumDialogTheme;
            MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(context, i3);
            AppInfoBinding inflate = AppInfoBinding.inflate(LayoutInflater.from(aIFileCategoriesFragment.getContext()));
            ClickActionHandler clickActionHandler = new ClickActionHandler(aIFileCategoriesFragment, 0);
            TextView textView = (TextView) inflate.actionButton;
            textView.setOnClickListener(clickActionHandler);
            ((TextView) inflate.titleView).setText(i2 != 0 ? R.string.check_device_status_title : R.string.device_are_offline);
            ((TextView) inflate.descriptionView).setText(i2 != 0 ? R.string.feature_offline_guide : R.string.device_are_offline_des);
            if (i2 != 0) {
                i = R.string.check_device_status_btn;
            } else {
                i = R.string.check_for_devices;
            }
            textView.setText(i);
            materialAlertDialogBuilder.setView((LinearLayout) inflate.root);
            materialAlertDialogBuilder.setOnDismissListener(new DialogDismissListener2(aIFileCategoriesFragment, 0));
            // The dialog is kept in the fragment's listener field before show, and the dismiss
            // listener set above applies to it.
            aIFileCategoriesFragment.listener = materialAlertDialogBuilder.create();
            aIFileCategoriesFragment.listener.show();
        } else {
            // Maps the category type to the search type: 1 and 2 stay the same, 3 becomes 4, 4
            // becomes 3, 6 becomes 5, and any other value, including 5, becomes 6.
            int i4 = category.type;
            if (i4 != 1) {
                if (i4 != 2) {
                    if (i4 != 3) {
                        if (i4 != 4) {
                            if (i4 != 6) {
                                i4 = 6;
                            } else {
                                i4 = 5;
                            }
                        } else {
                            i4 = 3;
                        }
                    } else {
                        i4 = 4;
                    }
                } else {
                    i4 = 2;
                }
            }
            SearchCategoryAllFilesFragment.nav(Navigation.findNavController(aIFileCategoriesFragment.activity, R.id.main), i4, "");
        }
    }
}
