/*
 * Rebuilds objects from an Android Parcel for a set of numbered record kinds, with one creator
 * class serving all of them. The integer given at construction picks a branch in both
 * createFromParcel and newArray, so the two switches must keep the same numbering. Many kinds hand
 * the parcel to a constructor or to another CREATOR, and some read fields inline in a fixed order.
 * The kinds with a size header read only as many fields as the header allows and then jump past
 * the whole record.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentSender;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.databinding.ObservableParcelable;

import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.RouteInfo;
import com.alvonor.smartconnect.plugin.bean.ChannelInfo;
import com.alvonor.smartconnect.plugin.bean.LocalDeviceInfo;
import com.motorola.actioncore.api.InvokeException;
import com.motorola.actioncore.api.InvokeResult;
import com.motorola.bleservice.device.discovery.BleDeviceScanResult;
import com.motorola.bleservice.device.discovery.FileExAllianceDevice;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.bleservice.device.discovery.UwbDevice;
import com.motorola.cn.shareunion.findble.data.BleDevice;
import com.motorola.mobiledesktop.core.bean.AudioSettingInfo;
import com.motorola.mobiledesktop.core.bean.AudioSettingItemInfo;
import com.motorola.mobiledesktop.core.bean.MotoActivityInfo;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfo;
import com.motorola.mobiledesktop.core.bean.MotoRunningTaskInfoNew;
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;
import com.motorola.mobiledesktop.core.tethering.InterfaceConfigurationParcel;
import com.motorola.mobiledesktop.core.tethering.IpPrefixParcel;
import com.motorola.mobiledesktop.core.uinput.AbsSetup;
import com.motorola.mobiledesktop.core.uinput.InputEvent;
import com.motorola.mobiledesktop.core.uinput.InputId;
import com.motorola.mobiledesktop.core.uinput.InputSetup;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceBean;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

import kotlin.jvm.internal.Intrinsics;

/**
 * Implemented as a raw Creator, so callers get Object and Object[] and must cast to the class that
 * matches the chosen type.
 */
public final class ParcelCreatorFactory implements Parcelable.Creator {
    /**
     * Selects the record kind for the life of the instance. Any value without a case, such as 3, a
     * negative number or anything above 28, makes both methods throw IllegalStateException.
     */
    public final int type;

