/*
 * Runs one remote message that arrived as a JSON string, handing it to one of four handlers: file
 * station, messaging, notification service or notification widget. Each branch narrows the shared
 * handler field to the helper type it expects and parses jsonStr with Gson into a WsData envelope
 * typed for its service. It checks the envelope's service id, then acts on the command inside,
 * most often by replying to the same client or forwarding data to it. The kind and handler given
 * to the constructor must match, because run casts the handler without checking its type. The
 * messaging branch also reads the client's protocol version and permission state before it runs a
 * command.
 */
package com.motorola.mobiledesktop.service;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lenovo.messenger.SendMessage;
import com.lenovo.messenger.SmsMmsSettings;
import com.lenovo.messenger.Transaction;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.filestation.beans.StationData;
import com.motorola.message.beans.ContactBean;
import com.motorola.message.beans.MessageBean;
import com.motorola.message.beans.MessageData;
import com.motorola.message.beans.PartBean;
import com.motorola.mobiledesktop.ByteRangeChecker;
import com.motorola.mobiledesktop.ContactUtils;
import com.motorola.mobiledesktop.DataSourceFactory;
import com.motorola.mobiledesktop.DelayedRemoteTask;
import com.motorola.mobiledesktop.FileStationRemoteHandler;
import com.motorola.mobiledesktop.InstantSharingManager;
import com.motorola.mobiledesktop.LogFormatter2;
import com.motorola.mobiledesktop.MessageHelper;
import com.motorola.mobiledesktop.MmsAvailabilityChecker;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NtfServiceHelper;
import com.motorola.mobiledesktop.NtfWidgetRemoteHandler;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.FontProviderFactory;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.service.beans.NtfData;
import com.motorola.readyfor.permissionAndSwitch.SyncDeviceWallpaperActivity;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Runnable, so the work happens in run on whatever thread executes the task, and
 * nothing is returned to the caller.
 */
public final class RemoteMessageTask implements Runnable {
    // Selects which helper handles the remote message.
    public final int kind;

    /**
     * Stores the arguments unchanged. For example, kind 1 needs a MessageHelper as handler, or the
     * cast in run throws.
     */
    public RemoteMessageTask(BaseServiceHelper baseServiceHelper, String str, RemoteClient remoteClient, int i) {
        this.kind = i;
        this.handler = baseServiceHelper;
        this.jsonStr = str;
        this.client = remoteClient;
    }

    /**
     * Declared as the common base type; each branch of run casts it to the concrete helper it
     * needs.
     */
    public final BaseServiceHelper handler;
    /**
     * Raw JSON of the whole WsData envelope. The messaging branch parses it once as the envelope
     * and again for most commands, through getStreamDataFromWsDataStr, to read that command's own
     * payload type.
     */
    public final String jsonStr;
    /**
     * Connection the message came from; every reply and forwarded payload in run is sent back to
     * it.
     */
    public final RemoteClient client;


