/*
 * Runs the phone side of a drive connection to one remote PC. onProtocolMsgReceived dispatches
 * each incoming DriveData command, moves connectStatus through setCurrentServerStatus and answers
 * through the send methods, which go out via ConnectivityManager2.sendSimple. A remote handshake
 * request moves status 0 to 2; in status 1 an accepted handshake reply moves to 3 and starts the
 * CloudDriveManager server on a random port, whose address, port and fingerprint are then sent
 * back. Services the remote adds, removes or connects are kept in connectServices, and each change
 * is posted to timeoutHandler as a ServerStatusRunnable; timeouts and disconnects end in
 * stopCurrentConnect, and destroy releases everything.
 */
package com.motorola.mobiledesktop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;
import com.motorola.clouddrive.server.CloudDriveManager;

import com.motorola.clouddrive.bean.ConnectServiceBean;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.service.FileExplorerServiceHelper;
import com.motorola.mobiledesktop.service.beans.DriveData;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/**
 * handleMessage, the Handler.Callback method, acts on codes 1 and 2, the codes that
 * setCurrentServerStatus and the heartbeat case schedule on timeoutHandler, which is built with
 * this client.
 */
public final class PcDriveClient implements Handler.Callback {
  private static final String TAG = "PCDriveClient";

  public final Context context;
  /**
   * Set by startDriveServer when the server is not yet running, meaning the request-reply-connect
   * message is still owed; cleared when it is sent directly and by destroy.
   */
  public boolean pendingStart = false;
  /**
   * Nulled by destroy; each send method checks it first and only logs a warning, so sends after
   * destroy do nothing.
   */
  public ConnectivityManager2 r4ConnectivityManager;
  /**
   * destroy stops this server and then drops the reference.
   */
  public CloudDriveManager driveServer;
  /**
   * Null after destroy; onProtocolMsgReceived and handleMessage treat that as the destroyed marker
   * and return early.
   */
  public RemoteClient remoteClient;
  public AppHelper connectInfo;
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Runs on the main looper and carries the delayed codes 1 (60 s handshake) and 2 (30 s
   * heartbeat) plus the ServerStatusRunnable posts.
   */
  public final ScanHandler timeoutHandler =
      new ScanHandler(this, Looper.getMainLooper(), 14);

  public final HashSet<String> handShakeTokens = new HashSet();
  /**
   * Newest added or updated entry is last, which the CMD_CONNECTED case relies on. The wrapper
   * locks single calls only, so iteration and multi-step changes must hold the list's own lock, as
   * hasFileExplorerService and addOrUpdateService do.
   */
  public final List<ConnectServiceBean> connectServices =
      Collections.synchronizedList(new ArrayList<ConnectServiceBean>());
  /**
   * Statuses 1 to 3 run the 60 s timer, 5 the 30 s heartbeat timer, 4 and 6 neither; 6 is what
   * stopCurrentConnect leaves. Change it through setCurrentServerStatus so timers and the status
   * post follow; destroy alone resets it directly.
   */
  public int connectStatus = 0;
  /**
   * Fallback service id used when the remote names none or an unsupported one, and sent in every
   * handshake.
   */
  public int handShakeServiceId = 20; // default 20
  /**
   * Set when a disconnect carries status -1 with reason -1; destroy does not reset it.
   */
  public boolean rejectedByRemote = false;
  public final boolean supportsMultiService;

  public PcDriveClient(Context context,
                       CloudDriveManager driveController,
                       ConnectivityManager2 r4ConnectivityManager,
                       RemoteClient remoteClient, AppHelper connectInfo) {
    MotoDesktopLog.debug(TAG, "new " + this);
    this.context = context;
    this.driveServer = driveController;
    this.r4ConnectivityManager = r4ConnectivityManager;
    this.remoteClient = remoteClient;
    this.connectInfo = connectInfo;

    // Multi-service support requires the remote file explorer service in version 2 or later
    int version = 0;
    String deviceId = this.remoteClient.getDeviceId();
    String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(deviceId);
    // Without a real device id the version stays 0, so the remote is treated as single-service.
    if (realDeviceId != null) {
      version = RemoteVersionHelper.versionManager.getServiceVersion(
              20,
              realDeviceId);
    }
    LogUtil.logWithValue(version,"isR4AStartFileExplorerSilently r4a SERVICE_TYPE_FILE_EXPLORER version:",
            "FileExplorerServiceHelper");
    supportsMultiService =
            ((version >= 2));
  }

