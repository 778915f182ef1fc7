/*
 * Delivers the Wi-Fi Direct state, as a plain int, over Binder to a local listener.
 * StateListenerStub handles code 1: it checks the interface token, reads one int, calls
 * onP2pStateAvailable and then writes a success reply. Other codes go to the base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

public interface IStateListener extends android.os.IInterface
{
  public static abstract class StateListenerStub extends android.os.Binder implements IStateListener
  {
    public StateListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IStateListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.IStateListener";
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
          // A token that does not match stops the call here, before the int is read or the
          // listener runs.
          data.enforceInterface(descriptor);
          int _arg0;
          _arg0 = data.readInt();
          this.onP2pStateAvailable(_arg0);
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
  public void onP2pStateAvailable(int state) throws android.os.RemoteException;
}
