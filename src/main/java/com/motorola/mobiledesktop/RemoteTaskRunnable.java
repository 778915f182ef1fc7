/*
 * Runs one background job chosen by an integer task type, with its inputs in three untyped fields
 * whose meaning changes from one type to the next. The jobs send bytes or text over a tunnel or a
 * USB WebSocket, decode and dispatch incoming GATT packets (single, split or from a second BLE
 * channel), pick a WebSocket session to send on, post or cancel mirrored phone notifications,
 * handle RDP and universal-control connection requests, and update stored display and telemetry
 * records. run casts target, payload and extra to the types that branch expects, so a caller that
 * builds an instance for the wrong type gets a ClassCastException when it runs. Most branches
 * report back through callbacks, handler posts or a latch rather than a return value.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.manager.MotoDiscoveryManager;
import org.java_websocket.WebSocket;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Person;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.graphics.drawable.IconCompat;

import api.Api;

import com.google.gson.Gson;
import com.motorola.filestation.ElabsTapServiceHelper;
import com.motorola.mobiledesktop.connectivity.bean.GattData;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.notification.BigPictureData;
import com.motorola.mobiledesktop.notification.BigTextData;
import com.motorola.mobiledesktop.notification.CallData;
import com.motorola.mobiledesktop.notification.InboxData;
import com.motorola.mobiledesktop.notification.MediaData;
import com.motorola.mobiledesktop.notification.MessagingData;
import com.motorola.mobiledesktop.notification.SimpleData;
import com.motorola.mobiledesktop.service.RdpServiceHelper;
import com.motorola.mobiledesktop.service.BaseServiceHelper;
import com.motorola.mobiledesktop.service.UniversalControlServiceHelper;
import com.motorola.mobiledesktop.service.beans.RdpData;
import com.motorola.mobiledesktop.service.beans.UniversalControlData;
import com.motorola.mobiledesktop.telemetry.count.UniqueDevicesCount;
import com.motorola.mobiledesktop.utils.MotoSettingsUtils;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.PhoneNotificationData;
import com.motorola.smartconnect.connectivity.services.SCBaseServiceHelper;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;


/**
 * Each instance is built once, with all fields final, and its run executes exactly one branch;
 * nothing in the object changes after construction.
 */
public final class RemoteTaskRunnable implements Runnable {
   /**
    * Selects the branch in run: values 0 to 19 and 21 each have their own case, and every other
    * value, 20 included, falls to the default WebSocket routing branch.
    */
   public final int taskType;
   /**
    * target, payload and extra have no fixed meaning: each task type decides which object goes in
    * which slot, so two types can put the same class in different fields, as types 5 and 6 do with
    * ConnectivityManager2.
    */
   public final Object target;
   public final Object payload;
   public final Object extra;

   /**
    * General form with parameters in field order apart from taskType; all three constructors fill
    * the same four fields.
    */
   public RemoteTaskRunnable(Object target, int taskType, Object payload, Object extra) {
      this.taskType = taskType;
      this.target = target;
      this.payload = payload;
      this.extra = extra;
   }

   /**
    * Same fields in a different parameter order, with target typed as RemoteClient; positional
    * arguments are easy to swap between overloads, so callers must match the order the branch
    * reads.
    */
   public RemoteTaskRunnable(Object payload, RemoteClient target, Object extra, int taskType) {
      this.taskType = taskType;
      this.payload = payload;
      this.target = target;
      this.extra = extra;
   }

   /**
    * Variant for byte payloads with a String extra, the shape used by the GATT receive branches,
    * which read the extra as the BLE address.
    */
   public RemoteTaskRunnable(Object target, String extra, byte[] payload, int taskType) {
      this.taskType = taskType;
      this.target = target;
      this.extra = extra;
      this.payload = payload;
   }

