/*
 * Rebuilds one of nineteen parcelable types from an Android Parcel, with the type fixed at
 * construction by typeId: 0 to 17 select specific types and any other value falls through to
 * UwbDevice. createFromParcel reads fields in the order the writer placed them, and newArray
 * returns an array of the matching type for the same typeId. RouteInfoParcel and TetheringRequest
 * are read as size-prefixed blocks. These blocks accept fewer fields than expected and leave the
 * parcel positioned at the block's end.
 */
package com.motorola.mobiledesktop;

import android.net.LinkAddress;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableByte;
import androidx.databinding.ObservableChar;
import androidx.databinding.ObservableDouble;
import androidx.databinding.ObservableFloat;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;
import androidx.databinding.ObservableShort;
import androidx.versionedparcelable.ParcelImpl;

import android.net.IpPrefix;
import android.net.RouteInfo;
import com.alvonor.smartconnect.plugin.bean.PluginRemoteClient;
import com.alvonor.smartconnect.plugin.bean.RemoteMount;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.bleservice.device.discovery.UwbDevice;
import com.motorola.mobiledesktop.core.TetheringRequest;
import com.motorola.mobiledesktop.core.bean.NearbyShareDevice;
import com.motorola.mobiledesktop.core.tethering.IpPrefixParcel;
import com.motorola.mobiledesktop.core.tethering.RouteInfoParcel;
import com.motorola.mobiledesktop.manager.bean.UserSoftApConfiguration;
import com.motorola.taskbar.settings.SettingsDisplayInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public final class MultiTypeParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray, so it must match the type the
     * writer serialized.
     */
    public final int typeId;

    public MultiTypeParcelCreator(int i) {
        this.typeId = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        TetheringRequest tetheringRequest;
        // Only case 16 uses this flag, and it stays false unless the exemptFromEntitlementCheck
        // int is non-zero.
        boolean exempt = false;
        switch (this.typeId) {
            case 0:
                // Cases 0, 10, 11, 12 and 17 pass the parcel to the type's own Parcel constructor,
                // which decides what to read.
                return new NearbyShareDevice(parcel);
            case 1:
                ObservableBoolean observableBoolean = new ObservableBoolean();
                // Booleans travel as an int, and only the value 1 reads as true.
                observableBoolean.set(parcel.readInt() == 1);
                return observableBoolean;
            case 2:
                ObservableByte observableByte = new ObservableByte();
                observableByte.set(parcel.readByte());
                return observableByte;
            case 3:
                ObservableChar observableChar = new ObservableChar();
                // Chars, and shorts in case 8, are stored as a full int and narrowed by the cast,
                // keeping the low 16 bits.
                observableChar.set((char) parcel.readInt());
                return observableChar;
            case 4:
                ObservableDouble observableDouble = new ObservableDouble();
                observableDouble.set(parcel.readDouble());
                return observableDouble;
            case 5:
                ObservableFloat observableFloat = new ObservableFloat();
                observableFloat.set(parcel.readFloat());
                return observableFloat;
            case 6:
                ObservableInt observableInt = new ObservableInt();
                observableInt.set(parcel.readInt());
                return observableInt;
            case 7:
                ObservableLong observableLong = new ObservableLong();
                observableLong.set(parcel.readLong());
                return observableLong;
            case 8:
                ObservableShort observableShort = new ObservableShort();
                observableShort.set((short) parcel.readInt());
                return observableShort;
            case 9:
                // Delegates to ParcelImpl's own creator, so the layout is whatever that creator
                // reads.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 10:
                return new PluginRemoteClient(parcel);
            case 11:
                return new ReadyForDevice(parcel);
            case 12:
                return new RemoteMount(parcel);
            case 13:
                // Reads a nullable IpPrefix, the gateway address bytes, an interface string and
                // two ints, in that order. InetAddress.getByAddress throws UnknownHostException
                // for arrays that are not 4 or 16 bytes long. That exception is swallowed here, so
                // such a gateway becomes null.
                IpPrefix ipPrefix = (IpPrefix) parcel.readParcelable(null);
                byte[] createByteArray = parcel.createByteArray();
                InetAddress inetAddress = null;
                try {
                    inetAddress = InetAddress.getByAddress(createByteArray);
                } catch (UnknownHostException unused) {
                }
                return new RouteInfo(ipPrefix, inetAddress, parcel.readString(), parcel.readInt(), parcel.readInt());
            case 14:
                RouteInfoParcel routeInfoParcel = new RouteInfoParcel();
                // The first int is the block's total size in bytes, counted from the position
                // before that int. Each field is read only while the position is still inside the
                // block, so a shorter block leaves later fields at their defaults. A size below 4
                // cannot even cover the size int and is rejected.
                int dataPosition = parcel.dataPosition();
                int readInt = parcel.readInt();
                try {
                    if (readInt >= 4) {
                        if (parcel.dataPosition() - dataPosition < readInt) {
                            // A non-zero marker int comes before a present destination, and zero
                            // means null.
                            routeInfoParcel.destination = parcel.readInt() != 0 ? IpPrefixParcel.CREATOR.createFromParcel(parcel) : null;
                            if (parcel.dataPosition() - dataPosition < readInt) {
                                routeInfoParcel.nextHop = parcel.createByteArray();
                                if (parcel.dataPosition() - dataPosition < readInt) {
                                    routeInfoParcel.interfaceName = parcel.readString();
                                    if (parcel.dataPosition() - dataPosition < readInt) {
                                        routeInfoParcel.type = parcel.readInt();
                                        if (parcel.dataPosition() - dataPosition < readInt) {
                                            routeInfoParcel.mtu = parcel.readInt();
                                        }
                                    }
                                }
                            }
                        }
                        return routeInfoParcel;
                    }
                    throw new BadParcelableException("Parcelable too small");
                } finally {
                    // Runs on success and on failure and seeks to start plus size, which skips any
                    // fields a newer writer appended. For example, start 100 and size 24 leave the
                    // position at 124. The check rejects a sum that would exceed Integer.MAX_VALUE
                    // before it can wrap.
                    if (dataPosition > Integer.MAX_VALUE - readInt) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(readInt + dataPosition);
                }
            case 15:
                // Reads nothing from the parcel and returns a freshly constructed
                // SettingsDisplayInfo.
                return new SettingsDisplayInfo();
            case 16:
                // Uses the same size-prefixed layout as case 14. The fields are read in this
                // order: type, two nullable LinkAddress values each behind a marker int, two
                // boolean ints where non-zero is true, then extra.
                TetheringRequest request = new TetheringRequest();
                int requestStart = parcel.dataPosition();
                int requestSize = parcel.readInt();
                try {
                    if (requestSize >= 4) {
                        if (parcel.dataPosition() - requestStart < requestSize) {
                            request.type = parcel.readInt();
                            if (parcel.dataPosition() - requestStart < requestSize) {
                                request.localAddress = parcel.readInt() != 0 ? LinkAddress.CREATOR.createFromParcel(parcel) : null;
                                if (parcel.dataPosition() - requestStart < requestSize) {
                                    request.clientAddress = parcel.readInt() != 0 ? LinkAddress.CREATOR.createFromParcel(parcel) : null;
                                    if (parcel.dataPosition() - requestStart < requestSize) {
                                        request.showProvisioningUi = parcel.readInt() != 0;
                                        if (parcel.dataPosition() - requestStart < requestSize) {
                                            if (parcel.readInt() != 0) {
                                                exempt = true;
                                            }
                                            request.exemptFromEntitlementCheck = exempt;
                                            if (parcel.dataPosition() - requestStart < requestSize) {
                                                request.extra = parcel.readInt();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        tetheringRequest = request;
                        return tetheringRequest;
                    }
                    throw new BadParcelableException("Parcelable too small");
                } finally {
                    // Applies the same end-of-block seek and overflow guard as case 14.
                    if (requestStart > Integer.MAX_VALUE - requestSize) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(requestStart + requestSize);
                }
            case 17:
                return new UserSoftApConfiguration(parcel);
            default:
                // Reached for typeId 18 and every other unmatched value. Reads three strings, then
                // a byte flag where non-zero is true, then an int.
                UwbDevice uwbDevice = new UwbDevice();
                uwbDevice.uwbMacAddress = parcel.readString();
                uwbDevice.bluetoothAddress = parcel.readString();
                uwbDevice.deviceName = parcel.readString();
                uwbDevice.isFullName = parcel.readByte() != 0;
                uwbDevice.rssi = parcel.readInt();
                return uwbDevice;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.typeId) {
            case 0:
                return new NearbyShareDevice[i];
            case 1:
                return new ObservableBoolean[i];
            case 2:
                return new ObservableByte[i];
            case 3:
                return new ObservableChar[i];
            case 4:
                return new ObservableDouble[i];
            case 5:
                return new ObservableFloat[i];
            case 6:
                return new ObservableInt[i];
            case 7:
                return new ObservableLong[i];
            case 8:
                return new ObservableShort[i];
            case 9:
                return new ParcelImpl[i];
            case 10:
                return new PluginRemoteClient[i];
            case 11:
                return new ReadyForDevice[i];
            case 12:
                return new RemoteMount[i];
            case 13:
                return new RouteInfo[i];
            case 14:
                return new RouteInfoParcel[i];
            case 15:
                return new SettingsDisplayInfo[i];
            case 16:
                return new TetheringRequest[i];
            case 17:
                return new UserSoftApConfiguration[i];
            default:
                return new UwbDevice[i];
        }
    }
}
