/*
 * Passes Wi-Fi Direct connection info over Binder to a local listener. ConnectionInfoListenerStub
 * answers the descriptor query itself. For code 1 it unmarshals a WifiP2pInfo and calls
 * onConnectionInfoAvailable, and other codes go to the base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

import android.net.wifi.p2p.WifiP2pInfo;

public interface IConnectionInfoListener extends android.os.IInterface
{
  public static abstract class ConnectionInfoListenerStub extends android.os.Binder implements IConnectionInfoListener
  {
    public ConnectionInfoListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.IConnectionInfoListener";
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
          android.net.wifi.p2p.WifiP2pInfo _arg0;
          // A leading int marks whether an object follows. A value of 0 means the sender wrote
          // null and nothing more is read. Any other value means the object's fields come next and
          // CREATOR reads them. For example, a Parcel that starts with 1 gives a parsed info, and
          // one that starts with 0 passes null to the listener.
          if ((0!=data.readInt())) {
            _arg0 = android.net.wifi.p2p.WifiP2pInfo.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onConnectionInfoAvailable(_arg0);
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
  public void onConnectionInfoAvailable(WifiP2pInfo info) throws android.os.RemoteException;
}
