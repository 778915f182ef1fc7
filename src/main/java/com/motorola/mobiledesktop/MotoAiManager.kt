/*
 * Turns an assistant request to stream an app or mirror the phone into an action on a paired
 * tablet, a PC or a nearby display. castToSc resolves the app package, by explicit name or fuzzy
 * label match, and then the target device. It then starts the session, returns a list of device
 * choices, or hands off to castToTv for displays. castToTv sets up a retry task and a display
 * listener once, then posts the cast work on the main-thread handler. Most outcomes go back
 * through the report helpers, which also re-run the pending retry task. State such as mIsPending,
 * mRetryTask and mTvConnection lives on the single instance from getInstance.
 */
package com.motorola.mobiledesktop

import android.content.Context
import android.content.pm.ResolveInfo
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.google.gson.Gson
import com.motorola.actioncore.api.InvokeException
import com.motorola.actioncore.api.InvokeResult
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import com.motorola.mobiledesktop.core.bean.MotoWifiDisplay
import com.motorola.mobiledesktop.service.AppStreamHelper
import com.motorola.mobiledesktop.service.RdpServiceHelper
import com.motorola.mobiledesktop.utils.MotoSettingsUtils
import com.motorola.smartconnect.actioncore.beans.ActionResource
import com.motorola.smartconnect.actioncore.beans.NextAction
import com.motorola.smartconnect.actioncore.beans.NextBean
import com.motorola.smartconnect.actioncore.beans.NextMeta
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.internal.Ref

class MotoAiManager(@JvmField val mContext: Context) {
  @Volatile
  var mIsReady: Boolean = false
  /**
   * Created lazily by castToTv and reused after that. castToTv posts it with a 60-second delay,
   * and retryPendingCast pulls it forward to run at once.
   */
  var mRetryTask: TaskRunnable4? = null
  /**
   * Set by castToTv before it posts the cast work. While it is true, later castToTv calls skip
   * posting another cast task and another delayed retry.
   */
  @Volatile
  var mIsPending: Boolean = false
  /**
   * Built once by castToTv and kept afterwards. While it is non-null and any display is connected,
   * a new display cast is rejected.
   */
  var mTvConnection: DisplayListener? = null
  @JvmField
  var mIsConnecting: Boolean = false
  /**
   * Bound to the main looper, so the cast task and the retry task queued here run on the main
   * thread.
   */
  @JvmField
  val mHandler: Handler = Handler(Looper.getMainLooper())
  /**
   * Checked by exact device name in castToSc when the name lookup finds no connected remote
   * client. A match sends the request to castToTv.
   */
  @JvmField
  var mDisplayList: List<MotoWifiDisplay> = emptyList()