  public final void addOrUpdateService(ConnectServiceBean connectServiceBean) {
    MotoDesktopLog.debug(TAG, "addAndUpdateService" +
            " connectServiceBean=" + connectServiceBean + ", mConnectServices=" + connectServices);
    // Remove then add under one lock moves an existing entry to the end instead of duplicating it;
    // matching depends on ConnectServiceBean.equals.
    synchronized (connectServices) {
      connectServices.remove(connectServiceBean);
      connectServices.add(connectServiceBean);
      MotoDesktopLog.debug(TAG, "addAndUpdateService" +
              " mConnectServices=" + connectServices);
    }
  }

  /**
   * Shares this object's lock with onProtocolMsgReceived and handleMessage, so it cannot
   * interleave with a message being handled.
   */
  public final synchronized void destroy() {
    MotoDesktopLog.debug(TAG, "destroy " + this);
    this.driveServer.stopServer();
    this.driveServer = null;
    this.r4ConnectivityManager = null;
    this.remoteClient = null;
    this.connectInfo = null;
    pendingStart = false;
    // Set directly, bypassing setCurrentServerStatus, so no status runnable is posted; the next
    // line clears every pending message and callback instead.
    connectStatus = 0;
    timeoutHandler.removeCallbacksAndMessages(null);
    connectServices.clear();
  }


  public final String getRemoteDeviceId() {
    if (remoteClient != null) {
      return remoteClient.getDeviceId();
    }

    return "";
  }

  public final void handleHandshakeCmd(DriveData data) {
    int driveDataStatus = data.getRemoteDataStatus();

    // Only a handshake request from the remote, not a reply to ours, records a service, with
    // status 1.
    if (!data.isReplyCmd()) {
      // Record the service requested by the remote, falling back to the handshake service id
      ConnectServiceBean connectServiceBean = new ConnectServiceBean();
      // Example: a request naming service 20 that isCcpcStart accepts records 20; no payload, or a
      // rejected id, records handShakeServiceId, 20 by default.
      int handShakeServiceIdFromRemote = data.getData() == null ? handShakeServiceId :
              ((DriveData.RemoteData) data.getData()).getServiceId();
      boolean isServiceIdSupport =
              FileExplorerServiceHelper.isCcpcStart(handShakeServiceIdFromRemote,
                      remoteClient.getRealDeviceId());
      if (isServiceIdSupport) {
        connectServiceBean.serviceId = handShakeServiceIdFromRemote;
      } else {
        connectServiceBean.serviceId = handShakeServiceId;
      }

      connectServiceBean.status = 1;
      addOrUpdateService(connectServiceBean);
    }

    // In status 0 only a request is valid and moves to 2, starting the 60 s timer; a reply is
    // logged and dropped without a state change.
    if (connectStatus == 0) {
      if (data.isReplyCmd()) {
        MotoDesktopLog.warnNoDetail(TAG, "handleHandshakingCmd in initial status with wrong " +
                "status DeviceId" + remoteClient.getDeviceId() +
                ", status: " + data.getRemoteDataStatus());
        return;
      }
      setCurrentServerStatus(2);
    } else if (connectStatus == 1) {
      // In status 1 the reply decides: 0 moves to 3 and starts the server; -1 first sends an error
      // and then, like every other value, reaches the stop below.
      if (driveDataStatus == -1) {
        sendErrorData(remoteClient, 2, 0);
      } else if (driveDataStatus == 0) {
        setCurrentServerStatus(3);
        startDriveServer();
        return;
      }
      if (driveDataStatus == 6) {
        int pcAlreadyInUse = R.string.pc_already_in_use;
        // Toast needs a Looper thread, so a call from elsewhere is posted to the main-thread
        // handler.
        if (Looper.getMainLooper().isCurrentThread()) {
          Toast.makeText(this.context, pcAlreadyInUse, Toast.LENGTH_SHORT).show();
        } else {
          mainHandler.post(() -> Toast.makeText(this.context, pcAlreadyInUse, Toast.LENGTH_SHORT).show());
        }
      }
      MotoDesktopLog.debug(TAG, "handleHandshakingCmd in PHONE_TRIGGER status with wrong status " +
              "DeviceId:" +
              remoteClient.getDeviceId() + "; status:" + driveDataStatus);
      stopCurrentConnect(true);
    } else {
      // Any other status rejects the handshake; an error goes back only for requests. Status 6,
      // left by stopCurrentConnect, lands here too.
      MotoDesktopLog.debug(TAG, "handleHandshakingCmd in " + connectStatus + " status with wrong " +
              "status DeviceId:" + remoteClient.getDeviceId() + "; status:" + driveDataStatus);
      if (!data.isReplyCmd()) {
        sendErrorData(remoteClient, 2, 0);
      }
      stopCurrentConnect(true);
    }
  }