   /**
    * Mirrors a phone notification on this device: target is the RemoteNotificationManager, payload
    * the PhoneNotificationData and extra the DeviceBean of the phone. The data is turned into a
    * builder through the manager, styled by type and posted; any early return leaves the
    * notification unposted.
    */
   private final void postNotification() {
      RemoteNotificationManager manager = (RemoteNotificationManager)this.target;
      PhoneNotificationData phoneNotificationData = (PhoneNotificationData)this.payload;
      // Event 2 cancels; events 0 and 1 post or repost; any other event value does nothing.
      int event = phoneNotificationData.event;
      DeviceBean deviceBean = (DeviceBean)this.extra;
      if (event == 2) {
         // The id is derived from the notification key plus the phone's real device id, so a later
         // event-2 cancel for the same key and phone reaches the notification an earlier post
         // created.
         int notificationId = RemoteNotificationManager.getNotificationId(phoneNotificationData.key, deviceBean.getRealDeviceId());
         manager.cancelNotification(notificationId, deviceBean.getRealDeviceId());
      } else if (event == 1 || event == 0) {
         int type = phoneNotificationData.type;
         // Type 7 is only logged, never posted.
         if (type == 7) {
            AssistLog.logVerbose("RemoteNotificationManager", "Custom style notification:" + phoneNotificationData);
         } else {
            // The generic data object is serialized back to JSON so each style can parse it again
            // into its own bean class.
            String json = (new Gson()).toJson(phoneNotificationData.data);
            switch (type) {
               // Every type without its own case below (type 0 among them) is posted as a simple
               // notification.
               default: {
                  SimpleData resultSimpleData = DebugLog.parseJson(json, SimpleData.class);
                  manager.postSimpleNotification(deviceBean, phoneNotificationData, resultSimpleData);
                  break;
               }
               case 5: {
                  MediaData mediaData = DebugLog.parseJson(json, MediaData.class);
                  AssistLog.logInfo("RemoteNotificationManager", "postMediaStyleNotification notificationData:" + phoneNotificationData);
                  AssistLog.logInfo("RemoteNotificationManager", "postMediaStyleNotification data:" + mediaData);
                  // Media data is handed to the simple poster as-is; this branch adds no media
                  // style of its own.
                  manager.postSimpleNotification(deviceBean, phoneNotificationData, mediaData);
                  break;
               }
               case 1: {
                  BigPictureData notificationData = DebugLog.parseJson(json, BigPictureData.class);
                  AssistLog.logInfo("RemoteNotificationManager", "postBigPictureStyleNotification notificationData:" + phoneNotificationData);
                  AssistLog.logInfo("RemoteNotificationManager", "postBigPictureStyleNotification data:" + notificationData);
                  int notificationId = RemoteNotificationManager.getNotificationId(phoneNotificationData.key, deviceBean.getRealDeviceId());
                  NotificationBuilder builder = manager.buildSimpleNotification(deviceBean, phoneNotificationData, notificationData, notificationId);
                  // A null builder from the manager means the notification is dropped; each styled
                  // branch returns here without posting.
                  if (builder == null) {
                     return;
                  }

                  BigPictureNotificationStyle style = new BigPictureNotificationStyle();
                  if (!TextUtils.isEmpty(notificationData.big_picture)) {
                     // The picture is decoded from Base64, but it is only attached at SDK level 31
                     // or higher; on older versions the style carries titles and summary only.
                     byte[] encodeByte = Base64.decode(notificationData.big_picture, 2);
                     if (Build.VERSION.SDK_INT >= 31) {
                        style.bigPicture = IconCompat.createWithData(encodeByte, 0, encodeByte.length);
                     }
                  }
                  if (!TextUtils.isEmpty(notificationData.expand_tile)) {
                     // Expanded title and summary go through limitLength before being set; empty
                     // fields leave the style's defaults.
                     style.bigTitle = NotificationBuilder.limitLength(notificationData.expand_tile);
                  }
                  if (!TextUtils.isEmpty(notificationData.expand_summary)) {
                     style.summaryText = NotificationBuilder.limitLength(notificationData.expand_summary);
                     style.showSummary = true;
                  }
                  builder.setStyle(style);
                  Notification result = builder.build2();
                  manager.postNotification(deviceBean, notificationId, result);
                  break;
               }
               case 3: {
                  MessagingData notificationData = DebugLog.parseJson(json, MessagingData.class);
                  AssistLog.logInfo("RemoteNotificationManager", "postMessageStyleNotification notificationData:" + phoneNotificationData);
                  AssistLog.logInfo("RemoteNotificationManager", "postMessageStyleNotification data:" + notificationData);
                  int notificationId = RemoteNotificationManager.getNotificationId(phoneNotificationData.key, deviceBean.getRealDeviceId());
                  NotificationBuilder builder = manager.buildSimpleNotification(deviceBean, phoneNotificationData, notificationData, notificationId);
                  if (builder == null) {
                     return;
                  }

                  String personName;
                  // The sender shown for the conversation falls back to the app name when the
                  // phone sent no person name.
                  if (!TextUtils.isEmpty(notificationData.person_name)) {
                     personName = notificationData.person_name;
                  } else {
                     personName = notificationData.apk_name;
                  }

                  IconCompat personIcon = null;
                  // A missing or empty icon string, or bytes that decode to nothing, leave the
                  // sender without an icon.
                  if (!TextUtils.isEmpty(notificationData.person_icon)) {
                     byte[] content = Base64.decode(notificationData.person_icon, 2);
                     if (content != null && content.length > 0) {
                        // data-backed icon (type 3) over the decoded bytes
                        personIcon = IconCompat.createWithData(content, 0, content.length);
                     }
                  }
                  NotificationSender sender = new NotificationSender();
                  sender.name = personName;
                  sender.icon = personIcon;
                  sender.uri = null;
                  sender.key = null;
                  sender.bot = false;
                  sender.important = false;

                  MessagingStyle style = new MessagingStyle(sender);
                  if (!TextUtils.isEmpty(notificationData.conversation_title)) {
                     // Example: conversation "Team", device "Laptop", app "Chat" gives "Team
                     // Laptop Chat"; without a conversation title it is "Laptop Chat".
                     style.conversationTitle = notificationData.conversation_title + " " + deviceBean.getDeviceName() + " " + notificationData.apk_name;
                  } else {
                     style.conversationTitle = deviceBean.getDeviceName() + " " + notificationData.apk_name;
                  }

                  if (notificationData.messages != null && notificationData.messages.size() > 0) {
                     for (int i = 0; i < notificationData.messages.size(); i++) {
                        CharSequence person = null;
                        // message_persons is matched to messages by index; a shorter, null or
                        // null-holding list leaves that message with a null sender name.
                        if (notificationData.message_persons != null && i < notificationData.message_persons.size() && notificationData.message_persons.get(i) != null) {
                           person = notificationData.message_persons.get(i);
                        }
                        CharSequence message = notificationData.messages.get(i);
                        // Every message gets the current time at posting, not a time from the
                        // phone, so all messages in one notification share almost the same
                        // timestamp.
                        long time = System.currentTimeMillis();

                        NotificationSender senderSender = new NotificationSender();
                        senderSender.name = person;
                        senderSender.icon = null;
                        senderSender.uri = null;
                        senderSender.key = null;
                        senderSender.bot = false;
                        senderSender.important = false;

                        NotificationMessage messageItem = new NotificationMessage(message, time, senderSender);

                        ArrayList<NotificationMessage> messages = style.messages;
                        // Example: with 30 incoming messages the list hits 26 on the 26th add and
                        // drops the oldest each time after, ending with messages 6 to 30.
                        messages.add(messageItem);
                        // keep at most the 25 most recent messages
                        if (messages.size() > 25) {
                           messages.remove(0);
                        }
                     }
                  }

                  builder.setStyle(style);
                  Notification result = builder.build2();
                  manager.postNotification(deviceBean, notificationId, result);
                  break;
               }
               case 2: {
                  BigTextData notificationData = DebugLog.parseJson(json, BigTextData.class);
                  AssistLog.logInfo("RemoteNotificationManager", "postBigTextStyleNotification notificationData:" + phoneNotificationData);
                  AssistLog.logInfo("RemoteNotificationManager", "postBigTextStyleNotification data:" + notificationData);
                  int notificationId = RemoteNotificationManager.getNotificationId(phoneNotificationData.key, deviceBean.getRealDeviceId());
                  NotificationBuilder builder = manager.buildSimpleNotification(deviceBean, phoneNotificationData, notificationData, notificationId);
                  if (builder == null) {
                     return;
                  }

                  NotificationStyle bigTextStyleNotification = new NotificationStyle(0);
                  if (!TextUtils.isEmpty(notificationData.expand_tile)) {
                     bigTextStyleNotification.bigTitle = NotificationBuilder.limitLength(notificationData.expand_tile);
                  }
                  if (!TextUtils.isEmpty(notificationData.expand_summary)) {
                     bigTextStyleNotification.summaryText = NotificationBuilder.limitLength(notificationData.expand_summary);
                     bigTextStyleNotification.showSummary = true;
                  }
                  if (!TextUtils.isEmpty(notificationData.big_text)) {
                     // Big text is only set when present; otherwise the style shows title and
                     // summary alone.
                     bigTextStyleNotification.content = NotificationBuilder.limitLength(notificationData.big_text);
                  }

                  builder.setStyle(bigTextStyleNotification);
                  Notification result = builder.build2();
                  manager.postNotification(deviceBean, notificationId, result);
                  break;
               }
               case 4: {
                  InboxData notificationData = DebugLog.parseJson(json, InboxData.class);
                  AssistLog.logInfo("RemoteNotificationManager", "postInboxStyleNotification notificationData:" + phoneNotificationData);
                  AssistLog.logInfo("RemoteNotificationManager", "postInboxStyleNotification data:" + notificationData);
                  int notificationId = RemoteNotificationManager.getNotificationId(phoneNotificationData.key, deviceBean.getRealDeviceId());
                  NotificationBuilder builder = manager.buildSimpleNotification(deviceBean, phoneNotificationData, notificationData, notificationId);
                  if (builder == null) {
                     return;
                  }

                  NotificationStyle inboxStyleNotification = new NotificationStyle(1);
                  // The content list starts empty, so an inbox with no lines still gets a non-null
                  // list.
                  inboxStyleNotification.content = new ArrayList<>();
                  if (!TextUtils.isEmpty(notificationData.expand_tile)) {
                     inboxStyleNotification.bigTitle = NotificationBuilder.limitLength(notificationData.expand_tile);
                  }
                  if (!TextUtils.isEmpty(notificationData.expand_summary)) {
                     inboxStyleNotification.summaryText = NotificationBuilder.limitLength(notificationData.expand_summary);
                     inboxStyleNotification.showSummary = true;
                  }
                  // A null line_text list adds nothing, and null lines inside it are skipped
                  // rather than added as empty rows.
                  if (notificationData.line_text != null) {
                     Iterator lineIterator = notificationData.line_text.iterator();
                     while (lineIterator.hasNext()) {
                        String line = (String)lineIterator.next();
                        if (line != null) {
                           ((ArrayList) inboxStyleNotification.content).add(NotificationBuilder.limitLength(line));
                        }
                     }
                  }

                  builder.setStyle(inboxStyleNotification);
                  Notification result = builder.build2();
                  manager.postNotification(deviceBean, notificationId, result);
                  break;
               }
               case 6: {
                  CallData notificationData = DebugLog.parseJson(json, CallData.class);
                  AssistLog.logInfo("RemoteNotificationManager", "postCallStyleNotification notificationData:" + phoneNotificationData);
                  AssistLog.logInfo("RemoteNotificationManager", "postCallStyleNotification data:" + notificationData);
                  // Call notifications whose package_name is this app's own package are dropped
                  // without posting.
                  if (!TextUtils.isEmpty(notificationData.package_name) && notificationData.package_name.equals(manager.context.getPackageName())) {
                     return;
                  }

                  int notificationId = RemoteNotificationManager.getNotificationId(phoneNotificationData.key, deviceBean.getRealDeviceId());
                  // Notification.CallStyle and the platform Person builder are used only on SDK
                  // level 31 and above; older versions take the simple-builder path at the end.
                  if (Build.VERSION.SDK_INT >= 31) {
                     ArrayList actionList = new ArrayList();
                     ArrayList otherList = new ArrayList();
                     // Phone actions are split by whether their action_id is listed in
                     // callStyleActions; if either list is null both stay empty, and no CallStyle
                     // branch can match.
                     if (notificationData.callStyleActions != null && phoneNotificationData.actions != null) {
                        Iterator actionIterator = phoneNotificationData.actions.iterator();
                        while (actionIterator.hasNext()) {
                           PhoneNotificationData.ActionData act = (PhoneNotificationData.ActionData)actionIterator.next();
                           if (notificationData.callStyleActions.contains(act.action_id)) {
                              actionList.add(act);
                           } else {
                              otherList.add(act);
                           }
                        }
                     }

                     Notification.Builder builder1;
                     AssistLog.logInfo("RemoteNotificationManager", "postCallStyleNotification callStyleActions:" + actionList);
                     AssistLog.logInfo("RemoteNotificationManager", "postCallStyleNotification otherActions:" + otherList);
                     Person.Builder pb = new Person.Builder();
                     pb.setName(notificationData.title + " " + deviceBean.getDeviceName()).setImportant(true);
                     if (!TextUtils.isEmpty(notificationData.person_icon)) {
                        byte[] personIcon = Base64.decode(notificationData.person_icon, 2);
                        // The icon needs more than one decoded byte here, a stricter test than the
                        // messaging branch uses.
                        if (personIcon != null && personIcon.length > 1) {
                           Icon icon = Icon.createWithData(personIcon, 0, personIcon.length);
                           pb.setIcon(icon);
                        }
                     }

                     Person caller = pb.build();
                     // Incoming call (type 1) needs exactly two matched actions; forIncomingCall
                     // takes decline then answer, so the phone must send them in that order in its
                     // actions list.
                     if (notificationData.callType == 1 && actionList.size() == 2) {
                        builder1 = manager.buildCallNotification(deviceBean, phoneNotificationData, notificationData, notificationId, otherList);
                        // Example of the compact title: app "Phone", content "Incoming call",
                        // title "Caller" gives "Phone - Incoming call: Caller", also used as the
                        // caller name.
                        if (CallNotificationPolicy.useCompactCallTitle()) {
                           String contextText = notificationData.apk_name + " - " + notificationData.content + ": " + notificationData.title;
                           builder1.setContentTitle(contextText).setSubText("")
                                 .setContentText(manager.context.getString(R.string.notification_click_to_open));
                           caller = caller.toBuilder().setName(contextText).build();
                        }

                        Notification.CallStyle style = Notification.CallStyle.forIncomingCall(caller, manager.createActionIntent(deviceBean, notificationId, phoneNotificationData.key, (PhoneNotificationData.ActionData) actionList.get(0)), manager.createActionIntent(deviceBean, notificationId, phoneNotificationData.key, (PhoneNotificationData.ActionData) actionList.get(1))).setIsVideo(notificationData.isVideo);

                        builder1.setStyle(style);
                     } else if (notificationData.callType == 2 && notificationData.callStyleActions != null && notificationData.callStyleActions.size() == 1 && !actionList.isEmpty()) {
                        builder1 = manager.buildCallNotification(deviceBean, phoneNotificationData, notificationData, notificationId, otherList);
                        Notification.CallStyle style = Notification.CallStyle.forOngoingCall(caller, manager.createActionIntent(deviceBean, notificationId, phoneNotificationData.key, (PhoneNotificationData.ActionData) actionList.get(0))).setIsVideo(notificationData.isVideo);

                        builder1.setStyle(style);
                     } else if (notificationData.callType == 3 && notificationData.callStyleActions != null && notificationData.callStyleActions.size() == 2 && actionList.size() >= 2) {
                        builder1 = manager.buildCallNotification(deviceBean, phoneNotificationData, notificationData, notificationId, otherList);
                        Notification.CallStyle style = Notification.CallStyle.forScreeningCall(caller, manager.createActionIntent(deviceBean, notificationId, phoneNotificationData.key, (PhoneNotificationData.ActionData) actionList.get(0)), manager.createActionIntent(deviceBean, notificationId, phoneNotificationData.key, (PhoneNotificationData.ActionData) actionList.get(1))).setIsVideo(notificationData.isVideo);
                        builder1.setStyle(style);
                     } else {
                        // No call type matched its action rule, so the notification is built
                        // without a CallStyle and with null in place of the other-actions list.
                        builder1 = manager.buildCallNotification(deviceBean, phoneNotificationData, notificationData, notificationId, null);
                     }

                     // The full-screen intent broadcasts to this app only, with request code 0 for
                     // every call notification, so all calls share one PendingIntent identity.
                     PendingIntent intent = PendingIntent.getBroadcast(manager.context, 0, (new Intent("com.motorola.mobiledesktop.CONTENT_NOTIFICATION_FULL_SCREEN")).setPackage(manager.context.getPackageName()), 201326592);
                     builder1.setFullScreenIntent(intent, true);
                     Notification result = builder1.build();
                     manager.postNotification(deviceBean, notificationId, result);
                  } else {
                     AssistLog.logInfo("RemoteNotificationManager", "postWithoutCallStyleNotification notificationData:" + phoneNotificationData);
                     AssistLog.logInfo("RemoteNotificationManager", "postWithoutCallStyleNotification data:" + notificationData);
                     // Before SDK level 31 the call is posted as a simple notification, with the
                     // same broadcast used as its delete intent instead of a full-screen intent.
                     notificationId = RemoteNotificationManager.getNotificationId(phoneNotificationData.key, deviceBean.getRealDeviceId());
                     NotificationBuilder builder = manager.buildSimpleNotification(deviceBean, phoneNotificationData, notificationData, notificationId);
                     if (builder == null) {
                        return;
                     }

                     PendingIntent intent = PendingIntent.getBroadcast(manager.context, 0, (new Intent("com.motorola.mobiledesktop.CONTENT_NOTIFICATION_FULL_SCREEN")).setPackage(manager.context.getPackageName()), 201326592);
                     builder.deleteIntent = intent;
                     builder.setFlag(128, true);
                     Notification result = builder.build2();
                     manager.postNotification(deviceBean, notificationId, result);
                  }
                  break;
               }
            }
         }
      }

   }

