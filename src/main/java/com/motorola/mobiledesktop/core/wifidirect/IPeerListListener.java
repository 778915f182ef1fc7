/*
 * Passes a Wi-Fi Direct peer list over Binder to a local listener. PeerListListenerStub handles
 * code 1: it checks the interface token, reads an optional WifiP2pDeviceList, calls
 * onPeersAvailable and then writes a success reply. The descriptor query is answered directly, and
 * other codes go to the base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

import android.net.wifi.p2p.WifiP2pDeviceList;

public interface IPeerListListener extends android.os.IInterface
{
  public static abstract class PeerListListenerStub extends android.os.Binder implements IPeerListListener
  {
    public PeerListListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IPeerListListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.IPeerListListener";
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
          android.net.wifi.p2p.WifiP2pDeviceList _arg0;
          // A marker of 0 means null was sent, so onPeersAvailable receives null rather than an
          // empty list.
          if ((0!=data.readInt())) {
            _arg0 = android.net.wifi.p2p.WifiP2pDeviceList.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onPeersAvailable(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          // The base Binder handles the platform's standard codes and returns false for codes it
          // does not know.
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
  public void onPeersAvailable(WifiP2pDeviceList peers) throws android.os.RemoteException;
}
