/*
 * Runs the webcam side of a one-client camera link: it parses JSON commands from a remote client,
 * updates the connect status, and drives a WebcamStateMachine by posting numbered messages to its
 * handler. The current client, its port, reply type, heartbeat flag and handshake flag are shared
 * across all entry points, and writes to the client are mostly made under clientLock. Connection
 * setup follows a fixed order. A cmd 0 request from an idle helper moves the status to 2 and calls
 * handleConnectRequest. A later acceptConnect sends the handshake once. A cmd 1 carrying a port
 * then calls startHostService, which posts message 1. resetState returns every field to idle and
 * status 0.
 */
package com.motorola.mobiledesktop.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopCoreManager;
import com.motorola.mobiledesktop.Analytics2;
import com.motorola.mobiledesktop.CodecCapabilityManager;
import com.motorola.mobiledesktop.DebugLog;
import com.motorola.mobiledesktop.DeviceHelper;
import com.motorola.mobiledesktop.TaskDispatcher3;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.LogFormatter;
import com.motorola.mobiledesktop.LogFormatter3;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.StringBuilders;
import com.motorola.mobiledesktop.TaggedHandler;
import com.motorola.mobiledesktop.TaskRunnable8;
import com.motorola.mobiledesktop.UtilityHub;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.StreamSession;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.WebcamStateMachine;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.IpCameraData;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide singleton created through getInstance; it passes 3 to the base class, the same
 * service id that incoming clients and payloads must carry before they are handled here.
 */
public final class WebcamServiceHelper extends BaseServiceHelper {
  /**
   * Assigned only by getInstance; it stays null until the first call.
   */
  public static WebcamServiceHelper instance;
  /**
   * Every state change leaves this helper as a numbered Message on this machine's stateHandler: 0
   * when a connect is accepted, 1 to start hosting, 3 from onSessionStart, 5 and 6 for cmds 11 and
   * 12, 7 to forward raw commands, and 9 to cancel.
   */
  public final WebcamStateMachine messageSender;
  /**
   * Supplies the StreamSession that answers and candidates are passed to; resetState clears its
   * command sink and last command.
   */
  public final WebcamManager sessionManager;
  public RemoteClient pendingClient;
  /**
   * The single client being served, or null when idle; handlers compare incoming clients to it
   * with DeviceHelper.isSameDevice before acting.
   */
  public RemoteClient remoteClient;
  /**
   * Carries a delayed message 1 that a cmd 13 heartbeat pushes back by 30000 ms; resetState and
   * some cmd 0 paths remove it.
   */
  public TaggedHandler heartbeatHandler = null;
  /**
   * Cmd 13 heartbeats get a reply only while this is true. It is set from the payload's heartbeat
   * field (true only for 1), forced true after a handshake at status 1, and cleared by resetState.
   */
  public boolean heartbeatEnabled = false;
  /**
   * Decides whether notifyClientDisconnected sends cmd 2 to the client. It is cleared when the
   * client itself sent cmd 2 or reported certain errors, and is restored to true by resetState and
   * by the null-payload cancel paths.
   */
  public boolean needNotifyClient = true;
  /**
   * Last port read from a cmd 0, 1 or 12 payload; it keeps its previous value when a payload is
   * missing.
   */
  public int port = 0;
  /**
   * -1 when the last cmd 0 payload had no "isReply" text, otherwise that field's value; at status
   * 0 only -1 or 0 may proceed, and at status 1 the value 0 cancels.
   */
  public int replyType = -1;
  /**
   * Makes acceptConnect send the handshake only once per PC-triggered connect; it is cleared when
   * status moves to 2 and on reset.
   */
  public boolean handShakeDone = false;
  public final Object connectLock = new Object();
  public final Object clientLock = new Object();
  public final WebcamEventListener messageHandler = new WebcamEventListener(this);
  /**
   * Raw map cleared on reset and read by getFirstSessionCount, which expects Integer values.
   */
  public final ConcurrentHashMap sessionCounts = new ConcurrentHashMap();

  public WebcamServiceHelper(Context context) {
      super(context, 3);
      this.pendingClient = null;
      this.sessionManager = WebcamManager.getInstance(context);
      // The state machine receives this helper, so the messages it handles can call back into this
      // object's fields and methods.
      this.messageSender = new WebcamStateMachine(this);
  }

