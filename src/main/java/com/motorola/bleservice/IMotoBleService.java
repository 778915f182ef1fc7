/*
 * Binder interface of the BLE service. It covers scanning with per-client callbacks, GATT
 * requests, per-type GATT notification listeners, connection queries and disconnect, capability
 * values keyed by string, and starting and stopping advertising with a replaceable device id.
 * Every method declares RemoteException because calls may cross process boundaries.
 */
package com.motorola.bleservice;

import android.os.IInterface;
import android.os.RemoteException;

public interface IMotoBleService extends IInterface {
    String DESCRIPTOR = "com.motorola.bleservice.IMotoBleService";

    void startScanDevice(int scanType, IBleScanCallback callback) throws RemoteException;

    void stopScanDevice(IBleScanCallback callback) throws RemoteException;

    void sendGattRequest(int type, int id, String address, byte[] data, IGattRequestCallback callback) throws RemoteException;

    void registerGattNotification(int type, IGattNotificationCallback callback) throws RemoteException;

    void unregisterGattNotification(int type, IGattNotificationCallback callback) throws RemoteException;

    boolean isGattConnected(String address) throws RemoteException;

    boolean disconnectGattService(String address) throws RemoteException;

    void setCapability(String key, int capability) throws RemoteException;

    void changeCapability(String key, int capability, boolean enabled) throws RemoteException;

    int queryCapability(String key) throws RemoteException;

    boolean startAdvertise() throws RemoteException;

    boolean stopAdvertise() throws RemoteException;

    void changeDeviceId(byte[] deviceId) throws RemoteException;
}
