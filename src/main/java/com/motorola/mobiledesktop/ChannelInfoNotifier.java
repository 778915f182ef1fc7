/*
 * Delivers a ChannelInfo to a remote IChannelInfoListener over Binder, one listener for each
 * accept call. The mode fixed at construction picks the transaction: code 3 for mode 0 and code 2
 * for any other mode. Each call skips null or dead listeners. It writes the interface token and
 * the typed ChannelInfo into a request parcel and makes a blocking transact. It then rethrows any
 * remote exception from the reply and recycles both parcels. Failures are logged and swallowed.
 */
package com.motorola.mobiledesktop;

import android.os.Parcel;

import com.alvonor.smartconnect.plugin.bean.ChannelInfo;

import java.util.function.Consumer;

// Mode 0 reports a closed channel, any other mode an available channel.
public final class ChannelInfoNotifier implements Consumer {
    public final int mode;
    public final ChannelInfo channelInfo;

	public ChannelInfoNotifier(CachedBleDeviceManager manager, ChannelInfo info, int mode) {
		this.mode = mode;
		this.channelInfo = info;
	}

    @Override // java.util.function.Consumer
    public final void accept(Object iDevicePresenceListener) {
	    // Both branches are identical except for the transaction code and the method name used in
	    // the log message.
	    switch (this.mode) {
            case 0:
		        IChannelInfoListener iChannelInfoListener = (IChannelInfoListener) iDevicePresenceListener;
				ChannelInfo channelInfo = this.channelInfo;
		        // Checking the binder first avoids a transact on a listener whose process has
		        // died.
		        if (iChannelInfoListener != null && CachedBleDeviceManager.isBinderAlive(iChannelInfoListener.asBinder())) {
			        try {
						Parcel parcelObtain = Parcel.obtain();
						Parcel parcel = Parcel.obtain();
						try {
							// The interface token must be written before the payload so the
							// receiving stub can check which interface the call targets.
							parcelObtain.writeInterfaceToken("com.alvonor.smartconnect.plugin.IChannelInfoListener");
							parcelObtain.writeTypedObject(channelInfo, 0);
	        				// Code 3 selects the close callback; flags 0 make this a two-way call
	        				// that blocks until the reply parcel is filled.
	        				iChannelInfoListener.remote.transact(3, parcelObtain, parcel, 0);
			                // Rethrows any exception the remote side wrote into the reply, so it
			                // reaches the catch below.
			                parcel.readException();
				        } finally {
					        // Recycling happens in finally, so both pooled parcels go back even
					        // when transact or readException throws.
					        parcel.recycle();
					        parcelObtain.recycle();
				        }
					} catch (Exception e) {
				        // The error is logged, not propagated, so accept returns normally to its
				        // caller.
				        MotoDesktopLog.warnWithThrowable("PluginMsgController", "onChannelClose()", e);
				    }
		        }
                break;
		    default:
		        IChannelInfoListener iChannelInfoListener2 = (IChannelInfoListener) iDevicePresenceListener;
				ChannelInfo channelInfo2 = this.channelInfo;
		        if (iChannelInfoListener2 != null && CachedBleDeviceManager.isBinderAlive(iChannelInfoListener2.asBinder())) {
			        try {
						Parcel parcelObtain = Parcel.obtain();
						Parcel parcel = Parcel.obtain();
						try {
							parcelObtain.writeInterfaceToken("com.alvonor.smartconnect.plugin.IChannelInfoListener");
							parcelObtain.writeTypedObject(channelInfo2, 0);
		        			// Code 2 selects the available callback; the rest matches the close
		        			// path.
		        			iChannelInfoListener2.remote.transact(2, parcelObtain, parcel, 0);
			                parcel.readException();
				        } finally {
					        parcel.recycle();
					        parcelObtain.recycle();
				        }
					} catch (Exception e) {
				        MotoDesktopLog.warnWithThrowable("PluginMsgController", "onChannelAvailable()", e);
				    }
		        }
		}
    }
}
