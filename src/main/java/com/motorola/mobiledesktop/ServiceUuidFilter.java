package com.motorola.mobiledesktop;

import android.os.ParcelUuid;

import java.util.HashMap;
import java.util.function.Predicate;

/**
 * Stream filter over the UUIDs of a scan record (IotBleScanner2.parseResult): passes a UUID the
 * scanner's filter map holds a device for, keyed by ParcelUuid.toString(). kind 0 looks in the
 * SERVICE map (advertised service UUIDs), kind 1 in the SERVICE_DATA map (service-data keys).
 */
public final class ServiceUuidFilter implements Predicate {
    public final IotBleScanner2 scanner;
    public final int kind;

    public ServiceUuidFilter(IotBleScanner2 scanner, int kind) {
        this.scanner = scanner;
        this.kind = kind;
    }

    @Override
    public final boolean test(Object obj) {
        ServiceType type = this.kind == 0 ? ServiceType.SERVICE : ServiceType.SERVICE_DATA;
        HashMap map = (HashMap) this.scanner.filters.get(type);
        return map != null && map.containsKey(((ParcelUuid) obj).toString());
    }
}
