/*
 * Forwards route requests to a remote service through the provider's Messenger: onStatusChanged
 * sends message code 7 and onError sends code 8. Each carries the given int under "volume" and the
 * route id under "routeId". Both read the provider's routing controller, service messenger,
 * request counter and reply messenger. Nothing is sent until the provider has set these up.
 */
package com.motorola.mobiledesktop;

import android.media.MediaRouter2;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

public final class Mr2RouteController extends ConnectionListener2 {

    public final String routeId;
    public final MediaRouterProvider provider;

    public Mr2RouteController(final String s, final MediaRouterProvider mr2Provider) {
        routeId = s;
        provider = mr2Provider;
    }

    @Override
    public final void onStatusChanged(final int volume) {
        String routeId = this.routeId;
        if (routeId == null) return;
        final MediaRouterProvider provider = this.provider;
        if (provider == null) return;
        final MediaRouter2.RoutingController routingController = provider.routingController;
        // Nothing is sent when the controller is missing or already released, and the caller gets
        // no signal either way.
        if (routingController == null || routingController.isReleased()) return;

        Messenger serviceMessenger = provider.serviceMessenger;
        if (serviceMessenger == null) return;

        // getAndIncrement draws a distinct id from the provider's shared counter; it travels in
        // arg1 so a reply can be matched to this request.
        int requestId = provider.requestCounter.getAndIncrement();
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = requestId;

        Bundle bundle = new Bundle();
        bundle.putInt("volume", volume);
        bundle.putString("routeId", routeId);
        msg.setData(bundle);
        // replyTo lets the service answer through the provider's reply messenger rather than to
        // this object.
        msg.replyTo = provider.replyMessenger;
        try {
            // A DeadObjectException from a gone service process is swallowed without a log entry;
            // any other RemoteException is logged and also dropped.
            serviceMessenger.send(msg);
        } catch (DeadObjectException ex) {
        } catch (RemoteException e) {
            Log.e("MR2Provider", "Could not send control request to service.", e);
        }
    }


    @Override
    public final void onError(final int volume) {
        String routeId = this.routeId;
        if (routeId == null) return;
        final MediaRouterProvider provider = this.provider;
        if (provider == null) return;
        final MediaRouter2.RoutingController routingController = provider.routingController;
        if (routingController == null || routingController.isReleased()) return;

        Messenger serviceMessenger = provider.serviceMessenger;
        if (serviceMessenger == null) return;

        int requestId = provider.requestCounter.getAndIncrement();
        Message msg = Message.obtain();
        // Identical to onStatusChanged apart from message code 8, so a change to the bundle keys
        // must be made in both methods.
        msg.what = 8;
        msg.arg1 = requestId;

        Bundle bundle = new Bundle();
        bundle.putInt("volume", volume);
        bundle.putString("routeId", routeId);
        msg.setData(bundle);
        msg.replyTo = provider.replyMessenger;
        try {
            serviceMessenger.send(msg);
        } catch (DeadObjectException ex) {
        } catch (RemoteException e) {
            Log.e("MR2Provider", "Could not send control request to service.", e);
        }
    }
}
