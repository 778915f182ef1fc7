package com.motorola.mobiledesktop.peer;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.os.SystemClock;

import com.motorola.mobiledesktop.BleUuidConstants;
import com.motorola.mobiledesktop.ByteRangeChecker;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Stand-in for a nearby PC's BLE advertisement (the PC peer app advertising the ReadyFor service; another program).
 * Its advertising packet and scan response, as a scanner receives them: the ReadyFor service UUID, its service data
 * (version 1 header, the PC's type and OS, its capability bits and its device id salted with a fresh nonce the way
 * the phone salts its own, ByteRangeChecker.hashWithNonce) and the PC's name as the device-info service data.
 */
public final class PeerBleAdvertisement {
    /** ReadyFor device type of a PC and the OS code of Windows (BleUuidConstants.osNames). */
    public static final int TYPE_PC = 1;
    public static final int OS_WINDOWS = 4;

    public final String deviceName;
    public final byte[] realDeviceId;
    public final int capabilities;

    public PeerBleAdvertisement(String deviceName, byte[] realDeviceId, int capabilities) {
        this.deviceName = deviceName;
        this.realDeviceId = realDeviceId;
        this.capabilities = capabilities;
    }

    /** The service data: header, type/OS, capability bits (little endian) and the 16-byte salted id. */
    public byte[] serviceData() {
        byte[] nonce = new byte[8];
        new SecureRandom().nextBytes(nonce);
        byte[] id = ByteRangeChecker.hashWithNonce(realDeviceId, nonce);
        ByteBuffer data = ByteBuffer.allocate(4 + id.length).order(ByteOrder.LITTLE_ENDIAN);
        data.put((byte) (1 << 4));
        data.put((byte) (TYPE_PC << 4 | OS_WINDOWS));
        data.putShort((short) capabilities);
        data.put(id);
        return data.array();
    }

    /** The advertising packet followed by the scan response, as AD structures (length, type, data). */
    public byte[] bytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        structure(out, 0x01, new byte[] {0x06});
        structure(out, 0x03, uuid16(BleUuidConstants.primaryServiceUuid));
        structure(out, 0x16, concat(uuid16(new ParcelUuid(BleUuidConstants.secondaryServiceUuidRaw)), serviceData()));
        byte[] name = deviceName.getBytes(StandardCharsets.UTF_8);
        structure(out, 0x16, concat(uuid16(BleUuidConstants.deviceInfoUuid), name));
        return out.toByteArray();
    }

    /** What the phone's scanner gets from the PC at this address. */
    public ScanResult scanResult(BluetoothDevice device) {
        return new ScanResult(device, ScanRecord.parseFromBytes(bytes()), -50, SystemClock.elapsedRealtimeNanos());
    }

    private static void structure(ByteArrayOutputStream out, int type, byte[] data) {
        out.write(data.length + 1);
        out.write(type);
        out.write(data, 0, data.length);
    }

    /** A Bluetooth base UUID's 16-bit short form, little endian. */
    private static byte[] uuid16(ParcelUuid uuid) {
        int value = (int) (uuid.getUuid().getMostSignificantBits() >>> 32) & 0xffff;
        return new byte[] {(byte) value, (byte) (value >> 8)};
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
