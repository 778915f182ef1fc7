/*
 * Passes a Wi-Fi Direct device description over Binder to a local listener. DeviceInfoListenerStub
 * handles only code 1: it reads an optional WifiP2pDevice, calls onDeviceInfoAvailable and then
 * writes a success reply. The descriptor query is answered directly, and other codes go to the
 * base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

import android.net.wifi.p2p.WifiP2pDevice;

public interface IDeviceInfoListener extends android.os.IInterface
{
  public static abstract class DeviceInfoListenerStub extends android.os.Binder implements IDeviceInfoListener
  {
    /**
     * Attaching under the descriptor lets callers in the same process get this stub itself through
     * queryLocalInterface.
     */
    public DeviceInfoListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.IDeviceInfoListener";
      switch (code)
      {
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
      }
      switch (code)
      {
        case 1:
        {
          data.enforceInterface(descriptor);
          android.net.wifi.p2p.WifiP2pDevice _arg0;
          if ((0!=data.readInt())) {
            _arg0 = android.net.wifi.p2p.WifiP2pDevice.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          // The device can be null when the leading marker int is 0, so onDeviceInfoAvailable must
          // check it before use.
          this.onDeviceInfoAvailable(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      return true;
    }
    @Override
    public final android.os.IBinder asBinder()
    {
      return this;
    }
  }
  public void onDeviceInfoAvailable(WifiP2pDevice device) throws android.os.RemoteException;
}
