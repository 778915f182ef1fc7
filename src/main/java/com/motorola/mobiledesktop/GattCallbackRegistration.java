/*
 * Wraps one untyped target object and acts as callback, listener or builder for it, so which
 * methods can be used depends on what target holds. The constructors choose that object: a byte
 * array that little-endian fields are written into, an array of coefficient holders packed into a
 * byte output, a list that items and spreads are appended to, a byte stream for length-prefixed
 * big-endian values, or a caller-supplied object. Each method casts target to the one type it
 * needs and fails with ClassCastException on any other. The static route conversion does not read
 * target.
 */
package com.motorola.mobiledesktop;

import org.ehcache.core.spi.store.events.StoreEventListener;
import kotlin.reflect.KProperty;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import android.net.IpPrefix;
import android.net.RouteInfo;
import com.motorola.cn.shareunion.ShareMainService;
import com.motorola.iotdevicestatus.listener.RegisterCallback;
import com.motorola.mobiledesktop.core.IMotoDesktopManager;
import com.motorola.mobiledesktop.core.tethering.IpPrefixParcel;
import com.motorola.mobiledesktop.core.tethering.RouteInfoParcel;
import com.motorola.readyfor.ai.fragment.AIFileImageAllDevicesFragment;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.FunctionBase;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class GattCallbackRegistration implements ResultListener2,
        okhttp3.Callback, RegisterCallback,
        TransferCallback,
        ResultCallback4, ViewActionListener2 {

    @Override
    public void onSuccess() {
        int i = ShareMainService.defaultFlags;
        TraceLog.warn("ShareMainService", "Successfully blocked unknown devices from accessing.");
    }

    @Override
    public void onFailure(String s) {
        int i = ShareMainService.defaultFlags;
        TraceLog.warn("ShareMainService", "Failed to block unknown device access, reason is "
                + s + ". Terminate this sending task.");
        // The target is a holder whose value is the service, so the cancel is sent to the
        // connected peer before that peer is cleared; clearing first would pass null to
        // sendCancel.
        ValueHolder holder = (ValueHolder) this.target;
        ShareMainService shareMainService = (ShareMainService) holder.value;
        shareMainService.sendCancel(shareMainService.connectedPeer);
        ((ShareMainService) holder.value).connectedPeer = null;
    }

    /**
     * Set once by a constructor; every instance method that reads it assumes the type its chosen
     * constructor created.
     */
    public Object target;

    @Override
    public void onSuccess(Boolean o) {
        Boolean bool = o;
        MotoDesktopLog.debug("IotStatusManager", "register onSuccess aBoolean:" + bool);
        // Unboxing throws NullPointerException on a null result, after the value has been logged.
        bool.booleanValue();
        IotStatusManager2 iotStatusManager = (IotStatusManager2) this.target;
        iotStatusManager.getClass();
    }

    @Override
    public void onFailure(Throwable o) {
        Throwable th = o;
        StringBuilder sb = new StringBuilder("onFailure register throwable:");
        sb.append(th);
        sb.append(", getMessage:");
        sb.append(th.getMessage());
        sb.append(", getLocalizedMessage:");
        sb.append(th.getLocalizedMessage());
        MotoDesktopLog.debug("IotStatusManager", sb.toString());
    }

    public GattCallbackRegistration(int count, int kind) {
        int index = 0;
        // Kind 14 builds count holders, kind 18 an empty list with capacity count, and any other
        // kind a zeroed byte array of length count; the byte-field writers need at least 24 bytes.
        switch (kind) {
            case 14:
                this.target = new GattNotifyTarget[count];
                while (index < count) {
                    ((GattNotifyTarget[]) this.target)[index] = new GattNotifyTarget(14);
                    index++;
                }
                return;
            case 18:
                this.target = new ArrayList(count);
                return;
            default:
                this.target = new byte[count];
                return;
        }
    }

    public GattCallbackRegistration(int kind, char c) {
        // The char argument only selects this overload; kind 16 gives a byte stream for the
        // big-endian writers, anything else a no-op listener for getEventSink.
        switch (kind) {
            case 16:
                this.target = new ByteArrayOutputStream();
                return;
            default:
                this.target = new NoOpListener();
                return;
        }
    }

    public GattCallbackRegistration(Object obj) {
        this.target = obj;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A network failure sends message 13, the same outcome as a refused or unparsable cancel
        // reply.
        MotoDesktopLog.debug("DongleUpgradeService", "cancelUpgrade error: " + e.toString());
        ((DongleUpgradeStateMachine) this.target).sendMessage(13);
    }

    public static GattCallbackRegistration instance = null;

    public static ArrayList toRouteInfoParcels(List list) {
        ArrayList parcels = new ArrayList();
        // A null list yields an empty result rather than null.
        if (list != null) {
            for (RouteInfo info : (List<RouteInfo>) list) {
                RouteInfoParcel parcel = new RouteInfoParcel();
                IpPrefix destination = info.getDestination();
                // A route without a destination leaves the parcel's destination unset, and a
                // missing gateway gives a null next hop instead of address bytes.
                if (destination != null) {
                    IpPrefixParcel prefixParcel = new IpPrefixParcel();
                    prefixParcel.address = destination.getRawAddress();
                    prefixParcel.prefixLength = destination.getPrefixLength();
                    parcel.destination = prefixParcel;
                }
                InetAddress gateway = info.getGateway();
                parcel.nextHop = gateway == null ? null : gateway.getAddress();
                parcel.interfaceName = info.getInterface();
                parcel.type = info.getType();
                parcel.mtu = info.getMtu();
                parcels.add(parcel);
            }
        }
        return parcels;
    }

    public void clearStatus() {
        // Bytes 4 to 7 are zeroed; the other writers use bytes 0 to 3, 16 to 19 and 20 to 23, each
        // little-endian, so a value of 1 is stored as 01 00 00 00.
        ByteBuffer order = ByteBuffer.wrap((byte[]) this.target, 4, 4);
        Intrinsics.checkNotNullExpressionValue(order, "wrap(...)");
        order.order(ByteOrder.LITTLE_ENDIAN).putInt(0);
    }

    public void writeTypeOrdinal(Enum type) {
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) this.target, 0, 4);
        Intrinsics.checkNotNullExpressionValue(buffer, "wrap(...)");
        int ordinal = type.ordinal();
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(ordinal);
    }

    public void putIntAt16(int value) {
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) this.target, 16, 4);
        Intrinsics.checkNotNullExpressionValue(buffer, "wrap(...)");
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
    }

    public void putIntAt20(int value) {
        ByteBuffer buffer = ByteBuffer.wrap((byte[]) this.target, 20, 4);
        Intrinsics.checkNotNullExpressionValue(buffer, "wrap(...)");
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
    }

    public void encodePolynomials(byte[] output) {
        for (int index = 0; index < ((GattNotifyTarget[]) this.target).length; index++) {
            GattNotifyTarget gattNotifyTarget = ((GattNotifyTarget[]) this.target)[index];
            int offset = index * 384;
            short[] coeffs = (short[]) gattNotifyTarget.value;
            // Bring every coefficient into the range [0, 3329).
            for (int j = 0; j < 256; j++) {
                // Subtracting once and adding the modulus back when the sign bit is set gives, for
                // 100, -3229 then 100, and for 3400, 71 with nothing added; only inputs from 0 to
                // 6657 land in range, and coefficients are changed in place.
                short reduced = (short) (coeffs[j] - 3329);
                coeffs[j] = (short) (reduced + ((reduced >> 15) & 3329));
            }
            // Pack two 12-bit coefficients into three bytes.
            for (int j = 0; j < 128; j++) {
                int pair = j * 2;
                short first = coeffs[pair];
                short second = coeffs[pair + 1];
                // Each holder fills 384 bytes at index * 384, so output must hold length * 384
                // bytes; for 0x123 and 0xABC the bytes are 0x23, 0xC1 and 0xAB.
                int pos = (j * 3) + offset;
                output[pos] = (byte) first;
                output[pos + 1] = (byte) ((second << 4) | (first >> 8));
                output[pos + 2] = (byte) (second >> 4);
            }
        }
    }

    @Override
    public DrawableEventSink getEventSink() {
        // Valid only after the char constructor's default branch; the listener methods below
        // ignore their events.
        return (NoOpListener) this.target;
    }

    @Override
    public void setPaused(boolean paused) {
    }

    @Override
    public void onOpen(DrawableEventSink sink) {
    }

    @Override
    public void onError(DrawableEventSink sink, Exception exc) {
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        boolean successful = response.isSuccessful();
        DongleUpgradeStateMachine listener = (DongleUpgradeStateMachine) this.target;
        if (successful) {
            String string = response.body().string();
            try {
                // getBoolean throws JSONException when AllowCancel is missing or not boolean,
                // which the catch turns into message 13; only true sends 12.
                boolean allowCancel = new JSONObject(string).getBoolean("AllowCancel");
                MotoDesktopLog.debug("DongleUpgradeService", "AllowCancel: " + allowCancel);
                if (allowCancel) {
                    listener.sendMessage(12);
                } else {
                    listener.sendMessage(13);
                }
            } catch (JSONException e) {
                MotoDesktopLog.debug("DongleUpgradeService", "parse cancelUpgrade error: " + e.toString());
                listener.sendMessage(13);
            }
        } else {
            // A non-2xx reply is closed unread and treated as a refused cancel.
            response.close();
            listener.sendMessage(13);
        }
    }

    @Override
    public void onMessage(StoreEventListener listener) {
    }

    public void writeByteArray(byte[] bytes) {
        // The length goes first so a reader knows how many bytes follow; the stream's
        // write(byte[]) is declared to throw IOException, rethrown unchecked here.
        writeBigEndianInt(bytes.length);
        try {
            ((ByteArrayOutputStream) this.target).write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public void writeBigEndianInt(int value) {
        ByteArrayOutputStream stream = (ByteArrayOutputStream) this.target;
        // Unsigned shifts write the most significant byte first, so 0x01020304 becomes 01 02 03 04
        // and -1 becomes FF FF FF FF.
        stream.write((value >>> 24) & 255);
        stream.write((value >>> 16) & 255);
        stream.write((value >>> 8) & 255);
        stream.write(value & 255);
    }

    public void writeBigInteger(BigInteger bigInteger) {
        // The two's-complement form may carry a leading zero byte, so 255 is written with length 2
        // followed by 00 FF.
        writeByteArray(bigInteger.toByteArray());
    }

    /**
     * Leaves target null; only methods that never read it can be called on such an instance.
     */
    public GattCallbackRegistration() {
    }

    public boolean start(String[] configuration) {
        MotoDesktopCoreManager manager = (MotoDesktopCoreManager) this.target;
        manager.getClass();
        try {
            // Returns true only when the flag is on, the manager is bound and the call does not
            // throw; a disabled flag returns false without logging, and exceptions are logged and
            // reported as false.
            if (FeatureFlags.oemTetheringEnabled) {
                IMotoDesktopManager motoDesktopManager = manager.motoDesktopManager;
                if (motoDesktopManager != null) {
                    motoDesktopManager.startTetheringByOemNetd(true, false, configuration);
                    return true;
                }
                MotoDesktopLog.warn("MotoDesktopCoreManager", "startTetheringWithConfiguration MotoDesktopManager is null");
            }
        } catch (Exception e) {
            ToolHelper.logExceptionString(e,
                    new StringBuilder("startTetheringWithConfiguration error: "),
                    "MotoDesktopCoreManager");
        }
        return false;
    }

    public void addItem(Object obj) {
        ((ArrayList) this.target).add(obj);
    }

    public void addSpread(Object obj) {
        // Null spreads add nothing and empty object arrays are skipped; primitive arrays are not
        // Object[] and reach the exception.
        if (obj == null) {
            return;
        }
        if (obj instanceof Object[]) {
            Object[] spreadArray = (Object[]) obj;
            if (spreadArray.length > 0) {
                ArrayList arrayList = (ArrayList) this.target;
                arrayList.ensureCapacity(arrayList.size() + spreadArray.length);
                Collections.addAll(arrayList, spreadArray);
            }
        } else if (obj instanceof Collection) {
            Collection collection = (Collection) obj;
            ((ArrayList) this.target).addAll(collection);
        } else if (obj instanceof Iterable) {
            for (Object element : (Iterable) obj) {
                ((ArrayList) this.target).add(element);
            }
        } else if (obj instanceof Iterator) {
            Iterator it = (Iterator) obj;
            while (it.hasNext()) {
                ((ArrayList) this.target).add(it.next());
            }
        } else {
            StringBuilder sb = new StringBuilder("Don't know how to spread ");
            sb.append(obj.getClass());
            throw new UnsupportedOperationException(sb.toString());
        }
    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public boolean perform(View view, androidx.core.view.accessibility.AccessibilityViewCommand.CommandArguments arguments) {
        // Moves one page back with animation; when user input is disabled nothing moves, yet the
        // action still reports success.
        int item = ((ViewPager2) view).getCurrentItem() - 1;
        ViewPager2 pager = (ViewPager2) view;
        if (pager.isUserInputEnabled()) {
            pager.setCurrentItem(item, true);
        }
        return true;
    }

    @Override
    public void onItemClick(Object o) {
        FileCategory entry = (FileCategory) o;
        AIFileImageAllDevicesFragment fragment = (AIFileImageAllDevicesFragment) this.target;
        // A closed state is left untouched; otherwise position becomes the entry's index in the
        // pending list, or -1 when absent, and the same state object is republished through the
        // live data.
        if (!AIFileImageAllDevicesFragment.getStateOf(fragment).closed) {
            SessionBuffer state = AIFileImageAllDevicesFragment.getStateOf(fragment);
            state.position = state.pendingList.indexOf(entry);
            fragment.viewModel.stateLiveData.setValue(state);
        }
    }
}
