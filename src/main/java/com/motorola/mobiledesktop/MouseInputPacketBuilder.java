/*
 * Builds a mouse input event packet. A GattCallbackRegistration helper writes the header type and
 * clears the status. Little-endian fields then follow: X float at 8, Y float at 12, resX int at
 * 16, resY int at 20, flags int at 24, scroll delta float at 28 and timestamp long at 32. resX and
 * resY come from this object's fields and every other value from the arguments.
 */
package com.motorola.mobiledesktop;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.logging.Logger;

public final class MouseInputPacketBuilder {
    public boolean active;
    public float lastX;
    public float lastY;
    public float pressure;
    public float scrollDelta;
    public int resX;
    public int resY;

    public final ByteBuffer createMouseInputPacket(float f, float f2, int i, float f3, long j) {
        Logger logger = LogHelper.logger;
        StringBuilder sb = new StringBuilder("createMouseInputPacket X: ");
        sb.append(f);
        sb.append(", Y: ");
        sb.append(f2);
        sb.append(", resX: ");
        sb.append(this.resX);
        sb.append(", resY: ");
        sb.append(this.resY);
        sb.append(", flags: ");
        sb.append(i);
        sb.append(", delta: ");
        sb.append(f3);
        sb.append(", timeStamp: ");
        sb.append(j);
        LogHelper.debug("R4SS ScreenShareInputMouse", sb.toString());
        GattCallbackRegistration multiPurposeAdapter = new GattCallbackRegistration(48, 9);
        multiPurposeAdapter.writeTypeOrdinal(ProtocolHeaderType.PROTOCOL_SPCDSK_SMPL_HEADER_TYPE_EVT_INPUT_MOUSE);
        multiPurposeAdapter.clearStatus();
        byte[] target = (byte[]) multiPurposeAdapter.target;
        // Each field is written through its own little-endian view into the shared array, so field
        // order and byte order do not depend on the default big-endian ByteBuffer.
        ByteBuffer order = ByteBuffer.wrap(target, 8, 4).order(ByteOrder.LITTLE_ENDIAN);
        order.putFloat(f);
        ByteBuffer order2 = ByteBuffer.wrap(target, 12, 4).order(ByteOrder.LITTLE_ENDIAN);
        order2.putFloat(f2);
        multiPurposeAdapter.putIntAt16(this.resX);
        multiPurposeAdapter.putIntAt20(this.resY);
        ByteBuffer order3 = ByteBuffer.wrap(target, 24, 4).order(ByteOrder.LITTLE_ENDIAN);
        order3.putInt(i);
        ByteBuffer order4 = ByteBuffer.wrap(target, 28, 4).order(ByteOrder.LITTLE_ENDIAN);
        order4.putFloat(f3);
        ByteBuffer order5 = ByteBuffer.wrap(target, 32, 8).order(ByteOrder.LITTLE_ENDIAN);
        order5.putLong(j);
        // The returned buffer wraps the whole array at position 0, so callers see the header and
        // every field.
        ByteBuffer wrap = ByteBuffer.wrap(target);
        return wrap;
    }
}