  /**
   * Service id 20 is the file explorer service, the same id the constructor checks the version of.
   */
  public final boolean hasFileExplorerService() {
    // If server does not support Multi-Service, File Explorer is the only service.
    if (!supportsMultiService) {
      return true;
    }

    synchronized (connectServices) {
      for (ConnectServiceBean bean: connectServices) {
        if (20 == bean.serviceId) {
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Commands other than 0, 1, 2, 3, 5, 6 and 7 are ignored.
   */
  public final synchronized void onProtocolMsgReceived(DriveData data) {
    if (remoteClient == null) {
      MotoDesktopLog.warnNoDetail(TAG, "onProtocolMsgReceived after it was destroyed");
      return;
    }
    MotoDesktopLog.info(TAG, "onProtocolMsgReceived cmd=" + data.getCmd());
    switch (data.getCmd()) {
      // handshake
      case 0:
        handleHandshakeCmd(data);
        return;
      // request reply connect
      case 1:
        // Honoured only in status 3, and each call starts the server again on a newly chosen
        // random port; in other states a request gets error status 2 and a reply is ignored.
        if (connectStatus == 3) {
          startDriveServer();
          return;
        }

        if (!data.isReplyCmd()) {
          sendErrorData(remoteClient, 2, 1);
        }

        return;
      // disconnect request
      case 2: {
        // These defaults make a disconnect without payload count as status -1, so it still ends
        // the connection.
        int status = -1;
        int reason = 0;

        if (data.getData() != null) {
          status = ((DriveData.RemoteData) data.getData()).getStatus();
          reason = ((DriveData.RemoteData) data.getData()).getReason();
        }

        // Only status -1 disconnects: the command is acknowledged with error status 0, and
        // stopCurrentConnect(false) sends no disconnect back since the remote asked for it.
        if (status == -1) {
          if (reason == -1) {
            this.rejectedByRemote = true;
          }
          sendErrorData(remoteClient, 0, data.getCmd());
          stopCurrentConnect(false);
        }
        return;
      }
      // heartbeat: restart the timeout and answer
      case 3:
        // Each heartbeat restarts the 30 s window, whatever connectStatus is, then echoes command
        // 3.
        timeoutHandler.removeMessages(2);
        timeoutHandler.sendEmptyMessageDelayed(2, 30000L);
        sendSimpleDriveData(3);
        return;
      // add service
      case 6: {
        // The status is only logged; the service is recorded as status 2 regardless.
        int status = -1;
        int serviceId = -1;
        if (data.getData() != null) {
          status = ((DriveData.RemoteData) data.getData()).getStatus();
          serviceId = ((DriveData.RemoteData) data.getData()).getServiceId();
        }
        MotoDesktopLog.debug(TAG, "CMD_ADD_SERVICE" +
                " status=" + status + ", serviceId=" + serviceId +
                ", getConnectServices=" + connectServices);

        ConnectServiceBean connectServiceBean = new ConnectServiceBean();
        connectServiceBean.serviceId = serviceId;
        connectServiceBean.status = 2;
        addOrUpdateService(connectServiceBean);
        // The same runnable is posted with 0 from CMD_CONNECTED, 1 here, 2 from remove and 3 from
        // setCurrentServerStatus.
        timeoutHandler.post(
                new ServerStatusRunnable(PcDriveClient.this, serviceId,
                        1));
        if (!data.isReplyCmd()) {
          sendAddServiceData(serviceId, 0);
        }
        return;
      }
      // remove service
      case 7: {
        int status = -1;
        int serviceId = -1;
        if (data.getData() != null) {
          status = ((DriveData.RemoteData) data.getData()).getStatus();
          serviceId = ((DriveData.RemoteData) data.getData()).getServiceId();
        }
        MotoDesktopLog.debug(TAG, "CMD_REMOVE_SERVICE" +
                " status=" + status +
                ", getConnectServices=" + connectServices);
        // A remote request removes the entry and is acknowledged; a reply to our own removal
        // leaves the list untouched here.
        if (!data.isReplyCmd()) {
          removeService(serviceId);
          sendRemoveServiceData(serviceId, 0);
        }
        timeoutHandler.post(
                new ServerStatusRunnable(PcDriveClient.this, serviceId,
                        2));
        return;
      }
      // connected
      case 5: {
        int serviceId  = -1;
        if (data.getData() != null) {
          serviceId  = ((DriveData.RemoteData) data.getData()).getServiceId();
        }
        MotoDesktopLog.debug(TAG, "handlerRemoteMsg CMD_CONNECTED serviceId=" + serviceId);
        // Mark the service as connected unless the latest service already is
        if (connectServices.size() > 0 && connectServices.get
                (connectServices.size() - 1).status != 2) {
          // Marks the service connected only when the list is non-empty and its newest entry is
          // not yet status 2, so CMD_CONNECTED right after an add does nothing; the id is chosen
          // as in handleHandshakeCmd.
          ConnectServiceBean connectServiceBean = new ConnectServiceBean();
          boolean isServiceIdSupport =
                  FileExplorerServiceHelper.isCcpcStart(serviceId,
                          remoteClient.getRealDeviceId());
          if (isServiceIdSupport) {
            connectServiceBean.serviceId = serviceId;
          } else {
            connectServiceBean.serviceId = handShakeServiceId;
          }

          connectServiceBean.status = 2;
          addOrUpdateService(connectServiceBean);
          MotoDesktopLog.debug(TAG, "handlerRemoteMsg CMD_CONNECTED serviceId=" + serviceId);
          timeoutHandler.post(
                  new ServerStatusRunnable(PcDriveClient.this, serviceId,
                          0));
        }
        return;
      }
    }
  }

  /**
   * The temporary bean holds only the service id, so remove finds an entry only if
   * ConnectServiceBean.equals matches on that id.
   */
  public final void removeService(int serviceId) {
    MotoDesktopLog.debug(TAG, "removeService" + " serviceId=" + serviceId);
    ConnectServiceBean connectServiceBean = new ConnectServiceBean();
    connectServiceBean.serviceId = serviceId;
    connectServices.remove(connectServiceBean);
    MotoDesktopLog.debug(TAG, "removeService" + " mConnectServices=" + connectServices);
  }

  public final void sendAddServiceData(int serviceId, int status) {
    if (this.r4ConnectivityManager == null) {
      MotoDesktopLog.warn(TAG, "sendAddServiceData mR4ConnectivityManager is null!");
      return;
    }

    MotoDesktopLog.debug(TAG, "sendAddServiceData" +
            " serviceId: " + serviceId + ", status=" + status);

    DriveData data =
            new DriveData("1", 6,
                    new DriveData.ConnectServiceData(serviceId, status));

    this.r4ConnectivityManager.sendSimple(this.remoteClient, data);
  }

  /**
   * cmd names the command being refused or acknowledged: (client, 2, 0) rejects a handshake,
   * (client, 0, 2) acknowledges a disconnect.
   */
  public final void sendErrorData(RemoteClient remoteDevice, int status, int cmd) {
    if (this.r4ConnectivityManager == null) {
      MotoDesktopLog.warn(TAG, "sendErrorData mR4ConnectivityManager is null!");
      return;
    }

    MotoDesktopLog.debug(TAG, "sendErrorData, " +
            " ,status: " + status + " ,cmd: " + cmd);

    DriveData data =
            new DriveData("1", cmd,
                    new DriveData.ErrorData(status));

    this.r4ConnectivityManager.sendSimple(remoteDevice, data);
  }

  public final void sendHandShakeData(int serviceId, RemoteClient remoteDevice) {
    if (this.r4ConnectivityManager == null) {
      MotoDesktopLog.warn(TAG, "sendHandShakeData mR4ConnectivityManager is null!");
      return;
    }
    MotoDesktopLog.debug(TAG, "sendHandShakeData, " +
            "mConnectServices: " + connectServices);
    LogHelper.appendIntAndLog(
        new StringBuilder("sendHandShakeData, connectStatus: ").append(connectStatus)
            .append(", mHandShakeServiceId="),
        handShakeServiceId, TAG);

    if (remoteDevice != null) {
      // Generate a random 8-character handshake token
      Random rnd = new SecureRandom();
      // Eight SecureRandom picks from 62 letters and digits give 62^8, about 2.2 × 10^14, possible
      // tokens.
      final String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
      StringBuffer ran = new StringBuffer();
      for (int i = 0; i < 8; i++) {
        ran.append(letters.charAt(rnd.nextInt(letters.length())));
      }
      final String handshakeToken = ran.toString();
      handShakeTokens.add(handshakeToken);

      DriveData data =
              new DriveData("1", 0,
                      new DriveData.HandShakeData(
                              1,
                              1,
                              1, serviceId,
                              handshakeToken,
                              handShakeServiceId));

      MotoDesktopLog.debug(TAG, "sendHandShakeData, " +
              "dataDriveData: " + data);

      this.r4ConnectivityManager.sendSimple(remoteDevice, data);
    }
  }

  public final void sendRemoveServiceData(int serviceId, int status) {
    if (this.r4ConnectivityManager == null) {
      MotoDesktopLog.warn(TAG, "sendRemoveServiceData mR4ConnectivityManager is null!");
      return;
    }

    MotoDesktopLog.debug(TAG, "sendRemoveServiceData" +
            " serviceId: " + serviceId + ", status=" + status);

    DriveData data =
            new DriveData("1", 7,
                    new DriveData.ConnectServiceData(serviceId, status));

    this.r4ConnectivityManager.sendSimple(this.remoteClient, data);
  }

  public final void sendSimpleDriveData(int cmd) {
    if (this.r4ConnectivityManager == null) {
      MotoDesktopLog.warn(TAG, "sendSimpleDriveData mR4ConnectivityManager is null!");
      return;
    }
    MotoDesktopLog.debug(TAG, "sendSimpleDriveData, " +
            "cmd: " + cmd);

    DriveData data =
            new DriveData("1", cmd);

    this.r4ConnectivityManager.sendSimple(this.remoteClient, data);
  }

  public final void sendRequestReplyConnectData() {
    if (this.r4ConnectivityManager == null) {
      MotoDesktopLog.warn(TAG, "sentRequestReplyConnectData mR4ConnectivityManager is null!");
      return;
    }

    // Address and port come from the bound service's pending fields; without a binder they are
    // sent as null and -1.
    DriveServiceBinder driveServiceBinder =
            this.driveServer.serviceBinder;
    final String serverAddress = driveServiceBinder == null
            ? null :
            driveServiceBinder.service.pendingCommand;
    final int serverPort = driveServiceBinder == null
            ? -1 :
            driveServiceBinder.service.pendingId;


    MotoDesktopLog.debug(TAG, "sentRequestReplyConnectData: " + serverAddress + ":" + serverPort);

    DriveData driveData =
            new DriveData("1", 1);

    DriveData.ServerData serverData = new DriveData.ServerData();
    serverData.setPort(serverPort);
    DriveServiceBinder binder =
            this.driveServer.serviceBinder;
    // The fingerprint is sent only when the service has storage; otherwise the remote gets null.
    serverData.setFp(
            binder == null || binder.service.storage == null
                    ? null :
                    CertificateInfo.fingerprint);
    serverData.setUrl(serverAddress);
    serverData.seStatus(0);
    driveData.setData(serverData);

    this.r4ConnectivityManager.sendSimple(this.remoteClient, driveData);
  }

  /**
   * timeoutHandler's codes: 1 is the 60 s handshake deadline (statuses 1 to 3), 2 the 30 s
   * heart-beat timeout (status 5). Either one ends the connection, telling the remote first, as
   * the single-service PCDriveClient's timeout handler does, under the same lock as
   * onProtocolMsgReceived and destroy.
   */
  @Override // android.os.Handler.Callback
  public final synchronized boolean handleMessage(Message msg) {
    // destroy() clears remoteClient, so a timeout that runs afterwards is ignored.
    if (remoteClient == null) {
      return true;
    }
    if (msg.what == 1) {
      MotoDesktopLog.info(TAG, "MSG_HANDSHAKING_TIMEOUT");
      stopCurrentConnect(true);
    } else if (msg.what == 2) {
      MotoDesktopLog.info(TAG, "MSG_HEART_BEAT_TIMEOUT");
      stopCurrentConnect(true);
    }
    return true;
  }

  public final void setCurrentServerStatus(int newStatus) {
    MotoDesktopLog.debug(TAG, "setCurrentServerStatus, " +
            "old: " + connectStatus + "; new: " + newStatus);
    if (connectStatus == newStatus) {
      return;
    }

    connectStatus = newStatus;
    // Example: moving 2 to 3 restarts the 60 s window; moving to 5 swaps it for the 30 s
    // heartbeat; 0 leaves timers untouched.
    switch (connectStatus) {
      case 1:
      case 2:
      case 3:
        timeoutHandler.removeMessages(1);
        timeoutHandler.sendEmptyMessageDelayed(1, 60000L);
        break;
      case 5:
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
        timeoutHandler.sendEmptyMessageDelayed(2, 30000L);
        break;
      case 4:
      case 6:
        timeoutHandler.removeMessages(1);
        timeoutHandler.removeMessages(2);
        break;
    }
    timeoutHandler.post(
            new ServerStatusRunnable(PcDriveClient.this, newStatus,
                    3));
  }

  /**
   * Starts the drive server on a random port and replies to the remote once it is running.
   */
  public final void startDriveServer() {

    // Listens on the local IP of the remote client's RDP web socket, so remoteClient must still be
    // set.
    String remoteAddress = this.remoteClient.getRdpWebSocket().getLocalIp();
    int slot = PortSlotHelper.slotIndex(2);
    // For slot 0 the lower bound is 11000; nextInt excludes the upper bound and throws
    // IllegalArgumentException unless it exceeds the lower one.
    int randomPort = ThreadLocalRandom.current().nextInt((slot + 1) * 1000 + 10000,
            MiscUtils.scaleOffset(slot, 2, 1000, 10000));
    LogUtil.debugConcat("startDriveServer: ", randomPort, remoteAddress, ":", TAG);
    this.driveServer.startServer(remoteAddress, randomPort);

    // If the server has already started, send request_reply_connect directly; otherwise, send
    // request_reply_connect later after the server starts
    DriveServiceBinder driveServiceBinder =
            this.driveServer.serviceBinder;
    boolean started = driveServiceBinder != null && driveServiceBinder.service.running;
    if (started) {
      // If the server has already started, send request_reply_connect directly; otherwise, send
      // request_reply_connect later after the server starts
      pendingStart = false;
      sendRequestReplyConnectData();
    } else {
      pendingStart = true;
    }
  }

  /**
   * The disconnect is sent before status 6 is set, while manager and remote are still in place.
   * Unlike destroy, references are kept, but status 6 makes handleHandshakeCmd reject later
   * handshakes.
   */
  public final void stopCurrentConnect(boolean sendRequestDisconnect) {
    LogUtil.logOnly("stopCurrentConnect" +
            " sendRequestDisconnect=", TAG, sendRequestDisconnect);
    if (sendRequestDisconnect) {
      sendSimpleDriveData(2);
    }
    setCurrentServerStatus(6);
    if (driveServer != null) {
      driveServer.stopServer();
    }
  }
}
