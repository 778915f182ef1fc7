package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;

import java.util.function.Predicate;

/**
 * Kind 0: keeps the IoT device entries whose OUI range (ouiStart..ouiEnd, MAC addresses) holds
 * the given address (as AddressMasker.macToLong gives it). Entries without a range never match.
 */
public final class AddressFilter implements Predicate<Object> {
    public final long address;
    public final int kind;

    public AddressFilter(long address, int kind) {
        this.address = address;
        this.kind = kind;
    }

    @Override
    public boolean test(Object obj) {
        IotDeviceInfo info = (IotDeviceInfo) obj;
        if (TextUtils.isEmpty(info.getOuiStart()) || TextUtils.isEmpty(info.getOuiEnd())) {
            return false;
        }
        long start = AddressMasker.macToLong(info.getOuiStart());
        long end = AddressMasker.macToLong(info.getOuiEnd());
        return start >= 0 && end >= 0 && this.address >= start && this.address <= end;
    }
}
