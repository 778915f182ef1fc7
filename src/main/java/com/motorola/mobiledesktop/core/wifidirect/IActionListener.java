/*
 * Delivers the success or failure result of a Wi-Fi Direct action over Binder to a local listener.
 * ActionListenerStub decodes each incoming transaction: code 1 calls onSuccess with no arguments,
 * and code 2 reads one int reason and calls onFailure. Both reply with a success status, and any
 * other code goes to the base Binder.
 */
package com.motorola.mobiledesktop.core.wifidirect;

public interface IActionListener extends android.os.IInterface
{
  public static abstract class ActionListenerStub extends android.os.Binder implements IActionListener
  {
    public ActionListenerStub()
    {
      this.attachInterface(this, "com.motorola.mobiledesktop.core.wifidirect.IActionListener");
    }
    @Override public final boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
    {
      java.lang.String descriptor = "com.motorola.mobiledesktop.core.wifidirect.IActionListener";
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
          // enforceInterface rejects a Parcel whose interface token does not match the descriptor,
          // so a call meant for another interface never reaches onSuccess.
          data.enforceInterface(descriptor);
          this.onSuccess();
          reply.writeNoException();
          break;
        }
        case 2:
        {
          data.enforceInterface(descriptor);
          int in_reason;
          in_reason = data.readInt();
          this.onFailure(in_reason);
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
  public void onSuccess() throws android.os.RemoteException;
  public void onFailure(int reason) throws android.os.RemoteException;
}