  /**
   * Acts only while reconnectPending is set: it logs an analytics event for deviceId and clears
   * the flag. A second call before the flag is set again logs nothing, and no session object is
   * touched.
   */
  public static void releaseSession(WebcamServiceHelper webcamServiceHelper, String deviceId) {
      if (webcamServiceHelper.reconnectPending) {
          Analytics2.getInstance(webcamServiceHelper.context).logEvent(deviceId);
          webcamServiceHelper.reconnectPending = false;
      }
  }

  /**
   * Does nothing when there is no client. Otherwise, under clientLock, it clears the sending queue
   * reached through the client's clone(), then sends IpCameraData cmd 2 only if needNotifyClient
   * is still true. For example, after the client itself sent cmd 2 the flag is false, so no cmd 2
   * goes back to it.
   */
  public static void notifyClientDisconnected(WebcamServiceHelper webcamServiceHelper) {
      CommonUtils2.appendBooleanAndLog(
          new StringBuilder("notifyClientDisconnected ,isNeedNotifyClient: "),
          "WebcamServiceHelper",
          webcamServiceHelper.needNotifyClient);
      synchronized (webcamServiceHelper.clientLock) {
          RemoteClient remoteClient = webcamServiceHelper.remoteClient;
          if (remoteClient != null) {
              remoteClient.clone().getSendingQueue().clear();
              if (webcamServiceHelper.needNotifyClient) {
                  webcamServiceHelper.connectionManager.sendSimple(
                      webcamServiceHelper.remoteClient,
                      new IpCameraData("1", 2));
              }
          }
      }
  }

  /**
   * The first call creates the helper with its context; later calls return the same object and
   * ignore their argument. Because the method is synchronized, the checks inside run while holding
   * the class lock.
   */
  public static synchronized WebcamServiceHelper getInstance(Context context) {
      if (instance == null) {
          synchronized (WebcamServiceHelper.class) {
              if (instance == null) {
                  instance = new WebcamServiceHelper(context);
              }
          }
      }
      return instance;
  }

  /**
   * Posts message 3 to the state machine with no delay, but only when a client exists and deviceId
   * is empty or names the same device. For example, "" matches any current client, while an id for
   * another device does nothing. If stateHandler is null, the obtained message is not sent.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void onSessionStart(String deviceId) {
      CommonUtils2.appendBooleanAndLog(
          StringBuilders.concat("stopHostService deviceId:", deviceId, ", client:"),
          "WebcamServiceHelper",
          this.remoteClient != null);
      if (this.remoteClient != null
          && (TextUtils.isEmpty(deviceId)
              || DeviceHelper.getInstance().isSameDevice(this.remoteClient.getDeviceId(), deviceId))) {
          WebcamStateMachine webcamStateMachine = this.messageSender;
          Message message = Message.obtain(webcamStateMachine.stateHandler, 3);
          Handler handler = webcamStateMachine.stateHandler;
          if (handler != null) {
              handler.sendMessageDelayed(message, 0L);
          }
      }
  }

  /**
   * Does nothing for this service; setup starts from the cmd 0 request in handleRemoteMsg instead.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void handleWsAvailable(RemoteClient remoteClient) {}

  /**
   * The webcam serves one client at a time: a map of that client's device id to the connect
   * status, or an empty map when there is no client.
   */
  public final ConcurrentHashMap<String, Integer> getDeviceStatusMap() {
      ConcurrentHashMap<String, Integer> map = new ConcurrentHashMap<>();
      RemoteClient client = this.remoteClient;
      // A client whose device id is null also yields an empty map.
      if (client != null && client.getDeviceId() != null) {
          map.put(client.getDeviceId(), this.connectStatus);
      }
      return map;
  }

  /**
   * deviceId is only logged; the cancel itself is message 9 to the state machine. connectStatus
   * must be a valid index into connectStatusNames for the log line.
   */
  public final void cancelConnect(String deviceId) {
      ToolHelper.logDebugAppend(
          new StringBuilder("cancelConnect client: ")
              .append(this.remoteClient != null)
              .append(",deviceId:")
              .append(deviceId)
              .append(" ,mConnectStatus: "),
          connectStatusNames[this.connectStatus],
          "WebcamServiceHelper");
      WebcamStateMachine webcamStateMachine = this.messageSender;
      webcamStateMachine.sendMessage(Message.obtain(webcamStateMachine.stateHandler, 9));
  }