    @Override
    public final void run() {
        // Every branch ends in a return, so one run acts for at most one handler and one command.
        switch (this.kind) {
            case 0:
                FileStationRemoteHandler fileStationRemoteHandler = (FileStationRemoteHandler) this.handler;
                String str = this.jsonStr;
                MotoDesktopLog.debug("FileStationHelper", "handlerRemoteMsg jsonStr:" + str);
                // Messages for another service id are ignored silently, as are an empty jsonStr
                // (Gson returns null) and a message without data.
                WsData wsData = (WsData) new Gson().fromJson(str, new TypeToken<WsData<StationData<String>>>() {
                }.getType());
                if (wsData != null && wsData.getServiceId() == fileStationRemoteHandler.serviceId) {
                    StationData stationData = (StationData) wsData.getData();
                    if (stationData == null) {
                        return;
                    }
                    // Hands the client, the command and the string payload to the shared
                    // dispatcher instance, which does the file work and any replies.
                    FileStationR4Dispatcher.getInstance().onReceiveRemoteMsg(this.client, stationData.getCmd(), (String) stationData.getData());
                    return;
                }
                return;
            case 1:
                String str2 = this.jsonStr;
                MessageHelper messageHelper = (MessageHelper) this.handler;
                // Any exception in this branch is printed and the message is dropped with no reply
                // to the client. That includes bad JSON, a null payload in cmd 10 or 28, and null
                // addresses in cmd 4.
                try {
                    MotoDesktopLog.debug("MessageHelper", "handlerRemoteMsg jsonStr:" + str2);
                    WsData wsData2 = (WsData) new Gson().fromJson(str2, new TypeToken<WsData<MessageData>>() {
                    }.getType());
                    // A service id that does not match the helper's own id skips everything and
                    // reaches the quiet return near the end of this branch.
                    if (wsData2.getServiceId() == messageHelper.serviceId) {
                        // On a CTA build the message goes on only if CTA is allowed for this
                        // context; otherwise it is logged and dropped. On other builds this test
                        // always passes.
                        if (!Utils.isCtaBuild() || Utils.isCtaAllowed(messageHelper.context)) {
                            MessageData messageData = (MessageData) wsData2.getData();
                            MotoDesktopLog.debug("MessageHelper", "MessageData:" + messageData);
                            int getpId = messageData.getpId();
                            int cmd = messageData.getCmd();
                            String ver = messageData.getVer();
                            // Protocol version, 1.0 when ver is absent or not a number. For
                            // example, "abc" is logged and leaves 1.0, and "3.5" gives 3.5.
                            // Commands 1 and 10 compare it against 2.0 and 3.0 to pick reply
                            // formats.
                            double d = 1.0d;
                            if (ver != null) {
                                try {
                                    d = Double.parseDouble(ver);
                                } catch (NumberFormatException e) {
                                    MotoDesktopLog.warnWithThrowable("MessageHelper", "NumberFormatException : ", e);
                                }
                            }
                            MotoDesktopLog.debug("MessageHelper", "pId:" + getpId + ", cmd:" + cmd + ", ver:" + ver);
                            // Only product id 110 carries message commands; any other pId is
                            // logged as unrelated and dropped.
                            if (getpId == 110) {
                                // Commands 16, 20 and 26, the permission and availability queries,
                                // run without SMS permissions. Every other command needs them, or
                                // it is logged as not ready and no reply is sent.
                                if (cmd == 16 || cmd == 20 || cmd == 26 || DataSourceFactory.hasSmsPermissions(messageHelper.context)) {
                                    // Used only by the MMS path of cmd 10, where the version check
                                    // below may turn it off.
                                    boolean onlyMediaType = true;
                                    switch (cmd) {
                                        case 1:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_GET_CONTACTS_REQUEST");
                                            // The test is strict, so a client at version 2.0 still
                                            // gets the legacy contact list; 2.1 or higher gets the
                                            // current format. Both replies go out as cmd 2.
                                            if (d > 2.0d) {
                                                messageHelper.dispatchToClient(2, this.client, ContactUtils.getContacts(messageHelper.context), false);
                                                return;
                                            }
                                            messageHelper.dispatchToClient(2, this.client, ContactUtils.getContactsLegacy(messageHelper.context), false);
                                            return;
                                        case 4:
                                            MessageBean messageBean = MessageData.getStreamDataFromWsDataStr(str2, MessageBean.class);
                                            if (messageBean != null) {
                                                // The cmd 5 acknowledgement with the request id goes
                                                // out before the message is built and sent, so the
                                                // client has it even if a later step throws.
                                                messageHelper.dispatchToClient(5, this.client, new MessageData.MessageResponse(messageBean.getRequestId()), false);
                                                MotoDesktopLog.debug("MessageHelper", "CMD_SEND_MESSAGE_REQUEST receiveMsg:" + messageBean);
                                                List<PartBean> medias = messageBean.getMedias();
                                                SendMessage sendMessage = new SendMessage();
                                                sendMessage.setText(messageBean.getBody());
                                                sendMessage.setRequestId(messageBean.getRequestId());
                                                sendMessage.setAddresses(messageBean.getToAddress().toArray(new String[0]));
                                                // The hash of the body text is the starting value;
                                                // the first media item, if any, replaces it in the
                                                // loop below.
                                                String sha256Hex = (messageBean.getBody() == null || messageBean.getBody() == null) ? null : MessageHelper.sha256Hex(messageBean.getBody().getBytes(StandardCharsets.UTF_8));
                                                // A null medias adds no media. Each item's
                                                // mediaData is decoded to bytes before it is added
                                                // with its MIME type.
                                                for (int i = 0; medias != null && i < medias.size(); i++) {
                                                    PartBean partBean = medias.get(i);
                                                    byte[] mediaBytes = android.util.Base64.decode(partBean.mediaData, 0);
                                                    sendMessage.addMedia(mediaBytes, partBean.mimeType);
                                                    // Only the first item's decoded bytes replace the
                                                    // body hash. For example, text plus two images is
                                                    // keyed by the hash of the first image.
                                                    if (i == 0) {
                                                        sha256Hex = MessageHelper.sha256Hex(mediaBytes);
                                                    }
                                                }
                                                // With no body and no media the hash stays null and
                                                // nothing is stored. Otherwise the hash is kept
                                                // under the request id in pendingMediaHashes.
                                                if (sha256Hex != null) {
                                                    messageHelper.pendingMediaHashes.put(messageBean.getRequestId(), sha256Hex);
                                                }
                                                MotoDesktopLog.debug("MessageHelper", "mRequestIdListMap put:" + messageBean.getRequestId());
                                                SmsMmsSettings smsMmsSettings = new SmsMmsSettings();
                                                // Long text is not turned into MMS by the settings;
                                                // only media added above can make this more than a
                                                // plain text send.
                                                smsMmsSettings.setSendLongAsMms(false);
                                                MotoDesktopLog.debug("MessageHelper", "subId:" + messageBean.getSubId());
                                                // A subId of -1 leaves the subscription unset, so
                                                // the settings keep their default; any other value
                                                // is passed through.
                                                if (messageBean.getSubId() != -1) {
                                                    smsMmsSettings.setSubscriptionId(messageBean.getSubId());
                                                }
                                                Transaction transaction = new Transaction(messageHelper.context, smsMmsSettings);
                                                MotoDesktopLog.debug("MessageHelper", "sendNewMessage:" + sendMessage);
                                                // msg_id travels in the first bundle, the second
                                                // bundle is empty, and the delay argument is 0.
                                                Bundle bundle = new Bundle();
                                                bundle.putInt("msg_id", messageBean.getMsgId());
                                                transaction.sendNewMessage(sendMessage, 0L, bundle, new Bundle());
                                                return;
                                            }
                                            MotoDesktopLog.warn("MessageHelper", "parse MessageBean failed...");
                                            return;
                                        case 8:
                                            MessageData.MessageSetMessageState messageSetMessageState = MessageData.getStreamDataFromWsDataStr(str2, MessageData.MessageSetMessageState.class);
                                            MotoDesktopLog.debug("MessageHelper", "setMessageState:" + messageSetMessageState);
                                            // A payload that fails to parse ends the command with
                                            // no reply.
                                            if (messageSetMessageState == null) {
                                                return;
                                            }
                                            // Type 2 updates MMS state and type 1 updates SMS
                                            // state, each by msgId; any other type changes nothing
                                            // and sends no reply.
                                            if (messageSetMessageState.type == 2) {
                                                ByteRangeChecker.setMmsState(messageHelper.context, messageSetMessageState.status, messageSetMessageState.msgId);
                                            }
                                            if (messageSetMessageState.type == 1) {
                                                FontProviderFactory.setSmsState(messageHelper.context, messageSetMessageState.status, messageSetMessageState.msgId);
                                                return;
                                            }
                                            return;
                                        case 10:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_GET_MESSAGE_REQUEST");
                                            MessageData.RequestBean requestBean = MessageData.getStreamDataFromWsDataStr(str2, MessageData.RequestBean.class);
                                            int count = requestBean.count;
                                            int type = requestBean.type;
                                            ArrayList messages;
                                            // Type 1 loads SMS messages and type 2 loads MMS
                                            // messages, both limited by count; any other type is
                                            // logged and answered with nothing.
                                            if (type == 1) {
                                                messages = FontProviderFactory.getSmsMessages(count, messageHelper.context);
                                                MotoDesktopLog.info("MessageHelper", "sendData MSG_TYPE_SMS size: " + messages.size());
                                            } else {
                                                if (type != 2) {
                                                    MotoDesktopLog.error("MessageHelper", "unknown request message type: " + requestBean.type);
                                                    return;
                                                }
                                                // The version sets two MMS flags: below 2.0 asks for
                                                // media data, above 3.0 asks for media types only.
                                                // Worked: 1.0 gives true and false, 2.5 gives false
                                                // and false, 4.0 gives false and true.
                                                boolean needMediaData = d < 2.0d;
                                                if (!(d > 3.0d)) {
                                                    onlyMediaType = false;
                                                }
                                                MotoDesktopLog.info("MessageHelper", "Get MMS needMediaData: " + needMediaData + ",onlyMediaType: " + onlyMediaType);
                                                messages = ByteRangeChecker.getMmsMessages(messageHelper.context, count, needMediaData, onlyMediaType);
                                                MotoDesktopLog.info("MessageHelper", "sendData MSG_TYPE_MMS size: " + messages.size());
                                            }
                                            // Clients above 3.0 get the list wrapped in a
                                            // MessageSyncBean built with 4 and the requested type.
                                            // Version 3.0 and below get the bare list; both go out
                                            // as cmd 11.
                                            if (d > 3.0d) {
                                                messageHelper.dispatchToClient(11, this.client, new MessageData.MessageSyncBean(4, requestBean.type, messages), false);
                                                return;
                                            } else {
                                                messageHelper.dispatchToClient(11, this.client, messages, false);
                                                return;
                                            }
                                        case 12:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_GET_PHONE_NUMBER_REQUEST");
                                            // Replies with cmd 13 and the SIM card info list, read
                                            // fresh from this context each time.
                                            ArrayList simCardInfo = ContactUtils.getSimCardInfo(messageHelper.context);
                                            MotoDesktopLog.debug("MessageHelper", "getSimCardInfo: " + simCardInfo);
                                            messageHelper.dispatchToClient(13, this.client, simCardInfo, false);
                                            return;
                                        case 16:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_MESSAGE_PERMISSION_REQUEST");
                                            boolean isDeviceEnabled = messageHelper.isDeviceEnabled(this.client.getRealDeviceId());
                                            // Both outcomes reply with cmd 17 and a bean holding
                                            // the permission result, whether this device is
                                            // enabled and whether the client is a known remote
                                            // device. Only the denied case also posts a
                                            // DelayedRemoteTask with kind 15 on the helper's
                                            // handler.
                                            if (!DataSourceFactory.hasSmsPermissions(messageHelper.context)) {
                                                MessageData.MessageUsableBean messageUsableBean = new MessageData.MessageUsableBean(false, isDeviceEnabled);
                                                messageUsableBean.setCmd(17);
                                                messageUsableBean.setTriggered(messageHelper.isRemoteDevice(this.client.getRealDeviceId()));
                                                messageHelper.dispatchToClient(17, this.client, messageUsableBean, true);
                                                messageHelper.handler.post(new DelayedRemoteTask(messageHelper, 15));
                                                return;
                                            }
                                            MessageData.MessageUsableBean messageUsableBean2 = new MessageData.MessageUsableBean(true, isDeviceEnabled);
                                            messageUsableBean2.setCmd(17);
                                            messageUsableBean2.setTriggered(messageHelper.isRemoteDevice(this.client.getRealDeviceId()));
                                            messageHelper.dispatchToClient(17, this.client, messageUsableBean2, true);
                                            return;
                                        case 18:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_MESSAGE_PC_MESSAGE_READY");
                                            // Registers the client's real device id with the
                                            // helper and sends no reply.
                                            messageHelper.addRemoteDevice(this.client.getRealDeviceId());
                                            return;
                                        case 20:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_QUERY_MESSAGE_PERMISSION_REQUEST");
                                            boolean isDeviceEnabled2 = messageHelper.isDeviceEnabled(this.client.getRealDeviceId());
                                            // Builds the same bean as cmd 16 with the current
                                            // permission result, but replies as cmd 21 and posts
                                            // no follow-up task.
                                            boolean hasSmsPermissions = DataSourceFactory.hasSmsPermissions(messageHelper.context);
                                            MessageData.MessageUsableBean messageUsableBean3 = new MessageData.MessageUsableBean(hasSmsPermissions, isDeviceEnabled2);
                                            messageUsableBean3.setCmd(21);
                                            messageUsableBean3.setTriggered(messageHelper.isRemoteDevice(this.client.getRealDeviceId()));
                                            messageHelper.dispatchToClient(21, this.client, messageUsableBean3, true);
                                            return;
                                        case 22:
                                            MessageData.GetMMSBean getMMSBean = MessageData.getStreamDataFromWsDataStr(str2, MessageData.GetMMSBean.class);
                                            MotoDesktopLog.debug("MessageHelper", "CMD_GET_MMS_MESSAGE_PARTS : " + getMMSBean);
                                            ArrayList arrayList = new ArrayList();
                                            // The id list is copied before the loop. Ids that are
                                            // not integers are logged and skipped, and ids with no
                                            // MMS are left out. The cmd 23 reply goes out even
                                            // when the request did not parse or the result is
                                            // empty.
                                            if (getMMSBean != null && getMMSBean.idList != null) {
                                                ArrayList arrayList2 = new ArrayList(getMMSBean.idList);
                                                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                                                    try {
                                                        MessageBean mmsMessage = ByteRangeChecker.getMmsMessage(messageHelper.context, Integer.parseInt((String) arrayList2.get(i2)), false);
                                                        if (mmsMessage != null) {
                                                            arrayList.add(mmsMessage);
                                                        }
                                                    } catch (NumberFormatException e2) {
                                                        MotoDesktopLog.warnWithThrowable("MessageHelper", "NumberFormatException : ", e2);
                                                    }
                                                }
                                            }
                                            messageHelper.dispatchToClient(23, this.client, arrayList, false);
                                            return;
                                        case 24:
                                            MessageData.GetContactBean getContactBean = MessageData.getStreamDataFromWsDataStr(str2, MessageData.GetContactBean.class);
                                            MotoDesktopLog.debug("MessageHelper", "CMD_GET_CONTACTS_BY_ID: " + getContactBean);
                                            ArrayList arrayList3 = new ArrayList();
                                            // Works like cmd 22 for contacts: bad ids are skipped,
                                            // missing contacts are left out, and the possibly
                                            // empty list is sent as cmd 25.
                                            if (getContactBean != null && getContactBean.idList != null) {
                                                ArrayList arrayList4 = new ArrayList(getContactBean.idList);
                                                for (int i3 = 0; i3 < arrayList4.size(); i3++) {
                                                    try {
                                                        ContactBean contactBean = ContactUtils.getContactById(Integer.parseInt((String) arrayList4.get(i3)), messageHelper.context);
                                                        if (contactBean != null) {
                                                            arrayList3.add(contactBean);
                                                        }
                                                    } catch (NumberFormatException e3) {
                                                        MotoDesktopLog.warnWithThrowable("MessageHelper", "NumberFormatException : ", e3);
                                                    }
                                                }
                                            }
                                            messageHelper.dispatchToClient(25, this.client, arrayList3, false);
                                            return;
                                        case 26:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_CHECK_SMS_SEND_AVAILABILITY");
                                            // Reports the result of the send availability check as
                                            // cmd 27; permissions are not needed to reach this
                                            // point.
                                            messageHelper.dispatchToClient(27, this.client, MmsAvailabilityChecker.checkAvailability(messageHelper.context), true);
                                            return;
                                        case 28:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_GET_MESSAGE_REQUEST_PLUS");
                                            MessageData.RequestBean requestBean2 = MessageData.getStreamDataFromWsDataStr(str2, MessageData.RequestBean.class);
                                            // Only the type field of the request is used here; the
                                            // helper builds and sends the id reply to the client
                                            // itself.
                                            messageHelper.sendMessageIds(requestBean2.type, this.client);
                                            return;
                                        case 1016:
                                            MotoDesktopLog.debug("MessageHelper", "CMD_MESSAGE_SETTINGS_REQUEST_PCUI");
                                            // Lets the helper send its usable status to the
                                            // client, with no payload read from the request.
                                            messageHelper.sendUsableStatus(this.client);
                                            return;
                                        default:
                                            // Unknown commands under product 110 are ignored
                                            // without a log line or reply.
                                            return;
                                    }
                                }
                                MotoDesktopLog.warn("MessageHelper", "Message permissions was not ready...");
                                return;
                            }
                            MotoDesktopLog.warn("MessageHelper", "not message related cmd...");
                            return;
                        }
                        MotoDesktopLog.info("MessageHelper", "handlerRemoteMsg cta disable");
                        return;
                    }
                    return;
                } catch (Exception e4) {
                    // The stack trace is printed to standard error rather than to MotoDesktopLog,
                    // so this branch's own log tag does not show these failures.
                    e4.printStackTrace();
                    return;
                }
            case 2: {
                NtfServiceHelper notificationServiceHelper = (NtfServiceHelper) this.handler;
                Gson gson = new Gson();
                Type type = new TypeToken<WsData<NtfData>>() {
                }.getType();
                String ntfJsonStr = this.jsonStr;
                WsData ntfWsData = (WsData) gson.fromJson(ntfJsonStr, type);
                MotoDesktopLog.debug("NtfServiceHelper", "handleRemoteMsg jsonStr:" + ntfJsonStr);
                // Only service id 5 is handled. Cmd 0 forwards the data, 1 blocks a package, 2
                // opens the notification settings prompt, and any other cmd does nothing.
                if (ntfWsData.getServiceId() == 5) {
                    int ntfCmd = ((NtfData) ntfWsData.getData()).cmd;
                    if (ntfCmd != 0) {
                        if (ntfCmd != 1) {
                            if (ntfCmd == 2) {
                                // Opens the prompt activity with the settings title, enable text
                                // and later-button string resources and the notification view id.
                                SyncDeviceWallpaperActivity.launch(R.string.settings_notifications,
                                        R.string.enable_ntf_settings, R.string.maybe_later, R.id.notification);
                            }
                        } else {
                            String pkg = ((NtfData) ntfWsData.getData()).pkg;
                            LogFormatter2.logConcat("handleRemoteMsg CMD_BLOCK_PKG pkg:", pkg, "NtfServiceHelper");
                            // Passes pkg to removeNotificationPackage on the manager instance for
                            // this context; nothing is sent back to the client.
                            InstantSharingManager.getInstance(notificationServiceHelper.context).removeNotificationPackage(notificationServiceHelper.context, pkg);
                        }
                    } else {
                        // Serializes only the NtfData, without the envelope, and sends that string
                        // to the client through the helper's settings connection.
                        String dataStr = new Gson().toJson(ntfWsData.getData());
                        LogFormatter2.logConcat("handleRemoteMsg CMD_TRANSFER dataStr:", dataStr, "NtfServiceHelper");
                        notificationServiceHelper.settings.send(this.client, dataStr);
                    }
                }
                return;
            }
            default: {
                // Works like kind 2, except that it handles service id 37, logs under its own tag
                // and sends through hostConnector instead of settings.
                NtfWidgetRemoteHandler ntfWidgetRemoteHandler = (NtfWidgetRemoteHandler) this.handler;
                Gson gson = new Gson();
                Type type = new TypeToken<WsData<NtfData>>() {
                }.getType();
                String widgetJsonStr = this.jsonStr;
                WsData widgetWsData = (WsData) gson.fromJson(widgetJsonStr, type);
                MotoDesktopLog.debug("NtfWidgetServiceHelper", "handleRemoteMsg jsonStr:" + widgetJsonStr);
                // Envelopes with any other service id end the task with no action.
                if (widgetWsData.getServiceId() == 37) {
                    int widgetCmd = ((NtfData) widgetWsData.getData()).cmd;
                    if (widgetCmd != 0) {
                        if (widgetCmd != 1) {
                            if (widgetCmd == 2) {
                                SyncDeviceWallpaperActivity.launch(R.string.settings_notifications,
                                        R.string.enable_ntf_settings, R.string.maybe_later, R.id.notification);
                            }
                        } else {
                            String pkg = ((NtfData) widgetWsData.getData()).pkg;
                            LogFormatter2.logConcat("handleRemoteMsg CMD_BLOCK_PKG pkg:", pkg, "NtfWidgetServiceHelper");
                            InstantSharingManager.getInstance(ntfWidgetRemoteHandler.context).removeNotificationPackage(ntfWidgetRemoteHandler.context, pkg);
                        }
                    } else {
                        // As in kind 2, only the NtfData is serialized and sent back to the same
                        // client.
                        String dataStr = new Gson().toJson(widgetWsData.getData());
                        LogFormatter2.logConcat("handleRemoteMsg CMD_TRANSFER dataStr:", dataStr, "NtfWidgetServiceHelper");
                        ntfWidgetRemoteHandler.hostConnector.send(this.client, dataStr);
                    }
                }
                return;
            }
        }
    }
}
