package motorola.hardware.input.V1_0;

import android.os.HwBlob;
import android.os.HwParcel;

/**
 * Device description handed to IMotInput.create, laid out like uinput_setup: the input id (bus
 * type, vendor, product, version) followed by the 80-byte device name. 88 bytes in a HIDL buffer.
 */
public final class InputSetup {
    public short bustype = 0;
    public short vendor = 0;
    public short product = 0;
    public short version = 0;
    public final byte[] name = new byte[80];

    public final void writeEmbeddedToBlob(HwBlob blob, long offset) {
        blob.putInt16(offset + 0, this.bustype);
        blob.putInt16(offset + 2, this.vendor);
        blob.putInt16(offset + 4, this.product);
        blob.putInt16(offset + 6, this.version);
        blob.putInt8Array(offset + 8, this.name);
    }

    public final void writeToParcel(HwParcel parcel) {
        HwBlob blob = new HwBlob(88);
        writeEmbeddedToBlob(blob, 0L);
        parcel.writeBuffer(blob);
    }
}