  /**
   * Acts only for a service-3 client on the same device as the current one, and the whole check
   * runs under clientLock. It returns early while the machine is in sendCommandState or the status
   * is 2. At status 1 it cancels the connect and reports the failure.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void handleFailure(RemoteClient remoteClient, int code, String reason) {
      LogFormatter.logWithObject(
          MiscUtils.buildMixed("handleFailure - code:", code, ", reason:", reason, " ,client:"),
          remoteClient,
          "WebcamServiceHelper");
      synchronized (this.clientLock) {
          if (remoteClient != null
              && 3 == remoteClient.getServiceId()
              && this.remoteClient != null
              && DeviceHelper.getInstance()
                  .isSameDevice(remoteClient.getDeviceId(), this.remoteClient.getDeviceId())) {
              if (this.messageSender.getCurrentState() == this.messageSender.sendCommandState
                  || this.connectStatus == 2) {
                  MotoDesktopLog.debug(
                      "WebcamServiceHelper",
                      "ignore handleFailure when paused or pc trigger");
                  return;
              }
              if (this.connectStatus == 1) {
                  MotoDesktopLog.debug("WebcamServiceHelper", "handleFailure,phone trigger");
                  cancelConnect(remoteClient.getDeviceId());
                  notifyFailure(remoteClient, code, reason);
              }
              // A single bit test, applied whenever the early return was not taken. For example,
              // code 134217728, or that value OR 1, also posts message 3 through onSessionStart,
              // so at status 1 both message 9 and message 3 are sent.
              if ((code & 134217728) != 0) {
                  onSessionStart(this.remoteClient.getDeviceId());
              }
          }
      }
  }

  /**
   * The device match is checked under clientLock, but the log and stopHostService run after the
   * lock is released, so the state machine is not called while the lock is held. A close for
   * another device, or with no client, is ignored.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void handleWsClosed(RemoteClient remoteClient) {
      synchronized (this.clientLock) {
          if (this.remoteClient == null) {
              return;
          }
          if (!DeviceHelper.getInstance()
              .isSameDevice(this.remoteClient.getDeviceId(), remoteClient.getDeviceId())) {
              return;
          }
      }
      MotoDesktopLog.debug(
          "WebcamServiceHelper",
          "onNotifyUnpair status:" + getStatusName());
      this.messageSender.stopHostService();
  }

  @Override
  public final RemoteClient getClient() {
      return getRemoteClient();
  }

  /**
   * Reads under clientLock so callers see the value written by the locked assignments in other
   * methods.
   */
  public final RemoteClient getRemoteClient() {
      RemoteClient remoteClient;
      synchronized (this.clientLock) {
          remoteClient = this.remoteClient;
      }
      return remoteClient;
  }

