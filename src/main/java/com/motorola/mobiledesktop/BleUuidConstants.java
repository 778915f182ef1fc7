package com.motorola.mobiledesktop;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.UUID;

/**
 * Shared BLE identifiers, all built once when the class loads and fixed for the life of the
 * process.
 */
public abstract class BleUuidConstants {

    /**
     * Read once at class load, so a later change in Google services availability is not reflected
     * here.
     */
    public static final boolean flagEnabled = Utils.isGoogleServicesAvailable();

    public static final ParcelUuid primaryServiceUuid = ParcelUuid.fromString(
            "00005246-0000-1000-8000-00805f9b34fb");

    public static final ParcelUuid alternateServiceUuid = ParcelUuid.fromString(
            "00005246-0000-1000-8000-00805f9b34fb");

    public static final ParcelUuid deviceInfoUuid = ParcelUuid.fromString(
            "00000720-0000-1000-8000-00805f9b34fb");

    public static final ParcelUuid sensorServiceUuid = ParcelUuid.fromString(
            "00003331-0000-1000-8000-008123456789");

    /**
     * Matches only advertisements that list this service UUID; sensorScanFilter below does the
     * same for the sensor service.
     */
    public static final ScanFilter primaryScanFilter =
            new ScanFilter.Builder().setServiceUuid(primaryServiceUuid).build();

    public static final ScanFilter sensorScanFilter =
            new ScanFilter.Builder().setServiceUuid(sensorServiceUuid).build();

    public static final ParcelUuid pairingUuid = ParcelUuid.fromString(
            "0000016e-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid statusUuid = ParcelUuid.fromString(
            "00000164-0000-1000-8000-00805f9b34fb");

    public static final ParcelUuid controlUuid = ParcelUuid.fromString(
            "00000101-0000-1000-8000-00805f9b34fb");
    public static final UUID primaryServiceUuidRaw = primaryServiceUuid.getUuid();
    public static final UUID secondaryServiceUuidRaw = ParcelUuid.fromString(
            "00005247-0000-1000-8000-00805f9b34fb").getUuid();

    /*
     * File union (share union) advertisement, FileExAdvertiser. The values are not in the tree:
     * read from the share-union UUIDs it holds (reading, to be confirmed): the service is the
     * share-union GATT service 9955 that peers connect to (ShareGattServerCallback,
     * BleGattCallback); service data and scan response take 9954 and 9953, the two UUIDs created
     * with it (static block below), as ReadyFor's data UUID follows its service UUID. No
     * Lenovo-specific value is held, so Lenovo devices use the same data UUID.
     */
    public static final ParcelUuid FILE_EX_SERVICE_UUID = ParcelUuid.fromString(
            "00009955-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid FILE_EX_DATA_UUID = ParcelUuid.fromString(
            "00009954-0000-1000-8000-00805f9b34fb");
    public static final ParcelUuid FILE_EX_LENOVO_DATA_UUID = FILE_EX_DATA_UUID;
    public static final ParcelUuid FILE_EX_SCAN_RESPONSE_UUID = ParcelUuid.fromString(
            "00009953-0000-1000-8000-00805f9b34fb");

    public static final UUID sessionUuid = UUID.fromString("00000722-0000-1000-8000-00805f9b34fb");
    public static final UUID transferUuid = UUID.fromString("00000726-0000-1000-8000-00805f9b34fb");
    public static final UUID notifyUuid = UUID.fromString("00000728-0000-1000-8000-00805f9b34fb");

    /**
     * The standard Client Characteristic Configuration descriptor, which is written to turn
     * notifications on for a characteristic.
     */
    public static final UUID clientConfigDescriptorUuid = UUID.fromString(
            "00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Maps a numeric OS code to its name. SparseArray.get returns null for any code not put below,
     * e.g. 6.
     */
    public static final SparseArray<String> osNames = new SparseArray<String>();

    static {
        UUID.fromString("00009955-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00009954-0000-1000-8000-00805f9b34fb");
        UUID.fromString("00009953-0000-1000-8000-00805f9b34fb");
        osNames.put(1, "androidOS");
        osNames.put(7, "chromeOS");
        osNames.put(4, "windowsOS");
        osNames.put(5, "linuxOS");
        osNames.put(2, "iPhone");
        osNames.put(8, "ipadOS");
        osNames.put(3, "macOS");
    }
}
