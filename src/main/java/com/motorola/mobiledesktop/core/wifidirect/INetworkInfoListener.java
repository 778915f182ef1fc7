/*
 * Passes an android.net NetworkInfo over Binder to a local listener. NetworkInfoListenerStub
 * handles code 1: it checks the interface token, reads an optional NetworkInfo, calls
 * onNetworkInfoAvailable and then writes a success reply. Other codes go to the base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

import android.net.NetworkInfo;

public interface INetworkInfoListener extends android.os.IInterface
{
  public static abstract class NetworkInfoListenerStub extends android.os.Binder implements INetworkInfoListener
  {
    public NetworkInfoListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.INetworkInfoListener";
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
          android.net.NetworkInfo _arg0;
          // The marker int decides the read. A value of 0 gives null without reading any more of
          // the Parcel, and any other value has the NetworkInfo CREATOR rebuild the object from
          // the data that follows.
          if ((0!=data.readInt())) {
            _arg0 = android.net.NetworkInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onNetworkInfoAvailable(_arg0);
          // This status goes into the reply only after onNetworkInfoAvailable returns.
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
  public void onNetworkInfoAvailable(NetworkInfo info) throws android.os.RemoteException;
}
