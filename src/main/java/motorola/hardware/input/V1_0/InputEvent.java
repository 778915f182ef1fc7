package motorola.hardware.input.V1_0;

import android.os.HwBlob;
import android.os.HwParcel;

import java.util.ArrayList;

/**
 * One event of the input HAL, laid out like the kernel's input_event payload: type (an EventType
 * code), code and value. 8 bytes in a HIDL buffer.
 */
public final class InputEvent {
    public short type = 0;
    public short code = 0;
    public int value = 0;

    public final void writeEmbeddedToBlob(HwBlob blob, long offset) {
        blob.putInt16(offset + 0, this.type);
        blob.putInt16(offset + 2, this.code);
        blob.putInt32(offset + 4, this.value);
    }

    public final void writeToParcel(HwParcel parcel) {
        HwBlob blob = new HwBlob(8);
        writeEmbeddedToBlob(blob, 0L);
        parcel.writeBuffer(blob);
    }

    /**
     * Writes the list as a hidl_vec: buffer pointer, size and ownership flag, then the elements in
     * a child buffer.
     */
    public static final void writeVectorToParcel(HwParcel parcel, ArrayList<InputEvent> events) {
        HwBlob vecBlob = new HwBlob(16);
        int size = events.size();
        vecBlob.putInt32(8L, size);
        vecBlob.putBool(12L, false);
        HwBlob childBlob = new HwBlob(size * 8);
        for (int i = 0; i < size; i++) {
            events.get(i).writeEmbeddedToBlob(childBlob, (long) (i * 8));
        }
        vecBlob.putBlob(0L, childBlob);
        parcel.writeBuffer(vecBlob);
    }

    @Override
    public final String toString() {
        return "{.type = " + this.type + ", .code = " + this.code + ", .value = " + this.value + "}";
    }
}
