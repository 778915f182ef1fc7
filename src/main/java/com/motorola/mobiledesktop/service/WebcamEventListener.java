/*
 * Receives webcam-side callbacks as a CommandSink and turns them into actions on the owning
 * WebcamServiceHelper: stopping the host service, sending stream start data to the remote client,
 * or posting messages to its state machine. Both callbacks first check helper.remoteClient, and
 * with no client the event is only logged. A JSON payload containing both "code" and "65535" is
 * handled as an error report before the message type is considered.
 */
package com.motorola.mobiledesktop.service;

import android.os.Bundle;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CommandSink;
import com.motorola.mobiledesktop.WebcamManager;
import com.motorola.mobiledesktop.CommonUtils2;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.service.beans.IpCameraData;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.WebcamStateMachine;

import java.util.Base64;

public final class WebcamEventListener implements CommandSink {
   /**
    * Owning helper; its remoteClient, connectStatus, messageSender and connection manager are read
    * and changed directly.
    */
   public final WebcamServiceHelper helper;

   public WebcamEventListener(WebcamServiceHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void sendMessage(int errorType, String reason) {
      StringBuilder sb = MiscUtils.buildMixed("onError, errorType:", errorType, " ,reason: ", reason, " ,mRemoteClient:");
      CommonUtils2.appendBooleanAndLog(sb, "WebcamServiceHelper", this.helper.remoteClient != null);
      if (this.helper.remoteClient == null) {
         return;
      }
      this.helper.messageSender.stopHostService();

   }

   @Override
   public final void onEvent(int messageType, int port, String jsonString) {
      StringBuilder sb = new StringBuilder("onMessage message:");
      // messageType indexes WebcamManager.MESSAGE_NAMES, so a value outside that array throws
      // before any handling.
      LogFormatter2.appendFields(port, WebcamManager.MESSAGE_NAMES[messageType], ", port:", ", syncCameraStatus:", sb);
      ToolHelper.logDebugAppend(sb, jsonString, "WebcamServiceHelper");
      if (this.helper.remoteClient == null) {
         MotoDesktopLog.debug("WebcamServiceHelper", "onMessage - mRemoteClient is null, offState");
         return;
      } else {
         // Both tests are plain substring checks on the raw text. Any matching payload takes this
         // branch and returns, whether or not it parses.
         if (jsonString.contains("code")) {
            if (jsonString.contains("65535")) {
               MotoDesktopLog.debug("WebcamServiceHelper", "received error msg from UVC,would end connecting: " + jsonString);
               WebcamServiceHelper helper = this.helper;
               try {
                  IpCameraData.ErrorData errorData = (IpCameraData.ErrorData)(new Gson()).fromJson(jsonString, (new TypeToken<IpCameraData.ErrorData>() {
                  }).getType());
                  if (errorData == null) {
                     MotoDesktopLog.debug("WebcamServiceHelper", "errorData null ");
                  } else if (errorData.getCmd() == 65535 && errorData.getCode() == 1) {
                     MotoDesktopLog.error("WebcamServiceHelper", "the webcam have already opened.");
                     if (helper.connectStatus == 2) {
                        helper.needNotifyClient = false;
                        helper.sendErrorCode(10, helper.remoteClient);
                     } else if (helper.connectStatus == 1) {
                        com.syteza.continuity.board.util.ToastUtils.showToast(helper.context, helper.context.getString(R.string.ready_for_use_desktop_camera_conflict));
                     }
                     helper.messageSender.stopHostService();
                  }
               } catch (Exception e) {
                  MotoDesktopLog.error("WebcamServiceHelper", "handleCommandFromWebcamApp:" + e.toString());
               }
               return;
            }
         }

         // Type 2 sends start data to the remote client with the local IP of its socket, the given
         // port, the session token and the dump flag, then posts message 2 to the state machine.
         if (messageType == 2) {
            String dataStr = "";

            try {
               dataStr = Base64.getEncoder().encodeToString("".getBytes("UTF-8"));
            } catch (Exception e) {
               MotoDesktopLog.warn("WebcamServiceHelper", e.toString());
            }

            String host = null;
            // The host is read under clientLock, so it stays null if the client was cleared
            // meanwhile.
            synchronized(this.helper.clientLock) {
               if (this.helper.remoteClient != null) {
                  host = this.helper.remoteClient.getRdpWebSocket().getLocalIp();
               }
            }

            String sessionId = this.helper.sessionManager.mSessionToken;
            boolean enableDump = MotoDesktopLog.enableDump;
            IpCameraData.StartData<String> data = new IpCameraData.StartData<String>("srtp://", host, port, 0, 0, 0, dataStr, 0, null, true, sessionId, enableDump);
            IpCameraData<IpCameraData.StartData<String>> ipCameraData = new IpCameraData<IpCameraData.StartData<String>>("1", 1, data);
            this.helper.connectionManager.sendDataWithSource(this.helper.remoteClient, ipCameraData, false, false);
            this.helper.messageSender.sendMessage(Message.obtain(this.helper.messageSender.stateHandler, 2));
            MotoDesktopLog.debug("WebcamServiceHelper", "notify client to decode");
         } else if (messageType == 6) {
            Message message = Message.obtain(this.helper.messageSender.stateHandler, 8);
            Bundle bundle = new Bundle();
            bundle.putString("status", jsonString);
            message.setData(bundle);
            this.helper.messageSender.sendMessage(message);
         } else if (messageType == 5) {
            WebcamStateMachine stateMachine = this.helper.messageSender;
            // If the state machine is already in its stop state, the host service is stopped
            // directly instead of posting message 4. Message types other than 2, 5 and 6 are
            // ignored.
            if (stateMachine.getCurrentState() == this.helper.messageSender.stopState) {
               this.helper.messageSender.stopHostService();
            } else {
               this.helper.messageSender.sendMessage(Message.obtain(this.helper.messageSender.stateHandler, 4));
            }
         }

      }
   }
}
