/*
 * Receives the callbacks of one file send request and passes most of them on to a helper as state
 * updates, while a second form of the class inverts a key-to-value map so values can be traced
 * back to keys. Start, ready, progress, completion and failure report states 1, 2, 3, 5, and 4 or
 * 6, through handleDeviceCommand for variant 1 and dispatchSendCommand otherwise. Completion and
 * failure both log analytics and clear the tempModes entry keyed by the file list. In the index
 * form, buildIndex must run before getIndexes can return anything.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import api.Api;
import api.SendFilesCallback;

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.service.FileExServiceHelper;
import com.motorola.mobiledesktop.service.beans.FileExSendData;
import com.motorola.readyfor.common.dialog.ActionNoticeCommonDialogActivity;
import com.motorola.readyfor.gestures.TTTSettingsActivity;
import com.motorola.readyfor.trygeturl.TryGetUrlHelper;
import com.motorola.readyforassist.connectivity.MotoConnectivityManager;
import com.motorola.readyforassist.service.ReadyForAssistService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves two roles selected by variant. The no-arg constructor builds a key-to-value index, with
 * client as an int[] and indexMap and collisions as HashMaps. The other constructor makes a
 * transfer callback, with client a RemoteClient, indexMap the helper and collisions the file list.
 * Variant 1 casts indexMap to ReadyForAssistService; every other variant casts it to
 * FileExServiceHelper.
 */
