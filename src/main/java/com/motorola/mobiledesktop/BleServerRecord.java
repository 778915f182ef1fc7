/*
 * Holds the GATT client state for one server and turns each queued payload into a characteristic
 * write. When a write cannot be attempted, it fails the current request with a status code. onData
 * checks the server, the device type, the payload and its size against mtu, then looks up the
 * characteristic for the transport in characteristicTransports. hasRoomFor uses the same 5-byte
 * overhead to compare free space with the smallest pending request under lock. enableNotification
 * records each client configuration descriptor in descriptorTransports and queues it in
 * pendingNotifications.
 */
package com.motorola.mobiledesktop;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.OptionalInt;

public final class BleServerRecord extends BleRequestQueue
{
  public boolean connected;
  public boolean notifying;
  public int mtuSize;
  public BluetoothGatt gatt;
  public HashMap descriptorTransports;
  public HashMap characteristicTransports;
  /** Client configuration descriptors still to be written, one at a time (GATT client message 7). */
  public final ArrayDeque pendingNotifications = new ArrayDeque();

  @Override
  public final void onData(int type, int transport, byte[] data)
  {
    BluetoothGattCharacteristic characteristic;
    boolean result;

    result = false;
    // Each rejection completes the request with a code: 37 for general failures, 45 for oversize
    // data and 43 for an unmapped transport.
    if(gatt == null)
    {
      BleLogKt.error("MotoBleServerRecord","Exception: No available server device.");
      completeRequest(37,"MotoBleServerRecord");
    }
    else if(type != 1)
    {
      BleLogKt.error("MotoBleServerRecord","Unsupport device type:" + type);
      completeRequest(37,"MotoBleServerRecord");
    }
    else if(data == null)
    {
      BleLogKt.error("MotoBleServerRecord","Data must not be null!");
      completeRequest(37,"MotoBleServerRecord");
    }
    else if(data.length + 5 > mtu)
    {
      BleLogKt.error("MotoBleServerRecord","Data exceed MTU:" + mtu);
      completeRequest(45,"MotoBleServerRecord");
    }
    else
    {
      characteristic = (BluetoothGattCharacteristic)characteristicTransports.get(transport);
      if(characteristic == null)
      {
        BleLogKt.error("MotoBleServerRecord","Unsupport transport:" + transport);
        completeRequest(43,"MotoBleServerRecord");
      }
      else {

        // Transport 2 uses write type 1, which is WRITE_TYPE_NO_RESPONSE.
        if(transport == 2) {
          characteristic.setWriteType(1);
        }
        if(!characteristic.setValue(data))
        {
          BleLogKt.error("MotoBleServerRecord","The requested data could not be stored locally.");
          completeRequest(37,"MotoBleServerRecord");
        }
        else {

          try
          {
            // If writeCharacteristic throws, result stays false, so the check below still fails
            // the request. A true result leaves the request open here.
            result = gatt.writeCharacteristic(characteristic);
            BleLogKt.debug("MotoBleServerRecord","sendGattRequest writeCharacteristic: type = " +
                type + ", transport = " + transport +
                ", result = " + result);
          }
          catch(IllegalArgumentException e)
          {
            BleLogKt.error("MotoBleServerRecord", "sendGattRequest failed:" + e.getMessage());
          }
          if(!result) {
            completeRequest(37,"MotoBleServerRecord");
          }
        }
      }
    }
  }

  @Override
  public final boolean hasMoreData()
  {
    // This is true only when transport 3 has a mapped characteristic; hasRoomFor then skips its
    // size check.
    return characteristicTransports.containsKey(3);
  }

  public final boolean hasRoomFor(int dataSize)
  {
    boolean containsKey;
    int len;
    int maxPendingRequestLen;
    OptionalInt maxPendingRequestLenOpt;

    containsKey = hasMoreData();
    // Example: dataSize 25 becomes 20. With pending payloads of 12 and 30 bytes, the minimum is
    // 12, so the method returns true. With nothing pending, the minimum is 0 and any dataSize of
    // at least 5 fits.
    dataSize = dataSize - 5;
    if(!containsKey)
    {
      synchronized(lock)
      {
        // Selector 2 measures each request's data length and counts null data as 0. The lock keeps
        // the queue from changing during the stream.
        maxPendingRequestLenOpt = pendingRequests.stream().mapToInt(new IntPropertyExtractor(2)).min();
        len = maxPendingRequestLenOpt.orElse(0);
      }
      containsKey = (dataSize >= len);
    }
    return containsKey;
  }

  public final void enableNotification(BluetoothGattCharacteristic characteristic, int transport)
  {
    boolean result;
    BluetoothGattDescriptor descriptor;

    if(gatt == null)
    {
      BleLogKt.error("MotoBleServerRecord","BluetoothGatt not initialized");
    }
    else
    {
      // The result is only logged. The descriptor is queued even when enabling fails, and nothing
      // is queued when the characteristic has no client configuration descriptor.
      result = gatt.setCharacteristicNotification(characteristic, true);
      descriptor = characteristic.getDescriptor(BleUuidConstants.clientConfigDescriptorUuid);
      if(descriptor != null)
      {
        BleLogKt.debug("MotoBleServerRecord","put transport:" + transport);
        descriptorTransports.put(descriptor, transport);
        pendingNotifications.add(descriptor);
      }
      BleLogKt.debug("MotoBleServerRecord",new StringBuilder().
          append("setCharacteristicNotification: ").append(result).append(", uuid: ").
          append(characteristic.getUuid()).toString());
    }
  }
}