  /**
   * Resolves the package, for app_streaming only, and then the target, in that order. Every
   * rejection returns at once through reportError or reportAppNotFound. A non-empty packageName
   * always overrides any package found from appName. For any other action type, requestPackageName
   * stays null.
   */
  fun castToSc(
    packageName: String?,
    appName: String?,
    target: String?,
    targetType: String,
    actionType: String,
    nextMeta: NextMeta,
    source: String,
    callback: ActionCallback2
  ) {
    MotoDesktopLog.debug(
      "MotoAiManager",
      "castToSc packageName:$packageName app:$appName target:$target targetType:$targetType actionType:$actionType"
    )
    var requestPackageName: String? = null
    var appNameFromPackage = ""
    if (actionType == "app_streaming") {
      // Counts installed apps whose label appears inside the requested name, ignoring case. More
      // than one hit is treated as several apps at once. For example, "YouTube Music" contains
      // both "YouTube" and "YouTube Music", so the count is 2 and the request is rejected.
      if (appName != null && (Utils.getFilteredAppList(0, MobileDesktopApplication.instance) as ArrayList<ResolveInfo>)
          .count { appInfo ->
            val queryAppName = appInfo.loadLabel(MobileDesktopApplication.instance.packageManager).toString()
            if (appName.contains(queryAppName, true)) {
              MotoDesktopLog.debug("MotoAiManager", "isMultiAppName appName:$appName, queryAppName:$queryAppName")
              return@count true
            }
            false
          } > 1
      ) {
        reportError(
          callback,
          "Failed: cannot perform simultaneous actions, please try again one at a time.",
          actionType, targetType, source
        )
        return
      }
      // The exact name lookup can only reject here, for an app that is not whitelisted. A null
      // result falls through, and a found package is replaced by the fuzzy block below, which runs
      // under the same condition.
      if ((packageName == null || packageName.isEmpty()) && appName != null && appName.isNotEmpty()) {
        requestPackageName = Utils.findPackageByAppName(0, appName)
        requestPackageName?.let { pkg ->
          if (!TextUtils.isEmpty(pkg) && !Utils.checkWhiteListApp(mContext, pkg)) {
            reportError(
              callback,
              "Failed: Smart Connect doesn't support streaming this APP $appName.",
              actionType,
              targetType,
              source
            )
            return
          }
        }
      }
      if ((packageName == null || packageName.isEmpty()) && appName != null && appName.isNotEmpty()) {
        val queryAppName = appName.trim()
        val resolveInfos = mutableListOf<ResolveInfo>()
        var maxFuzzyResult = 0.0
        var fuzzyMatchedApp: ResolveInfo? = null
        for (appInfo in (Utils.getFilteredAppList(0, MobileDesktopApplication.instance) as ArrayList<ResolveInfo>)) {
          val appName = appInfo.loadLabel(MobileDesktopApplication.instance.packageManager).toString()
          MotoDesktopLog.debug(
            "MotoAiManager",
            "getPkgByAppName appName:$queryAppName, queryAppName:$appName, resolvePackageName:${appInfo.resolvePackageName}, packageName:${appInfo.activityInfo.packageName}"
          )
          val lowerInput = queryAppName.lowercase(Locale.ROOT)
          val lowerLabel = appName.lowercase(Locale.ROOT)
          // Levenshtein similarity of the two names
          val left = lowerInput.lowercase(Locale.ROOT)
          val right = lowerLabel.lowercase(Locale.ROOT)
          // distances[r][c] holds the edit distance between the first r chars of left and the
          // first c chars of right. Row 0 and column 0 start as pure insertion counts.
          val distances = Array(left.length + 1) { IntArray(right.length + 1) }
          for (row in 0..left.length) {
            distances[row][0] = row
          }
          for (col in 0..right.length) {
            distances[0][col] = col
          }
          for (row in 1..left.length) {
            for (col in 1..right.length) {
              val cost = if (left[row - 1].lowercaseChar() == right[col - 1].lowercaseChar()) 0 else 1
              distances[row][col] = minOf(
                distances[row - 1][col] + 1,
                distances[row][col - 1] + 1,
                distances[row - 1][col - 1] + cost
              )
            }
          }
          // Normalises the distance by the longer name, so 1.0 means identical. For example,
          // "youtub" against "youtube" gives distance 1 and 1 - 1/7 ≈ 0.857. If both names are
          // empty the result is NaN, which never beats the running maximum.
          val currentFuzzyResult =
            1 - distances[left.length][right.length].toDouble() / maxOf(lowerInput.length, lowerLabel.length)
          // Cosine similarity of word counts, only for multi-word names
          var currentFuzzyResult2 = 0.0
          // Compares word-count vectors only when either name has a space. For example, "google
          // maps" against "maps" gives dot 1 and norms √2 and 1, so about 0.707. Levenshtein gives
          // only 1 - 7/11 ≈ 0.364 for the same pair.
          if (lowerInput.split(" ").size > 1 || lowerLabel.split(" ").size > 1) {
            val inputCounts = Regex("\\s+").split(lowerInput.lowercase(Locale.ROOT), 0)
              .groupingBy { it }.eachCount()
            val labelCounts = Regex("\\s+").split(lowerLabel.lowercase(Locale.ROOT), 0)
              .groupingBy { it }.eachCount()
            var dotProduct = 0
            for (word in inputCounts.keys.intersect(labelCounts.keys)) {
              dotProduct += labelCounts[word]!! * inputCounts[word]!!
            }
            var inputSquares = 0
            for (count in inputCounts.values) {
              inputSquares += count * count
            }
            val inputNorm = Math.sqrt(inputSquares.toDouble())
            var labelSquares = 0
            for (count in labelCounts.values) {
              labelSquares += count * count
            }
            val labelNorm = Math.sqrt(labelSquares.toDouble())
            currentFuzzyResult2 = if (inputNorm == 0.0 || labelNorm == 0.0) {
              0.0
            } else {
              dotProduct / (inputNorm * labelNorm)
            }
          }
          // Each app is scored by the better of the two measures, so multi-word names can match on
          // shared words alone.
          val fuzzyDistance =
            if (currentFuzzyResult2 > currentFuzzyResult) {
              currentFuzzyResult2
            } else {
              currentFuzzyResult
            }
          // The comparison is strict, so on a tie the earlier app in the filtered list wins.
          if (fuzzyDistance > maxFuzzyResult) {
            maxFuzzyResult = fuzzyDistance
            fuzzyMatchedApp = appInfo
          }
        }
        MotoDesktopLog.debug("MotoAiManager", "getFuzzyMatchAppName subsequences = $resolveInfos")
        MotoDesktopLog.debug(
          "MotoAiManager",
          "getFuzzyMatchAppName result = $maxFuzzyResult, input: $queryAppName, appname:${fuzzyMatchedApp?.loadLabel(MobileDesktopApplication.instance.packageManager)}, resolvePackageName:${fuzzyMatchedApp?.resolvePackageName}, packageName:${fuzzyMatchedApp?.activityInfo?.packageName}"
        )
        // A best score of 0.65 or less counts as no match. In the "maps" example above, 0.707
        // passes.
        if (maxFuzzyResult <= 0.65) {
          fuzzyMatchedApp = null
        }
        // Reset to empty so that a failed fuzzy match ends in reportAppNotFound at the check
        // below.
        requestPackageName = ""
        if (fuzzyMatchedApp != null) {
          // Prefers resolvePackageName and falls back to the activity's package when that is
          // empty.
          var name = fuzzyMatchedApp.resolvePackageName
          if (TextUtils.isEmpty(name)) {
            val activityInfo = fuzzyMatchedApp.activityInfo
            if (activityInfo != null) {
              name = activityInfo.packageName
            }
          }
          appNameFromPackage = fuzzyMatchedApp.loadLabel(mContext.packageManager).toString()
          requestPackageName = name ?: ""
        }
      }
      if (!packageName.isNullOrEmpty()) {
        requestPackageName = packageName
      }
      MotoDesktopLog.debug("MotoAiManager", "castToSc requestPackageName:$requestPackageName")
      if (requestPackageName.isNullOrEmpty()) {
        reportAppNotFound(appName, callback)
        return
      }
    }
    // A null target counts as one device. For example, "Tablet,Laptop" splits into 2 and is
    // rejected, for every action type.
    val count = target?.let {
      it.split(",").size
    } ?: 1

    if (count > 1) {
      reportError(
        callback,
        "Failed: Smart Connect doesn’t support streaming an app on multiple devices at once.",
        actionType, targetType, source
      )
      return
    }

    // TV requests skip the remote-client lookup and the paired-device search entirely.
    if (targetType == "tv") {
      castToTv(target, targetType, actionType, requestPackageName, nextMeta, null, source, callback)
      return
    }
    MotoDesktopLog.debug(
      "MotoAiManager",
      "getTargetDevice target:$target targetType:$targetType actionType:$actionType packageName:$requestPackageName"
    )
    // Runs the name lookup on the connectivity manager's executeHandler and blocks for up to 3
    // seconds. The await's timeout result is not checked, so a slow lookup leaves the reference
    // empty and yields null. An exception also yields null.
    var futureTargetDevice: RemoteClient<*>? = if (!target.isNullOrEmpty()) {
      val connectivityManager = ConnectivityManager2.getInstance(MobileDesktopApplication.instance)
      val clientReference = AtomicReference<RemoteClient<*>>()
      val latch = CountDownLatch(1)
      connectivityManager.executeHandler.post(RemoteClientLookupTask(connectivityManager, target, clientReference, latch, 4))
      try {
        latch.await(3L, TimeUnit.SECONDS)
        clientReference.get()
      } catch (e: Exception) {
        MotoDesktopLog.error("R4ConnectivityManager", "findConnectedRemoteClientByName error", e)
        null
      }
    } else {
      null
    }
    val directTargetCandidate: MotoWifiDisplay? = if (futureTargetDevice == null && !target.isNullOrEmpty()) {
      mDisplayList.find { display ->
        target == display.mDeviceName
      }
    } else {
      null
    }
    if (directTargetCandidate != null) {
      castToTv(target, targetType, actionType, requestPackageName, nextMeta, null, source, callback)
      return
    }
    // Maps the action type to the capability id a device must advertise, matching the
    // ACTION_TYPE_IDS order. Any other action type gives -1.
    val requestServiceId = when (actionType) {
      "app_streaming" -> 15
      "mirror" -> 1
      "webcam" -> 3
      else -> -1
    }
    // Only devices with wsFound set are considered. Type 4 devices go to the PC list and type 2 to
    // the tablet list; other types are ignored. any() stops at the first matching capability, so
    // each device is added at most once.
    val tabletFutureDevice = mutableListOf<PairedDeviceConnectStateModel>()
    val pcFutureDevice = mutableListOf<PairedDeviceConnectStateModel>()
    (RemoteClientManager.getInstance().deviceList as ArrayList<PairedDeviceConnectStateModel>)
      .filter { remoteClient ->
        remoteClient.wsFound
      }
      .forEach { pairedDeviceConnectStateModel ->
        val deviceQuickSettings = LinkState.getInstance()
          .queryQuickSetting(pairedDeviceConnectStateModel, false) as ArrayList<DeviceCapability>
        if (deviceQuickSettings.isEmpty()) {
        } else {
          deviceQuickSettings
            .any { quickSetting ->
              if (quickSetting.serviceId == requestServiceId) {
                MotoDesktopLog.debug(
                  "MotoAiManager",
                  "getTargetDevice add device:$pairedDeviceConnectStateModel"
                )
                when (pairedDeviceConnectStateModel.type) {
                  4 -> pcFutureDevice.add(pairedDeviceConnectStateModel)
                  2 -> {
                    tabletFutureDevice.add(pairedDeviceConnectStateModel)
                  }
                }
                true
              } else {
                false
              }
            }
        }
      }
    // Tablets are listed first, then PCs, and this order carries into the choice list built below.
    val linkDevice = tabletFutureDevice + pcFutureDevice
    val displayList = NearbyDisplaysRepository.getInstance()
    // A device is picked automatically only when exactly one candidate fits the requested type.
    // For "all", remembered displays count too. With one display and no link devices, the request
    // goes to castToTv instead.
    if (futureTargetDevice == null && targetType == "pc") {
      if (pcFutureDevice.size == 1) {
        futureTargetDevice = RemoteClientManager.getInstance()
          .getRemoteClient2(pcFutureDevice[0].deviceId)
      }
    } else if (targetType == "tablet") {
      if (futureTargetDevice == null && targetType == "tablet") {
        if (tabletFutureDevice.size == 1) {
          futureTargetDevice = RemoteClientManager.getInstance()
            .getRemoteClient2(tabletFutureDevice[0].deviceId)
        }
      }
    } else if (futureTargetDevice == null && targetType == "all") {
      if (linkDevice.size + displayList.rememberedCount == 1) {
        if (linkDevice.size == 1) {
          futureTargetDevice = RemoteClientManager.getInstance()
            .getRemoteClient2(linkDevice[0].deviceId)
        } else if (displayList.rememberedCount == 1) {
          castToTv(target, targetType, actionType, requestPackageName, nextMeta, null, source, callback)
          return
        }
      }
    }
    // With no chosen device, the candidates become NextActions that the caller presents as
    // choices.
    if (futureTargetDevice == null) {
      val result = NextBean()
      if (targetType == "tablet") {
        for (deviceConnectState in tabletFutureDevice) {
          result.nextaction.add(buildDeviceAction(deviceConnectState, nextMeta))
        }
      } else if (targetType == "pc") {
        for (deviceConnectState in pcFutureDevice) {
          result.nextaction.add(buildDeviceAction(deviceConnectState, nextMeta))
        }
      } else if (targetType == "all") {
        for (deviceConnectState in linkDevice) {
          result.nextaction.add(buildDeviceAction(deviceConnectState, nextMeta))
        }
      }
      // An empty list for "all" still takes the else branch when displays are remembered. castToTv
      // then receives the partly built result, so displays can join the choices.
      if (result.nextaction.isEmpty() && (targetType != "all" || displayList.rememberedCount == 0)) {
        val hint = getNoDeviceHint(targetType, callback)
        if (!hint.isNullOrEmpty()) {
          result.textHint = hint
          result.nextaction.clear()
          result.nextaction.add(buildGotoScAction(targetType))
          reportSuccess(result, callback, needRetry = true)
          return
        }
      } else {
        result.textHint =
          "Next step: please choose a target device you want, indicate that a selection is needed"
        if (targetType == "all" && displayList.rememberedCount > 0) {
          castToTv(target, targetType, actionType, requestPackageName, nextMeta, result, source, callback)
        } else {
          reportSuccess(result, callback, needRetry = true)
        }
        return
      }
      // getNoDeviceHint returned null here, and for the four known target types it has already
      // sent the paired-not-connected error itself.
      return
    }
    if (actionType == "app_streaming") {
      val appStreamHelper = AppStreamHelper.getInstance(MobileDesktopApplication.instance)
      var inUsedOnOthers = false
      // Rejects only when an active stream belongs to a different real device. A stream on the
      // same device proceeds.
      if (appStreamHelper.inUseClientCopy != null && futureTargetDevice.realDeviceId != null) {
        val inUseClient = appStreamHelper.inUseClientCopy
        if (!DeviceHelper.getInstance()
            .isSameRealDevice(inUseClient?.realDeviceId, futureTargetDevice.realDeviceId)
        ) {
          MotoDesktopLog.debug("MotoAiManager", "launchAppSteam in used on others device")
          inUsedOnOthers = true
        }
      }
      if (inUsedOnOthers) {
        reportError(callback, "Failed: App streaming is in used on others device!", actionType, targetType, source)
      } else {
        requestPackageName?.let {
          MotoDesktopLog.debug("MotoAiManager", "launchAppSteam packageName:$requestPackageName, $futureTargetDevice")
          futureTargetDevice.srcServiceId = 19
          futureTargetDevice.serviceId = 15
          val streamInfo = AppStreamRequest(it, 0, null)
          AppStreamHelper.getInstance(MobileDesktopApplication.instance)
            .connectWithLaunchInfo(futureTargetDevice, streamInfo)
          val resultBean = NextBean().apply {
            this.textHint = "Success: Streaming $appNameFromPackage on ${futureTargetDevice.deviceName}."
          }
          // Success is reported once connectWithLaunchInfo returns, and then the invocation is
          // recorded.
          reportSuccess(resultBean, callback, needRetry = true)
          recordInvocation("su_ai_invk", actionType, "app_streaming", source)
        }
      }
      // appNameFromPackage is set only by a fuzzy match. This event is therefore logged for
      // fuzzy-matched apps even when the in-use error branch ran.
      if (!appNameFromPackage.isNullOrEmpty()) {
        Analytics2.getInstance(mContext)
          .logEvent("ai_invk_app", mapOf("app" to appNameFromPackage, "package" to requestPackageName))
      }
    } else if (actionType == "mirror") {
      // Mirroring is refused while a display is in use or while the phone shows its CLI screen.
      if (NearbyDisplaysRepository.getInstance().usingDisplay != null) {
        reportError(
          callback,
          "Failed: This activity can't start while you're connected to a display. Please disconnect and try again.",
          actionType, targetType, source
        )
      } else if (CliManagerHelper.isShowOnCliScreen(mContext)) {
        reportError(
          callback,
          "Failed: Mirroring CLI is not supported. Please flip open the device and retry the action.",
          actionType, targetType, source
        )
      } else {
        val rdpServiceHelper = RdpServiceHelper.getInstance(MobileDesktopApplication.instance)
        var inUsedOnOthers = false
        if (rdpServiceHelper.remoteClient != null && futureTargetDevice.realDeviceId != null) {
          val remoteClient = rdpServiceHelper.remoteClient
          if (!DeviceHelper.getInstance()
              .isSameRealDevice(remoteClient?.realDeviceId, futureTargetDevice.realDeviceId)
          ) {
            MotoDesktopLog.debug("MotoAiManager", "rdp in used on others device")
            inUsedOnOthers = true
          }
        }
        if (!inUsedOnOthers) {
          MotoDesktopLog.debug("MotoAiManager", "launchMirror $futureTargetDevice")
          VirtualPhoneManager.setDisplayModeSetting(0, MobileDesktopApplication.instance)
          // A new invite is sent only when no RDP client exists. When the same real device already
          // mirrors, success is reported without a new invite.
          if (RdpServiceHelper.getInstance(MobileDesktopApplication.instance).remoteClient == null) {
            futureTargetDevice.srcServiceId = 19
            futureTargetDevice.serviceId = 1
            RdpServiceHelper.getInstance(MobileDesktopApplication.instance)
              .inviteConnect2(futureTargetDevice)
          }
          reportSuccess(
            NextBean().apply {
              this.textHint =
                "Success: Mirroring ${
                  MotoSettingsUtils.getDeviceName(mContext)
                } on ${futureTargetDevice.deviceName}."
            },
            callback,
            needRetry = true
          )
          recordInvocation("su_ai_invk", actionType, "mirror", source)
        } else {
          reportError(callback, "Failed: mirror phone is already being used.", actionType, targetType, source)
        }
      }
    }
  }

  /**
   * Targets nearby displays. It validates the request, rejects multiple names and repeat
   * connections, then queues the cast work. The work is posted only while mIsPending is false, so
   * concurrent calls collapse into one posted task. The optional bean carries device choices built
   * by castToSc. displayName may be null, which counts as one target.
   */
  fun castToTv(
    displayName: String?,
    targetType: String,
    actionType: String,
    packageName: String?,
    nextMeta: NextMeta,
    bean: NextBean?,
    source: String,
    callback: ActionCallback2
  ) {
    MotoDesktopLog.debug(
      "MotoAiManager",
      "castToTv displayName:$displayName, actionType:$actionType, packageName:$packageName, appName:null"
    )
    // Mutable holders passed into the scan listener and the cast task so they can share values
    // after this method returns.
    val futureDeviceId = ObjectBox(0)
    futureDeviceId.value = ""
    val futureResolvePkg = ObjectBox(0)
    futureResolvePkg.value = ""
    if (actionType == "app_streaming") {
      packageName?.length
      if (!packageName.isNullOrEmpty()) {
        futureResolvePkg.value = packageName
      }
      MotoDesktopLog.debug("MotoAiManager", "castToTv requestPackageName:${futureResolvePkg.value as String}")
      // App streaming needs a non-empty package by this point. Otherwise the app-not-found error
      // is reported with no app name.
      if ((futureResolvePkg.value as CharSequence?).isNullOrEmpty()) {
        reportAppNotFound(null, callback)
        return
      }
    } else if (actionType == "mirror") {
      // Mirroring to a display is refused while an RDP client is active.
      if (RdpServiceHelper.getInstance(MobileDesktopApplication.instance).remoteClient != null) {
        reportError(
          callback,
          "Failed: Unable to connect displays because some Smart Connect activities are running.",
          actionType, targetType, source
        )
        return
      }
    }
    val count = if (displayName != null) {
      displayName.split(",").size
    } else {
      1
    }
    if (count > 1) {
      reportError(
        callback,
        "Failed: Smart Connect doesn’t support streaming an app on multiple devices at once.",
        actionType, targetType, source
      )
    } else {
      val displayList = NearbyDisplaysRepository.getInstance()
      // Holds 0 for mirror and 2 for app_streaming. Any other action type keeps the IntRef default
      // of 0.
      val type = Ref.IntRef()
      if (actionType == "mirror") {
        type.element = 0
      } else if (actionType == "app_streaming") {
        type.element = 2
      }
      if (mTvConnection != null && displayList.isAnyDisplayConnected) {
        MotoDesktopLog.debug("MotoAiManager", "castToTv, mIsConnecting:$mIsConnecting")
        reportError(
          callback,
          "Failed: TV connecting/connected, don't connect again.",
          actionType, targetType, source
        )
        return
      }
      // Created only on the first call, so it keeps the display repository from that call.
      if (mRetryTask == null) {
        mRetryTask = TaskRunnable4(this, displayList, 15)
      }
      val scanAndAddListener = TaskRunnable4(futureResolvePkg, this, 16)
      val castToTask = CastToTvTask(
        bean,
        this, displayName, nextMeta, displayList,
        callback, actionType, targetType, source, type, futureResolvePkg, futureDeviceId,
        packageName
      )
      // Built once, so later calls reuse the listener with the first call's action and target
      // types.
      if (mTvConnection == null) {
        mTvConnection =
          DisplayListener(this, actionType, targetType, source, scanAndAddListener, displayList)
      }
      if (!mIsPending) {
        mIsPending = true
        // The cast task runs on the main thread. The retry task follows 60 seconds later unless
        // retryPendingCast pulls it forward.
        mHandler.post(MultiTaskRunnable(displayList, 21, this, castToTask))
        mRetryTask?.let { mHandler.postDelayed(it, 60000L) }
      }
    }
  }

  /**
   * Reports error code 1001 and then runs the pending retry task.
   */
  fun reportPairedNotConnected(callback: ActionCallback2) {
    val message = "Failed: Smart Connect cannot connect to your paired device at the moment. Please ensure your device is turned on and connected before trying again."
    MotoDesktopLog.debug("MotoAiManager", "callbackPairedNoConnected:${InvokeException(1001, message)}")
    callback.onError(InvokeException(1001, message))
    retryPendingCast()
  }

  /**
   * Reports error code 100, runs the pending retry task, and logs a fa_ai_invk event for the
   * action.
   */
  fun reportError(
    callback: ActionCallback2,
    message: String,
    actionType: String,
    targetType: String,
    source: String
  ) {
    MotoDesktopLog.debug("MotoAiManager", "callbackOnError:${InvokeException(100, message)}")
    callback.onError(InvokeException(100, message))
    retryPendingCast()
    recordInvocation("fa_ai_invk", actionType, targetType, source)
  }

  /**
   * Serialises the bean to JSON with Gson as the result payload. The retry task runs only when
   * needRetry is set.
   */
  fun reportSuccess(bean: NextBean, callback: ActionCallback2, needRetry: Boolean) {
    val result = Gson().toJson(bean)
    MotoDesktopLog.debug("MotoAiManager", "callbackOnSuccess:${InvokeResult(result)}")
    callback.onResult(InvokeResult(result))
    if (needRetry) {
      retryPendingCast()
    }
  }

  /**
   * Reports error code 1002 and then runs the pending retry task.
   */
  fun reportAppNotFound(appName: String?, callback: ActionCallback2) {
    val errorMessage =
      "Failed: Hmmmm, I’m having trouble recognizing that app $appName. Please ensure the app is spelled correctly before trying again."
    MotoDesktopLog.debug("MotoAiManager", "callbackFailFoundApp:${InvokeException(1002, errorMessage)}")
    callback.onError(InvokeException(1002, errorMessage))
    retryPendingCast()
  }

  fun recordInvocation(
    eventName: String,
    actionType: String,
    targetType: String,
    source: String
  ) {
    // The target type "tv" takes precedence over the action type. Any other action type gives -1,
    // so only smt_act is logged for it.
    val functionId = when {
      targetType == "tv" -> DataSourceFactory.mapDeviceCode(10, -1)
      actionType == "app_streaming" -> DataSourceFactory.mapDeviceCode(15, -1)
      actionType == "mirror" -> DataSourceFactory.mapDeviceCode(1, 0)
      else -> -1
    }
    val originId = DataSourceFactory.classifyDeviceModel(source)
    if (functionId > 0) {
      Analytics2.getInstance(mContext)
        .logEvent(eventName, mapOf("orig" to originId.toString(), "fun" to functionId.toString()))
    }
    Analytics2.getInstance(mContext).logEvent("smt_act")
  }

  /**
   * Returns a "pair a device first" hint when nothing compatible is paired. Otherwise it reports
   * the paired-not-connected error itself and returns null. For "all", paired devices of any type
   * count, plus remembered displays. "pc" checks type 4 devices and "tablet" checks type 2,
   * matching castToSc.
   */
  fun getNoDeviceHint(targetType: String, callback: ActionCallback2): String? {
    val serverPairedDevices = DeviceHelper.getInstance().getServerPairedDevices() as ArrayList<PairedDevice>
    val displayList = NearbyDisplaysRepository.getInstance()
    val notFoundDevices = mutableListOf<PairedDevice>()
    val tabletFutureDevice = mutableListOf<PairedDevice>()
    serverPairedDevices.forEach { device ->
      when (device.type) {
        4 -> tabletFutureDevice.add(device)
        2 -> notFoundDevices.add(device)
        else -> {}
      }
    }
    when (targetType) {
      "all" -> {
        if (serverPairedDevices.size + displayList.rememberedCount <= 0) {
          return "Next step: It looks like you haven\u2019t paired any devices compatible with this feature. Open Smart Connect " +
              "to pair your laptop, tablet, and other devices to get started."
        }
        reportPairedNotConnected(callback)
      }

      "pc" -> {
        if (tabletFutureDevice.size <= 0) {
          return "Next step: It looks like you haven\u2019t paired any devices compatible with this feature. Open Smart Connect " +
              "to pair your laptop to get started."
        }
        reportPairedNotConnected(callback)
      }

      "tablet" -> {
        if (notFoundDevices.size > 0) {
          reportPairedNotConnected(callback)
        } else {
          return "Next step: It looks like you haven\u2019t paired any devices compatible with this feature. Open Smart Connect " +
              "to pair your tablet to get started."
        }
      }

      "tv" -> {
        if (displayList.rememberedCount <= 0) {
          return "Next step: Sure, you will first need to have a paired display.  Go to Smart Connect to search for displays to get started. "
        }
        reportPairedNotConnected(callback)
      }
    }
    return null
  }

  /**
   * The tag is built from the device name. Type 2 maps to "tablet", type 4 to "pc", and any other
   * type to "all" in the copied metadata.
   */
  fun buildDeviceAction(device: PairedDeviceConnectStateModel, meta: NextMeta): NextAction {
    val action = NextAction()
    action.tag = "pre_device_id-" + device.deviceName
    action.name = device.deviceName
    action.packageName = mContext.packageName
    val resource = ActionResource()
    resource.titleOverlay = device.deviceName
    resource.subTitleOverlay = device.deviceName
    action.resource = resource
    val type = device.type
    action.setMetadata(copyMetaWithDeviceType(meta, if (type != 2) (if (type != 4) "all" else "pc") else "tablet"))
    return action
  }

  /**
   * Same layout as buildDeviceAction, but the device type is always "tv".
   */
  fun buildDisplayAction(display: MotoWifiDisplay, meta: NextMeta): NextAction {
    val action = NextAction()
    action.tag = "pre_device_id-" + display.mDeviceName
    action.name = display.mDeviceName
    action.packageName = mContext.packageName
    val resource = ActionResource()
    resource.titleOverlay = display.mDeviceName
    resource.subTitleOverlay = display.mDeviceName
    action.resource = resource
    action.setMetadata(copyMetaWithDeviceType(meta, "tv"))
    return action
  }

  /**
   * The title switches to the add-display string only for "tv".
   */
  fun buildGotoScAction(targetType: String): NextAction {
    val action = NextAction()
    val tag = "pre_goto_sc-$targetType"
    action.tag = tag
    action.name = tag
    action.packageName = mContext.packageName
    val resource = ActionResource()
    var title = mContext.getString(R.string.external_open_ready_for)
    if (targetType == "tv") {
      title = mContext.getString(R.string.ai_add_a_display)
    }
    resource.titleOverlay = title
    resource.subTitleOverlay = title
    action.resource = resource
    return action
  }

  /**
   * removeCallbacks cancels every queued copy, including the 60-second delayed one, before the
   * single re-post. This leaves at most one pending run.
   */
  fun retryPendingCast() {
    mRetryTask?.let { task ->
      mHandler.removeCallbacks(task)
      mHandler.post(task)
    }
  }

  companion object {
    @JvmField
    val APP_STREAM_TYPES = listOf("app_streaming", "mirror", "webcam")

    /**
     * Parallel to APP_STREAM_TYPES by index, with the same ids castToSc uses for capability
     * matching.
     */
    @JvmField
    val ACTION_TYPE_IDS = listOf(15, 1, 3)

    @Volatile
    private var instance: MotoAiManager? = null

    /**
     * Double-checked locking on the volatile field. The instance stores the application context,
     * not the context passed in.
     */
    fun getInstance(context: Context): MotoAiManager {
      return instance ?: synchronized(this) {
        instance ?: MotoAiManager(context.applicationContext).also {
          instance = it
        }
      }
    }

    /**
     * Copies the meta, its parameter, and each parameter entry, then sets the value of every entry
     * named "Device type". A null parameter stays null.
     */
    fun copyMetaWithDeviceType(meta: NextMeta, deviceCode: String): NextMeta {
      return meta.copy().apply {
        val param = parameter
        val params = param?.parameters?.map { it.copy() }?.toMutableList()?.onEach { param ->
          if (param.name == "Device type") {
            param.value = deviceCode
          }
        }
        parameter = param?.copy(parameters = params)
      }
    }

    /**
     * Case-insensitive. For example, "TV" gives "tv", while an unknown type such as "laptop" gives
     * "".
     */
    fun normalizeDeviceType(type: String): String {
      return when (type.lowercase(Locale.ROOT)) {
        "tablet" -> "tablet"
        "tv" -> "tv"
        "pc" -> "pc"
        else -> ""
      }
    }
  }
}