public final class FileTransferCallback2
    implements IndexLookup, SendFilesCallback {
  /**
   * Each method casts this to the form its role needs, so the index methods must only be called on
   * an object from the no-arg constructor.
   */
  public Object client;
  /**
   * In the index form this maps each key to its value; getCount reads it directly and buildIndex
   * inverts it.
   */
  public Object indexMap;
  /**
   * The reference is final: the index form clears and refills this map in place, while the
   * transfer form uses the list as the tempModes key for analytics.
   */
  public final Object collisions;
  /**
   * Subtracted from the current time on completion to get the logged duration.
   */
  public long startTimeMillis;
  /**
   * Read by every callback switch and by toString, each split only into case 1 versus all others,
   * apart from toString's case 0.
   */
  public final int variant;
  /**
   * Passed to CloudQuotaTask on completion and to checkCloudQuota on code 508.
   */
  public int port;
  public int sourceId;

  /**
   * startTimeMillis is the base for the completion duration; port and sourceId are only passed on
   * to the quota calls and toString.
   */
  public FileTransferCallback2(Object indexMap, RemoteClient client,
      ArrayList collisions, long startTimeMillis, int port, int sourceId, int variant) {
    super();
    this.variant = variant;
    this.indexMap = indexMap;
    this.client = client;
    this.collisions = collisions;
    this.startTimeMillis = startTimeMillis;
    this.port = port;
    this.sourceId = sourceId;
  }

  /**
   * Returns n ints all set to -1, the empty-slot marker getIndexes checks; n = 4 gives [-1, -1,
   * -1, -1], and a negative n throws NegativeArraySizeException.
   */
  public static int[] newFilledArray(int n) {
    int[] array = new int[n];
    Arrays.fill(array, -1);
    return array;
  }

  /**
   * client stays null until buildIndex runs, so getIndexes returns null before then; port and
   * sourceId stay 0.
   */
  public FileTransferCallback2() {
    super();
    this.variant = 0;
    this.collisions = new HashMap();
    this.indexMap = new HashMap();
  }

  private final void noteTransfer(long value, String name, String path) {
  }

  @Override
  public ArrayList getIndexes(int value) {
    // Starts at -1 so an out-of-range value reads the same as an empty slot.
    int index = -1;
    ArrayList indexes = null;
    // A negative value, one at or past the array length, or a call before buildIndex all skip the
    // lookup.
    if(value < 0 || (int[])this.client == null || value >= ((int[])this.client).length) {

    } else {
      index = ((int[])this.client)[value];
    }

    // An empty slot yields null rather than an empty list, so callers must check for null.
    if(index == -1) {
      return indexes;
    }

    // Integer.MIN_VALUE marks a value shared by several keys
    if(index == 0x80000000) {
      // The stored list is copied before sorting so it keeps its insertion order; keys stored as
      // [2, 1] come back as [1, 2], and a missing list gives null.
      List list = (List)((HashMap)this.collisions).get(value);
      if(list != null) {
        indexes = new ArrayList(list);
        Collections.sort(indexes);
        return indexes;
      }

      return indexes;
    }

    // A single owner comes back as a one-element list: client[0] = 5 gives [5].
    indexes = new ArrayList(1);
    ArrayList list1 = indexes;
    list1.add(Integer.valueOf(index));
    return indexes;
  }

  @Override
  public int getCount(int key) {
    // An absent key and a key mapped to 0 both return 0 and can't be told apart.
    Integer value = (Integer)((HashMap)this.indexMap).get(Integer.valueOf(key));
    int count = value == null ? 0 :
        value.intValue();

    return count;
  }

  /**
   * Inverts indexMap into client, so client[value] holds the key. Every value must lie in
   * 0..maxValue, or the array write throws. Keys of -1 or Integer.MIN_VALUE would read as empty or
   * shared. collisions is cleared first, so lists from an earlier build are dropped. Example:
   * {1→3, 2→3, 5→0} with maxValue 3 gives [5, -1, -1, MIN_VALUE] and collisions {3: [1, 2]}.
   */
  public void buildIndex(int maxValue) {
    // maxValue + 1 slots cover values 0 through maxValue, and a fresh array means a rebuild keeps
    // no old slots.
    this.client = FileTransferCallback2.newFilledArray(maxValue + 1);
    ((HashMap)this.collisions).clear();
    // HashMap iteration order is unspecified, so which key first lands in a shared slot, and the
    // order inside a collision list, can vary; getIndexes sorts to hide this.
    for(Object item : ((HashMap)this.indexMap).entrySet()) {
      // A slot other than -1 is already taken, either by a single key or by the shared marker.
      if(((int[])this.client)[((Integer)((Map.Entry)item).getValue()).intValue()] != -1) {
        List<Integer> entries = (List)((HashMap)this.collisions).get(((Map.Entry)item).getValue());
        // On the first clash for a value the earlier key still sits in the slot, so it is moved
        // into the new list before the slot is overwritten with the marker; swapping those two
        // steps would lose that key.
        if(entries == null) {
          entries = new ArrayList<>();
          ((HashMap)this.collisions).put(((Map.Entry)item).getValue(), entries);
          entries.add(Integer.valueOf(((int[])this.client)[((Integer)((Map.Entry)item).getValue()).intValue()]));
          ((int[])this.client)[((Integer)((Map.Entry)item).getValue()).intValue()] =
              -2147483648;
        }

        // Runs for the first and every later clash; once the marker is set, later keys find the
        // list present and only append here.
        entries.add(Integer.valueOf(((Integer)((Map.Entry)item).getKey()).intValue()));
        continue;
      }

      ((int[])this.client)[((Integer)((Map.Entry)item).getValue()).intValue()] =
          ((Integer)((Map.Entry)item).getKey()).intValue();
    }
  }

  @Override
  public void onComplete(String str, int retCode, long totalSize) {
    // Fallback mode used when tempModes has no entry, or an empty one, for this file list.
    String defaultMode = "2";
    switch(this.variant) {
      case 1: {
        AssistLog.logDebug("e", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onComplete requestId:", retCode, str, ", Type:",
            ", totalSize:").append(totalSize).toString());
        RemoteClient remoteClient = (RemoteClient)this.client;
        ReadyForAssistService helper = (ReadyForAssistService)this.indexMap;
        // State 5 with completed and total both set to totalSize marks the request finished at
        // full size.
        ReadyForAssistService.handleDeviceCommand(
        	helper, remoteClient, str, 5, totalSize, totalSize);
        // The success event is "su_ft" with fun=2; failure logs "fa_ft" with the same parameter.
        LinkedHashMap eventParams = new LinkedHashMap();
        eventParams.put("fun", "2");
        Analytics2.getInstance(helper.mContext).logEvent("su_ft", eventParams);
        Analytics2 sizeAnalytics = Analytics2.getInstance();
        ArrayList files = (ArrayList)this.collisions;
        // Size and duration both read the mode before the entry is removed further down; removing
        // first would make both fall back to "2".
        String sizeMode = (String)sizeAnalytics.tempModes.get(files);
        sizeAnalytics.logTransferSize(totalSize, TextUtils.isEmpty(sizeMode) ? "2" : sizeMode);
        Analytics2 durationAnalytics = Analytics2.getInstance();
        // Milliseconds since startTimeMillis: a start of 10000 and a completion at 13500 logs
        // 3500.
        long elapsed = System.currentTimeMillis() - this.startTimeMillis;
        String durationMode = (String)durationAnalytics.tempModes.get(files);
        durationAnalytics.logTransferDuration(elapsed, !TextUtils.isEmpty(durationMode) ? durationMode : defaultMode);
        Analytics2.getInstance().tempModes.remove(files);
        // CloudQuotaTask runs on a new thread with this callback, the client, port and sourceId,
        // so the callback returns without waiting for it.
        new Thread(new CloudQuotaTask(this, remoteClient,
            this.port, this.sourceId, 0)).start();
        return;
      }
      default: {
        FileExServiceHelper helper = (FileExServiceHelper)this.indexMap;
        RemoteClient remoteClient = (RemoteClient)this.client;
        helper.dispatchSendCommand(remoteClient, str, 5, totalSize, totalSize);
        Context context = helper.context;
        String label = Utils.TAG;
        // The count read here plus one is both what gets stored and what is compared against the
        // prompt threshold below.
        int shareCount = context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getInt("file_share_count", 0) + 1;
        SharedPreferences.Editor editor = helper.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        editor.putInt("file_share_count", shareCount);
        editor.apply();
        boolean tttEnabled = Utils.isTurnToTransfer(helper.context);
        boolean tttGotIt = helper.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE)
            .getBoolean("ttt_notifiaction_got_it", false);
        MotoDesktopLog.info("FileExServiceHelper", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onComplete requestId:", retCode, str, ", Type:",
            ", totalSize:").append(totalSize).append(", fileShareCount:").append(shareCount).append(", isTTTenable:")
            .append(tttEnabled).append(", isTTTGotIt:").append(tttGotIt).toString());
        FileShareManager.getInstance(helper.context).appContextHolder.getClass();

        // The prompt needs the feature flag, at least three shares, turn-to-transfer off and not
        // dismissed. With the stored count at 2, this completion makes 3, the prompt shows and the
        // count resets to 0, so the next prompt needs three more shares.
        if(TryGetUrlHelper.FW_FEATURE_SUPPORT_TRY_GET_URL && shareCount >= 3 && !tttEnabled && !tttGotIt) {
        	SharedPreferences.Editor resetEditor = helper.context.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        	resetEditor.putInt("file_share_count", 0);
        	resetEditor.apply();
        	FileTransferNotificationManager notifyManager = FileTransferNotificationManager.getInstance(
                helper.context);
        	remoteClient.getDeviceName();
        	notifyManager.getClass();
        	MotoDesktopLog.debug("FileTransferNotificationManager", "notifyOpenTTT");
        	Context notifyContext = notifyManager.appContext;
        	String learnMore = notifyContext.getString(R.string.ttt_notification_learn_more);
        	String title = notifyContext.getString(R.string.ttt_notification_title);
        	String desc = notifyContext.getString(R.string.ttt_notification_desc);
        	// FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
        	PendingIntent pendingIntent = PendingIntent.getActivity(notifyContext, 1,
                new Intent(notifyContext, TTTSettingsActivity.class), 201326592);
        	// The learn-more action opens TTTSettingsActivity through the pending intent with
        	// request code 1.
        	NotificationAction action = new NotificationAction(0, learnMore, pendingIntent);
        	NotificationBuilder builder = new NotificationBuilder(notifyContext, notifyManager.channelId);
        	builder.notification.icon = R.drawable.ic_sc1_black;
        	builder.contentTitle = NotificationBuilder.limitLength(title);
        	builder.contentText = NotificationBuilder.limitLength(desc);
        	// 16: auto cancel
        	builder.setFlag(16, true);
        	builder.subText = notifyContext.getString(R.string.app_name);
        	builder.addAction(action);
        	Notification notification = builder.build2();
        	// A fixed id of 122 means a later prompt replaces an earlier one that is still shown.
        	notifyManager.notificationManager.notify(122, notification);
        }

        // From here the analytics and quota steps match variant 1.
        LinkedHashMap eventParams = new LinkedHashMap();
        eventParams.put("fun", "2");
        Analytics2.getInstance(helper.context).logEvent("su_ft", eventParams);
        Analytics2 sizeAnalytics = Analytics2.getInstance();
        ArrayList files = (ArrayList)this.collisions;
        String sizeMode = (String)sizeAnalytics.tempModes.get(files);
        sizeAnalytics.logTransferSize(totalSize, TextUtils.isEmpty(sizeMode) ? "2" : sizeMode);
        Analytics2 durationAnalytics = Analytics2.getInstance();
        long elapsed = System.currentTimeMillis() - this.startTimeMillis;
        String durationMode = (String)durationAnalytics.tempModes.get(files);
        durationAnalytics.logTransferDuration(elapsed, !TextUtils.isEmpty(durationMode) ? durationMode : defaultMode);
        Analytics2.getInstance().tempModes.remove(files);
        new Thread(new CloudQuotaTask(this, remoteClient,
            this.port, this.sourceId, 0)).start();
        return;
      }
    }
  }

  @Override
  public void onFailure(String requestId, int requestIndex, int code, String reason) {
    switch(this.variant) {
      case 1: {
        ReadyForAssistService helper = (ReadyForAssistService)this.indexMap;
        DeviceStateCache stateCache = helper.mFileTransferManager;
        RemoteClient remoteClient = (RemoteClient)this.client;
        DeviceBean bean = stateCache.getDeviceBean(remoteClient.getDeviceId());
        // 4, 5 and 6 are the codes this callback sends on failure, completion and code-3 failure;
        // a bean for the same request already in one of them is treated as handled, so nothing is
        // sent or logged again.
        if(bean != null && requestId.equals(bean.requestId)) {
          int state = bean.state;
          if(state == 4 || state == 6 || state == 5) {
            AssistLog.logInfo("e",
                "fileTransfer_SendFilesWithCustomNamesAsync onFailure: already handled for ".concat(requestId));
            return;
          }
        }

        AssistLog.logDebug("e", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onFailure requestId:", requestIndex, requestId, ", Type:",
            ", code:").append(code).append(", reason:").append(reason).toString());
        // Code 3 reports state 6 and is saved as expired; any other code reports state 4 and is
        // saved as failed.
        ReadyForAssistService.handleDeviceCommand(
        	helper, remoteClient, requestId, code == 3 ? 6 : 4, 0L, 0L);
        DeviceStateCache resultCache = helper.mFileTransferManager;
        if(code == 3) {
        	resultCache.saveExpiredState(remoteClient.getDeviceId(), requestId);
        } else {
        	resultCache.saveFailedState(remoteClient.getDeviceId(), requestId);
        }

        FileTransferNotificationManager.getInstance(helper.mContext).cancelPhone2PcFileTransfer(requestId);
        LinkedHashMap eventParams = new LinkedHashMap();
        eventParams.put("fun", "2");
        Analytics2.getInstance(helper.mContext).logEvent("fa_ft", eventParams);
        Analytics2 analytics = Analytics2.getInstance();
        ArrayList files = (ArrayList)this.collisions;
        // Only the tempModes entry is removed; unlike completion, no size or duration is logged.
        analytics.tempModes.remove(files);
        // 508 starts a cloud quota check with port, sourceId and the real device id; 509 fetches
        // the single-file quota and shows the too-large dialog with it formatted into the
        // description, but only when the quota text is non-empty.
        if(code == 508) {
        	String realDeviceId = remoteClient.getRealDeviceId();
        	helper.checkCloudQuota(this.port, this.sourceId, realDeviceId);
        } else if(code == 509) {
        	String quota = Api.fileTransfer_GetCloudSingleFileQuota();
        	AssistLog.logInfo("e", "fileTransfer_GetCloudSingleFileQuota limit=" + quota);
        	if(!TextUtils.isEmpty(quota)) {
        		ActionNoticeCommonDialogActivity.showCustomDialog(helper.mContext
        				.getString(R.string.file_too_large_title),
        				String.format(helper.mContext.getString(R.string.file_too_large_desc), quota));
        	}
        }
        return;
      }
      // Same flow as variant 1, against sendManager and dispatchSendCommand.
      default: {
        FileExServiceHelper helper = (FileExServiceHelper)this.indexMap;
        DeviceStateCache stateCache = helper.sendManager;
        RemoteClient remoteClient = (RemoteClient)this.client;
        DeviceBean bean = stateCache.getDeviceBean(remoteClient.getDeviceId());
        if(bean != null && requestId.equals(bean.requestId)) {
          int state = bean.state;
          if(state == 4 || state == 6 || state == 5) {
            MotoDesktopLog.debug("FileExServiceHelper",
                "fileTransfer_SendFilesWithCustomNamesAsync onFailure: already handled for ".concat(requestId));
            return;
          }
        }

        MotoDesktopLog.info("FileExServiceHelper", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onFailure requestId:", requestIndex, requestId, ", Type:",
            ", code:").append(code).append(", reason:").append(reason).toString());
        helper.dispatchSendCommand(remoteClient, requestId, code == 3 ? 6 : 4, 0L, 0L);
        DeviceStateCache resultCache = helper.sendManager;
        if(code == 3) {
        	resultCache.saveExpiredState(remoteClient.getDeviceId(), requestId);
        } else {
        	resultCache.saveFailedState(remoteClient.getDeviceId(), requestId);
        }

        FileTransferNotificationManager.getInstance(helper.context).cancelPhone2PcFileTransfer(requestId);
        LinkedHashMap eventParams = new LinkedHashMap();
        eventParams.put("fun", "2");
        Analytics2.getInstance(helper.context).logEvent("fa_ft", eventParams);
        Analytics2 analytics = Analytics2.getInstance();
        ArrayList files = (ArrayList)this.collisions;
        analytics.tempModes.remove(files);
        if(code == 508) {
        	String realDeviceId = remoteClient.getRealDeviceId();
        	helper.checkCloudQuota(this.port, this.sourceId, realDeviceId);
        } else if(code == 509) {
        	String quota = Api.fileTransfer_GetCloudSingleFileQuota();
        	// The dialog shows only when this call returns false for the quota string.
        	if(!DebugLog.logAndCheckEmpty("fileTransfer_GetCloudSingleFileQuota limit=", quota,
        			"FileExServiceHelper", quota)) {
        		ActionNoticeCommonDialogActivity.showCustomDialog(helper.context.getString(R.string.file_too_large_title),
        				String.format(helper.context.getString(R.string.file_too_large_desc), quota));
        	}
        }
        return;
      }
    }
  }

  @Override
  public void onProgress(String str, int requestId, long totalSize, long completedSize) {
    switch(this.variant) {
      case 1: {
        AssistLog.logInfo("e", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onProgress requestId:", requestId, str, ", Type:",
            ", totalSize:").append(totalSize).append(", completedSize:").append(completedSize).toString());
        ReadyForAssistService helper = (ReadyForAssistService)this.indexMap;
        DeviceBean bean = helper.mFileTransferManager.getDeviceBean(((RemoteClient)this.client).getDeviceId());
        // A bean in state 6 suppresses the update; no bean or any other state lets state 3 go out
        // with the completed and total sizes. Unlike onFailure, the request id is not compared
        // here.
        if(bean != null && bean.state == 6) {
            AssistLog.logInfo("e", "fileTransfer_SendFilesWithCustomNamesAsync onProgress update fail because already canceled.");
        }
        else {
          RemoteClient remoteClient = (RemoteClient)this.client;
          ReadyForAssistService.handleDeviceCommand(
          	((ReadyForAssistService)this.indexMap), remoteClient,
              str, 3, completedSize, totalSize);
          helper.getClass();
        }
        return;
      }
      default: {
        MotoDesktopLog.debug("FileExServiceHelper", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onProgress requestId:", requestId, str, ", Type:",
            ", totalSize:").append(totalSize).append(", completedSize:").append(completedSize).toString());
        FileExServiceHelper helper = (FileExServiceHelper)this.indexMap;
        DeviceBean bean = helper.sendManager.getDeviceBean(((RemoteClient)this.client).getDeviceId());
        if(bean != null && bean.state == 6) {
            MotoDesktopLog.debug("FileExServiceHelper", "fileTransfer_SendFilesWithCustomNamesAsync onProgress update fail because already canceled.");
        }
        else {
          ((FileExServiceHelper)this.indexMap).dispatchSendCommand(((RemoteClient)this.client),
              str, 3, completedSize, totalSize);
          helper.getClass();
        }
        return;
      }
    }
  }

  @Override
  public void onReady(String str, String str1, String name, long port) {
    switch(this.variant) {
      case 1: {
        // The token is logged as is only when empty; any non-empty token is masked as "***".
        AssistLog.logDebug("e", ToolHelper.appendAll(
            LogUtil.startLog("fileTransfer_SendFilesWithCustomNamesAsync onReady deviceId:", port, str, ", port:"),
            ", fingerprint:", str1, ", token:", TextUtils.isEmpty(name) ? name : "***"));
        // An empty fingerprint and token with port 0 are taken as a cloud transport or an invalid
        // callback, so nothing is sent and no connection starts.
        if(TextUtils.isEmpty(str1) && TextUtils.isEmpty(name) && port == 0L) {
            AssistLog.logDebug("e", "fileTransfer is cloud connectivity or callback is invalid");
        } else {
            ReadyForAssistService helper = (ReadyForAssistService)this.indexMap;
            RemoteClient remoteClient = (RemoteClient)this.client;
            // Reports state 2 with an empty request id before the connection is set up.
            ReadyForAssistService.handleDeviceCommand(helper, remoteClient, "", 2, 0L, 0L);
            remoteClient.setServiceId(2);
            remoteClient.setSrcServiceId(19);
            com.motorola.readyforassist.beans.DeviceBean bean = ReadyForAssistService.toDeviceBean(remoteClient);
            // The long port is narrowed to int, so values beyond int range would wrap.
            int portNumber = (int)port;
            // The connection parameters are stored on the helper before either connect path
            // starts.
            helper.mPort = portNumber;
            helper.mFingerprint = str1;
            helper.mDevice = bean;
            helper.mToken = name;
            String deviceId = bean.getDeviceId();
            MotoConnectivityManager connectivityManager = (MotoConnectivityManager)helper.first;
            WebSocket webSocket = connectivityManager.getValidWebSocket(deviceId);
            // An existing valid WebSocket for the device is reused; otherwise the listener is
            // registered first, so it is in place before the BLE connect begins.
            if(webSocket != null) {
                helper.startConnectViaWs(webSocket, portNumber, str1, name);
            } else {
                MotoConnectivityManager.getSingleInstance().addConnectivityListener(0, helper.mPrimaryTask);
                connectivityManager.startFileExConnectViaBle(bean, portNumber);
            }
        }
        return;
      }
      default: {
        MotoDesktopLog.info("FileExServiceHelper", ToolHelper.appendAll(
            LogUtil.startLog("fileTransfer_SendFilesWithCustomNamesAsync onReady deviceId:", port, str, ", port:"),
            ", fingerprint:", str1, ", token:", TextUtils.isEmpty(name) ? name : "***"));
        if(TextUtils.isEmpty(str1) && TextUtils.isEmpty(name) && port == 0L) {
            MotoDesktopLog.info("FileExServiceHelper", "fileTransfer is cloud connectivity or callback is invalid:");
        } else {
            FileExServiceHelper helper = (FileExServiceHelper)this.indexMap;
            RemoteClient remoteClient = (RemoteClient)this.client;
            helper.dispatchSendCommand(remoteClient, "", 2, 0L, 0L);
            // An OS code of 2 maps to 1 and any other OS maps to 2; the port is narrowed to int as
            // in variant 1.
            FileExSendData sendData = new FileExSendData("1.0.0", remoteClient.getOs() == 2 ? 1 : 2, (int)port);
            sendData.setFingerprint(str1);
            sendData.setToken(name);
            remoteClient.setSrcServiceId(19);
            remoteClient.setServiceId(2);
            // Service id 2 and source id 19 are set on the client before the setup data is sent.
            helper.connectionManager.sendDataWithSource(remoteClient, sendData, false, false);
        }
        return;
      }
    }
  }

  @Override
  public boolean onRequest(String requestId, int requestIndex, String requestInfo) {
    int index = 0;
    switch(this.variant) {
      case 1: {
        AssistLog.logDebug("e", "fileTransfer_SendFilesWithCustomNamesAsync onRequest " + requestInfo);
        try {
          // Expects an object whose "file" field holds an array of objects; the field is turned
          // into text and parsed again, so a JSON string holding an array is also accepted.
          JSONObject info = new JSONObject(requestInfo);
          JSONArray fileArray = new JSONArray(info.get("file").toString());
          ArrayList names = new ArrayList();
          for(; index < fileArray.length(); ++index) {
            // A missing "name" adds null, which keeps list positions aligned with the file
            // entries.
            names.add(fileArray.getJSONObject(index).optString("name", null));
          }

          ((ReadyForAssistService)this.indexMap).mFileListsByRequest.put(requestId, names);
        } catch(JSONException e) {
          // A missing "file" field or a non-object entry ends up here; the map is only written
          // after the loop, so no partial list is stored.
          AssistLog.logDebug("e", "fileTransfer_SendFilesWithCustomNamesAsync get requestInfo fail");
        }
        // Returns true whether or not parsing succeeded.
        return true;
      }
      default: {
        MotoDesktopLog.info("FileExServiceHelper", "fileTransfer_SendFilesWithCustomNamesAsync onRequest " + requestInfo);
        try {
          JSONObject info = new JSONObject(requestInfo);
          JSONArray fileArray = new JSONArray(info.get("file").toString());
          ArrayList names = new ArrayList();
          for(; index < fileArray.length(); ++index) {
            names.add(fileArray.getJSONObject(index).optString("name", null));
          }

          ((FileExServiceHelper)this.indexMap).requestFiles.put(requestId, names);
        } catch(JSONException e) {
          MotoDesktopLog.info("FileExServiceHelper", "fileTransfer_SendFilesWithCustomNamesAsync get requestInfo fail");
        }
        return true;
      }
    }
  }

  @Override
  public void onSavedFilePaths(String path, String fileArrayJson, long count) {
    switch(this.variant) {
      case 1: {
        // Variant 1 ignores the saved paths; the other variants only log them.
        break;
      }
      default: {
      	MotoDesktopLog.info("FileExServiceHelper",
      		LogFormatter.builderOf(
      		"onSavedFilePaths:", path, "; fileArrayJson:", fileArrayJson, ";count:").
            append(count).toString());
        break;
      }
    }
  }

  @Override
  public void onStart(String str, int requestId, long totalSize) {
    switch(this.variant) {
      case 1: {
        AssistLog.logDebug("e", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onStart requestId:", requestId, str, ", Type:",
            ", totalSize:").append(totalSize).toString());
        // State 1 is sent with completed 0 and the total size.
        ReadyForAssistService.handleDeviceCommand(
        	((ReadyForAssistService)this.indexMap), ((RemoteClient)this.client),
            str, 1, 0L, totalSize);
        return;
      }
      default: {
        // This branch sends state 1 with both sizes 0.
        MotoDesktopLog.info("FileExServiceHelper", LogFormatter.requestLog(
            "fileTransfer_SendFilesWithCustomNamesAsync onStart requestId:", requestId, str, ", Type:",
            ", totalSize:").append(totalSize).toString());
        ((FileExServiceHelper)this.indexMap).dispatchSendCommand(((RemoteClient)this.client),
            str, 1, 0L, 0L);
        return;
      }
    }
  }

  @Override
  public String toString() {
    switch(this.variant) {
      // Variant 0 covers the index form and any transfer built with variant 0; it wraps port and
      // sourceId in braces, and in the index form both are 0.
      case 0: {
        return MiscUtils.appendIntAndString(new StringBuilder("{").
            append(this.port).append(" "), this.sourceId, "}");
      }
      default: {
        return super.toString();
      }
    }
  }
}
