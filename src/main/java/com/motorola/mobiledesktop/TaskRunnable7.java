/*
 * Holds one deferred job as a Runnable: four untyped slots (owner, payload, data, callback) plus
 * an opcode that run() switches on to choose the casts and the work. The constructors only fill
 * the slots, and nothing happens until run() is called. Each branch assumes the caller put the
 * matching types into each slot for its opcode; a wrong type fails with ClassCastException. Jobs
 * include remote-client connect requests, posting a request body, piping an MCP stream, parsing
 * GATT notifications, P2P sends, websocket verification and dispatch, clipboard history, database
 * updates, share-hub status merging and batch content deletes.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;

import api.Api;

import com.google.gson.Gson;
import com.motorola.bleservice.device.discovery.ReadyForDevice;
import com.motorola.mobiledesktop.connectivity.bean.GattData;
import com.motorola.mobiledesktop.connectivity.bean.R4Data;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.connectivity.bean.WsData;
import com.motorola.mobiledesktop.connectivity.ws.R4WebSocket;
import com.motorola.mobiledesktop.db.AppDatabase;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;
import com.motorola.mobiledesktop.service.R4ClipboardManager;
import com.motorola.mobiledesktop.service.ServiceVersionManager;
import com.motorola.readyfor.lenovoid.LenovoIdManager;
import com.motorola.readyforassist.beans.DeviceBean;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.connectivity.bean.GattResponse;
import com.syteza.continuity.board.ShareData;
import com.syteza.continuity.board.impl.IShareHubOpManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public final class TaskRunnable7
	implements Runnable
{
	/**
	 * The object the job acts on; its concrete type depends on opcode, for example
	 * CloudPushChannel for 0 and McpClientProxy for 3.
	 */
	public final Object owner;
	public final Object callback;
	/**
	 * Fixed at construction and read only by the switch in run().
	 */
	public final int opcode;
	public final Object payload;
	public final Object data;
	
	/**
	 * Builds an opcode 5 job. The socket goes into callback and the message string into data,
	 * which is the order case 5 reads them back in.
	 */
	public TaskRunnable7(DeviceCallback owner, DeviceBean payload, WebSocket callback, String data) {
		this.opcode = 5;
		this.owner = owner;
		this.payload = payload;
		this.callback = callback;
		this.data = data;
	}
	
	
	/**
	 * General constructor. Callers must place each argument in the slot that run() reads for their
	 * opcode.
	 */
	public TaskRunnable7(Object owner, Object payload, Object data, Object callback, int opcode) {
		this.opcode = opcode;
		this.owner = owner;
		this.payload = payload;
		this.data = data;
		this.callback = callback;
	}
	
	/**
	 * A String second argument selects this overload and stores it in data rather than payload;
	 * for example, new TaskRunnable7(x, "s", p, c, 2) stores "s" as data and p as payload.
	 */
	public TaskRunnable7(Object owner, String data, Object payload, Object callback, int opcode) {
		this.opcode = opcode;
		this.owner = owner;
		this.data = data;
		this.payload = payload;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		// allOk is read only by opcode 6 and hasExtra only by opcode 8; each branch changes its
		// flag at most once.
		boolean allOk = true;
		boolean hasExtra = false;
		switch (opcode) {
			case 0 : {
				// The client is connected only when Wi-Fi is up and the status API can be queried.
				// The callback gets code 9 with true once the connect call returns normally, and
				// false otherwise.
				boolean wifiConnected = RdpNetworkManager.getInstance(((CloudPushChannel) owner).context).wifiConnected;
				boolean statusApiReady = IotStatusManager2.getInstance().canQueryStatus();
				StringBuilder builder = StringConcat.ofTwoBooleans("send wifiConnected:", ", statusApiReady:", ", client:", wifiConnected, statusApiReady);
				RemoteClient client = (RemoteClient) payload;
				ToolHelper.logDebugAppend(builder.append(client).append(", data:"), (String) data, "CloudPushChannel");
				SendCallback sendCallback = (SendCallback) callback;
				if (wifiConnected && statusApiReady) {
				MotoConnectivityManager.getInstance(MobileDesktopApplication.instance).connectLocalRfaWithRemoteR4(client, true, false);
				sendCallback.onResult(9, true);
				} else {
				sendCallback.onResult(9, false);
				}
				return;
			}
			case 2 : {
				// Passes data and then the body from payload to performPost, together with the
				// callback; the result is delivered there, not in this branch.
				String body = (String) payload;
				LenovoIdManager.PostCallback postCallback = (LenovoIdManager.PostCallback) callback;
				LenovoIdManager.performPost((LenovoIdManager) owner, (String) data, body, postCallback);
				return;
			}
			case 3 : {
				// The latch wait is capped at 5 seconds, and its timeout result is not used:
				// proxy.started alone decides whether anything is copied.
				ParcelFileDescriptor.AutoCloseInputStream mcpInput = (ParcelFileDescriptor.AutoCloseInputStream) payload;
				OutputStream output = (OutputStream) data;
				InputStream input = (InputStream) callback;
				McpClientProxy proxy = (McpClientProxy) owner;
				try {
				proxy.latch.await(5L, TimeUnit.SECONDS);
				MotoDesktopLog.debug("McpClientProxy", "verified:" + proxy.started);
				if (proxy.started) {
				// Copies in 1024-byte chunks until read returns -1; a 300-byte read writes exactly
				// buffer[0..300).
				byte[] buffer = new byte[1024];
				int read;
				while (true) {
				read = mcpInput.read(buffer);
				if (read == -1) {
				break;
				}
				MotoDesktopLog.debug("McpClientProxy", "read from mcp:" + read);
				output.write(buffer, 0, read);
				if (DebugFlags.debuggable) {
				// copyOf trims the chunk to the bytes actually read before it is logged as text,
				// and this happens only when DebugFlags.debuggable is set.
				MotoDesktopLog.debug("McpClientProxy", "read from mcp:" + new String(Arrays.copyOf(buffer, read)));
				}
				}
				// read is always -1 here, marking end of stream.
				MotoDesktopLog.debug("McpClientProxy", "read from mcp:" + read);
				}
				// Both streams and the proxy are closed after copying, also when started is false
				// and nothing was copied, and again on the exception path.
				input.close();
				output.close();
				proxy.close();
				} catch (Exception e) {
				MotoDesktopLog.warnWithThrowable("McpClientProxy", "Read from mcp error", e);
				try {
				input.close();
				output.close();
				proxy.close();
				} catch (IOException closeError) {
				MotoDesktopLog.warnWithThrowable("McpClientProxy", "close error", closeError);
				}
				}
				return;
			}
			case 4 : {
				MotoConnectivityManager manager = (MotoConnectivityManager) owner;
				String address = (String) data;
				String remoteIp = (String) payload;
				byte[] gattData = (byte[]) callback;
				AssistLog.logInfo("MotoConnectivityManager",
						"receive gatt data - address:" + address + ", remoteIp:" + remoteIp + ", data:" + gattData.toString());
				// Bytes 0 to 15 are the client id and byte 16 is the command, so a packet needs at
				// least 17 bytes; a 16-byte packet is dropped.
				if (gattData.length <= 16) {
				AssistLog.logInfo("MotoConnectivityManager", "Abort. Gatt data length: " + gattData.length);
				return;
				}
				byte cmdByte = gattData[16];
				LogHelper.logWithInt(cmdByte, "receive cmdByte:", "MotoConnectivityManager");
				Context context = manager.context;
				// Command 3 deletes the client's pairing and then notifies every known device bean
				// with cmd 4, error 0 and an empty body.
				if (cmdByte == 3) {
				AssistLog.logInfo("MotoConnectivityManager",
						"receive - Client cannot decrypt our sent data, delete it from paired devices");
				// Flag 2 is Base64.NO_WRAP, so the encoded id has no line breaks.
				byte[] clientId = Arrays.copyOf(gattData, 16);
				// Reads the crypto configuration before the device id lookup
				HashMap cipherCache = BleBroadcastHelper.cache;
				DeviceHelper deviceHelper = DeviceHelper.getInstance();
				String realDeviceId = deviceHelper.getRealDeviceId(Base64.encodeToString(clientId, 2));
				AssistLog.logInfo("MotoConnectivityManager",
						"receive - Delete from PairedDevice database, clientRealDeviceId:" + realDeviceId);
				// An empty lookup result skips the deletion, but the notifications below are still
				// sent.
				if (!TextUtils.isEmpty(realDeviceId)) {
				manager.secretKeyStore.deletePairedDevice(context, realDeviceId);
				BleBroadcastHelper.removeCachedDeviceIds(realDeviceId);
				}
				for (DeviceBean bean : (Collection<DeviceBean>) manager.deviceBeans.values()) {
				manager.notifyOnGattResponse(bean, 4, 0, "");
				}
				} else {
				// Any other command decrypts the whole packet. A null or empty result means the
				// sender is not paired, and an unpair request goes to address and remoteIp.
				String decoded = DisplayConfigHolder.decryptGcmPayload(context, gattData);
				AssistLog.logInfo("MotoConnectivityManager", "onGattNotificationResult length: " + (decoded == null ? 0 : decoded.length()));
				if (TextUtils.isEmpty(decoded)) {
				AssistLog.logInfo("MotoConnectivityManager", "Abort. It is not a paired device.");
				manager.sendUnpairRequest(address, remoteIp);
				} else {
				GattResponse response = DebugLog.fromJson(decoded, GattResponse.class);
				int cmd = response.getCmd();
				int error = response.getError();
				int serviceId = response.getServiceId();
				DeviceBean bean = manager.getDeviceBean(response.getDeviceId());
				// An unknown device id gets a new DeviceBean built from the response's id and name
				// plus the incoming address; a null id ends processing with no notification.
				if (bean == null) {
				if (response.getDeviceId() == null) {
				return;
				}
				ReadyForDevice device = new ReadyForDevice(response.getDeviceId(),
						response.getDeviceId().getBytes(), response.getDeviceName(), false, 0,
						(short) 1, (short) 0, address, 0, false, 14);
				bean = new DeviceBean(device);
				} else if (!TextUtils.isEmpty(address)) {
				bean.setBluetoothAddress(address);
				}
				// Host IP, service id and request id are overwritten from every response.
				bean.setHostIp(remoteIp);
				bean.setServiceId(serviceId);
				bean.setRequestId(String.valueOf(response.getReqId()));
				AssistLog.logInfo("MotoConnectivityManager", "onGattNotificationResult deviceBean: " + bean);
				// cmd 0 replies with websocket server info. The second argument is true for every
				// service except 2; service 2 passes its key when it is non-empty and null
				// otherwise.
				if (cmd == 0) {
				boolean notService2;
				if (serviceId != 2) {
				notService2 = true;
				} else {
				notService2 = false;
				}
				if (serviceId == 2) {
				String key = response.getKey();
				if (!TextUtils.isEmpty(key)) {
				manager.sendWsServerInfo(bean, notService2, true, true, key, false);
				return;
				}
				}
				manager.sendWsServerInfo(bean, notService2, true, true, null, false);
				} else {
				// For cmd 2 on service 0, errors 71 and 72 (logged as the remote connecting or
				// connected over WFD) record the current elapsed time in stateMap. The ws server
				// manager receives the port and error for any error code in this case.
				if (cmd == 2 && serviceId == 0) {
				if (error == 71 || error == 72) {
				LogHelper.logWithInt(error,
						"onGattNotificationResult errorCode, remote is connecting/connected wfd: ",
						"MotoConnectivityManager");
				manager.stateMap.put(bean, SystemClock.elapsedRealtime());
				}
				manager.wsServerManager.receiveGattError(response.getWsPort(), error);
				}
				// Every non-zero cmd reaches notifyOnGattResponse together with the decrypted
				// JSON.
				manager.notifyOnGattResponse(bean, cmd, error, decoded);
				}
				}
				}
				return;
			}
			case 5 :
				((DeviceCallback) owner).onMessage((DeviceBean) payload, (WebSocket) callback, (String) data);
				return;
			case 6 : {
				// Sends bytes that are already encrypted to the peer's real device id and reports
				// code 10. Only a negative return counts as failure, so 0 reports true.
				String realDeviceId = DeviceHelper.getInstance().getRealDeviceId(((RemoteClient) payload).getDeviceId());
				byte[] encryptedData = (byte[]) data;
				long ret = Api.p2p_SendMessage(realDeviceId, encryptedData);
				MotoDesktopLog.debug("P2PChannel", "send ret:" + ret);
				if (ret < 0L) { allOk = false; }
				((SendCallback) callback).onResult(10, allOk);
				return;
			}
			case 7 : {
				R4ClipboardManager clipboardManager = (R4ClipboardManager) owner;
				String content = (String) data;
				String realDeviceId = (String) payload;
				Uri uri = (Uri) callback;
				MotoDesktopLog.debug("R4ClipboardManager",
						"recordClipboardHistory type:1, content:" + content + ", realDeviceId:" + realDeviceId + ", uri:" + uri);
				// A type-1 clipboard entry stamped with the current wall-clock time.
				ClipRecord record = new ClipRecord();
				record.type = 1;
				record.content = content;
				record.uri = uri.toString();
				record.realDeviceId = realDeviceId;
				record.time = System.currentTimeMillis();
				// The in-memory history holds 20 entries. When it is full, the entry at index 19
				// is removed from memory and from the database, and the new one is inserted at
				// index 0, newest first. If records is null, saveRecord still persists the entry.
				List history = clipboardManager.clipboardController.records;
				if (history != null) {
				if (history.size() == 20) {
				ClipRecord oldest = clipboardManager.clipboardController.records.get(19);
				clipboardManager.clipboardController.removeRecord(oldest);
				DatabaseManager.getInstance(clipboardManager.context).deleteById(oldest.id);
				}
				clipboardManager.clipboardController.records.add(0, record);
				}
				clipboardManager.clipboardController.saveRecord(record);
				return;
			}
			case 8 : {
				RemoteMessageHandler sender = (RemoteMessageHandler) owner;
				Gson gson = new Gson();
				// The check passes only for cmd 0 GattData whose client has at least one policy, a
				// non-empty token and fp, and a positive ws port; any null part fails it.
				GattData gattData = gson.fromJson((String) this.data, GattData.class);
				RemoteClient client = (RemoteClient) payload;
				if (gattData != null && client != null && gattData.getCmd() == 0 && client.getPolicies() != null && client.getPolicies().size() > 0 && !TextUtils.isEmpty(client.getToken()) && !TextUtils.isEmpty(client.getFp()) && client.getWsPort() > 0) {
				hasExtra = true;
				}
				
				MiscUtils.logConcatBool("Check ip policy ret:", "R4QrCodeChannel", hasExtra);
				// The optional callback gets code 2 with the check result, and only a passing
				// client is serialized back to JSON and handed to the delegate.
				SendCallback channelCallback = (SendCallback) callback;
				if (channelCallback != null) {
				channelCallback.onResult(2, hasExtra);
				}
				if (hasExtra) {
				ChannelCallback listener = sender.delegate;
				if (listener != null) {
				listener.handleReceived(gson.toJson(client), 2, null, true);
				}
				}
				return;
			}
			case 9 : {
				R4WsClient wsClient = (R4WsClient) owner;
				String message = (String) data;
				ClientInfo connection = (ClientInfo) payload;
				R4Data r4Data = (R4Data) callback;
				MotoDesktopLog.debug("R4WsClient", "handleWsVerified status:" + wsClient.status + ", data:" + message);
				// Only a client in status 0 accepts a verified socket, and any other status closes
				// the new connection. Acceptance stops the timer and sets status 1, so later
				// verifications are rejected.
				if (wsClient.status != 0) {
				connection.close("It is not under setting status");
				} else {
				MotoDesktopLog.debug("R4WsClient", "cancelTimer");
				wsClient.timer.stop();
				wsClient.status = 1;
				// The device's service versions are cached under its real device id.
				String realDeviceId = wsClient.realDeviceId = r4Data.getDevice().getRealDeviceId();
				ServiceVersionManager registry = RemoteVersionHelper.versionManager;
				Map infoMap = ServiceVersionManager.getServiceVersions2(r4Data);
				registry.deviceVersionCache.put(realDeviceId, infoMap);
				// networkType takes the reported type unless the report is 0 or the connection is
				// already type 9.
				if (r4Data.getConnType() != 0 && connection.networkType != 9) {
				connection.networkType = r4Data.getConnType();
				}
				wsClient.networkManager.removeListener(wsClient.networkListener);
				// Keys are copied into a list so that wsMap entries can be removed inside the
				// loop.
				ArrayList priorities = new ArrayList<>(wsClient.wsMap.keySet());
				for (int index = 0; index < priorities.size(); index++) {
				Integer priority = (Integer) priorities.get(index);
				int priorityValue = priority;
				List pending = (List) wsClient.wsMap.get(priority);
				// A priority with pending sockets closes every socket except this connection and
				// keeps its entry. An empty or missing one releases its network (2 USB, 3 WFD, 7
				// the accessory state machine, 8 or 9 the P2P link) and is removed from wsMap.
				if (pending != null && !pending.isEmpty()) {
				for (ClientInfo other : (List<ClientInfo>) pending) {
				if (connection != other) {
				other.close("High priority ws is already verified");
				}
				}
				} else {
				if (priorityValue == 2) {
				wsClient.networkManager.releaseUsbNetwork();
				} else if (priorityValue == 3) {
				RdpNetworkManager settings = wsClient.networkManager;
				String hotspotName = wsClient.wifiDirectIp;
				String hotspotKey = wsClient.peerIp;
				settings.releaseWfdNetwork(wsClient.wsPort, hotspotName, hotspotKey);
				} else if (priorityValue == 7) {
				AccNetStateMachine requester = wsClient.networkManager.usbHelper;
				requester.logMessage("releaseNetwork");
				requester.sendMessage(4);
				} else if (priorityValue == 8 || priorityValue == 9) {
				ToolHelper.logDebugAppend(new StringBuilder("handleWsVerified p2p_Disconnect:"), wsClient.p2pDeviceId, "R4WsClient");
				if (!TextUtils.isEmpty(wsClient.p2pDeviceId)) {
				P2PChannel p2pChannel = P2PChannel.getInstance(wsClient.context);
				String peerId = wsClient.p2pDeviceId;
				p2pChannel.p2pDisconnect(wsClient.wsPort, peerId);
				// Cleared after the disconnect, so the empty check skips the P2P disconnect on a
				// later pass.
				wsClient.p2pDeviceId = null;
				}
				}
				wsClient.wsMap.remove(priority);
				}
				}
				LogUtil.appendIntAndLog("notifyWsAvailable:", message, "R4WsClient");
				// With a listener set, the follow-up runs as an McpStreamPump on the connection
				// manager's executor instead of on this thread.
				UnusedHolder2 availableListener = wsClient.wsFailureListener;
				if (availableListener != null) {
				String host = wsClient.deviceId;
				RemoteConnectionManager clientManager = availableListener.target;
				McpStreamPump task = new McpStreamPump(clientManager, host, availableListener.client, connection, message);
				clientManager.executor.execute(task);
				}
				}
				return;
			}
			case 10 : {
				String address = (String) data;
				String alias = (String) payload;
				String location = (String) callback;
				AppInfoBinding b = (AppInfoBinding) owner;
				DatabaseManager dbManager = (DatabaseManager) b.database;
				try {
				// Updates alias and location for the address through
				// RoomQueryHelper.performBlocking. A failure is logged, and the device list is
				// still reloaded and pushed to the listener.
				ClipboardDao dao = ((AppDatabase) dbManager.database).getWfdConnectedDeviceDao();
				DeviceUpdateAction task = new DeviceUpdateAction(alias, location, address);
				RoomQueryHelper.performBlocking((AppDatabase_Impl) dao.store, false, true, task);
				} catch (Exception e) {
				MotoDesktopLog.errorWithThrowable("DBManager", "updateAliasAndLocationByAddr error!", e);
				}
				List devices = dbManager.getAll();
				b.devices = devices;
				AppHelper listener = (AppHelper) b.listener;
				if (listener != null) {
				listener.updateDisplays(devices);
				}
				return;
			}
			case 11 : {
				ShareHubDetailViewModel viewModel = (ShareHubDetailViewModel) owner;
				HashMap syncStatusMap = (HashMap) payload;
				MotoDesktopLog.debug("ShareHubDetailViewModel", "notifyDataChange() syncStatusMap " + syncStatusMap);
				HashMap downloadStatusMap = (HashMap) data;
				MotoDesktopLog.debug("ShareHubDetailViewModel", "notifyDataChange() mDownloadStatusMap " + downloadStatusMap);
				ArrayList items = new ArrayList<>();
				// Builds one DetailItem per non-null ShareData, with the sync status as primary
				// and the download status as secondary, then publishes the list.
				for (ShareData shareData : (ArrayList<ShareData>) callback) {
				if (shareData != null) {
				String id = shareData.getId();
				CacheEntry3 syncStatus = (CacheEntry3) syncStatusMap.get(id);
				IShareHubOpManager opManager = viewModel.shareHubOpManager;
				int cacheFileStatus = opManager.getCacheFileStatus(id);
				ConcurrentHashMap localStatusMap = viewModel.autoSyncTasks;
				// With no sync status or status 0, an id in activeIds counts as cache status -1.
				// Otherwise cache status 4 maps to sync state 3 and 2 maps to 4, stored in
				// autoSyncTasks; for example, cache 4 yields CacheEntry3(3).
				if (syncStatus == null || syncStatus.status == 0) {
				if (viewModel.activeIds.contains(id)) {
				cacheFileStatus = -1;
				} else {
				cacheFileStatus = opManager.getCacheFileStatus(id);
				}
				if (cacheFileStatus == 4 || cacheFileStatus == 2) {
				int state = cacheFileStatus == 4 ? 3 : 4;
				CacheEntry3 newStatus = new CacheEntry3(state);
				syncStatus = (CacheEntry3) localStatusMap.compute(id, (key, old) -> newStatus);
				}
				}
				// Cache status 0 clears sync states 1, 3 and 4, both for this item and in
				// autoSyncTasks.
				if (cacheFileStatus == 0 && syncStatus != null) {
				int state = syncStatus.status;
				if (state == 1 || state == 4 || state == 3) {
				localStatusMap.remove(id);
				syncStatus = null;
				}
				}
				CacheEntry3 downloadStatus = (CacheEntry3) downloadStatusMap.get(id);
				if (downloadStatus != null) {
				int state = downloadStatus.status;
				// A download in state 1 or 2 hides the sync status for this item only and leaves
				// autoSyncTasks unchanged.
				if (state == 1 || state == 2) {
				syncStatus = null;
				}
				}
				DetailItem item = new DetailItem();
				item.shareData = shareData;
				item.primary = syncStatus;
				item.secondary = downloadStatus;
				items.add(item);
				}
				}
				viewModel.autoSyncLiveData.update(items);
				return;
			}
			case 12 : {
				Context context = (MobileDesktopApplication) owner;
				ArrayList uris = (ArrayList) payload;
				ArrayList operations = (ArrayList) data;
				ArrayList deletedUris = (ArrayList) callback;
				try {
				// The whole batch is sent to the authority of the first URI, so an empty uris list
				// throws and is caught below.
				ContentResolver contentResolver = context.getContentResolver();
				String authority = ((Uri) uris.get(0)).getAuthority();
				Objects.requireNonNull(authority);
				ContentProviderResult[] results = contentResolver.applyBatch(authority, operations);
				int length = results.length;
				for (int index = 0; index < length; index++) {
				ContentProviderResult result = results[index];
				// Adds are synchronized on deletedUris, so jobs that share the list do not
				// interleave their adds.
				if (result != null && result.uri != null) {
				synchronized (deletedUris) {
				deletedUris.add(result.uri);
				}
				}
				}
				} catch (Exception e) {
				MotoDesktopLog.errorWithThrowable("SharehubFilesUtils", "NFSClient Batch delete failed", e);
				}
				return;
			}
			default : {
				// Any other opcode, including 1, handles a websocket that has become available:
				// callback holds the message, payload the ClientInfo and data the device id.
				DesktopEventHandler handler = (DesktopEventHandler) owner;
				WebSocketHub converter = (WebSocketHub) handler.state;
				StringBuilder builder = new StringBuilder("handleR4WsAvailable: ");
				String message = (String) callback;
				ToolHelper.logDebugAppend(builder, message, "WebSocketConverter");
				ClientInfo conn = (ClientInfo) payload;
				R4WebSocket ws = conn.webSocket;
				// Nothing is dispatched unless the connection's socket exists and is open.
				if (ws != null && ws.isOpen()) {
				ObjectHolder msgCallback = converter.listener;
				String deviceId = (String) data;
				if (msgCallback != null) {
				msgCallback.postDeviceUpdate(conn, deviceId, message);
				}
				if (converter.connectivityManager != null) {
				WsData msg = DebugLog.fromJson(message, WsData.class);
				// Only messages with sender id 2 register the socket in both maps and reach the
				// connectivity manager; the listener, if set, is notified for any open socket.
				if (msg != null && msg.getSenderId() == 2) {
				((ConcurrentHashMap) converter.r4Sockets).put(deviceId, ws);
				((ConcurrentHashMap) converter.socketConnections).put(ws, conn);
				converter.connectivityManager.onWsAvailable(ws, message);
				converter.connectivityManager.dispatchWsMessage(ws, message);
				}
				}
				} else {
				MotoDesktopLog.warnNoDetail("WebSocketConverter", "R4 ws is not available");
				}
				return;
			}
		}
	}
	
}
