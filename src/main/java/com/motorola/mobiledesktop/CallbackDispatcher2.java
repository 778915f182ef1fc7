/*
 * Routes callbacks from several listener interfaces into one object that holds a target and a kind
 * number. Each callback casts target to the class it expects and, where one method serves several
 * screens, switches on kind to pick the behaviour. accept2 handles activity and permission results
 * for account, dashboard, pairing, launcher-contact and cloud-settings screens, and onItemClick
 * handles file, recent-app, app-stream and clipboard menus. onStatsDelivered turns WebRTC decoder
 * statistics into samples and baselines stored on the target connection, under that connection's
 * lock. The kind given at construction must fit the target's class, or the cast throws
 * ClassCastException when the callback runs.
 */
package com.motorola.mobiledesktop;


import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Image;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.core.content.FileProvider;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.lenovo.hec.vault.clipboard.ClipboardDeleteFrom;
import com.lenovo.hec.vault.clipboard.ShareHubClipboardManager;
import com.alvonor.smartconnect.plugin.bean.AIPluginOutputBean;
import com.motorola.filestation.FileStationR4Dispatcher;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity;
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherContactFragment;
import com.motorola.leanbacklauncher.ui.manage.contacts.ManageContactsActivity;
import com.motorola.mobiledesktop.appstream.AppStreamManager;
import com.motorola.mobiledesktop.dbg.DebugActivity;
import com.motorola.mobiledesktop.desktop.pc.DeviceBean;
import com.motorola.mobiledesktop.desktop.pc.PcViewCallback;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.readyfor.account.AccountActivity;
import com.motorola.readyfor.ai.fragment.AIRecentAppsFragment;
import com.motorola.readyfor.ai.view.AIOperateFilesView;
import com.motorola.readyfor.common.dialog.CommonFileInfoActivity;
import com.motorola.readyfor.dashboard.DeviceNavFragment;
import com.motorola.readyfor.dashboard.DeviceSettingsFragment;
import com.motorola.readyfor.dashboard.ui.ClipboardOperateView;
import com.motorola.readyfor.dashboard.ui.DashBoardActivity;
import com.motorola.readyfor.dashboard.ui.PreviewStringActivity;
import com.motorola.readyfor.devices.DevicesActivity;
import com.motorola.readyfor.legacy.LegacyUpdateEduActivity;
import com.motorola.readyfor.pairing.ui.AddDevicesActivity;
import com.motorola.readyfor.qs.ui.AppDrawerFragment;
import com.motorola.readyfor.settings.CloudConnectSettingsActivity;
import com.motorola.readyforassist.beans.AppInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

import org.webrtc.RTCStats;
import org.webrtc.RTCStatsCollectorCallback;
import org.webrtc.RTCStatsReport;

