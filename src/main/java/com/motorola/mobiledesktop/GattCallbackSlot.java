/*
 * Carries one object in data, set by the constructor, and implements many unrelated callbacks that
 * each cast data to the type they need, so an instance only works for the callbacks that match how
 * it was built. Type 15 instances hold 256 short coefficients and form a small polynomial toolkit
 * modulo 3329. The two samplers fill them from digest output, the butterfly and multiply routines
 * combine them, and the reduce methods bring values back into range. Other instances hold a
 * WifiManager for the reflective hotspot queries, a category list for building a
 * MediaRouteSelector, or an owner such as a DongleUpgradeStateMachine that the HTTP callbacks
 * notify with message 10 on success and 11 on failure.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.viewpager2.widget.ViewPager2;

import com.motorola.iotdevicestatus.listener.RegisterCallback;
import com.motorola.mobiledesktop.connectivity.KeepPairingActivity;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;
import com.motorola.vr.ui.WelcomeVRFeatureActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class GattCallbackSlot implements ResultListener2, StateListener3, ResponseCallback, ResultCallback4, RegisterCallback, ObjectListener, StringIterable, ViewActionListener2, ResultCallback3, TimeoutListener {
    /**
     * Written only inside the synchronized block of getInstance; volatile makes a fully built
     * instance visible to threads that read it without taking the lock.
     */
    public static volatile GattCallbackSlot instance;
    public final int type;
    public Object data;

    /**
     * The flag is not stored and data starts out null until code assigns the public field.
     */
    public GattCallbackSlot(int i, boolean z) {
        this.type = i;
    }

    /**
     * Success and failure both lead to createGroup, so group creation is attempted whatever the
     * result.
     */
    @Override
    public final void onFailure(String str) {
        P2pGroupManager.createGroup((P2pGroupManager) this.data);
    }

    @Override
    public final void onSuccess() {
        P2pGroupManager.createGroup((P2pGroupManager) this.data);
    }

    public GattCallbackSlot(Object obj, int i) {
        this.type = i;
        this.data = obj;
    }

    @Override
    public final void onFailure(Throwable obj) {
        Throwable th = obj;
        MotoDesktopLog.debug("IotStatusManager", "onFailure saveStatus throwable:" + th + ", getMessage:" + th.getMessage() + ", getLocalizedMessage:" + th.getLocalizedMessage());
        IotStatusManager2.onClientError((IotStatusManager2) this.data, th);
    }

    @Override
    public final void onSuccess(Boolean obj) {
        MotoDesktopLog.debug("IotStatusManager", "onSuccess saveStatus aBoolean:" + obj);
    }

    /**
     * Type 15 gets the 256-entry coefficient array the polynomial methods use, and type 17 gets an
     * insertion-ordered set. Every other type, including the type 0 singleton, gets the system
     * WifiManager read by getWifiApState and isWifiApEnabled, which needs
     * MobileDesktopApplication.instance to be set already.
     */
    public GattCallbackSlot(int i) {
        this.type = i;
        switch (i) {
            case 15:
                this.data = new short[256];
                return;
            case 17:
                this.data = new LinkedHashSet();
                return;
            default:
                this.data = (WifiManager) MobileDesktopApplication.instance.getSystemService("wifi");
                return;
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, IOException iOException) {
        MotoDesktopLog.debug("DongleUpgradeService", "startUpgrade error: " + iOException.toString());
        ((DongleUpgradeStateMachine) this.data).sendMessage(11);
    }

    /**
     * Only the application context is kept, so the slot does not hold on to a shorter-lived
     * context such as an activity.
     */
    public GattCallbackSlot(Context context) {
        this.type = 7;
        this.data = context.getApplicationContext();
    }

    /**
     * The category list is copied. When the selector has none, data stays null and buildSelector
     * returns MediaRouteSelector.EMPTY.
     */
    public GattCallbackSlot(MediaRouteSelector mediaRouteSelector) {
        this.type = 12;
        // Fails fast on null before ensureControlCategories is called on the selector.
        if (mediaRouteSelector == null) {
            throw new IllegalArgumentException("selector must not be null");
        }
        mediaRouteSelector.ensureControlCategories();
        if (!mediaRouteSelector.controlCategories.isEmpty()) {
            this.data = new ArrayList(mediaRouteSelector.controlCategories);
        }
    }

    /**
     * Fills the first slot's array from baseMultiply over the second and third, one group of four
     * coefficients per step over 64 steps. The pair at 4i and 4i+1 uses zetas[64 + i], and the
     * pair at 4i+2 and 4i+3 uses the same value negated. For i = 0 that is indices 0-1 with
     * zetas[64] and 2-3 with -zetas[64]. All three arrays need at least 256 entries.
     */
    public static void multiplyNtt(GattCallbackSlot GattCallbackSlot, GattCallbackSlot GattCallbackSlot2, GattCallbackSlot GattCallbackSlot3) {
        int i = 0;
        while (i < 64) {
            short[] sArr = (short[]) GattCallbackSlot.data;
            int i2 = i * 4;
            short[] sArr2 = (short[]) GattCallbackSlot2.data;
            short s = sArr2[i2];
            int i3 = i2 + 1;
            short s2 = sArr2[i3];
            short[] sArr3 = (short[]) GattCallbackSlot3.data;
            short s3 = sArr3[i2];
            short s4 = sArr3[i3];
            short[] sArr4 = NotificationChannelHelper.zetas;
            int i4 = i + 64;
            NotificationChannelHelper.baseMultiply(sArr, i2, s, s2, s3, s4, sArr4[i4]);
            i3 = i2 + 2;
            short[] sArr5 = (short[]) GattCallbackSlot2.data;
            s = sArr5[i3];
            i2 += 3;
            s2 = sArr5[i2];
            short[] sArr6 = (short[]) GattCallbackSlot3.data;
            s3 = sArr6[i3];
            s4 = sArr6[i2];
            int i5 = sArr4[i4];
            NotificationChannelHelper.baseMultiply((short[]) GattCallbackSlot.data, i3, s, s2, s3, s4, (short) (i5 * -1));
            i++;
        }
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the instance exists, and the
     * second check under the lock stops two threads from each building one.
     */
    public static GattCallbackSlot getInstance() {
        if (instance == null) {
            synchronized (GattCallbackSlot.class) {
                if (instance == null) {
                    instance = new GattCallbackSlot(0);
                }
            }
        }
        return instance;
    }

    /**
     * Joins the three strings and the int with "|"; buildKey(3, "a", "b", "c") gives "a|b|c|3".
     */
    public static String buildKey(int i, String str, String str2, String str3) {
        return str + "|" + str2 + "|" + str3 + "|" + i;
    }

    /**
     * onFinished and onStateChanged both forward to the EnumCallCounter in data, as beforeCall and
     * as afterCall with the new state.
     */
    @Override
    public final void onFinished() {
        ((EnumCallCounter) this.data).beforeCall();
    }

    @Override
    public final void accept2(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        // Only result code 1000 leads to checkPairing; any other result is ignored.
        if (activityResult.getResultCode() == 1000) {
            int i = WelcomeVRFeatureActivity.PAGE_NONE;
            ((WelcomeVRFeatureActivity) this.data).checkPairing();
        }
    }

    @Override
    public final void onStateChanged(Enum state) {
        ((EnumCallCounter) this.data).afterCall(state);
    }

    /**
     * Loading runs off the calling thread. With zero core threads, one maximum thread and an
     * unbounded queue, tasks run one at a time on a single worker, which ends after 15 idle
     * seconds. The executor itself is handed to the runnable along with the callback.
     */
    @Override
    public final void onResult(androidx.emoji2.text.EmojiCompat.MetadataRepoLoaderCallback callback) {
        ThreadNameFactory threadFactory = new ThreadNameFactory("EmojiCompatInitializer");
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new MultiTaskRunnable(this, 12, callback, executor));
    }

    /**
     * Adds the other array into this one, coefficient by coefficient, without reduction; the short
     * cast wraps any sum that leaves the short range.
     */
    public final void addPoly(GattCallbackSlot GattCallbackSlot) {
        for (int i = 0; i < 256; i++) {
            short[] sArr = (short[]) this.data;
            sArr[i] = (short) (sArr[i] + ((short[]) GattCallbackSlot.data)[i]);
        }
    }

    /**
     * Each entry goes through addCategory, so a null entry throws and a repeated category is kept
     * once.
     */
    public final void addCategories(ArrayList arrayList) {
        if (!arrayList.isEmpty()) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                addCategory((String) it.next());
            }
        }
    }

    public final void addCategory(String str) {
        if (str == null) {
            throw new IllegalArgumentException("category must not be null");
        }
        // A slot built from a selector with no categories has null data; the list is created on
        // the first add.
        if (((ArrayList) this.data) == null) {
            this.data = new ArrayList();
        }
        if (!((ArrayList) this.data).contains(str)) {
            ((ArrayList) this.data).add(str);
        }
    }

    /**
     * Categories are stored under the "controlCategories" key of a new Bundle; with no list, the
     * shared EMPTY selector is returned instead.
     */
    public final MediaRouteSelector buildSelector() {
        if (((ArrayList) this.data) == null) {
            return MediaRouteSelector.EMPTY;
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("controlCategories", (ArrayList) this.data);
        return new MediaRouteSelector(bundle, (ArrayList) this.data);
    }

    /**
     * Subtracts 3329 once and adds it back when the result went negative. Shifting a negative
     * short right by 15 gives all ones, so the mask yields 3329; for other values it yields zero.
     * For example, 3400 becomes 71 and 100 stays 100, so values from 0 to 6657 end in 0 to 3328.
     */
    public final void reduceCoefficients() {
        for (int i = 0; i < 256; i++) {
            short[] sArr = (short[]) this.data;
            sArr[i] = (short) (sArr[i] - 3329);
            sArr[i] = (short) (sArr[i] + ((sArr[i] >> 15) & 3329));
        }
    }

    /**
     * data must hold a List for this iterator.
     */
    @Override
    public final Iterator iterator2() {
        return ((List) this.data).iterator();
    }

    /**
     * Feeds bArr and then b into the digest and reads 128 bytes, taken as 32 little-endian words.
     * Masking with alternating bits and adding the word shifted by one leaves each 2-bit field
     * holding how many of its two bits were set. Each 4-bit group gives one coefficient, low count
     * minus high count, so 32 words times 8 groups fill all 256 entries with values from -2 to 2.
     * Raw group bits 1,1,0,1 from the low end give 2 minus 1, which is 1.
     */
    public final void sampleCbd2(byte b, ShakeDigest digest, byte[] bArr) {
        byte[] bArr2 = new byte[128];
        digest.absorb(32, 32, bArr);
        digest.update(b);
        digest.doFinal(bArr2, 0, 128);
        for (int i = 0; i < 32; i++) {
            int readIntLittleEndian = StreamUtils.readIntLittleEndian(i * 4, bArr2);
            readIntLittleEndian = (readIntLittleEndian & 1431655765) + ((readIntLittleEndian >>> 1) & 1431655765);
            for (int i2 = 0; i2 < 8; i2++) {
                int i3 = i2 * 4;
                short s = (short) ((readIntLittleEndian >>> i3) & 3);
                ((short[]) this.data)[(i * 8) + i2] = (short) (s - ((short) ((readIntLittleEndian >>> (i3 + 2)) & 3)));
            }
        }
    }

    @Override
    public final String toString2(Object obj) {
        return (String) obj;
    }

    /**
     * On a successful HTTP response, the ErrorCode field decides the message. Code 0 sends message
     * 10. Any other code is sent as message 11 with the code in arg1, through stateHandler
     * directly, and nothing is sent when that handler is null. A body that is not JSON or lacks
     * ErrorCode makes getInt throw and also sends 11. An unsuccessful response is closed and sends
     * 11 as well.
     */
    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        if (response.isSuccessful()) {
            String string = response.body().string();
            try {
                DongleUpgradeStateMachine stateMachine = (DongleUpgradeStateMachine) this.data;
                int optInt = new JSONObject(string).getInt("ErrorCode");
                MotoDesktopLog.debug("DongleUpgradeService", "startUpgrade: " + optInt);
                if (optInt == 0) {
                    stateMachine.sendMessage(10);
                    return;
                }
                Handler stateHandler = stateMachine.stateHandler;
                if (stateHandler != null) {
                    stateHandler.sendMessage(Message.obtain(stateHandler, 11, optInt, 0));
                }
            } catch (JSONException e) {
                MotoDesktopLog.debug("DongleUpgradeService", "parse startUpgrade error: " + e.toString());
                ((DongleUpgradeStateMachine) this.data).sendMessage(11);
            }
        } else {
            response.close();
            ((DongleUpgradeStateMachine) this.data).sendMessage(11);
        }
    }

    /**
     * Works like sampleCbd2 but reads 192 bytes as 64 unsigned 24-bit values. The mask has every
     * third bit set, so summing three shifted copies leaves each 3-bit field with a count from 0
     * to 3. Each 6-bit group gives low count minus high count, a value from -3 to 3, and 64 values
     * times 4 groups fill the 256 entries.
     */
    public final void sampleCbd3(byte b, ShakeDigest digest, byte[] bArr) {
        byte[] bArr2 = new byte[192];
        digest.absorb(32, 32, bArr);
        digest.update(b);
        digest.doFinal(bArr2, 0, 192);
        for (int i = 0; i < 64; i++) {
            int readUnsignedInt24 = StreamUtils.readUnsignedInt24(i * 3, bArr2);
            readUnsignedInt24 = (readUnsignedInt24 & 2396745) + (((readUnsignedInt24 >>> 1) & 2396745) + ((readUnsignedInt24 >>> 2) & 2396745));
            for (int i2 = 0; i2 < 4; i2++) {
                int i3 = i2 * 6;
                short s = (short) ((readUnsignedInt24 >>> i3) & 7);
                ((short[]) this.data)[(i * 4) + i2] = (short) (s - ((short) ((readUnsignedInt24 >>> (i3 + 3)) & 7)));
            }
        }
    }

    @Override
    public final boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments args) {
        // Moves the pager one page back, but only while user input is enabled on it.
        int currentItem = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 viewPager2 = (ViewPager2) view;
        if (viewPager2.isUserInputEnabled()) {
            viewPager2.setCurrentItem(currentItem, true);
        }
        // Reports the action as handled even when input is disabled and the page stays where it
        // is.
        return true;
    }

    /**
     * A timeout closes the KeepPairingActivity held in data.
     */
    @Override
    public final void onTimeout() {
        MotoDesktopLog.debug("KeepPairingActivity", "timeout");
        ((KeepPairingActivity) this.data).finish();
    }

    /**
     * Ignores the click once the state is closed, or when the client is not in pending. Otherwise
     * the client's index becomes sizeLimit, and the same state object is set again on the live
     * data so its observers are notified.
     */
    @Override
    public final void onItemClick(Object obj) {
        RemoteClient remoteClient = (RemoteClient) obj;
        AIFileImageAllDevicesFragment aIFileImageAllDevicesFragment = (AIFileImageAllDevicesFragment) this.data;
        if (!AIFileImageAllDevicesFragment.getStateOf(aIFileImageAllDevicesFragment).closed) {
            SessionBuffer sessionBuffer = AIFileImageAllDevicesFragment.getStateOf(aIFileImageAllDevicesFragment);
            int indexOf = sessionBuffer.pending.indexOf(remoteClient);
            if (indexOf >= 0) {
                sessionBuffer.sizeLimit = indexOf;
                aIFileImageAllDevicesFragment.viewModel.stateLiveData.setValue(sessionBuffer);
            }
        }
    }

    /**
     * getWifiApState is looked up by name and called through reflection; a missing
     * ACCESS_WIFI_STATE permission or any failure in the lookup or call returns 11.
     */
    public final int getWifiApState() {
        WifiManager wifiManager = (WifiManager) this.data;
        if (MobileDesktopApplication.instance.checkSelfPermission("android.permission.ACCESS_WIFI_STATE") != 0) {
            return 11;
        }
        try {
            return ((Integer) wifiManager.getClass().getMethod("getWifiApState", null).invoke(wifiManager, null)).intValue();
        } catch (Exception e) {
            return 11;
        }
    }

    /**
     * Type 9 instances report the length of their int array; every other type falls back to
     * Object's form.
     */
    @Override
    public final String toString() {
        switch (this.type) {
            case 9:
                return String.format("FeatureTable[lookupListIndiciesCount=%d]", new Object[]{Integer.valueOf(((int[]) this.data).length)});
            default:
                return super.toString();
        }
    }

    /**
     * Returns false both when the permission is missing and when the reflective call fails, so
     * false alone does not show the hotspot is off.
     */
    public final boolean isWifiApEnabled() {
        WifiManager wifiManager = (WifiManager) this.data;
        if (MobileDesktopApplication.instance.checkSelfPermission("android.permission.ACCESS_WIFI_STATE") != 0) {
            return false;
        }
        try {
            return ((Boolean) wifiManager.getClass().getMethod("isWifiApEnabled", null).invoke(wifiManager, null)).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs butterfly layers with half-lengths 2, 4, ..., 128. Each pair, x at j and y at j + len,
     * becomes a reduced x + y and montgomeryReduce((x - y) times zeta), with one zeta per block
     * taken in order from inverseZetas. The layers use 64 + 32 + 16 + 8 + 4 + 2 + 1 = 127 zetas,
     * indices 0 to 126, and the final loop scales every coefficient by inverseZetas[127].
     */
    public final void nttForward() {
        int i = 0;
        int i2 = 2;
        int i3 = 0;
        while (i2 <= 128) {
            int i4 = 0;
            while (i4 < 256) {
                int i5 = i3 + 1;
                short s = NotificationChannelHelper.inverseZetas[i3];
                i3 = i4;
                // i3 is reused here. Before this loop it held the next zeta index, saved in i5;
                // inside, it walks the first half of the block. Afterwards i4 skips the second
                // half, and i3 gets the zeta index back.
                while (i3 < i4 + i2) {
                    short s2 = ((short[]) this.data)[i3];
                    int i6 = i3 + i2;
                    short s3 = ((short[]) this.data)[i6];
                    // The sum is reduced by the same multiply-by-20159, shift-by-26 step as
                    // normalizeCoefficients.
                    short s4 = (short) (s2 + s3);
                    ((short[]) this.data)[i3] = (short) (s4 - ((short) ((((short) ((s4 * 20159) >> 26)) * 3329))));
                    ((short[]) this.data)[i6] = ByteUtils2.montgomeryReduce((short) (s2 - s3) * s);
                    i3++;
                }
                i4 = i3 + i2;
                i3 = i5;
            }
            i2 <<= 1;
        }
        while (i < 256) {
            ((short[]) this.data)[i] = ByteUtils2.montgomeryReduce(((short[]) this.data)[i] * NotificationChannelHelper.inverseZetas[127]);
            i++;
        }
    }

    /**
     * Reduces each coefficient by subtracting 3329 times floor(s * 20159 / 2^26); 6663 gives a
     * quotient of 2 and ends as 5.
     */
    public final void normalizeCoefficients() {
        for (int i = 0; i < 256; i++) {
            short s = ((short[]) this.data)[i];
            ((short[]) this.data)[i] = (short) (s - ((short) ((((short) ((s * 20159) >> 26)) * 3329))));
        }
    }
}