    public ParcelCreatorFactory(int i) {
        this.type = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Each case must read fields in exactly the order and width the matching writer used,
        // since a Parcel carries no field names.
        switch (this.type) {
            case 0:
                // Reads one nested Parcelable with this class's loader and wraps it.
                return new ObservableParcelable(parcel.readParcelable(ParcelCreatorFactory.class.getClassLoader()));
            case 1: {
                AbsSetup absSetup = new AbsSetup();
                // Start of the record: the size header read next counts bytes from this position,
                // itself included, so every bound below is measured from here.
                int dataPosition = parcel.dataPosition();
                int size = parcel.readInt();
                try {
                    // A size below 4 cannot even cover its own header int, so the record is
                    // rejected.
                    if (size < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    // Each field is read only while the bytes consumed since dataPosition are
                    // still under size. A shorter record stops early and leaves later fields at
                    // whatever the no-arg constructor set. The (char) cast keeps only the low 16
                    // bits, so an int of 65601 becomes 65.
                    if (parcel.dataPosition() - dataPosition < size) {
                        absSetup.code = (char) parcel.readInt();
                        if (parcel.dataPosition() - dataPosition < size) {
                            absSetup.value = parcel.readInt();
                            if (parcel.dataPosition() - dataPosition < size) {
                                absSetup.minimum = parcel.readInt();
                                if (parcel.dataPosition() - dataPosition < size) {
                                    absSetup.maximum = parcel.readInt();
                                    if (parcel.dataPosition() - dataPosition < size) {
                                        absSetup.fuzz = parcel.readInt();
                                        if (parcel.dataPosition() - dataPosition < size) {
                                            absSetup.flat = parcel.readInt();
                                            if (parcel.dataPosition() - dataPosition < size) {
                                                absSetup.resolution = parcel.readInt();
                                                // Guards dataPosition + size against int overflow
                                                // before it is used as a seek target.
                                                if (dataPosition > Integer.MAX_VALUE - size) {
                                                    throw new BadParcelableException("Overflow in the size of parcelable");
                                                }
                                                // Jumping to dataPosition + size instead of staying
                                                // put skips any trailing bytes the record holds
                                                // beyond the fields read here, so the next read
                                                // starts at the following record.
                                                parcel.setDataPosition(dataPosition + size);
                                                return absSetup;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Reached when size ran out before the last field; it applies the same
                    // overflow guard and jump as the full path.
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    return absSetup;
                } catch (Throwable t) {
                    // On any failure, including the too-small check, the position is still moved
                    // to dataPosition + size before the original error is rethrown.
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    throw t;
                }
            }
            case 2:
                // Delegates entirely to ActivityResult's own creator.
                return ActivityResult.CREATOR.createFromParcel(parcel);
            case 4:
                return new AudioSettingInfo(parcel);
            case 5:
                return new AudioSettingItemInfo(parcel);
            case 6:
                // Only the BluetoothDevice is read here, with its class's loader, and handed to
                // the constructor.
                return new BleDevice((BluetoothDevice) parcel.readParcelable(BluetoothDevice.class.getClassLoader()));
            case 7:
                BleDeviceScanResult bleDeviceScanResult = new BleDeviceScanResult();
                // Three typed lists are read in a fixed order that the writer must match: devices,
                // then unusedList, then extraDevices.
                bleDeviceScanResult.devices = parcel.createTypedArrayList(ReadyForDevice.CREATOR);
                bleDeviceScanResult.unusedList = parcel.createTypedArrayList(FileExAllianceDevice.CREATOR);
                bleDeviceScanResult.extraDevices = parcel.createTypedArrayList(UwbDevice.CREATOR);
                return bleDeviceScanResult;
            case 8:
                return new ChannelInfo(parcel);
            case 9:
                return new CompanionAppInfo(parcel);
            case 10:
                FileExAllianceDevice fileExAllianceDevice = new FileExAllianceDevice();
                // The short fields travel as full ints and are narrowed by the cast, so 65537
                // reads back as 1. The fullName flag is one byte, where any nonzero value means
                // true.
                fileExAllianceDevice.manufacturerId = (short) parcel.readInt();
                fileExAllianceDevice.status = (short) parcel.readInt();
                fileExAllianceDevice.deviceId = parcel.readString();
                fileExAllianceDevice.type = (short) parcel.readInt();
                fileExAllianceDevice.nickname = parcel.readString();
                fileExAllianceDevice.fullName = parcel.readByte() != 0;
                fileExAllianceDevice.bluetoothAddress = parcel.readString();
                fileExAllianceDevice.version = (short) parcel.readInt();
                fileExAllianceDevice.rssi = parcel.readInt();
                return fileExAllianceDevice;
            case 11: {
                InputEvent inputEvent = new InputEvent();
                // Same size-header pattern as type 1, here with three fields.
                int dataPosition = parcel.dataPosition();
                int size = parcel.readInt();
                try {
                    if (size < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    // Trace with dataPosition 100 and size 12. After the header the offset is 4,
                    // so type is read (offset 8) and code is read (offset 12). Because 12 is not
                    // under 12, value keeps its default and the position is set to 112.
                    if (parcel.dataPosition() - dataPosition < size) {
                        inputEvent.type = parcel.readInt();
                        if (parcel.dataPosition() - dataPosition < size) {
                            inputEvent.code = (char) parcel.readInt();
                            if (parcel.dataPosition() - dataPosition < size) {
                                inputEvent.value = parcel.readInt();
                                if (dataPosition > Integer.MAX_VALUE - size) {
                                    throw new BadParcelableException("Overflow in the size of parcelable");
                                }
                                parcel.setDataPosition(dataPosition + size);
                                return inputEvent;
                            }
                        }
                    }
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    return inputEvent;
                } catch (Throwable t) {
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    throw t;
                }
            }
            case 12: {
                InputId inputId = new InputId();
                // Same size-header pattern, with four 16-bit fields; a size of 20 covers the
                // header plus all four ints.
                int dataPosition = parcel.dataPosition();
                int size = parcel.readInt();
                try {
                    if (size < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    if (parcel.dataPosition() - dataPosition < size) {
                        inputId.bus = (char) parcel.readInt();
                        if (parcel.dataPosition() - dataPosition < size) {
                            inputId.vendor = (char) parcel.readInt();
                            if (parcel.dataPosition() - dataPosition < size) {
                                inputId.product = (char) parcel.readInt();
                                if (parcel.dataPosition() - dataPosition < size) {
                                    inputId.version = (char) parcel.readInt();
                                    if (dataPosition > Integer.MAX_VALUE - size) {
                                        throw new BadParcelableException("Overflow in the size of parcelable");
                                    }
                                    parcel.setDataPosition(dataPosition + size);
                                    return inputId;
                                }
                            }
                        }
                    }
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    return inputId;
                } catch (Throwable t) {
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    throw t;
                }
            }
            case 13: {
                InputSetup inputSetup = new InputSetup();
                // Same size-header pattern, with a nested object and a fixed-size name.
                int dataPosition = parcel.dataPosition();
                int size = parcel.readInt();
                try {
                    if (size < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    if (parcel.dataPosition() - dataPosition < size) {
                        // The nested identifier is read as a typed object through InputId's
                        // creator.
                        inputSetup.id = parcel.readTypedObject(InputId.CREATOR);
                        if (parcel.dataPosition() - dataPosition < size) {
                            // The name is read as a byte array whose single dimension is fixed at
                            // 80.
                            inputSetup.name = parcel.createFixedArray(byte[].class, new int[]{80});
                            if (dataPosition > Integer.MAX_VALUE - size) {
                                throw new BadParcelableException("Overflow in the size of parcelable");
                            }
                            parcel.setDataPosition(dataPosition + size);
                            return inputSetup;
                        }
                    }
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    return inputSetup;
                } catch (Throwable t) {
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    throw t;
                }
            }
            case 14:
                // Kotlin null checks: the parcel must be non-null, and so must the IntentSender
                // read next, or an exception is thrown before any request is built.
                Intrinsics.checkNotNullParameter(parcel, "inParcel");
                Parcelable readParcelable = parcel.readParcelable(IntentSender.class.getClassLoader());
                Intrinsics.checkNotNull(readParcelable);
                IntentSender intentSender = (IntentSender) readParcelable;
                Intent intent = (Intent) parcel.readParcelable(Intent.class.getClassLoader());
                // The mask is stored before the values, but setFlags takes the values first, so
                // the two reads are swapped when passed on.
                int flagsMask = parcel.readInt();
                int flagsValues = parcel.readInt();
                return new IntentSenderRequest.Builder(intentSender).setFillInIntent(intent).setFlags(flagsValues, flagsMask).build();
            case 15: {
                InterfaceConfigurationParcel interfaceConfigurationParcel = new InterfaceConfigurationParcel();
                // Same size-header pattern over five interface fields.
                int dataPosition = parcel.dataPosition();
                int size = parcel.readInt();
                try {
                    if (size < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    // Three strings, an int and a string array are read under the size bound. A
                    // record cut after prefixLength leaves flags at its default.
                    if (parcel.dataPosition() - dataPosition < size) {
                        interfaceConfigurationParcel.ifName = parcel.readString();
                        if (parcel.dataPosition() - dataPosition < size) {
                            interfaceConfigurationParcel.hwAddr = parcel.readString();
                            if (parcel.dataPosition() - dataPosition < size) {
                                interfaceConfigurationParcel.ipv4Addr = parcel.readString();
                                if (parcel.dataPosition() - dataPosition < size) {
                                    interfaceConfigurationParcel.prefixLength = parcel.readInt();
                                    if (parcel.dataPosition() - dataPosition < size) {
                                        interfaceConfigurationParcel.flags = parcel.createStringArray();
                                        if (dataPosition > Integer.MAX_VALUE - size) {
                                            throw new BadParcelableException("Overflow in the size of parcelable");
                                        }
                                        parcel.setDataPosition(dataPosition + size);
                                        return interfaceConfigurationParcel;
                                    }
                                }
                            }
                        }
                    }
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    return interfaceConfigurationParcel;
                } catch (Throwable t) {
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    throw t;
                }
            }
            case 16:
                return new InvokeException(parcel);
            case 17:
                return new InvokeResult(parcel);
            case 18:
                return new IotDeviceBean(parcel);
            case 19:
                return new IotDeviceInfo(parcel);
            case 20:
                // Address bytes come first, then the prefix length, and both go straight to the
                // IpPrefix constructor.
                return new IpPrefix(parcel.createByteArray(), parcel.readInt());
            case 21: {
                IpPrefixParcel ipPrefixParcel = new IpPrefixParcel();
                // Same size-header pattern, with an address array and a prefix length.
                int dataPosition = parcel.dataPosition();
                int size = parcel.readInt();
                try {
                    if (size < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    if (parcel.dataPosition() - dataPosition < size) {
                        ipPrefixParcel.address = parcel.createByteArray();
                        if (parcel.dataPosition() - dataPosition < size) {
                            ipPrefixParcel.prefixLength = parcel.readInt();
                            if (dataPosition > Integer.MAX_VALUE - size) {
                                throw new BadParcelableException("Overflow in the size of parcelable");
                            }
                            parcel.setDataPosition(dataPosition + size);
                            return ipPrefixParcel;
                        }
                    }
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    return ipPrefixParcel;
                } catch (Throwable t) {
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    throw t;
                }
            }
            case 22:
                // Raw address bytes come first. An array whose length is neither 4 nor 16 makes
                // getByAddress throw, and inetAddress then stays null.
                InetAddress inetAddress = null;
                try {
                    inetAddress = InetAddress.getByAddress(parcel.createByteArray());
                } catch (UnknownHostException e) {
                    // an invalid address leaves it null
                }
                // Java evaluates arguments left to right, so the three ints and two longs are
                // consumed in the same order as the constructor parameters.
                LinkAddress linkAddress = new LinkAddress(inetAddress, parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readLong(), parcel.readLong());
                return linkAddress;
            case 23:
                LinkProperties linkProperties = new LinkProperties();
                // A null name is left unset rather than passed to setInterfaceName.
                String interfaceName = parcel.readString();
                if (interfaceName != null) {
                    linkProperties.setInterfaceName(interfaceName);
                }
                // Each list is prefixed by its count, so a count of zero or less reads nothing,
                // and addresses must precede routes. Passing a null loader to readParcelable uses
                // the default class loader.
                int addressCount = parcel.readInt();
                for (int i = 0; i < addressCount; i++) {
                    linkProperties.addLinkAddress((LinkAddress) parcel.readParcelable(null));
                }
                int routeCount = parcel.readInt();
                for (int i = 0; i < routeCount; i++) {
                    linkProperties.addRoute((RouteInfo) parcel.readParcelable(null));
                }
                return linkProperties;
            case 24:
                return new LocalDeviceInfo(parcel);
            case 25:
                return new MotoActivityInfo(parcel);
            case 26:
                return new MotoRunningTaskInfo(parcel);
            case 27:
                return new MotoRunningTaskInfoNew(parcel);
            case 28:
                return new MotoWifiDisplay(parcel);
            // Type 3 and any other unlisted value end here.
            default:
                throw new IllegalStateException("no parcel creator for type " + this.type);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Uses the same numbering as createFromParcel and returns an array of length i whose
        // element class matches what that branch builds. A negative i makes the allocation throw
        // NegativeArraySizeException.
        switch (this.type) {
            case 0:
                return new ObservableParcelable[i];
            case 1:
                return new AbsSetup[i];
            case 2:
                return new ActivityResult[i];
            case 4:
                return new AudioSettingInfo[i];
            case 5:
                return new AudioSettingItemInfo[i];
            case 6:
                return new BleDevice[i];
            case 7:
                return new BleDeviceScanResult[i];
            case 8:
                return new ChannelInfo[i];
            case 9:
                return new CompanionAppInfo[i];
            case 10:
                return new FileExAllianceDevice[i];
            case 11:
                return new InputEvent[i];
            case 12:
                return new InputId[i];
            case 13:
                return new InputSetup[i];
            // The type-14 reader builds through a Builder, but the array type is still
            // IntentSenderRequest.
            case 14:
                return new IntentSenderRequest[i];
            case 15:
                return new InterfaceConfigurationParcel[i];
            case 16:
                return new InvokeException[i];
            case 17:
                return new InvokeResult[i];
            case 18:
                return new IotDeviceBean[i];
            case 19:
                return new IotDeviceInfo[i];
            case 20:
                return new IpPrefix[i];
            case 21:
                return new IpPrefixParcel[i];
            case 22:
                return new LinkAddress[i];
            case 23:
                return new LinkProperties[i];
            case 24:
                return new LocalDeviceInfo[i];
            case 25:
                return new MotoActivityInfo[i];
            case 26:
                return new MotoRunningTaskInfo[i];
            case 27:
                return new MotoRunningTaskInfoNew[i];
            case 28:
                return new MotoWifiDisplay[i];
            // Unlisted types, including 3, fail here the same way as in createFromParcel.
            default:
                throw new IllegalStateException("no parcel creator for type " + this.type);
        }
    }
}
