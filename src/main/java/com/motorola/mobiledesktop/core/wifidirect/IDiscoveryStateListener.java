/*
 * Delivers a Wi-Fi Direct discovery state, as a plain int, over Binder to a local listener.
 * DiscoveryStateListenerStub handles code 1 by reading one int and calling
 * onDiscoveryStateAvailable, then writes a success reply. Other codes go to the base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

public interface IDiscoveryStateListener extends android.os.IInterface
{
  public static abstract class DiscoveryStateListenerStub extends android.os.Binder implements IDiscoveryStateListener
  {
    public DiscoveryStateListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.IDiscoveryStateListener";
      switch (code)
      {
        // This query is answered before any token check, so a caller can learn which interface the
        // binder serves.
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
          int _arg0;
          // The int is read without a presence marker, so unlike an object argument it can never
          // arrive as null.
          _arg0 = data.readInt();
          this.onDiscoveryStateAvailable(_arg0);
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
  public void onDiscoveryStateAvailable(int state) throws android.os.RemoteException;
}