  /**
   * Parses the JSON first with a RemoteData payload type and drops messages whose service id is
   * not 3. Then it branches on cmd: 0 is a connect request (the final else), 1 starts with a port,
   * 2 stops, 11 and 12 post messages 5 and 6, 13 is the heartbeat, 17 and 18 carry session answer
   * and candidate data, 65535 is an error, and anything else is forwarded. Commands whose payload
   * is not RemoteData are parsed again with their own TypeToken.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void handleRemoteMsg(RemoteClient remoteClient, String jsonStr) {
      MotoDesktopLog.debug(
          "WebcamServiceHelper",
          "handleRemoteMsg jsonStr:" + jsonStr + ", client:" + remoteClient);
      if (remoteClient == null) {
          MotoDesktopLog.warn("WebcamServiceHelper", "handleRemoteMsg remoteClient is null");
          return;
      }
      // The TypeToken keeps the generic payload type so getData() deserializes into RemoteData
      // rather than a plain map.
      WsData wsData = (WsData) new Gson().fromJson(
          jsonStr, new TypeToken<WsData<IpCameraData<IpCameraData.RemoteData>>>() {}.getType());
      if (wsData.getServiceId() != 3) {
          MotoDesktopLog.debug("WebcamServiceHelper", "handleRemoteMsg ,non ip camera service type");
          return;
      }
      IpCameraData cameraData = (IpCameraData) wsData.getData();
      MotoDesktopLog.debug(
          "WebcamServiceHelper",
          "handleRemoteMsg , mRemoteClient:" + this.remoteClient);
      int cmd = cameraData.getCmd();
      if (cmd != 0) {
          if (cmd != 1) {
              if (cmd != 2) {
                  if (cmd != 17) {
                      if (cmd != 18) {
                          if (cmd != 65535) {
                              switch (cmd) {
                                  // Cmd 11 is ignored without a current client; otherwise message
                                  // 5 is posted immediately.
                                  case 11: {
                                      if (this.remoteClient == null) {
                                          return;
                                      }
                                      WebcamStateMachine webcamStateMachine = this.messageSender;
                                      Message message =
                                          Message.obtain(webcamStateMachine.stateHandler, 5);
                                      Handler handler = webcamStateMachine.stateHandler;
                                      if (handler != null) {
                                          handler.sendMessageDelayed(message, 0L);
                                      }
                                      break;
                                  }
                                  // Cmd 12 stores the payload's port and posts message 6. A
                                  // missing payload instead restores needNotifyClient and cancels
                                  // the connect.
                                  case 12: {
                                      if (this.remoteClient == null) {
                                          return;
                                      }
                                      if (cameraData.getData() != null) {
                                          this.port =
                                              ((IpCameraData.RemoteData) cameraData.getData()).getPort();
                                          DebugLog.logValue(
                                              new StringBuilder("Resume mPort: "),
                                              this.port,
                                              "WebcamServiceHelper");
                                          WebcamStateMachine webcamStateMachine = this.messageSender;
                                          Message message =
                                              Message.obtain(webcamStateMachine.stateHandler, 6);
                                          Handler handler = webcamStateMachine.stateHandler;
                                          if (handler != null) {
                                              handler.sendMessageDelayed(message, 0L);
                                          }
                                          break;
                                      } else {
                                          this.needNotifyClient = true;
                                          MotoDesktopLog.warnNoDetail(
                                              "WebcamServiceHelper",
                                              "resume getData null");
                                          cancelConnect(remoteClient.getDeviceId());
                                          return;
                                      }
                                  }
                                  case 13:
                                      // Heartbeats are answered only when enabled. Removing
                                      // message 1 before re-posting it restarts the 30000 ms
                                      // window, so message 1 fires only after 30 s without a
                                      // heartbeat. The cmd 13 echo goes to the sender even when
                                      // heartbeatHandler is null.
                                      if (this.heartbeatEnabled) {
                                          TaggedHandler taggedHandler = this.heartbeatHandler;
                                          if (taggedHandler != null) {
                                              taggedHandler.removeMessages(1);
                                              this.heartbeatHandler.sendEmptyMessageDelayed(1, 30000L);
                                              MotoDesktopLog.debug(
                                                  "WebcamServiceHelper",
                                                  "CMD_HEART_BEAT");
                                          }
                                          this.connectionManager.sendSimple(
                                              remoteClient,
                                              new IpCameraData("1", 13));
                                      }
                                      break;
                                  // Any cmd not listed (for example 3 or 20) is re-serialized with
                                  // Gson and handed to the state machine as message 7 under the
                                  // bundle key "command". Fields that the parsed types do not
                                  // declare are dropped by this round trip.
                                  default: {
                                      String json = new Gson().toJson(cameraData);
                                      LogFormatter3.logConcat("sendUvcStr:", json, "WebcamServiceHelper");
                                      WebcamStateMachine webcamStateMachine = this.messageSender;
                                      Message obtain =
                                          Message.obtain(webcamStateMachine.stateHandler, 7);
                                      Bundle bundle = new Bundle();
                                      bundle.putString("command", json);
                                      obtain.setData(bundle);
                                      webcamStateMachine.sendMessage(obtain);
                                      break;
                                  }
                              }
                          } else if (cameraData.getData() != null) {
                              IpCameraData.ErrorData errorData =
                                  (IpCameraData.ErrorData) ((IpCameraData) ((WsData) new Gson()
                                      .fromJson(jsonStr,
                                          new TypeToken<WsData<IpCameraData<IpCameraData.ErrorData>>>() {}
                                              .getType())).getData()).getData();
                              MotoDesktopLog.debug("WebcamServiceHelper", "CMD_ERROR,errorData:" + errorData);
                              if (errorData == null) {
                                  return;
                              }
                              if (errorData.getCmd() == 0 || errorData.getCmd() == 1) {
                                  if (errorData.getCode() == 1) {
                                      MotoDesktopLog.debug(
                                          "WebcamServiceHelper",
                                          "Remote client Ip Camera is in use");
                                      // Posting to the main Looper runs the task on the main
                                      // thread, whichever thread delivered the message.
                                      new Handler(Looper.getMainLooper()).post(new TaskDispatcher3(this, 24));
                                      this.needNotifyClient = false;
                                  } else if (errorData.getCode() == 12) {
                                      MotoDesktopLog.debug(
                                          "WebcamServiceHelper",
                                          "Remote client Ip Camera driver not install");
                                      int requestCode = ActionNoticeCommonDialogActivity.NO_FLAGS;
                                      Context context = MobileDesktopApplication.appContext;
                                      Intent intent = new Intent(context, ActionNoticeCommonDialogActivity.class);
                                      intent.putExtra("dialog_title",
                                          context.getString(R.string.need_install_driver_title));
                                      intent.putExtra("dialog_des",
                                          context.getString(R.string.need_install_driver_text));
                                      intent.putExtra("dialog_style", 23);
                                      intent.addFlags(268468224);
                                      // The dialog is started on the display id that Utils
                                      // returns, through the core manager rather than
                                      // context.startActivity.
                                      int displayId = Utils.getR4RunningDisplayId2(context);
                                      MotoDesktopCoreManager.getInstance(context).startActivityWithDisplayId(intent, displayId);
                                      this.needNotifyClient = false;
                                  } else if (this.connectStatus != 4) {
                                      this.needNotifyClient = false;
                                  }
                                  cancelConnect(remoteClient.getDeviceId());
                              }
                          }
                      } else if (cameraData.getData() != null) {
                          IpCameraData.WebRTCData webRTCData =
                              (IpCameraData.WebRTCData) ((IpCameraData) ((WsData) new Gson()
                                  .fromJson(jsonStr,
                                      new TypeToken<WsData<IpCameraData<IpCameraData.WebRTCData>>>() {}
                                          .getType())).getData()).getData();
                          LogFormatter3.logConcat("CMD_WEBRTC_ICE_CANDIDATE jsonStr:", jsonStr, "WebcamServiceHelper");
                          if (webRTCData != null) {
                              StreamSession webRtcPeer = this.sessionManager.session;
                              if (webRtcPeer != null) {
                                  webRtcPeer.handleIceCandidate2(webRTCData.getData());
                              }
                          }
                      }
                  } else if (cameraData.getData() != null) {
                      IpCameraData.WebRTCData webRTCData =
                          (IpCameraData.WebRTCData) ((IpCameraData) ((WsData) new Gson()
                              .fromJson(jsonStr,
                                  new TypeToken<WsData<IpCameraData<IpCameraData.WebRTCData>>>() {}
                                      .getType())).getData()).getData();
                      LogFormatter3.logConcat("CMD_WEBRTC_ANSWER jsonStr:", jsonStr, "WebcamServiceHelper");
                      if (webRTCData != null) {
                          WebcamManager webcamManager = this.sessionManager;
                          StreamSession webRtcPeer = webcamManager.session;
                          if (webRtcPeer != null) {
                              webRtcPeer.handleAnswer2(webRTCData.getData());
                              webcamManager.session.resume();
                          }
                      } else {
                          this.messageSender.stopHostService();
                      }
                  }
              } else {
                  // Cmd 2 from the current device clears needNotifyClient before posting message
                  // 3, so a later notifyClientDisconnected does not send cmd 2 back to the device
                  // that asked to stop.
                  synchronized (this.clientLock) {
                      if (this.remoteClient != null
                          && DeviceHelper.getInstance()
                              .isSameDevice(
                                  this.remoteClient.getDeviceId(),
                                  remoteClient.getDeviceId())) {
                          this.needNotifyClient = false;
                          onSessionStart(remoteClient.getDeviceId());
                      }
                  }
              }
          } else if (cameraData.getData() == null) {
              this.needNotifyClient = true;
              MotoDesktopLog.warnNoDetail("WebcamServiceHelper", "start getData null");
              cancelConnect(remoteClient.getDeviceId());
              return;
          } else {
              // The port is always stored, but hosting starts here only at status 2. At status 1
              // the port arriving with the cmd 0 reply starts hosting instead.
              this.port = ((IpCameraData.RemoteData) cameraData.getData()).getPort();
              DebugLog.logValue(
                  new StringBuilder("Start mPort: "),
                  this.port,
                  "WebcamServiceHelper");
              if (this.connectStatus == 2) {
                  startHostService(remoteClient);
              }
          }
      } else {
          // Cmd 0 checks run in a fixed order: owner account (error 8), webcam enabled (error 5),
          // then another device already served (error 1). Errors 8 and 5 also reset an existing
          // session, while error 1 leaves the current client untouched.
          boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(this.context);
          MiscUtils.logConcatBool("handleRemoteMsg isSystem:", "WebcamServiceHelper", isInOwnerAccount);
          if (!isInOwnerAccount) {
              MotoDesktopLog.warnNoDetail(
                  "WebcamServiceHelper",
                  "send the error cmd to phone to tell the user not support for multi user");
              sendErrorCode(8, remoteClient);
              resetState();
              return;
          }
          if (!MotoSettingsUtils.isWebcamEnabled(this.context)) {
              MotoDesktopLog.warnNoDetail(
                  "WebcamServiceHelper",
                  "send the error cmd to phone to tell the user the webcam admin disabled this function");
              sendErrorCode(5, remoteClient);
              resetState();
              return;
          }
          synchronized (this.clientLock) {
              if (this.remoteClient != null
                  && !DeviceHelper.getInstance()
                      .isSameDevice(this.remoteClient.getDeviceId(), remoteClient.getDeviceId())) {
                  MotoDesktopLog.warnNoDetail(
                      "WebcamServiceHelper",
                      "trigger from another pc, send in use error code");
                  sendErrorCode(1, remoteClient);
                  return;
              }
          }
          if (cameraData.getData() != null) {
              // The raw text is checked because an absent isReply would otherwise deserialize as 0
              // and be read as a refusal; absence maps to -1 instead. When the payload is null,
              // replyType and heartbeatEnabled keep their previous values.
              if (jsonStr.contains("isReply")) {
                  int isReply = ((IpCameraData.RemoteData) cameraData.getData()).getIsReply();
                  this.replyType = isReply;
                  // isReply 1 is valid only while a client exists; at status 1 it also cancels the
                  // pending heartbeat timeout message.
                  if (isReply == 1) {
                      if (this.remoteClient == null) {
                          MotoDesktopLog.warnNoDetail("WebcamServiceHelper", "error trigger cmd from PC");
                          return;
                      }
                      if (this.connectStatus == 1) {
                          TaggedHandler taggedHandler = this.heartbeatHandler;
                          if (taggedHandler != null) {
                              taggedHandler.removeMessages(1);
                          }
                      }
                  }
              } else {
                  if (this.connectStatus == 1) {
                      TaggedHandler taggedHandler = this.heartbeatHandler;
                      if (taggedHandler != null) {
                          taggedHandler.removeMessages(1);
                      }
                  }
                  this.replyType = -1;
              }
              MotoDesktopLog.debug("WebcamServiceHelper", "mReplyType: " + this.replyType);
              // Overwritten on every cmd 0 that has a payload: heartbeat 1 enables it, and any
              // other value disables it.
              this.heartbeatEnabled = ((IpCameraData.RemoteData) cameraData.getData()).getHeartbeat() == 1;
              MotoDesktopLog.debug("WebcamServiceHelper", "isHeartBeatEnable: " + this.heartbeatEnabled);
              MotoDesktopLog.debug("WebcamServiceHelper", "supportedMediaFormat: " + ((IpCameraData.RemoteData) cameraData.getData()).supportedMediaFormat());
          }
          // Idle: replyType -1 or 0 proceeds, and anything else returns. For example, isReply 1
          // with a client at status 0 returns here without changes.
          if (this.connectStatus == 0) {
              int reply = this.replyType;
              if (reply != -1 && reply != 0) {
                  return;
              }
              // If the codec capability check with these fixed arguments fails, error 9 is sent
              // and the helper resets.
              if (!CodecCapabilityManager.checkVideoCapability(0, 0, 1280, 720, 30)) {
                  MotoDesktopLog.warnNoDetail("WebcamServiceHelper", "PC trigger codec lack");
                  sendErrorCode(9, remoteClient);
                  resetState();
                  return;
              }
              // Status becomes 2 and the handshake flag is cleared before handleConnectRequest, so
              // a later acceptConnect sees status 2 and sends the handshake. Each accepted request
              // gets a fresh session id from nextSequence.
              this.connectStatus = 2;
              this.handShakeDone = false;
              remoteClient.setSessionId(BaseServiceHelper.nextSequence());
              synchronized (this.clientLock) {
                  this.remoteClient = remoteClient;
              }
              this.connectionTracker.update(this.serviceId, remoteClient);
              WebcamStateMachine webcamStateMachine = this.messageSender;
              webcamStateMachine.sendMessage(
                  Message.obtain(webcamStateMachine.stateHandler, 0));
              handleConnectRequest(remoteClient);
          } else if (this.connectStatus == 1) {
              // At status 1, an explicit isReply 0 cancels the current client and keeps
              // needNotifyClient true so that client is told.
              if (this.replyType == 0) {
                  synchronized (this.clientLock) {
                      MotoDesktopLog.warnNoDetail(
                          "WebcamServiceHelper",
                          "mRemoteClient "
                              + this.remoteClient
                              + " ,mReplyType: "
                              + this.replyType);
                      this.needNotifyClient = true;
                      RemoteClient currentClient = this.remoteClient;
                      if (currentClient != null) {
                          cancelConnect(currentClient.getDeviceId());
                      }
                  }
                  return;
              }
              // Any other reply at status 1 must carry a port; hosting then starts for the
              // replying client.
              if (cameraData.getData() == null) {
                  MotoDesktopLog.warnNoDetail(
                      "WebcamServiceHelper",
                      "handshake getData null");
                  cancelConnect(remoteClient.getDeviceId());
                  return;
              }
              this.port = ((IpCameraData.RemoteData) cameraData.getData()).getPort();
              MotoDesktopLog.debug("WebcamServiceHelper", "handshake success ,port: " + this.port);
              startHostService(remoteClient);
          } else if (this.connectStatus == 2) {
              MotoDesktopLog.warnNoDetail("WebcamServiceHelper", "PC dup trigger");
              remoteClient.setSessionId(BaseServiceHelper.nextSequence());
              synchronized (this.clientLock) {
                  this.remoteClient = remoteClient;
                  this.connectionTracker.update(this.serviceId, remoteClient);
              }
              handleConnectRequest(remoteClient);
          } else {
              MotoDesktopLog.warnNoDetail(
                  "WebcamServiceHelper",
                  "error trigger: " + connectStatusNames[this.connectStatus]);
          }
      }
  }

  /**
   * Sends cmd 65535 with ErrorData(code, 0); the log reports the second argument as cmd 0. The
   * codes sent in this helper are 1, 5, 6, 7, 8 and 9.
   */
  public final void sendErrorCode(int code, RemoteClient remoteClient) {
      MotoDesktopLog.debug(
          "WebcamServiceHelper",
          "sendCommandToClient,  ,code: " + code + " ,cmd: 0");
      this.connectionManager.sendSimple(
          remoteClient,
          new IpCameraData(
              "1",
              65535,
              new IpCameraData.ErrorData(code, 0)));
  }

