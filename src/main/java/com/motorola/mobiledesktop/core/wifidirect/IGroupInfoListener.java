/*
 * Passes Wi-Fi Direct group details over Binder to a local listener. GroupInfoListenerStub handles
 * code 1: after checking the interface token it reads an optional WifiP2pGroup, calls
 * onGroupInfoAvailable and then writes a success reply. The descriptor query is answered directly,
 * and other codes go to the base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

import android.net.wifi.p2p.WifiP2pGroup;

public interface IGroupInfoListener extends android.os.IInterface
{
  public static abstract class GroupInfoListenerStub extends android.os.Binder implements IGroupInfoListener
  {
    public GroupInfoListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.IGroupInfoListener";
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
          android.net.wifi.p2p.WifiP2pGroup _arg0;
          // A nonzero marker int means a WifiP2pGroup follows, and 0 means null was sent and
          // nothing more is read.
          if ((0!=data.readInt())) {
            _arg0 = android.net.wifi.p2p.WifiP2pGroup.CREATOR.createFromParcel(data);
          }
          else {
            _arg0 = null;
          }
          this.onGroupInfoAvailable(_arg0);
          reply.writeNoException();
          break;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
      // Returning true tells Binder that the code was handled.
      return true;
    }
    @Override
    public final android.os.IBinder asBinder()
    {
      return this;
    }
  }
  public void onGroupInfoAvailable(WifiP2pGroup group) throws android.os.RemoteException;
}
