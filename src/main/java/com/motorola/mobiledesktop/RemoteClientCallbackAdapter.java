/*
 * Adapts one listener interface to one of two kinds of helper, chosen by the type given at
 * construction and fixed for the adapter's life. For type 0, every event calls the helper directly
 * on the calling thread. For any other type, connect and send-result events run inline, while
 * unpair, message and failure events are handed to the helper's executor. The tasks posted for
 * messages and failures receive this adapter together with the event's arguments.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

/**
 * Routes ServiceListener events by type: 0 means target is a service BaseServiceHelper, any
 * other value an SCBaseServiceHelper. A mismatched target throws ClassCastException on the first
 * event.
 */
public final class RemoteClientCallbackAdapter implements ServiceListener {

  public final Object target;
  public final int type;

  public RemoteClientCallbackAdapter(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onWSAvailable(RemoteClient remoteClient) {
    switch (type) {
      case 0 -> ((BaseServiceHelper) target).handleWsAvailable(remoteClient);
      default -> ((SCBaseServiceHelper) target).onClientConnected(remoteClient);
    }
  }

  @Override
  public final void onNotifyUnPair(RemoteClient remoteClient) {
    switch (type) {
      case 0 -> ((BaseServiceHelper) target).handleWsClosed(remoteClient);
      // Disconnect handling is posted to the helper's executor, so it runs there instead of on the
      // thread that delivered the event.
      default -> ((SCBaseServiceHelper) target).executor
          .execute(() -> ((SCBaseServiceHelper) target).onClientDisconnected(remoteClient));
    }
  }

  @Override
  public final void onSendMsgResult(
      RemoteClient remoteClient, int serviceId, long messageId, boolean result) {
    switch (type) {
      case 0 -> {
        // Send results are ignored for this target.
      }
      default -> {
        // The helper's own service id is passed as a separate argument alongside the builder,
        // which ends with the "mServiceId: " label.
        DebugLog.appendAndLog(
            new StringBuilder("onSendMsgResult client: ").append(remoteClient)
                .append(", fromServiceId: 0, toServiceId: ").append(serviceId)
                .append(", msgId: ").append(messageId)
                .append(", result: ").append(result).append(", mServiceId: "),
            ((SCBaseServiceHelper) target).serviceId, "SCBaseServiceHelper");
        ((SCBaseServiceHelper) target)
            .onSendMsgResult(remoteClient, serviceId, messageId, result);
      }
    }
  }

  @Override
  public final void onMessage(RemoteClient remoteClient, String rawMessage) {
    switch (type) {
      case 0 -> ((BaseServiceHelper) target).handleRemoteMsg(remoteClient, rawMessage);
      // Message handling is deferred to the executor. The task receives this adapter, the client
      // and the raw message, plus a fixed constant.
      default -> ((SCBaseServiceHelper) target).executor
          .execute(new RemoteTaskRunnable(this, remoteClient, rawMessage, 16));
    }
  }

  @Override
  public final void onFailure(RemoteClient remoteClient, int errorCode, String rawMessage) {
    switch (type) {
      case 0 -> ((BaseServiceHelper) target)
          .handleFailure(remoteClient, errorCode, rawMessage);
      // Failure handling is also deferred to the executor. The task receives this adapter, the
      // client, the error code and the raw message.
      default -> ((SCBaseServiceHelper) target).executor
          .execute(new DispatchTask(this, remoteClient, errorCode, rawMessage, 10));
    }
  }
}