   @Override
   public final void run() {
      switch(this.taskType) {
      case 0: {
         byte[] outData = (byte[])this.payload;
         boolean ret = false;
         RemoteClient client = (RemoteClient)this.target;
         try {
            // Any exception from the tunnel send leaves ret false; the result is logged either
            // way.
            Api.tunnel_SendMsg(client.getDeviceId(), outData);
            ret = true;
         } catch (Exception e) {
            // ret stays false when the tunnel send fails
         }
         MotoDesktopLog.debug("R4AccChannel", "send acc HEX data:" + Utils.bytesToDebugString(outData) + ", ret:" + ret);
         SendCallback sendCallback = (SendCallback)this.extra;
         // The callback is optional in this branch; when present it always gets code 8 and the
         // send result.
         if (sendCallback != null) {
            sendCallback.onResult(8, ret);
         }

         return;
      }
      case 1: {
         // GattNotificationStub hands type-1 notifications over with the discovery manager's
         // notifyTarget (BleChannel's GattNotifyTarget, the channel in its value).
         GattNotifyTarget slot = (GattNotifyTarget)this.target;
         String address = (String)this.extra;
         byte[] data = (byte[])this.payload;
         // Packet layout: bytes 0 to 15 are the sender's device id, byte 16 is the command;
         // anything shorter than 17 bytes is logged and ignored.
         MotoDesktopLog.debug("R4BleChannel", "receive ble gatt data - address:" + address + ", data length:" + data.length + ", data:" + Utils.bytesToDebugString(data));
         if (data.length >= 17) {
            DeviceHelper deviceHelper = DeviceHelper.getInstance();
            String recvDeviceId = Base64.encodeToString(Arrays.copyOf(data, 16), 2);
            BleChannel bleChannel = (BleChannel)slot.value;
            // The Base64 form of the 16 id bytes is mapped to a real device id, which keys
            // paired-device storage.
            String associationId = deviceHelper.getRealDeviceId(recvDeviceId);
            byte recvCmdByte = data[16];
            LogUtil.logByteValue(recvCmdByte, "receive ble cmdByte:", "R4BleChannel");
            Context context = bleChannel.context;
            // Command 3 is the peer saying it cannot decrypt what this side sent, so the pairing
            // is deleted when a real id exists and the delegate is told with code 16.
            if (recvCmdByte == 3) {
               if (!DebugLog.checkEmptyAndLog("receive - Un-pair comingRealDeviceId:", associationId, "R4BleChannel", associationId)) {
                  deviceHelper.deletePairedDevice(context, associationId);
               }

               if (bleChannel.delegate != null) {
                  RemoteClient notifyClient = new RemoteClient();
                  notifyClient.setDeviceId(recvDeviceId);
                  notifyClient.setRealDeviceId(associationId);
                  notifyClient.setSource(String.valueOf(1));
                  bleChannel.delegate.notifyClientEvent(notifyClient, 1, "", false, 16, "Client cannot decrypt our sent data");
               }
            } else {
               // The whole packet, header included, goes to the decryption helper; an empty result
               // counts as a failure.
               String decryptMsg = DisplayConfigHolder.decryptGcmPayload(context, data);
               if (!TextUtils.isEmpty(decryptMsg)) {
                  String policyMsg = BleChannel.decryptWfdPolicies(bleChannel, decryptMsg);

                  try {
                     // On tablets the GattData check is skipped and every decrypted message goes
                     // to the delegate.
                     if (!Utils.isTablet(context)) {
                        GattData gattData = (new Gson()).fromJson(policyMsg, GattData.class);
                        // Command 10 messages are consumed by the tap service helper and never
                        // reach the delegate; a parse error is only logged and the message falls
                        // through to the delegate.
                        if (gattData != null && gattData.getCmd() == 10) {
                           ElabsTapServiceHelper.getInstance(context).receiveGattMsg(associationId, address, gattData);
                           return;
                        }
                     }
                  } catch (Exception e) {
                     MotoDesktopLog.debugWithThrowable("R4BleChannel", "receive gattData gson Exception ", e);
                  }

                  ChannelCallback callback = bleChannel.delegate;
                  if (callback != null) {
                     // The last argument is true only for command 1, the case that also gets a
                     // reply when decryption fails.
                     callback.handleReceived(policyMsg, 1, address, recvCmdByte == 1);
                  }
               } else {
                  if (recvCmdByte == 1) {
                     MotoDesktopLog.debug("R4BleChannel", "receive - Cannot decrypt received data");
                     // The reply is this device's id bytes followed by 3, the same command the
                     // branch above treats as cannot decrypt; a 16-byte id gives a 17-byte frame.
                     byte[] broadcastBytes = ByteRangeChecker.getDeviceIdBytes(context);
                     ByteBuffer resultBuffer = ByteBuffer.allocate(broadcastBytes.length + 1);
                     resultBuffer.put(broadcastBytes);
                     resultBuffer.put((byte)3);
                     MotoDesktopLog.debug("R4BleChannel", "Send cannot decrypt data");
                     RemoteClient sender = new RemoteClient();
                     sender.setBleAddress(address);
                     bleChannel.sendBinary(sender, resultBuffer.array(), true, null);
                  }

                  // The delegate hears about a failed decrypt with code 32 for every command,
                  // whether or not a reply was sent.
                  if (bleChannel.delegate != null) {
                     RemoteClient client = new RemoteClient();
                     client.setDeviceId(recvDeviceId);
                     client.setRealDeviceId(associationId);
                     client.setSource(String.valueOf(1));
                     bleChannel.delegate.notifyClientEvent(client, 1, "", false, 32, "Cannot decrypt received data or data is empty");
                  }
               }
            }
         }

         return;
      }
      case 2: {
         // Split-packet form of the GATT receive: target is a slot whose data is the BleChannel,
         // extra the address, payload one chunk.
         GattCallbackSlot slot = (GattCallbackSlot)this.target;
         String address = (String)this.extra;
         byte[] data = (byte[])this.payload;
         MotoDesktopLog.debug("R4BleChannel", "receive ble gatt data - address:" + address + ", data length:" + data.length + ", data:" + Utils.bytesToDebugString(data));
         if (data.length < 17) {
            return;
         }

         DeviceHelper helper = DeviceHelper.getInstance();
         String recvDeviceId = Base64.encodeToString(Arrays.copyOf(data, 16), 2);
         BleChannel bleChannel = (BleChannel)slot.data;
         String associationId = helper.getRealDeviceId(recvDeviceId);
         byte recvCmdByte = data[16];
         LogUtil.logByteValue(recvCmdByte, "receive ble cmdByte:", "R4BleChannel");
         Context context2 = bleChannel.context;
         // Command 3 is handled as in the single-packet branch and never enters reassembly.
         if (recvCmdByte == 3) {
            if (!DebugLog.checkEmptyAndLog("receive - Un-pair comingRealDeviceId:", associationId, "R4BleChannel", associationId)) {
               helper.deletePairedDevice(context2, associationId);
            }

            if (bleChannel.delegate != null) {
               RemoteClient notifyClient = new RemoteClient();
               notifyClient.setDeviceId(recvDeviceId);
               notifyClient.setRealDeviceId(associationId);
               notifyClient.setSource(String.valueOf(1));
               bleChannel.delegate.notifyClientEvent(notifyClient, 1, "", false, 16, "Client cannot decrypt our sent data");
            }

            return;
         } else {
            // split packet: byte 17 is the message id, byte 18 holds the total count (high nibble) and the index (low nibble)
            byte msgId = data[17];
            // The channel's clients list holds partly received messages; a chunk joins the entry
            // with the same device id and message id.
            ArrayList splitList = bleChannel.clients;
            SplitData existSplitData = null;
            Iterator splitIterator = splitList.iterator();
            while (splitIterator.hasNext()) {
               SplitData splitData = (SplitData)splitIterator.next();
               if (Objects.equals(recvDeviceId, splitData.deviceId) && msgId == splitData.msgId) {
                  existSplitData = splitData;
                  break;
               }
            }

            byte bt5 = data[18];
            // Example: byte 0x32 gives total 3 and index 2; masking first keeps sign extension
            // out, so 0xF1 gives 15 and 1, at most 15 chunks.
            int totalNum = (bt5 & 240) >> 4;
            int index = bt5 & 15;
            MotoDesktopLog.debug("R4BleChannel", "receive msgId:" + msgId + ", totalNum:" + totalNum + ", index:" + index + ", existSplitData:" + existSplitData);
            if (existSplitData == null) {
               // A new entry keeps the command byte and total count of whichever chunk arrives
               // first for that message id.
               existSplitData = new SplitData(recvDeviceId, msgId, recvCmdByte, totalNum);
               splitList.add(existSplitData);
            }

            // An index beyond the entry's chunk array is dropped; a repeated index overwrites the
            // earlier chunk.
            if (index < existSplitData.chunks.length) {
               existSplitData.chunks[index] = data;
            }

            // Only a complete set is assembled and decrypted; until then the chunk is only stored.
            if (existSplitData.isComplete()) {
               byte[] assemble = existSplitData.assemble();
               String decryptMsg = DisplayConfigHolder.decryptGcmPayload(context2, assemble);
               if (!TextUtils.isEmpty(decryptMsg)) {
                  String policyMsg = BleChannel.decryptWfdPolicies(bleChannel, decryptMsg);
                  ChannelCallback callback = bleChannel.delegate;
                  if (callback != null) {
                     // Here the isSecret-style flag is true for command 4, the split counterpart
                     // of command 1.
                     callback.handleReceived(policyMsg, 1, address, recvCmdByte == 4);
                  }
               } else {
                  // Only command 4 failures send the cannot-decrypt reply back over BLE.
                  if (recvCmdByte == 4) {
                     MotoDesktopLog.debug("R4BleChannel", "receive - Cannot decrypt received data");
                     byte[] broadcastBytes = ByteRangeChecker.getDeviceIdBytes(context2);
                     ByteBuffer resultBuffer = ByteBuffer.allocate(broadcastBytes.length + 1);
                     resultBuffer.put(broadcastBytes);
                     resultBuffer.put((byte)3);
                     MotoDesktopLog.debug("R4BleChannel", "Send cannot decrypt data");
                     RemoteClient sender = new RemoteClient();
                     sender.setBleAddress(address);
                     bleChannel.sendBinary(sender, resultBuffer.array(), true, null);
                  }

                  if (bleChannel.delegate != null) {
                     RemoteClient client = new RemoteClient();
                     client.setDeviceId(recvDeviceId);
                     client.setRealDeviceId(associationId);
                     client.setSource(String.valueOf(1));
                     bleChannel.delegate.notifyClientEvent(client, 1, "", false, 32, "Cannot decrypt received data or data is empty");
                  }
               }
            }

            return;
         }
      }
      case 3: {
         // Second BLE channel: target is a registration whose target holds the delegate; data is
         // decrypted here rather than through the shared helper.
         GattCallbackRegistration registration = (GattCallbackRegistration)this.target;
         String address = (String)this.extra;
         byte[] data = (byte[])this.payload;
         MotoDesktopLog.debug("R4BleChannel2", "receive ble2 gatt data - address:" + address + ", data length:" + data.length + ", data:" + Utils.bytesToDebugString(data));
         if (data.length < 17) {
            return;
         }

         String deviceId = Base64.encodeToString(Arrays.copyOf(data, 16), 2);
         // serviceId and cmdByte below are the same byte 16, read twice for logging and the
         // GattData.
         byte serviceId = data[16];
         LogUtil.logByteValue(serviceId, "receive ble2 serviceId:", "R4BleChannel2");
         ExecutorHolder2 holder = (ExecutorHolder2)registration.target;
         DeviceHelper deviceHelper = DeviceHelper.getInstance();
         byte[] recvClientId = Arrays.copyOf(data, 16);
         String realClientId = deviceHelper.getRealDeviceId(Base64.encodeToString(recvClientId, 2));
         byte cmdByte = data[16];
         // The AES key is looked up by real device id; an unknown device yields an empty key and
         // nothing is decrypted.
         String secretKey = deviceHelper.getSecretKeyByRealDeviceId(realClientId);
         MotoDesktopLog.debug("R4CipherUtils", "decryptByGCM3 realClientId:" + realClientId + ", cmdByte:" + cmdByte);
         // layout: 17 header bytes used as AAD, a 12-byte IV, then the ciphertext
         String jsonStr;
         // More than 29 bytes means at least one ciphertext byte after 17 header and 12 IV bytes;
         // a 45-byte packet gives 16 ciphertext bytes.
         if (!TextUtils.isEmpty(secretKey) && data.length > 29) {
            MotoDesktopLog.debug("R4CipherUtils", "decryptByGCM3 ciphertext");
            byte[] aad = Arrays.copyOf(data, 17);
            byte[] iv = Arrays.copyOfRange(data, 17, 29);
            MotoDesktopLog.debug("R4CipherUtils", "decryptByGCM3 ivBytes len:" + iv.length + ", iv:" + Base64.encodeToString(iv, 2) + ", aad:" + Base64.encodeToString(aad, 2));
            jsonStr = DeviceFeatures.decryptAesGcm(Arrays.copyOfRange(data, 29, data.length), iv, secretKey, aad);
         } else {
            jsonStr = null;
         }
         if (!DebugLog.checkEmptyAndLog("decryptByGCM3 - jsonStr:", jsonStr, "R4CipherUtils", jsonStr)) {
            GattData gattData = new GattData(1, deviceId, 5, serviceId, "replace_string");
            // The placeholder, quoted in the Gson output, is swapped for the raw decrypted text,
            // embedding it as a JSON value rather than a string.
            String gattJson = (new Gson()).toJson(gattData).replace("\"replace_string\"", jsonStr);
            LogFormatter2.logMessage("receive ble2 gattJson:", gattJson, "R4BleChannel2");
            ChannelCallback callback = holder.delegate;
            if (callback != null) {
               // Delivered as channel type 7 with the flag always true.
               callback.handleReceived(gattJson, 7, address, true);
            }
         }

         return;
      }
      case 4: {
         // payload is the listener, target the client and extra the message text; a null listener
         // drops the message.
         ServiceListener listener = (ServiceListener) payload;
         if (listener != null) {
            listener.onMessage((RemoteClient) target, (String) extra);
         }
         break;
      }
      case 5: {
         ConnectivityManager2 sessionManager = (ConnectivityManager2)this.target;
         R4Client r4Client = (R4Client)this.payload;
         String deviceId = r4Client.deviceId;
         String reason = (String)this.extra;
         sessionManager.connectionManager.closeWebSocket(deviceId, reason);
         // The socket is closed by device id but the pending entry is removed by real device id.
         sessionManager.pendingMap.remove(r4Client.realDeviceId);
         return;
      }
      case 6: {
         // Unlike type 5, the session manager sits in payload here, with the client in target and
         // the R4Client in extra.
         ConnectivityManager2 sessionManager = (ConnectivityManager2)this.payload;
         MotoDesktopLog.debug("R4ConnectivityManager", "sendDeleteSecretKey close web socket");
         RemoteClient client = (RemoteClient)this.target;
         String deviceId = client.getDeviceId();
         sessionManager.connectionManager.closeWebSocket(deviceId, "Close ws due to unpaired");
         R4Client r4Client = (R4Client)this.extra;
         // The socket is closed only for OS 1 with special window flags. The
         // session-closed notice above is sent in every case.
         if (Utils.hasSpecialWindowFlags(r4Client.cap) && r4Client.os == 1) {
            MotoConnectivityManager connectivityManager = MotoConnectivityManager.getInstance(sessionManager.context);
            String clientDeviceId = client.getDeviceId();
            String realDeviceId = client.getRealDeviceId();
            AssistLog.logInfo("MotoConnectivityManager", "closeWebSocketWhenUnpair, deviceId=" + clientDeviceId);
            // The session is looked up by device id first, then by real device id; if neither
            // finds one nothing more is closed.
            WebSocket session = connectivityManager.getValidWebSocket(clientDeviceId);
            if (session == null) {
               session = connectivityManager.getConnectedWebSocket(realDeviceId);
            }
            if (session != null) {
               AssistLog.logInfo("MotoConnectivityManager", "closeWebSocketWhenUnpair, close ws");
               session.close(1000, "Close ws due to unpaired");
            }
         }
         break;
      }
      case 7: {
         // Sends text over the USB WebSocket held by the sender's manager; a null socket reports
         // false without trying.
         okhttp3.WebSocket webSoc = (okhttp3.WebSocket) ((RemoteFileSender) this.target).manager.wsGattManager.webSocket;
         String sendText = (String)this.payload;
         boolean ret;
         if (webSoc != null) {
            ret = webSoc.send(sendText);
         } else {
            MotoDesktopLog.debug("UsbWsGattManager", "sendData: mWebSocket is null");
            ret = false;
         }
         MotoDesktopLog.debug("R4UsbChannel", "send usb mdns data:" + sendText + ", ret:" + ret);
         ((SendCallback)this.extra).onResult(0, ret);
         return;
      }
      case 8: {
         WebSocketHolder holder = ((RemoteFileSender) target).manager.wsGattManager;
         okhttp3.WebSocket webSocket = (okhttp3.WebSocket) holder.webSocket;
         byte[] sendData = (byte[])this.payload;
         boolean ret;
         if (webSocket != null) {
            // The bytes are copied and wrapped in an okio ByteString so they go out as a binary
            // frame.
            byte[] copy = Arrays.copyOf(sendData, sendData.length);
            okio.ByteString frame = okio.ByteString.of(copy);
            ret = webSocket.send(frame);
         } else {
            MotoDesktopLog.debug("UsbWsGattManager", "sendData: mWebSocket is null");
            ret = false;
         }

         MotoDesktopLog.debug("R4UsbChannel", "send usb mdns HEX data:" + Utils.bytesToDebugString(sendData) + ", ret:" + ret);
         ((SendCallback)this.extra).onResult(0, ret);
         return;
      }
      case 9: {
         // Picks one live session for the client's device across all ids that match it, prunes
         // lists on the way, sends, and reports the result by handler post.
         RemoteConnectionManager connectionManager = (RemoteConnectionManager)this.payload;
         RemoteClient client = (RemoteClient)this.target;
         WsData wsData = (WsData)this.extra;
         ArrayList expiredClientIdList = new ArrayList();
         R4WsClient r4WsClient = null;
         for (String clientId : (Set<String>) connectionManager.clientLists.keySet()) {
            if (!connectionManager.stringMatcher.isSameDevice(clientId, client.getDeviceId())) {
               continue;
            }

            List validClientList = (List) connectionManager.clientLists.get(clientId);
            if (validClientList != null) {
               ArrayList persistWsClientList = new ArrayList();
               for (R4WsClient candidate : (List<R4WsClient>) validClientList) {
                  // Status 1 clients compete to be chosen; status 2 clients are removed from the
                  // list after the scan.
                  if (candidate.status == 1) {
                     if (r4WsClient != null) {
                        ClientInfo currentSession = r4WsClient.currentWsSession;
                        ClientInfo candidateSession = candidate.currentWsSession;
                        // If the current choice or the candidate has no session, the choice is
                        // cleared and the candidate skipped.
                        if (currentSession == null || candidateSession == null) {
                           r4WsClient = null;
                           continue;
                        }
                        // prefer the session whose network type has the higher priority
                        HashMap priorityMap = RemoteConnectionManager.PRIORITY_MAP;
                        Integer priorityOfSession = (Integer) priorityMap.get(currentSession.networkType);
                        Integer priorityOfNewSession = (Integer) priorityMap.get(candidateSession.networkType);
                        // Only a strictly higher priority keeps the current choice; unknown
                        // network types count as 0, so with 2 against 2 the later candidate wins.
                        if ((priorityOfSession != null ? priorityOfSession.intValue() : 0)
                              > (priorityOfNewSession != null ? priorityOfNewSession.intValue() : 0)) {
                           continue;
                        }
                     }
                     r4WsClient = candidate;
                     continue;
                  }
                  if (candidate.status == 2) {
                     persistWsClientList.add(candidate);
                  }
               }

               if (!persistWsClientList.isEmpty()) {
                  validClientList.removeAll(persistWsClientList);
               }
            }

            // An id whose list is missing or now empty is queued for removal.
            if (validClientList == null || validClientList.isEmpty()) {
               expiredClientIdList.add(clientId);
            }

            // Once an id yields a client the scan stops, so lists under later matching ids are not
            // pruned in this run.
            if (r4WsClient != null) {
               break;
            }
         }

         // Expired ids are removed after the loop, so the key set being iterated is not changed
         // during it.
         for (String key : (ArrayList<String>) expiredClientIdList) {
            connectionManager.clientLists.remove(key);
         }

         boolean ret;
         if (r4WsClient != null) {
            ClientInfo session = r4WsClient.currentWsSession;
            MotoDesktopLog.debug("R4WsManager", "sendMessage r4WebSocket:" + session);
            if (session != null) {
               int limitService = session.mLimitService;
               MotoDesktopLog.debug("R4WsManager", "sendMessage limitService:" + limitService + ", wsData:" + wsData + ", client:" + client);
               // A session with limitService 0 takes any service; otherwise only the matching
               // service id.
               if (limitService == 0 || limitService == wsData.getServiceId()) {
                  ret = session.sendMessage(wsData);
                  MotoDesktopLog.debug("R4WsManager", "Find ws, send ret:" + ret);
                  if (!ret) {
                     // A failed send schedules a ClientCloseTask on that client; ret stays false.
                     r4WsClient.execute(new ClientCloseTask(r4WsClient, 1));
                  }
               } else {
                  MotoDesktopLog.debug("R4WsManager", "It is a limit ws, create a new one.");
                  ret = false;
               }
            } else {
               ret = false;
            }
         } else {
            ret = false;
         }

         // The result reaches the session manager only if callback, state listener and holder
         // value are all present; otherwise it is dropped.
         DesktopEventHandler callback = (DesktopEventHandler) connectionManager.callback;
         if (callback != null) {
            ObjectHolder objectHolder = ((WebSocketHub) callback.state).listener;
            if (objectHolder != null) {
               ConnectivityManager2 sessionManager = (ConnectivityManager2) objectHolder.value;
               sessionManager.executeHandler.post(new SendResultTask(sessionManager, ret, wsData, client, 3));
            }
         }

         return;
      }
      case 10: {
         RemoteConnectionManager connectionManager = (RemoteConnectionManager)this.target;
         // The flag is set before countDown, so a thread waiting on the latch reads the answer
         // after await returns.
         boolean hasActiveDevice = connectionManager.hasActiveDevice();
         ((AtomicBoolean)this.payload).set(hasActiveDevice);
         ((CountDownLatch)this.extra).countDown();
         return;
      }
      case 11: {
         RemoteConnectionManager connectionManager = (RemoteConnectionManager)this.target;
         R4Data r4Data = (R4Data)this.payload;
         ClientInfo connection = (ClientInfo)this.extra;
         // A new client for the data's device is wrapped around the connection; the device's list
         // is created and stored when absent.
         R4WsClient r4WebSocket = new R4WsClient(connectionManager.context, r4Data, connection);
         String deviceId = r4Data.getDevice().getDeviceId();
         List clientList = connectionManager.findClients(deviceId);
         if (clientList == null) {
            ArrayList newClientList = new ArrayList();
            clientList = newClientList;
            connectionManager.putClients(deviceId, newClientList);
         }

         // Inserted at the front, so the newest connection comes first in the list.
         clientList.add(0, r4WebSocket);
         MotoDesktopLog.debug("R4WsManager", "onRfaWsAvailable, r4WsClient=" + r4WebSocket);
         break;
      }
      case 12: {
         Intent intent = (Intent)this.payload;
         // The packet comes from the intent extras; layout and command handling match the
         // single-packet GATT branch.
         byte[] data = intent.getByteArrayExtra("data");
         String address = intent.getStringExtra("address");
         MotoDesktopLog.debug("RdpReceiver", "receive ble gatt data - address:" + address + ", data length:" + data.length + ", data:" + Utils.bytesToDebugString(data));
         if (data.length < 17) {
            return;
         }

         DeviceHelper deviceHelper = DeviceHelper.getInstance();
         String realDeviceId = deviceHelper.getRealDeviceId(Base64.encodeToString(Arrays.copyOf(data, 16), 2));
         byte recvCmdByte = data[16];
         LogUtil.logByteValue(recvCmdByte, "receive ble cmdByte:", "RdpReceiver");
         // extra must be a Context here; it is used for decryption, pairing and the reply.
         Context context2 = (Context)this.extra;
         if (recvCmdByte == 3) {
            if (!DebugLog.checkEmptyAndLog("receive - Un-pair comingRealDeviceId:", realDeviceId, "RdpReceiver", realDeviceId)) {
               deviceHelper.deletePairedDevice(context2, realDeviceId);
            }
         } else {
            String decryptMsg = DisplayConfigHolder.decryptGcmPayload(context2, data);
            if (!TextUtils.isEmpty(decryptMsg)) {
               ConnectivityManager2 castSessionManager = ConnectivityManager2.getInstance(context2);
               // Command 1 sets the flag passed along with the decrypted message.
               boolean isSchecKey = recvCmdByte == 1;
               // Decrypted messages are handed to the session manager's handler instead of being
               // processed on this thread.
               Runnable task = new GattDispatchTask(castSessionManager, 1, decryptMsg, address, isSchecKey);
               castSessionManager.executeHandler.post(task);
            } else if (recvCmdByte == 1) {
               MotoDesktopLog.debug("RdpReceiver", "receive - Cannot decrypt received data");
               byte[] broadcastBytes = ByteRangeChecker.getDeviceIdBytes(context2);
               ByteBuffer resultBuffer = ByteBuffer.allocate(broadcastBytes.length + 1);
               resultBuffer.put(broadcastBytes);
               resultBuffer.put((byte)3);
               // The cannot-decrypt reply goes through the discovery manager with a callback tied
               // to this context and address.
               MotoDiscoveryManager.getInstance(context2.getApplicationContext()).send(address, resultBuffer.array(), new GattSendDisconnectCallback(context2, address));
            }
         }

         return;
      }
      case 13: {
         RdpServiceHelper rdpHelper = (RdpServiceHelper)this.payload;
         RemoteClient client = (RemoteClient)this.target;
         RdpData data = (RdpData)this.extra;
         // VDM permission is granted before the association check, even for a request that is then
         // refused.
         VdmPermissionHelper.getInstance().vdmPermissionGrant(client, true);
         // An invalid association gets an RdpData error reply and a scheduled cancel, and the
         // request stops here.
         if (client != null && MotoDesktopCoreManager.getInstance(rdpHelper.context).checkAssociationInvalid(client.getRealDeviceId())) {
            MotoDesktopLog.debug("RdpServiceHelper", " handlerRemoteMsg not vdm permission,return");
            client.setServiceId(1);
            RdpData replyMsg = new RdpData("1.0.0", 11, 0, 145);
            rdpHelper.connectionManager.sendDataWithSource(client, replyMsg, false, false);
            rdpHelper.scheduleCancel();
         } else {
            MotoDesktopLog.debug("RdpServiceHelper", "stopInviteTimer");
            // The pending screen-mode task is removed before status is checked, on every path past
            // the association check.
            rdpHelper.mainHandler.removeCallbacks(rdpHelper.screenModeTask);
            if (rdpHelper.connectStatus == 0) {
               // A reply value of 1 marks the request as canceled and nothing is sent back.
               if (data.getReply() == 1) {
                  MotoDesktopLog.debug("RdpServiceHelper", "It is canceled, return");
               } else {
                  boolean isInOwnerAccount = UtilityHub.isInOwnerAccount(rdpHelper.context);
                  MotoDesktopLog.debug("RdpServiceHelper", "handleRemoteMsg isInOwnerAccount:" + isInOwnerAccount);
                  // Each refusal sets service id 1 on the client before sending an RdpData error
                  // reply with its own code.
                  if (!isInOwnerAccount) {
                     MotoDesktopLog.debug("RdpServiceHelper", "send the error cmd to phone to tell the user not support for multi user");
                     client.setServiceId(1);
                     RdpData replyMsg = new RdpData("1.0.0", 11, 0, 1537);
                     rdpHelper.connectionManager.sendDataWithSource(client, replyMsg, false, false);
                  } else if (!MotoSettingsUtils.isRdpEnabled(rdpHelper.context)) {
                     MotoDesktopLog.debug("RdpServiceHelper", "send the error cmd to phone to tell the user the rdp admin disabled this function");
                     client.setServiceId(1);
                     RdpData replyMsg = new RdpData("1.0.0", 11, 0, 306);
                     rdpHelper.connectionManager.sendDataWithSource(client, replyMsg, false, false);
                  } else {
                     boolean rdpCapabilityEnabled = ReadyForCapabilityManager.getInstance(rdpHelper.context).hasCapability(1);
                     boolean isWifiDisplayConnecting = NearbyDisplaysRepository.getInstance().isAnyDisplayConnected();
                     MotoDesktopLog.debug("RdpServiceHelper", "handleRemoteMsg rdpCapabilityEnabled=" + rdpCapabilityEnabled + ", isWifiDisplayConnecting=" + isWifiDisplayConnecting);
                     if (rdpCapabilityEnabled && !isWifiDisplayConnecting) {
                        // && binds tighter than ||, so the codec check alone can admit the
                        // request; a client version of 14 with a passing codec check still
                        // connects.
                        if (client != null && RemoteVersionHelper.versionManager.getServiceVersion(15, client.getRealDeviceId()) >= 15 || CodecCapabilityManager.assessRdpCapability()) {
                           RdpData.ResolutionData resolutionData = data.getResolutionData();
                           if (resolutionData != null) {
                              // A resolution from the PC is stored before the session starts; none
                              // leaves the current setting.
                              VirtualPhoneManager.setRemoteResolution(rdpHelper.context, resolutionData.width, resolutionData.height);
                              MotoDesktopLog.debug("RdpServiceHelper", "PC trigger : " + resolutionData);
                           }

                           client.setView(data.getView());
                           client.setDrawerMode(data.getDrawerMode());
                           // A fresh sequence number becomes the session id; status 2 and the
                           // tracker update follow before handleConnectRequest.
                           client.setSessionId(BaseServiceHelper.nextSequence());
                           rdpHelper.connectStatus = 2;
                           rdpHelper.remoteClient = client;
                           rdpHelper.connectionTracker.update(rdpHelper.serviceId, rdpHelper.remoteClient);
                           rdpHelper.handleConnectRequest(client);
                        } else {
                           MotoDesktopLog.warnNoDetail("RdpServiceHelper", "Codec scarce capacity, deny connection.");
                           client.setServiceId(1);
                           RdpData replyMsg = new RdpData("1.0.0", 11, 0, 296);
                           rdpHelper.connectionManager.sendDataWithSource(client, replyMsg, false, false);
                        }
                     } else {
                        MotoDesktopLog.debug("RdpServiceHelper", "send the error cmd to phone to tell the user the rdp capability has been disabled");
                        client.setServiceId(1);
                        RdpData replyMsg = new RdpData("1.0.0", 11, 0, 305);
                        rdpHelper.connectionManager.sendDataWithSource(client, replyMsg, false, false);
                     }
                  }
               }
            } else if (rdpHelper.remoteClient != null && !DeviceHelper.getInstance().isSameDevice(rdpHelper.remoteClient.getDeviceId(), client.getDeviceId())) {
               MotoDesktopLog.debug("RdpServiceHelper", "RDP is using, send ERROR_SERVICE_RDP_INUSE");
               client.setServiceId(1);
               RdpData replyMsg = new RdpData("1.0.0", 11, 0, 293);
               rdpHelper.connectionManager.sendDataWithSource(client, replyMsg, false, false);
            } else {
               MotoDesktopLog.debug("RdpServiceHelper", "Same device as trigger");
               // Status 1 starts an RdpServiceTask on the executor, submitted while holding the
               // helper's lock.
               if (rdpHelper.connectStatus == 1) {
                  client.setView(data.getView());
                  client.setDrawerMode(data.getDrawerMode());
                  synchronized (rdpHelper) {
                     RdpServiceTask rdpServiceTask = new RdpServiceTask(rdpHelper, client, 1);
                     rdpHelper.executor.execute(rdpServiceTask);
                  }
               } else if (rdpHelper.connectStatus == 2) {
                  MotoDesktopLog.debug("RdpServiceHelper", "PC dup trigger");
                  client.setView(data.getView());
                  client.setDrawerMode(data.getDrawerMode());
                  client.setSessionId(BaseServiceHelper.nextSequence());
                  rdpHelper.remoteClient = client;
                  rdpHelper.connectionTracker.update(rdpHelper.serviceId, rdpHelper.remoteClient);
                  rdpHelper.handleConnectRequest(client);
               }
            }
         }

         return;
      }
      case 14:
         // Delegates to postNotification, which reads all three fields.
         postNotification();
         return;
      case 15: {
         SCBaseServiceHelper serviceHelper = (SCBaseServiceHelper) target;
         // The client is found by the phone's real device id; an unknown device drops the message
         // after logging.
         RemoteClient remoteClient = (RemoteClient)serviceHelper.clientMap.get(((DeviceBean)this.payload).getRealDeviceId());

         LogMessageBuilder.logClient("onWebSocketMessage:", remoteClient, "SCBaseServiceHelper");
         if (remoteClient != null) {
            serviceHelper.dispatchMessage(remoteClient, (String)this.extra);
         }
         break;
      }
      case 16: {
         RemoteClientCallbackAdapter adapter = (RemoteClientCallbackAdapter)this.payload;
         MotoDesktopLog.debug("SCBaseServiceHelper", "onMessage");
         ((SCBaseServiceHelper)adapter.target).dispatchMessage((RemoteClient)this.target, (String)this.extra);
         break;
      }
      case 17: {
         String newMode = (String)this.payload;
         String deviceAlias = (String) extra;
         AppInfoBinding binding = (AppInfoBinding)this.target;
         DatabaseManager mgr = (DatabaseManager) binding.database;
         AppDatabase appDatabase = (AppDatabase) mgr.database;
         try {
            // newMode holds the device address and deviceAlias the mode (NearbyDisplaysRepository
            // passes the address as payload and the mode as extra).
            AliasUpdateTask updateTask = new AliasUpdateTask(deviceAlias, newMode, 4);
            RoomQueryHelper.performBlocking(appDatabase, false, true, updateTask);
         } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable("DBManager", "updateLastUsedMode error!", e);
         }

         // The list is reloaded and pushed to the listener even when the alias update threw, as
         // the saved-display save (TaskDispatcher kind 13) reloads it.
         List list = (List) RoomQueryHelper.performBlocking(appDatabase, true, false, new WfdDeviceQuery(3));
         // The reloaded list is stored on the binding before the listener is told, so readers of
         // devices see it first.
         binding.devices = list;
         AppHelper listener = (AppHelper)binding.listener;
         if (listener != null) {
            listener.updateDisplays(list);
         }
         break;
      }
      case 18: {
         Analytics2 analytics = (Analytics2) target;
         // loadStore runs before prefs is read, so the preferences field is set for the reads
         // below.
         analytics.loadStore();
         SharedPreferences databaseManager = analytics.prefs;
         String checkinId = (String)this.payload;
         // An empty checkin id or device id skips the count entirely.
         if (!TextUtils.isEmpty(checkinId)) {
            String triggerDeviceId = (String)this.extra;
            if (!TextUtils.isEmpty(triggerDeviceId)) {
               // Each checkin id has its own preferences key holding the count as JSON.
               String key = MiscUtils.concat2("checkin_unique_count_prefix#", checkinId);
               SharedPreferences preferences = databaseManager;
               String usdcJson = preferences.getString(key, "");
               Gson gson = new Gson();

               UniqueDevicesCount uniqueDevicesCount;
               // No stored JSON starts a new count; otherwise the stored one is parsed and
               // extended.
               if (TextUtils.isEmpty(usdcJson)) {
                  uniqueDevicesCount = new UniqueDevicesCount();
               } else {
                  uniqueDevicesCount = gson.fromJson(usdcJson, UniqueDevicesCount.class);
               }

               // The device is recorded in the count before it is written back.
               uniqueDevicesCount.triggerDevice(triggerDeviceId);
               // commit writes the value synchronously; the store is these preferences, so nothing
               // else is left to commit.
               preferences.edit().putString(key, gson.toJson(uniqueDevicesCount)).commit();
            }
         }
         break;
      }
      case 19: {
         UniversalControlServiceHelper controlHelper = (UniversalControlServiceHelper) this.payload;
         RemoteClient client = (RemoteClient) this.target;
         UniversalControlData data = (UniversalControlData) this.extra;
         // As in the RDP branch, VDM permission is granted before the association check.
         VdmPermissionHelper.getInstance().vdmPermissionGrant(client, true);
         if (client != null && MotoDesktopCoreManager.getInstance(controlHelper.context).checkAssociationInvalid(client.getRealDeviceId())) {
            MotoDesktopLog.debug("UniversalControlServiceHelper", " handlerRemoteMsg not vdm permission,return ");
            // An invalid association is refused, status reset to 0 and listeners told to stop.
            controlHelper.responseControl(client, data.getCid(), false);
            controlHelper.connectStatus = 0;
            controlHelper.notifyStop(client);
         } else {
            // A recorded cid other than -1 with a connected client means control is already
            // active.
            if (controlHelper.connectedCid != -1 && controlHelper.connectedClient != null) {
               if (!DeviceHelper.getInstance().isSameDevice(controlHelper.connectedClient.getDeviceId(), client.getDeviceId())) {
                  controlHelper.responseControl(client, data.getCid(), false);
                  return;
               }
               MotoDesktopLog.info("UniversalControlServiceHelper", "the same device request again," + client.getDeviceId());
               // A repeat from the connected device tears down the old state first and then
               // handles the request as new.
               controlHelper.changeToDisconnected();
            }

            // Code 2 stops control; any other code starts it.
            if (data.getCode() == 2) {
               controlHelper.connectStatus = 0;
               controlHelper.notifyStop(client);
            } else {
               controlHelper.connectStatus = 2;
               client.setData(data);
               controlHelper.notifyStart(client);
               controlHelper.connectionTracker.update(controlHelper.serviceId, client);
               // Trigger 1 accepts directly; any other trigger goes through handleConnectRequest.
               if (data.getTrigger() != 1) {
                  controlHelper.handleConnectRequest(client);
               } else {
                  controlHelper.acceptConnect(client);
               }
            }
         }
         break;
      }
      case 21: {
         WebSocketHub holder = (WebSocketHub) ((ConfigCallback) this.target).target;
         WebSocket session = (WebSocket) this.payload;
         // A closed session is only logged; the message is still parsed and routed.
         if (!session.isOpen()) {
            MotoDesktopLog.warnNoDetail("WebSocketConverter", "handleRfaWsMessage, websocket is not open!");
         }
         Gson gson = new Gson();
         WsData wsData = gson.fromJson((String) this.extra, WsData.class);
         // Sender 2 goes to the listener keyed by the message's device id; every other sender goes
         // to the connectivity manager with this session.
         if (wsData.getSenderId() != 2) {
            MotoConnectivityManager manager = holder.connectivityManager;
            if (manager != null) {
               manager.dispatchWsMessage(session, (String) this.extra);
            }
         } else {
            ObjectHolder objectHolder = holder.listener;
            if (objectHolder != null) {
               objectHolder.postMessage(wsData.getDeviceId(), (String) this.extra);
            }
         }
         break;
      }
      default: {
         // Handles type 20 and every other unlisted type, routing a JSON message from the mDNS
         // device id in payload.
         WebSocketHub holder = (WebSocketHub) ((DesktopEventHandler) this.target).state;
         Gson gson = new Gson();
         int senderId = gson.fromJson((String) this.extra, WsData.class).getSenderId();
         String mdnsDeviceId = (String) this.payload;
         // Every sender other than 1 goes to the listener; sender 1 needs a matching stored
         // socket.
         if (senderId != 1) {
            ObjectHolder objectHolder = holder.listener;
            if (objectHolder != null) {
               objectHolder.postMessage(mdnsDeviceId, (String) extra);
            }
         } else if (holder.connectivityManager != null) {
            ConcurrentHashMap webSocketMap = (ConcurrentHashMap) holder.r4Sockets;
            // First a direct lookup by the mDNS device id in the stored socket map.
            WebSocket session = (WebSocket) webSocketMap.get(mdnsDeviceId);
            lookup:
            {
               if (session == null) {
                  // fall back to a session stored under another id of the same device and cache it
                  Iterator iterator = webSocketMap.keySet().iterator();
                  while (iterator.hasNext()) {
                     String key = (String) iterator.next();
                     // Otherwise the first key that names the same device is used.
                     boolean same = DeviceHelper.getInstance().isSameDevice(key, mdnsDeviceId);
                     if (!same) {
                        continue;
                     }
                     session = (WebSocket) webSocketMap.get(key);
                     if (session != null) {
                        // A found session is stored under the mDNS id too, so the next message
                        // hits the direct lookup.
                        webSocketMap.put(mdnsDeviceId, session);
                     }
                     // The scan ends at the first same-device key even when its session is null,
                     // and then nothing is dispatched.
                     break lookup;
                  }
               }
            }
            if (session != null) {
               // Dispatch needs a session; a device with none stored has its message dropped.
               holder.connectivityManager.dispatchWsMessage(session, (String) extra);
            }
         }
      }
      }

      return;
   }
}
