/*
 * Runs one of two BLE channel steps against a shared ExecutorHolder2. Kind 0 just ends discovery.
 * Any other kind walks the owner's pending clients and handles each one that resolves to an
 * address. It resets the client's service id and source, serialises its BLE data to JSON and
 * encrypts it with AES-GCM. It then writes it over GATT with a GattDataCallback. Sent clients are
 * dropped from the pending list, and discovery ends once that list is empty.
 */
package com.motorola.mobiledesktop;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;

public final class BleChannelTask implements Runnable {
    public final int kind;
    public final ExecutorHolder2 owner;

    public BleChannelTask(ExecutorHolder2 executorHolder2, int i) {
        this.kind = i;
        this.owner = executorHolder2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        int i = this.kind;
        ExecutorHolder2 executorHolder2 = this.owner;
        switch (i) {
            case 0:
                executorHolder2.finishDiscovery();
                return;
            default:
                // Acts only as a null check, so a null owner fails here before any client is
                // touched.
                executorHolder2.getClass();
                MotoDesktopLog.debug("R4BleChannel2", "handleDeviceDiscovered");
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = executorHolder2.pendingClients;
                Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    RemoteClient remoteClient = (RemoteClient) it.next();
                    String address = executorHolder2.resolveAddress(remoteClient);
                    // Clients whose address is still empty stay in pendingClients and are tried
                    // again on a later pass.
                    if (!TextUtils.isEmpty(address)) {
                        // The id is set first because both the encryption flag below and the last
                        // encryption argument read it back.
                        remoteClient.setServiceId(0);
                        remoteClient.setSource(String.valueOf(7));
                        String json = new Gson().toJson(remoteClient.getBle2Data());
                        if (remoteClient.getServiceId() != 2 && remoteClient.getServiceId() != 996) {
                            z = true;
                        } else {
                            z = false;
                        }
                        // The final argument keeps only the low 8 bits of the service id, so an id
                        // of 996 would be passed as 996 & 255 = 228.
                        ByteBuffer packet = R4CipherUtils.encryptByGCM(executorHolder2.context, json, z, remoteClient.getDeviceId(), remoteClient.getNoncePhoneId(), (byte) (remoteClient.getServiceId() & 255));
                        MotoDesktopLog.debug("R4BleChannel2", "send gatt data:" + json + ", byteBuffer:" + packet);
                        // If encryption returns null, an empty byte array is still sent to the
                        // address.
                        byte[] bytes = "".getBytes();
                        if (packet != null) {
                            bytes = packet.array();
                        }
                        // A client counts as handled once the send is issued, whatever
                        // GattDataCallback later reports; it closes the link after the write.
                        arrayList.add(remoteClient);
                        executorHolder2.bleManager.send(address, bytes, new GattDataCallback(executorHolder2, true, remoteClient, address, 1));
                    }
                }
                // Removal waits until after the loop, because removing through the list while its
                // iterator is open would throw ConcurrentModificationException.
                arrayList2.removeAll(arrayList);
                // If any client lacked an address, discovery stays open.
                if (arrayList2.isEmpty()) {
                    executorHolder2.finishDiscovery();
                    return;
                }
                return;
        }
    }
}