  /**
   * Ignores clients of other services and otherwise stores the client under clientLock. It sends
   * HandShakeData(1, 1, 1, replyMode, wirelessFlag), where replyMode is 0 only at status 1 and
   * wirelessFlag is 0 when wireless webcam is supported. For example, status 2 with wireless
   * support sends (1, 1, 1, 1, 0). At status 1 heartbeats are then enabled.
   */
  public final void sendHandShakeData(RemoteClient remoteClient) {
      int replyMode;
      int wirelessFlag;
      MotoDesktopLog.debug(
          "WebcamServiceHelper",
          "sendHandShakeData, connectStatus: " + connectStatusNames[this.connectStatus]);
      if (remoteClient.getServiceId() != 3) {
          return;
      }
      synchronized (this.clientLock) {
          this.remoteClient = remoteClient;
          if (this.connectStatus == 1) {
              replyMode = 0;
          } else {
              replyMode = 1;
          }
          if (Utils.isWirelessWebcamSupported(this.context)) {
              wirelessFlag = 0;
          } else {
              wirelessFlag = 1;
          }
          this.connectionManager.sendSimple(
              this.remoteClient,
              new IpCameraData(
                  "1",
                  0,
                  new IpCameraData.HandShakeData(1, 1, 1, replyMode, wirelessFlag)));
      }
      if (this.connectStatus == 1) {
          this.heartbeatEnabled = true;
      }
  }

