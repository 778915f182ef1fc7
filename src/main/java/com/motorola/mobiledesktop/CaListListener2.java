/*
 * Logs each byte array it receives under the IotStatusDbgFragment tag, using the array's default
 * string form.
 */
package com.motorola.mobiledesktop;

public final class CaListListener2 implements ByteArrayCallback {
    public CaListListener2() {
    }

    @Override // com.motorola.mobiledesktop.ByteArrayCallback
    public final void onBytes(byte[] bArr) {
        MotoDesktopLog.debug("IotStatusDbgFragment", "onCaListChanged caList:" + bArr);
    }
}
