/*
 * Receives Wi-Fi display events over Binder and passes them to a local implementation. A subclass
 * of WifiDisplayCallbackStub implements the three callbacks. The stub's onTransact reads the
 * transaction code, checks the interface token, unpacks any arguments from the Parcel, calls the
 * matching method and then writes a success reply. Code 1 carries a device list, while codes 2 and
 * 3 carry no data.
 */
package com.motorola.mobiledesktop.core;

import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay;

import java.util.List;

public interface IWifiDisplayCallback extends android.os.IInterface
{
  public static abstract class WifiDisplayCallbackStub extends android.os.Binder implements com.motorola.mobiledesktop.core.IWifiDisplayCallback
  {
    public WifiDisplayCallbackStub()
    {
      // Registering under the descriptor lets a caller in the same process get this object itself
      // from queryLocalInterface.
      this.attachInterface(this, "com.motorola.mobiledesktop.core.IWifiDisplayCallback");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.IWifiDisplayCallback";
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
          java.util.List<com.motorola.mobiledesktop.core.bean.MotoWifiDisplay> in_props;
          // The list is rebuilt one element at a time with the MotoWifiDisplay CREATOR, and it can
          // be null if the sender wrote a null list.
          in_props = data.createTypedArrayList(com.motorola.mobiledesktop.core.bean.MotoWifiDisplay.CREATOR);
          this.onRefreshDevices(in_props);
          reply.writeNoException();
          break;
        }
        case 2:
        {
          data.enforceInterface(descriptor);
          this.onCancelConnect();
          reply.writeNoException();
          break;
        }
        case 3:
        {
          data.enforceInterface(descriptor);
          this.onConnectError();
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
  public void onRefreshDevices(List<MotoWifiDisplay> props);
  public void onCancelConnect();
  public void onConnectError();
}
