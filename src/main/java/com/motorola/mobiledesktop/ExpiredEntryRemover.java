/*
 * Applied to each cache entry, this drops a remote device from the owner's remoteDeviceCache when
 * its stamp lags the captured time.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

public final class ExpiredEntryRemover implements BiConsumer {
    public final DeviceHelper owner;
    public final long currentTime;

    public ExpiredEntryRemover(DeviceHelper owner, long currentTime) {
        this.owner = owner;
        this.currentTime = currentTime;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        String str = (String) obj;
        RemoteDevice remoteDevice = (RemoteDevice) obj2;
        DeviceHelper clientIdMatcher = this.owner;
        long time = remoteDevice.time;
        // The test is strictly greater than. With currentTime 1000, a device stamped 900 stays and
        // one stamped 899 is removed.
        if (this.currentTime - time > 100) {
            clientIdMatcher.remoteDeviceCache.remove(str);
        }
    }
}