  /**
   * Takes the helper's monitor and then clientLock, in that order. It records the client and posts
   * message 1 through sendMessage, and ignores clients whose service id is not 3.
   */
  public final synchronized void startHostService(RemoteClient remoteClient) {
      MotoDesktopLog.debug("WebcamServiceHelper", "startHostService client:" + remoteClient + " ,port: " + this.port);
      if (remoteClient.getServiceId() != 3) {
          return;
      }
      synchronized (this.clientLock) {
          this.remoteClient = remoteClient;
      }
      WebcamStateMachine webcamStateMachine = this.messageSender;
      webcamStateMachine.sendMessage(Message.obtain(webcamStateMachine.stateHandler, 1));
  }

  /**
   * Does nothing when no client is set, so a second call is a no-op. Otherwise, under clientLock,
   * it clears the manager's command sink and sets its last command to "0xffff". It then drops the
   * client from the field and the tracker, clears the counts and the heartbeat timeout, and
   * restores every flag and status 0.
   */
  public final void resetState() {
      synchronized (this.clientLock) {
          if (this.remoteClient != null) {
              MotoDesktopLog.debug("WebcamServiceHelper", "start reset");
              logDebug("WebcamServiceHelper", "status:" + connectStatusNames[this.connectStatus]);
              WebcamManager webcamManager = this.sessionManager;
              webcamManager.mCommandSink = null;
              webcamManager.lastCommand = "0xffff";
              this.remoteClient = null;
              this.connectionTracker.update(this.serviceId, null);
              this.sessionCounts.clear();
              TaggedHandler taggedHandler = this.heartbeatHandler;
              if (taggedHandler != null) {
                  taggedHandler.removeMessages(1);
              }
              this.heartbeatEnabled = false;
              this.needNotifyClient = true;
              this.connectStatus = 0;
              this.handShakeDone = false;
              MotoDesktopLog.debug("WebcamServiceHelper", "finished reset");
          }
      }
  }