// Shared callback implementation; {@code kind} selects which target behaviour runs.
public final class CallbackDispatcher2
    implements ResultListener2,
        ResultCallback3,
        ProgressCallback,
        TimeoutListener,
        OnCanceledListener,
        RTCStatsCollectorCallback,
        PcViewCallback,
        TabLayoutMediator.TabConfigurationStrategy {
  /**
   * The object every callback acts on; its runtime class must be the one the called method, and
   * for switched methods the kind, casts it to.
   */
  public final Object target;
  /**
   * Selects the branch in accept2, onConfigureTab and onItemClick; a value not listed there falls
   * to each switch's default branch, which casts target to yet another class.
   */
  public final int kind;

  /**
   * Nothing is checked here; a target that does not fit the kind only fails later, inside the
   * callback.
   */
  public CallbackDispatcher2(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Ignores kind; both connect and disconnect events refresh every tile, and pluginId is only
   * logged.
   */
  public void onConnectStateChange(int pluginId, boolean isConnected) {
    DashboardRepository dashboardRepository = (DashboardRepository) target;
    MotoDesktopLog.debug(
        "DashBoardTileRepository",
        "onConnectStateChange() pluginId "
            + pluginId
            + ", connected "
            + isConnected);
    dashboardRepository.refreshTiles();
  }

  @Override
  public void accept2(Object value) {
    // Java picks a case by value, not by position, so the default written second still only
    // catches kinds other than 25, 26, 3, 19, 4, 24 and 16.
    switch (this.kind) {
      case 25:
        ((DesktopModeLauncherContactFragment) target).handlePermissionResult((Map) value);
        break;
      default:
        ((DeviceSettingsFragment) target).onRenameDeviceResult((ActivityResult) value);
        break;
      case 26:
        ((DeviceNavFragment) target).onActivityResultReceived((ActivityResult) value);
        break;
      case 3:
        int noneType = AccountActivity.NONE_TYPE;
        AccountActivity accountActivity = (AccountActivity) target;
        accountActivity.getClass();
        MotoDesktopLog.debug("AccountActivity", "registerForActivityResult result:" + ((ActivityResult) value));
        int resultCode = ((ActivityResult) value).getResultCode();
        // -1 is Activity.RESULT_OK and leads to the dashboard; 0 is RESULT_CANCELED and leads back
        // to adding a device. Both finish the account screen, while any other code leaves it open.
        if (resultCode == -1) {
          Intent intent = new Intent(accountActivity, DashBoardActivity.class);
          accountActivity.startActivity(intent);
          MotoDesktopLog.debug("AccountActivity", "registerForActivityResult finish:");
          accountActivity.finish();
          break;
        } else if (resultCode == 0) {
          accountActivity.startActivity(new Intent(accountActivity, AddDevicesActivity.class));
          accountActivity.finish();
          break;
        }
        break;
      case 19:
        int zero = DashBoardActivity.zero;
        DashBoardActivity dashBoardActivity = (DashBoardActivity) target;
        dashBoardActivity.getClass();
        MotoDesktopLog.debug("DashBoardActivity", "mPairConditionResultLauncher result:" + ((ActivityResult) value) + ", action:" + dashBoardActivity.getIntent().getAction());
        CompanionAppInfo companionAppInfo = dashBoardActivity.companionAppInfo;
        // A pending companion app wins over the legacy education screen. The field is cleared
        // before launching its scan intent, so a later result does not launch it again.
        if (companionAppInfo != null) {
          Intent scanIntent = companionAppInfo.getScanIntent(dashBoardActivity);
          dashBoardActivity.companionAppInfo = null;
          Utils.startActivitySafely(dashBoardActivity, scanIntent);
        } else if (Utils.needsLegacyUpdateEdu(dashBoardActivity) && !"SC3.0".equals(MobileDesktopApplication.instance.getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).getString("legacy_update_edu_showed", ""))) {
          dashBoardActivity.startActivity(new Intent(dashBoardActivity, LegacyUpdateEduActivity.class));
        }
        // These setup steps run for every result code: the file station starts, the receiver
        // component is enabled, the BLE service is bound, and the notification service is turned
        // on if it is off.
        FileStationR4Dispatcher.getInstance().tryStartFileStation(dashBoardActivity, dashBoardActivity.startFrom);
        Context applicationContext = dashBoardActivity.getApplicationContext();
        Utils.changeComponentState(applicationContext, "com.motorola.mobiledesktop.RdpReceiver", true);
        BleServiceManager.getInstance(applicationContext).bindBleService();
        if (!Utils.isNtfServiceEnabled(applicationContext)) {
          NtfServiceHelper.getInstance(applicationContext).enableNtfService(true);
        }
        // The two codes are checked separately after the common setup. 1000 passes the activity's
        // own launch intent to handleExternalSetupIntent, and 1002 finishes the dashboard.
        if (((ActivityResult) value).getResultCode() == 1000) {
          dashBoardActivity.handleExternalSetupIntent(dashBoardActivity.getIntent());
        }
        if (((ActivityResult) value).getResultCode() == 1002) {
          dashBoardActivity.finish();
        }
        break;
      case 4:
        AddDevicesActivity addDevicesActivity = (AddDevicesActivity) target;
        // Kind 4 ignores the result value: whatever the pairing still misses (permissions, then
        // switches) is requested; the answer comes back to onRequestPermissionsResult.
        addDevicesActivity.permissionHelper.requestMissingPermissions(addDevicesActivity);
        break;
      case 24:

        String logTag = DesktopModeLauncherActivity.logTag;
        // The raw permission map is logged only in dev builds.
        if (BuildFlags.isDevBuild) {
          Log.d(logTag, "Permission result:" + value);
        }
        // Each entry pairs a permission key, used as a launcher preference key below, with whether
        // it was granted.
        Map<String, Boolean> result = (Map<String, Boolean>) value;
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
          DesktopModeLauncherActivity desktopModeLauncherActivity = (DesktopModeLauncherActivity) target;
          LauncherPrefs preferenceManager = desktopModeLauncherActivity.getMMLLPreferenceManager();
          String key = entry.getKey();

          // Four outcomes per entry. Flagged and now granted clears the stored key. Flagged and
          // refused again opens this app's system settings page. Unflagged and granted may open
          // contact management. Unflagged and refused stores true under the key.
          if (preferenceManager.isPermissionDenied(key)) {
            if (entry.getValue()) {
              desktopModeLauncherActivity
                  .getMMLLPreferenceManager()
                  .removeKey(entry.getKey());
            } else {
              Intent intent =
                  new Intent(
                      Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                      Uri.fromParts(
                          "package", desktopModeLauncherActivity.getPackageName(), null));
              // NEW_TASK is added so the system settings screen starts in its own task.
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              desktopModeLauncherActivity.startActivity(intent);
            }
          } else if (entry.getValue()) {
            // Contact management opens only once hasRequiredPermissions passes, so one granted
            // entry among several is not enough on its own.
            if (desktopModeLauncherActivity.hasRequiredPermissions()) {
              Intent manageContactsIntent = new Intent(desktopModeLauncherActivity, ManageContactsActivity.class);
              manageContactsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              Bundle bundle = ActivityOptions.makeBasic().toBundle();
              bundle.putInt("key_moto_flags", 4);
              desktopModeLauncherActivity.startActivity(manageContactsIntent, bundle);
            }
          } else if (!entry.getValue()) {
            LauncherPrefs launcherPrefs = desktopModeLauncherActivity.getMMLLPreferenceManager();

            // apply writes asynchronously, so the flag is in memory at once but may reach disk
            // later.
            launcherPrefs
                .getSharedPreferences()
                .edit()
                .putBoolean(key, true)
                .apply();

          }
        }
        break;
      case 16:
        int cloudConnectSettingsActivity = CloudConnectSettingsActivity.defaultMode;
        CloudConnectSettingsActivity cloudSettingsActivity = (CloudConnectSettingsActivity) target;
        cloudSettingsActivity.getClass();
        MotoDesktopLog.debug("CloudConnectSettingsActivity", "mSecurityDialogLauncher result : " + ((ActivityResult) value));
        // Cloud connect is enabled only on RESULT_OK (-1) from the security dialog; a cancel or
        // any other code leaves it as it was.
        if (((ActivityResult) value).getResultCode() == -1) {
          cloudSettingsActivity.enableCloudConnect();
        }
        break;
    }
  }

  /**
   * Only paired devices whose type is -1 are filled in. Each one takes the type of the first
   * discovered device that DeviceHelper treats as the same device, keyed by the discovered
   * device's id. scheduleLoad runs even when nothing matched or the list is empty.
   */
  public void onListRefresh(java.util.List<DeviceBean> deviceList) {
    RemoteClientManager remoteClientManager = (RemoteClientManager) target;
    remoteClientManager.getClass();
    MotoDesktopLog.error("DeviceStateListRepository", "PcViewCallback: " + deviceList);
    ArrayList<PairedDeviceConnectStateModel> arrayList = remoteClientManager.deviceList;
    Iterator<PairedDeviceConnectStateModel> it = arrayList.iterator();
    while (it.hasNext()) {
      PairedDeviceConnectStateModel paredDevice = it.next();
      // Paired devices whose type is already known are left untouched, so a later refresh never
      // overwrites a type once it is set.
      if (paredDevice.type == -1) {
        Iterator deviceIterator = deviceList.iterator();
        while (deviceIterator.hasNext()) {
          DeviceBean deviceBean = (DeviceBean) deviceIterator.next();
          DeviceHelper clientIdMatcher = DeviceHelper.getInstance();
          LinkedList activityList = MobileDesktopApplication.activities;
          if (clientIdMatcher.isSameDevice(paredDevice.deviceId, deviceBean.getDeviceId())) {
            remoteClientManager.deviceTypes.put(
                deviceBean.getDeviceId(), Integer.valueOf((int) deviceBean.getDeviceType()));
            MotoDesktopLog.debug(
            "DeviceStateListRepository",
            "PcViewCallback saveDeviceTypeFromDiscovery: " + (int) deviceBean.getDeviceType());

            break;
          }
        }
      }
    }
    remoteClientManager.scheduleLoad();
  }

  @Override
  public void onProgress(int progress) {
    // Ignores kind; the reported progress value is handed on as the argument of
    // AppDrawerFragment.onAppClicked.
    AppDrawerFragment.onAppClicked((AppDrawerFragment) target, progress);
  }

  @Override
  public void onCanceled() {
    ((Image) target).close();
  }

  @Override
  public void onConfigureTab(TabLayout.Tab tab, int index) {
    // Kind 22 sets a plain text title from DebugActivity; every other kind gives DevicesActivity's
    // custom tab layout.
    switch (kind) {
      case 22:
        tab.setText((CharSequence) ((DebugActivity) target).tabTitles.get(index));
        break;
      default:
        DevicesActivity devicesActivity = (DevicesActivity) target;
        int defaultTabIndex = DevicesActivity.DEFAULT_TAB_INDEX;
        devicesActivity.getClass();
        // The custom view must be set before getCustomView is dereferenced on the next lines.
        // index must be below the size of titles, or get throws.
        tab.setCustomView(R.layout.tab_device_type);
        ((TextView) tab.getCustomView().findViewById(R.id.titleTv))
            .setText((CharSequence) devicesActivity.titles.get(index));
        tab.getCustomView().findViewById(R.id.titleTv).setSelected(true);
    }

  }

  @Override
  public void onStatsDelivered(RTCStatsReport report) {
    Map<String, RTCStats> map = report.getStatsMap();
    // Every entry in the report is visited, but only ids that StringReplacer.startsWith matches
    // against inboundVideoStatsType are processed; all others are ignored.
    for (Map.Entry<String, RTCStats> entry : map.entrySet()) {

      String statsKey = entry.getKey();
      RTCStats stats = entry.getValue();

      ScreenShareConnection2 rtcDataChannelHolder = (ScreenShareConnection2) target;
      String videoStatsType = rtcDataChannelHolder.inboundVideoStatsType;
      String framesDroppedKey = rtcDataChannelHolder.framesDroppedKey;
      String jitterBufferKey = rtcDataChannelHolder.jitterBufferMsKey;
      if (StringReplacer.startsWith(statsKey, videoStatsType, false)) {
        ReentrantLock reentrantLock = ((ScreenShareConnection2) target).statsLock;
        // The lock is taken once per matching entry and released on both exits, the early continue
        // and the normal end. Because the try catches Exception, a parse failure still reaches the
        // unlock.
        reentrantLock.lock();
        LogHelper.debug("R4SS Connection", "========getCodecStats---,Start");
        LogHelper.debug("R4SS Connection", "-------" + statsKey + " items");
        LogHelper.debug("R4SS Connection", "value=" + stats);
        // Rate limit that applies only once lastAdjustTime is positive. With an interval of 5 s
        // and the last adjustment 3200 ms ago, 3200 < 5000, so the entry is skipped. Math.abs also
        // counts a clock that went backwards as elapsed time.
        if (0 < rtcDataChannelHolder.lastAdjustTime) {
          long timeGap = Math.abs(System.currentTimeMillis() - rtcDataChannelHolder.lastAdjustTime);
          long adjustInterval = rtcDataChannelHolder.adjustIntervalSeconds;
          if (timeGap < 1000 * adjustInterval) {
            MotoDesktopLog.warn("R4SS Connection", StringBuilderHelper.withLong(timeGap, "GetStats:Not permit to get stats (often invalid), current time gap (", ") is not beyond ").append(adjustInterval).append(" seconds since last updating").toString());
            LogHelper.debug("R4SS Connection", "========getCodecStats---,End");
            reentrantLock.unlock();
            continue;
          }
        }

        String inputFpsKey = rtcDataChannelHolder.framesPerSecondKey;

        // -1 marks a missing value, so a missing input fps later fails the positive check and
        // drops the fps pair.
        double inputFps = -1.0d;
        try {
          // A member counts as missing when stats is null, the key is absent, or its text is
          // empty. Otherwise it is parsed from String.valueOf, so any boxed numeric type parses
          // the same way. Non-numeric text throws and ends processing of this entry in the catch.
          if (stats == null || stats.getMembers().get(inputFpsKey) == null || String.valueOf(stats.getMembers().get(inputFpsKey)).length() == 0) {
            LogHelper.debug("R4SS Connection", "Error:Not exist the input fps of decoder, key:" + inputFpsKey);
          } else {
            double parseDouble = Double.parseDouble(String.valueOf(stats.getMembers().get(inputFpsKey)));
            inputFps = parseDouble;
            LogHelper.debug("R4SS Connection", inputFpsKey + " (Decoder Input)=" + parseDouble);
          }
          double outputFps = -1.0d;
          String outputFpsKey = rtcDataChannelHolder.decodedFpsKey;
          if (stats == null || stats.getMembers().get(outputFpsKey) == null || String.valueOf(stats.getMembers().get(outputFpsKey)).length() == 0) {
            LogHelper.debug("R4SS Connection", "Error:Not exist the output fps of decoder, key:" + outputFpsKey);
          } else {
            outputFps = Double.parseDouble(String.valueOf(stats.getMembers().get(outputFpsKey)));
            LogHelper.debug("R4SS Connection", outputFpsKey + "=" + outputFps);
          }
          // qualityLevelCount is used here as the largest allowed excess of output fps over input
          // fps.
          int maxFpsGap = rtcDataChannelHolder.qualityLevelCount;

          // The pair is kept only if both values are positive and output exceeds input by no more
          // than the gap. With a gap of 5: 30 in and 33 out is kept; 20 in and 30 out (10 > 5) is
          // dropped; 40 in and 10 out is kept, because only output above input is tested.
          if (inputFps <= 0.0d || outputFps <= 0.0d || (inputFps < outputFps && outputFps - inputFps > maxFpsGap)) {
            LogHelper.error("R4SS Connection", "Decoder Out or In stats are not larger than zero, or Out - In is larger than " + maxFpsGap + ", skip stats this time");
            LogHelper.error("R4SS Connection", "Decoder Input  FPS: " + inputFps);
            LogHelper.error("R4SS Connection", "Decoder Output FPS: " + outputFps);
          } else {
            // Input fps goes into bitrateSamples and output fps into fpsSamples, always together,
            // so the two lists grow in step.
            rtcDataChannelHolder.bitrateSamples.add(Double.valueOf(inputFps));
            rtcDataChannelHolder.fpsSamples.add(Double.valueOf(outputFps));
          }

          String renderedFpsKey = ((ScreenShareConnection2) target).renderedFpsKey;

          if (stats == null || stats.getMembers().get(renderedFpsKey) == null || String.valueOf(stats.getMembers().get(renderedFpsKey)).length() == 0) {
            LogHelper.error("R4SS Connection", "Error:Not exist the render fps item, key:" + renderedFpsKey);
          } else {
            double renderedFps = Double.parseDouble(String.valueOf(stats.getMembers().get(renderedFpsKey)));
            LogHelper.debug("R4SS Connection", renderedFpsKey + "=" + renderedFps);
            // Only a positive rendered fps becomes a sample; zero or a negative value is logged
            // and dropped.
            if (renderedFps > 0.0d) {
              rtcDataChannelHolder.resolutionSamples.add(Double.valueOf(renderedFps));
            } else {
              LogHelper.debug("R4SS Connection", "Error:The rendered frames per second is invalid");
            }
          }
          // Missing dropped frames reset both fields to -1. Otherwise encoderFpsLevel takes each
          // new total, while decoderFpsLevel keeps the first total seen since the reset. For
          // example, totals of 12 and then 20 leave decoderFpsLevel at 12 and encoderFpsLevel at
          // 20.
          if (stats == null || stats.getMembers().get(framesDroppedKey) == null || String.valueOf(stats.getMembers().get(framesDroppedKey)).length() == 0) {
            LogHelper.error("R4SS Connection", "Error:Not exist the total number of dropped frames of decoder");
            rtcDataChannelHolder.decoderFpsLevel = -1;
            rtcDataChannelHolder.encoderFpsLevel = -1;
          } else {
            // parseInt accepts only integer text within int range; anything else throws, and the
            // remaining members of this entry are skipped.
            int framesDropped = Integer.parseInt(String.valueOf(stats.getMembers().get(framesDroppedKey)));
            rtcDataChannelHolder.encoderFpsLevel = framesDropped;
            if (-1 == rtcDataChannelHolder.decoderFpsLevel) {
              rtcDataChannelHolder.decoderFpsLevel = framesDropped;
            }
          }
          String framesDecodedKey = ((ScreenShareConnection2) target).framesDecodedKey;
          // Same baseline scheme for decoded frames: decodedFrameCount holds the latest total, and
          // encoderQualityIndex holds the first total seen since a -1 reset.
          if (stats == null || stats.getMembers().get(framesDecodedKey) == null || String.valueOf(stats.getMembers().get(framesDecodedKey)).length() == 0) {
            LogHelper.debug("R4SS Connection", "Error:Not exist the total number of decoded frames of decoder, key:" + framesDecodedKey);
            rtcDataChannelHolder.encoderQualityIndex = -1;
            rtcDataChannelHolder.decodedFrameCount = -1;
          } else {
            rtcDataChannelHolder.decodedFrameCount = Integer.parseInt(String.valueOf(stats.getMembers().get(framesDecodedKey)));
            LogHelper.debug("R4SS Connection", framesDecodedKey + "=" + rtcDataChannelHolder.decodedFrameCount);
            if (-1 == rtcDataChannelHolder.encoderQualityIndex) {
              rtcDataChannelHolder.encoderQualityIndex = rtcDataChannelHolder.decodedFrameCount;
            }
          }
          String totalDecodeTimeKey = ((ScreenShareConnection2) target).totalDecodeTimeKey;
          // Same scheme for total decode time: lastCaptureFps takes every new value, and
          // lastEncodeFps keeps the first one seen after a -1 reset.
          if (stats == null || stats.getMembers().get(totalDecodeTimeKey) == null || String.valueOf(stats.getMembers().get(totalDecodeTimeKey)).length() == 0) {
            LogHelper.debug("R4SS Connection", "Error:Not exist the total decoding time of decoder since the beginning at launched, key:" + totalDecodeTimeKey);
            rtcDataChannelHolder.lastEncodeFps = -1.0d;
            rtcDataChannelHolder.lastCaptureFps = -1.0d;
          } else {
            rtcDataChannelHolder.lastCaptureFps = Double.parseDouble(String.valueOf(stats.getMembers().get(totalDecodeTimeKey)));
            LogHelper.debug("R4SS Connection", totalDecodeTimeKey + "=" + rtcDataChannelHolder.lastCaptureFps);
            if (-1.0d == rtcDataChannelHolder.lastEncodeFps) {
              rtcDataChannelHolder.lastEncodeFps = rtcDataChannelHolder.lastCaptureFps;
            }
          }
          String decodeMsKey = ((ScreenShareConnection2) target).decodeMsKey;
          if (stats == null || stats.getMembers().get(decodeMsKey) == null || String.valueOf(stats.getMembers().get(decodeMsKey)).length() == 0) {
            LogHelper.error("R4SS Connection", "Error:Not exist the decode time(ms) for every frame, key:" + decodeMsKey);
          } else {
            double decodeMs = Double.parseDouble(String.valueOf(stats.getMembers().get(decodeMsKey)));
            LogHelper.debug("R4SS Connection", decodeMsKey + "=" + decodeMs);
            // Only a positive per-frame decode time is added to renderSamples.
            if (decodeMs > 0.0d) {
              rtcDataChannelHolder.renderSamples.add(Double.valueOf(decodeMs));
            } else {
              LogHelper.debug("R4SS Connection", "Error:the decode time(ms) for every frame is invalid");
            }
          }
          if (stats == null || stats.getMembers().get(jitterBufferKey) == null || String.valueOf(stats.getMembers().get(jitterBufferKey)).length() == 0) {
            LogHelper.debug("R4SS Connection", "Error:Not exist the Jitter Buffer delay for every frame, key:keyJitterBufferDelay");
          } else {
            double jitterDelay = Double.parseDouble(String.valueOf(stats.getMembers().get(jitterBufferKey)));
            // lastBitrate is updated even when the delay is not positive, but only a positive
            // delay becomes a sample in encodeSamples.
            rtcDataChannelHolder.lastBitrate = jitterDelay;
            LogHelper.debug("R4SS Connection", jitterBufferKey + "=" + jitterDelay);
            if (rtcDataChannelHolder.lastBitrate > 0.0d) {
              rtcDataChannelHolder.encodeSamples.add(Double.valueOf(rtcDataChannelHolder.lastBitrate));
            } else {
              LogHelper.debug("R4SS Connection", "Error:the jitter buffer delay time for every frame is invalid");
            }
          }
          String currentDelayKey = ((ScreenShareConnection2) target).currentDelayMsKey;
          if (stats == null || stats.getMembers().get(currentDelayKey) == null || String.valueOf(stats.getMembers().get(currentDelayKey)).length() == 0) {
            LogHelper.debug("R4SS Connection", "Error:Not exist the current delay for each frame, key:" + currentDelayKey);
          } else {
            double currentDelay = Double.parseDouble(String.valueOf(stats.getMembers().get(currentDelayKey)));
            // lastProducerRtt is likewise always updated when present, while decodeSamples only
            // grows with positive delays.
            rtcDataChannelHolder.lastProducerRtt = currentDelay;
            LogHelper.debug("R4SS Connection", currentDelayKey + "=" + currentDelay);
            if (rtcDataChannelHolder.lastProducerRtt > 0.0d) {
              rtcDataChannelHolder.decodeSamples.add(Double.valueOf(rtcDataChannelHolder.lastProducerRtt));
            } else {
              LogHelper.debug("R4SS Connection", "Error:the current delay time for each frame is invalid");
            }
          }

        } catch (Exception e) {
          Logger logger = LogHelper.logger;
          LogHelper.error("R4SS Connection", "getCodecStats---Error: " + e);
        }
        LogHelper.debug("R4SS Connection", "========getCodecStats---,End");
        reentrantLock.unlock();
      }
    }

  }

  @Override
  public void onTimeout() {
    ConnectionConfirmViewModel connectionConfirmViewModel = ((ConnectionConfirmViewModel) target);

    MotoDesktopLog.info(
        "ConnectionConfirmViewModel",
        "timeout client:" + connectionConfirmViewModel.remoteClient);
    // On timeout the client is marked not trusted before acceptOrDenyService runs, so that call
    // sees trusted as false.
    connectionConfirmViewModel.trusted = false;
    connectionConfirmViewModel.acceptOrDenyService();
  }

  @Override
  public void onItemClick(Object var) {
    // Kind 0 is the file list of the AI panel, 1 is recent apps, 7 is the app-stream list, and any
    // other kind is the clipboard menu.
    switch (this.kind) {
      case 0:
        FileOperateModel model = (FileOperateModel) var;
        ArrayList<AIPluginOutputBean.AIPluginOutputFileItem> items = ((AIOperateFilesView) this.target).items;
        // The first item is read before the operation is known, so the list must be non-empty even
        // for download and share, which use the whole list.
        final AIPluginOutputBean.AIPluginOutputFileItem item = items.get(0);
        // ordinalOf gives the operation's index: 0 opens the first item, 1 downloads all items, 2
        // shares all, 3 opens the first item's folder, and 4 shows its info. Any other index only
        // logs.
        switch (StringUtils4.ordinalOf(model.operation)) {
          default:
            break;
          case 0:
            FileOperateUtils.openFile(((AIOperateFilesView) this.target).getContext(), item);
            break;
          case 1:
            DownloadTaskManager fileTaskManager = DownloadTaskManager.getInstance(MobileDesktopApplication.instance);
            // The download task is handed to the executor while holding the manager's monitor and
            // receives the whole item list.
            synchronized (fileTaskManager) {
              fileTaskManager.executor.execute(new FilesDownloadTask(fileTaskManager, items));
            }
            break;
          case 2:
            FileOperateUtils.shareFiles(((AIOperateFilesView) this.target).getContext(), items);
            break;
          case 3:
            FileOperateUtils.openInFolder(((AIOperateFilesView) this.target).getContext(), item);
            break;
          case 4:
            CommonFileInfoActivity.showAIPluginOutputFileItemInfo(item);
            break;
        }
        MotoDesktopLog.debug("AIOperateFilesView", "onItemClickListener() model " + model);
        break;
      case 1: {
        RecentAppModel recentAppModel = (RecentAppModel) var;
        AIRecentAppsFragment fragment = (AIRecentAppsFragment) this.target;
        fragment.getClass();
        MotoDesktopLog.debug("AIRecentAppsFragment", "onItemClickListener()");
        // A click that ClickUtils judges too fast is dropped and only logged.
        if (ClickUtils.isFastClick()) {
          MotoDesktopLog.debug("AIRecentAppsFragment", "Click too quick");
        } else if (TextUtils.isEmpty(recentAppModel.deviceId)) {
          Intent intent;
          if (TextUtils.isEmpty(recentAppModel.className)) {
            intent = MotoDesktopCoreManager.getInstance(fragment.activity).getLaunchIntentForPackage2(recentAppModel.packageName, 0);
          } else {
            intent = new Intent();
            intent.setComponent(new ComponentName(recentAppModel.packageName, recentAppModel.className));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          }
          MobileDesktopApplication.instance.startActivity(intent);
          fragment.activityNavigation.handleBack();
        } else {
          fragment.getContext();
          // A non-empty deviceId is looked up as a legacy device; if none is found the click is
          // only logged and nothing is launched.
          com.motorola.readyforassist.beans.DeviceBean bean = ListenerSet.getInstance().findLegacyDevice(recentAppModel.deviceId);
          if (bean != null) {
            AppInfo info = new AppInfo();
            info.pkg = recentAppModel.packageName;
            info.cmp = recentAppModel.className;
            info.userId = 0;
            // The launch is counted before launchApp is called, so it is counted even if the
            // launch itself fails afterwards. A reading (AppLaunchReporter is absent): counted as
            // AppStreamHelper.connectWithLaunchInfo counts app-stream launches - usage and event
            // "app_stre", and user action "1" for this device's package, pending until
            // recordSuccess2 or onFailure reports it.
            AppStreamCheckInManager checkInManager = AppStreamCheckInManager.getInstance();
            Analytics2.getInstance(checkInManager.appContext).logUsage("app_stre");
            Analytics2.getInstance(checkInManager.appContext).logEvent("app_stre");
            StringPair launchedApp = new StringPair();
            launchedApp.first = recentAppModel.packageName;
            launchedApp.second = "1";
            // Pending actions are keyed by the bean's real device id, not the model's deviceId.
            // The set is created the first time a device is seen.
            HashSet<StringPair> pendingApps = checkInManager.pendingActions.get(bean.getRealDeviceId());
            if (pendingApps == null) {
              pendingApps = new HashSet<>();
              checkInManager.pendingActions.put(bean.getRealDeviceId(), pendingApps);
            }
            pendingApps.add(launchedApp);
            com.motorola.readyforassist.service.AppStreamHelper.getInstance(MobileDesktopApplication.instance).startAppStreamService2(0, info, bean, false);
          } else {
            MotoDesktopLog.debug("AIRecentAppsFragment", "onItemClickListener() bean == null");
          }
        }
        break;
      }
      case 7:
        final AppTaskInfo appDrawerItem = (AppTaskInfo) var;
        AppStreamListView appStreamListView = (AppStreamListView) this.target;
        appStreamListView.getClass();
        // A null item only closes the list, and nothing is stopped.
        if (appDrawerItem == null) {
          MotoDesktopLog.warn("AppstreamView", "openedBean == null");
          appStreamListView.dismiss();
        } else {
          AppStreamManager appStreamManager = AppStreamManager.getInstance(MobileDesktopApplication.instance);
          String pkg = appDrawerItem.packageName;
          int displayId = appDrawerItem.displayId;
          int taskId = appDrawerItem.taskId;
          appStreamManager.getClass();
          MotoDesktopLog.debug("AppStreamManager", "stopOpenedApp");
          // The stop runs on the manager's scheduler. The cleanup message is removed and then
          // re-posted, so several clicks within 3 s lead to a single cleanup 3000 ms after the
          // last click.
          TaskRunnable6 taskRunnable = new TaskRunnable6(appStreamManager, pkg, displayId, taskId, 0);
          appStreamManager.scheduler.submit(taskRunnable);
          MotoDesktopLog.debug("AppStreamManager", "delayCleanUselessSession: 3000");
          Handler handler = appStreamManager.handler;
          handler.removeMessages(1001);
          handler.sendEmptyMessageDelayed(1001, 3000);
        }
        break;
      default: {
        FileOperateModel clipboardModel = (FileOperateModel) var;
        ClipboardOperateView operateView = (ClipboardOperateView) this.target;
        operateView.getClass();
        // Indexes 0 (open), 4 (info) and 5 (select) act only when exactly one record is shown;
        // with none or several they do nothing. Index 6 deletes every record, and any other index
        // only logs.
        int operation = StringUtils4.ordinalOf(clipboardModel.operation);
        ArrayList clipboardItems = operateView.items;
        if (operation == 0) {
          if (clipboardItems.size() == 1) {
            ClipRecord clipboardItem = (ClipRecord) clipboardItems.get(0);
            // A type-0 record's content is shown as text in PreviewStringActivity, on the display
            // id returned by getR4RunningDisplayId2.
            if (clipboardItem.type == 0) {
              String content = clipboardItem.content;
              MobileDesktopApplication application = MobileDesktopApplication.instance;
              Intent intent = new Intent(application, PreviewStringActivity.class);
              intent.putExtra("content", content);
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              int targetDisplayId = Utils.getR4RunningDisplayId2(application);
              MotoDesktopCoreManager.getInstance(application).startActivityWithDisplayId(intent, targetDisplayId);
            } else {
              // A file record's content is the file's path (as LinkState.selectClipData reads it).
              File file = TextUtils.isEmpty(clipboardItem.content) ? null : new File(clipboardItem.content);
              if (file == null || !file.exists()) {
                MotoDesktopLog.debug("ClipboardUtils", "openFile: file not exist");
              } else {
                // An extension is taken only when the dot is neither first nor last. "report.pdf"
                // gives index 6 and "pdf"; ".bashrc" (index 0) and "file." (dot last) give "".
                // MimeTypeMap returns null for extensions it does not know.
                int lastIndexOf = file.getName().lastIndexOf(".");
                String mimeType = lastIndexOf > 0 && lastIndexOf < file.getName().length() - 1
                    ? MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(file.getName().substring(lastIndexOf + 1)) : "";
                File shareFile = new File(file.getPath());
                // The authority must match a FileProvider declared by the app, and the file must
                // lie under one of that provider's configured paths; otherwise getUriForFile
                // throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(MobileDesktopApplication.instance, "com.motorola.mobiledesktop.files",
                    shareFile);
                Intent viewIntent = new Intent("android.intent.action.VIEW");
                viewIntent.setDataAndType(uri, mimeType);
                viewIntent.setFlags(805306371);
                try {
                  MobileDesktopApplication.instance.startActivity(viewIntent);
                } catch (ActivityNotFoundException e) {
                  MotoDesktopLog.debug("ClipboardUtils", "openFile: cannot file app to open this file, toast.");
                  ToastHelper.makeText(MobileDesktopApplication.instance, R.string.can_not_open_file_toast, 0).show();
                }
              }
            }
          }
        } else if (operation == 4) {
          if (clipboardItems.size() == 1) {
            CommonFileInfoActivity.showClipboardInfo((ClipRecord) clipboardItems.get(0));
          }
        } else if (operation == 5) {
          if (clipboardItems.size() == 1) {
            LinkState.getInstance().selectClipData((ClipRecord) clipboardItems.get(0));
          }
        } else if (operation == 6) {
          // Ids are collected into a set, so records sharing an id are deleted once. An empty
          // selection queues nothing and leaves the delete source unchanged.
          HashSet idSet = new HashSet<>();
          for (ClipRecord clipboardItem : (ArrayList<ClipRecord>) clipboardItems) {
            idSet.add(clipboardItem.id);
          }
          if (!idSet.isEmpty()) {
            ArrayList idList = new ArrayList<>(idSet);
            // The same queued delete as ClipboardOpManagerImpl.removeClipboardItems.
            ClipboardHistoryManager clipboardStore = LinkState.getInstance().clipboardService.clipboardController;
            ScanTask2 deleteTask = new ScanTask2(clipboardStore, idList, 26);
            // The delete runs later on the store's executor, and the delete source is set only
            // after it has been queued.
            clipboardStore.executor.execute(deleteTask);
            ShareHubClipboardManager.INSTANCE.setClipboardDeleteFrom(ClipboardDeleteFrom.SHARE_HUB_MAIN);
          }
        }
        MotoDesktopLog.debug("ClipboardOperateView", "onItemClickListener() model " + clipboardModel);
        break;
      }
    }

  }

}