  /**
   * Returns the value of whichever entry the iterator yields first, or 0 for an empty map.
   * ConcurrentHashMap has no defined order, so with several entries the choice is not fixed.
   */
  public final int getFirstSessionCount() {
      Iterator it = this.sessionCounts.entrySet().iterator();
      return it.hasNext() ? ((Integer) ((Map.Entry) it.next()).getValue()).intValue() : 0;
  }

  /**
   * Sends the handshake only at status 2 and only once. The flag is set before sending, so a
   * repeated acceptConnect sends nothing more, and at status 1 nothing is sent here.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void acceptConnect(RemoteClient remoteClient) {
      CommonUtils2.appendBooleanAndLog(
          new StringBuilder("acceptConnect:").append(remoteClient).append(" ,mHasHandShake: "),
          "WebcamServiceHelper",
          this.handShakeDone);
      if (!this.handShakeDone && this.connectStatus == 2) {
          this.handShakeDone = true;
          sendHandShakeData(remoteClient);
      }
  }

  /**
   * Matches clients by getRealDeviceId equality rather than isSameDevice, and only at status 2.
   * userAction true sends error 6 and false sends error 7, then the connect is cancelled.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void denyConnect(RemoteClient remoteClient, boolean userAction) {
      LogFormatter.logWithObject(
          new StringBuilder("denyConnect status:")
              .append(getStatusName())
              .append(", userAction:")
              .append(userAction)
              .append(", client:"),
          remoteClient,
          "WebcamServiceHelper");
      synchronized (this.clientLock) {
          if (this.connectStatus == 2
              && remoteClient != null
              && this.remoteClient != null
              && remoteClient.getRealDeviceId()
                  .equals(this.remoteClient.getRealDeviceId())) {

              MotoDesktopLog.warnNoDetail(
                  "WebcamServiceHelper",
                  "denyConnect from confirm dialog");
              sendErrorCode(userAction ? 6 : 7, remoteClient);
              cancelConnect(remoteClient.getDeviceId());
          }
      }
  }

  /**
   * A null client is ignored; otherwise TaskRunnable8 with tag 10 runs on a new thread, so this
   * call returns without waiting for it.
   */
  @Override // com.motorola.mobiledesktop.service.BaseServiceHelper
  public final void inviteConnect2(RemoteClient remoteClient) {
      MotoDesktopLog.debug("WebcamServiceHelper",
          "inviteConnect status" + getStatusName() + ", client:" + remoteClient);
      if (remoteClient != null) {
          new Thread(new TaskRunnable8(this, remoteClient, 10)).start();
      }
  }
}
