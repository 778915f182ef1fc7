/*
 * Serves app actions from an action core. onBind returns the verify-user binder for the
 * VerifyUserService action and the AppActionBinder for anything else. handleAction checks the
 * calling uid, then reads the tag from the action JSON and a Gson Parameter list into package, app
 * name, device name, state and type. Tags starting with pre_device_id- or pre_goto_sc- are handled
 * first. It then derives a target device type, records the invocation and dispatches mirror,
 * app_streaming or get_devices. uidAccessCache is shared across binder calls and guarded by its
 * own lock.
 */
package com.motorola.smartconnect.actioncore

import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.google.gson.Gson
import com.motorola.actioncore.appaction.AppActionService
import com.motorola.mobiledesktop.ActionCallback2
import com.motorola.mobiledesktop.AddressMasker
import com.motorola.mobiledesktop.CodecOptions
import com.motorola.mobiledesktop.AppActionBinder
import com.motorola.mobiledesktop.DeviceListCallback
import com.motorola.mobiledesktop.DeviceListRunnable
import com.motorola.mobiledesktop.RemoteClientManager
import com.motorola.mobiledesktop.MotoAiManager
import com.motorola.mobiledesktop.MotoDesktopCoreManager
import com.motorola.mobiledesktop.MotoDesktopLog
import com.motorola.mobiledesktop.NearbyDisplaysRepository
import com.motorola.mobiledesktop.ObjectBox
import com.motorola.mobiledesktop.PairedDeviceConnectStateModel
import com.motorola.mobiledesktop.ServiceBinderStub
import com.motorola.mobiledesktop.Utils
import com.motorola.readyfor.dashboard.ui.NavActivity
import com.motorola.readyfor.pairing.ui.AddDevicesActivity
import com.motorola.readyfor.pairing.ui.InstallOnPcActivity
import com.motorola.smartconnect.actioncore.beans.NextAction
import com.motorola.smartconnect.actioncore.beans.NextBean
import com.motorola.smartconnect.actioncore.beans.NextMeta
import com.motorola.smartconnect.actioncore.beans.Parameter
import com.motorola.smartconnect.actioncore.beans.ParameterNameValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject

class ExtendActionService : AppActionService() {
    companion object {

        /**
         * Skipped entirely when mIsBuildTestKeys is set. Otherwise the first call for a uid
         * decides: the uid passes if any of its packages has a non-empty SHA-256 signature list
         * whose every hash is in trustedSignatureHashes. The verdict is cached, so later calls for
         * that uid only read the map and throw SecurityException when it is false.
         */
        @JvmStatic
        fun checkCallerUid(service: ExtendActionService, uid: Int) {
            if (!service.mIsBuildTestKeys) synchronized(service.uidAccessCache) {
                if (!service.uidAccessCache.containsKey(uid)){

                    // A null or empty package list leaves ok false, so the uid is denied and that
                    // denial is cached like any other verdict.
                    val pkgs: Array<String>? = service.packageManager.getPackagesForUid(uid)
                    var ok = false
                    if (pkgs != null && pkgs.isNotEmpty()) {
                        for (pkg in pkgs) {
                            // Packages with a null or empty signature list are skipped and cannot
                            // make ok true.
                            val signatures = AddressMasker.getSha256Signatures(service.applicationContext, pkg)
                            if (signatures != null && signatures.isNotEmpty()) {
                                // a package counts only when every one of its signatures is trusted
                                var trusted = true
                                for (sign in signatures) {
                                    if (!trustedSignatureHashes.contains(sign)) {
                                        trusted = false
                                        break
                                    }
                                }
                                // The list is non-empty and every hash matched, so this loop sets
                                // ok on its first element.
                                if (trusted) {
                                    for (sign in signatures) {
                                        if (trustedSignatureHashes.contains(sign)) {
                                            ok = true
                                            break
                                        }
                                    }
                                }
                                if (ok) {
                                    break
                                }
                            }
                        }
                    }

                    service.uidAccessCache.put(uid, ok)
                }


                // The entry is present here, either from an earlier call or from the put just
                // above, all under the same lock.
                if (!service.uidAccessCache.getValue(uid)) {
                    throw SecurityException("illegal access from uid: $uid")
                }
            }
        }
        /**
         * Compared as plain strings with what AddressMasker.getSha256Signatures returns, so both sides
         * must use the same format and letter case.
         */
        private val trustedSignatureHashes = arrayOf(
            "be8804a55e9045a580d204979f6efb15c058731aa1021b78c046feab8ae76a26"
        )
    }

    /**
     * Set once in onCreate to true on non-release builds, where checkCallerUid lets every uid
     * through.
     */
    private var mIsBuildTestKeys = false

    private val scope = CoroutineScope(Dispatchers.IO.plus(CodecOptions.create()))
    private val verifyUserBinder = ServiceBinderStub(this)
    private val defaultBinder = AppActionBinder(this, 1)
    /**
     * Per-uid verdicts from checkCallerUid; it is a plain HashMap, so it is read and written only
     * inside synchronized(uidAccessCache).
     */
    private val uidAccessCache = HashMap<Int,Boolean>()

    override fun onBind(intent: Intent?): IBinder {
        // The constant is on the left so a null intent or null action compares as false and gets
        // the default binder.
        if ("com.motorola.intent.action.VerifyUserService" == intent?.action) {
            return verifyUserBinder
        }

        return defaultBinder
    }

    override fun onCreate() {
        super.onCreate()
        mIsBuildTestKeys = !Utils.IS_RELEASE_BUILD
        if (!Utils.IS_RELEASE_BUILD) {
            MotoDesktopLog.debug("ExtendActionService", "mIsBuildTestKeys: true")
        }
        RemoteClientManager.getInstance()
    }

    /**
     * Results reach the caller only through callback, by way of MotoAiManager or
     * DeviceListRunnable. A tag that matches no branch below, or get_devices while a scan is
     * running, returns without using callback.
     */
    override fun handleAction(
        action: String,
        parameterStr: String,
        callback: ActionCallback2
    ) {
        // Runs on the binder thread of AppActionBinder's transaction, so the calling uid is the
        // action core's; an untrusted caller gets a SecurityException before anything is done.
        checkCallerUid(this, Binder.getCallingUid())
        val manager = MotoAiManager.getInstance(applicationContext)
        // org.json throws JSONException when action is not a JSON object or has no string "tag".
        val actionObject = JSONObject(action)
        MotoDesktopLog.debug(
            "MotoAiManager",
            "onAppActionInvoked " + actionObject.getString("tag") + " parameter:" + parameterStr
        )
        var tag = actionObject.getString("tag")
        // meta is built from the tag as received, before the pre_device_id- branch may replace
        // tag.
        val meta = NextMeta(tag, null)
        val gson = Gson()
        var appName: String?
        var pkg: String?
        var deviceName: String?
        var deviceType: String?
        var channel: String?
        var caller = ""
        if (parameterStr.isNotEmpty()) {
            val param: Parameter? = gson.fromJson(parameterStr, Parameter::class.java)
            deviceName = null
            pkg = null
            appName = null
            channel = null
            deviceType = null
            // Names other than the five below are ignored, and a repeated name keeps its last
            // value. meta.parameter is set only when the list is non-empty.
            if (param != null && param.parameters != null && param.parameters!!.isNotEmpty()) {
                val parameters: List<ParameterNameValue>? = param.parameters
                for (parameter in parameters!!) {
                    val value = parameter.value
                    when (parameter.name) {
                        "package" -> pkg = value
                        "App name" -> appName = value
                        "Device name" -> deviceName = value
                        "Device state" -> channel = value
                        "Device type" -> deviceType = value
                    }
                }
                meta.parameter = param
            }
            // callerPackage is taken even when the parameter list is empty or missing.
            param?.callerPackage?.let {
                caller = it
            }
        } else {
            deviceName = null
            pkg = null
            appName = null
            channel = null
            deviceType = null
        }

        // For example, tag "pre_device_id-Laptop" sets deviceName to "Laptop", and tag becomes
        // metadata.actionTag. A null metadata or actionTag turns into the string "null", which
        // matches no branch below.
        if (tag.startsWith("pre_device_id-")) {
            val nextAction = gson.fromJson(action, NextAction::class.java)
            deviceName = tag.replace("pre_device_id-","")
            tag = nextAction.metadata?.actionTag.toString()
            nextAction.metadata?.parameter?.let {
                // These values replace those read from parameterStr. "Device state" is not read
                // here, so channel keeps its earlier value.
                if (it.parameters != null && it.parameters!!.isNotEmpty()) {
                    val parameters: List<ParameterNameValue>? = it.parameters
                    for (parameter in parameters!!) {
                        val value = parameter.value
                        when (parameter.name) {
                            "package" -> pkg = value
                            "App name" -> appName = value
                            "Device type" -> deviceType = value
                        }
                    }
                    meta.parameter = it
                }
            }
            nextAction.metadata?.parameter?.callerPackage?.let {
                caller = it
            }
        } else if (tag.startsWith("pre_goto_sc-")) {
            // For example, "pre_goto_sc-tv" gives "tv" and opens NavActivity. An unknown type
            // keeps the default AddDevicesActivity.
            val scType = tag.replace("pre_goto_sc-","")
            MotoDesktopLog.debug("MotoAiManager", "scType:$scType")
            val displayId = Utils.getCurrentDisplayIdOnPhone2()
            val coreManager = MotoDesktopCoreManager.getInstance(manager.mContext)
            val context = manager.mContext
            var intent = Intent(context, AddDevicesActivity::class.java)
            when (scType) {
                "pc" -> intent = Intent(context, InstallOnPcActivity::class.java)
                "tablet" -> {
                    intent = Intent(context, InstallOnPcActivity::class.java)
                    // scan_type is 2 when this device is a tablet and 1 otherwise.
                    if (Utils.isTablet(context)) {
                        intent.putExtra("scan_type", 2)
                    } else {
                        intent.putExtra("scan_type", 1)
                    }
                }

                "tv" -> intent = Intent(context, NavActivity::class.java)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            MotoDesktopLog.debug("MotoAiManager", "launchActivityWithDisplayId:$intent")
            // The chosen intent is wrapped as an extra of the outside-jump action and launched on
            // the display from getCurrentDisplayIdOnPhone2.
            val outsideJump = Intent("com.motorola.readyfor.ACTION_OUTSIDE_JUMP")
            outsideJump.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            outsideJump.putExtra("outside_jump_intent", intent)
            coreManager.launchActivityWithDisplayId(
                outsideJump,
                displayId
            )
            val nextBean = NextBean()
            nextBean.textHint = "Success: launch to Smart Connect for pairing."
            // Success is reported as soon as the launch is requested. Execution then continues:
            // the invocation is still recorded, and since tag still starts with pre_goto_sc-, the
            // when below matches nothing.
            manager.reportSuccess(nextBean, callback, true)
        }

        // deviceType takes priority, then deviceName, then "all". For example, with no type and
        // deviceName "Laptop", normalizeDeviceType("Laptop") is used, and an empty result from it
        // falls back to "all".
        var targetType = ""
        if (!deviceType.isNullOrEmpty()) {
            targetType = MotoAiManager.normalizeDeviceType(deviceType!!)
        }
        if (targetType.isEmpty() && !deviceName.isNullOrEmpty()) {
            targetType = MotoAiManager.normalizeDeviceType(deviceName)
        }

        if (targetType.isEmpty()) {
            targetType = "all"
        }

        // Recorded for every action that passes the uid check, including pre_goto_sc- tags.
        manager.recordInvocation("ai_invk", tag, targetType, caller)

        when (tag) {
            "mirror" -> {
                // mirror and app_streaming make the same castToSc call and differ only in the mode
                // string.
                manager.castToSc(
                    pkg,
                    appName,
                    deviceName,
                    targetType,
                    "mirror",
                    meta,
                    caller,
                    callback,
                )
            }

            "app_streaming" -> {
                manager.castToSc(
                    pkg,
                    appName,
                    deviceName,
                    targetType,
                    "app_streaming",
                    meta,
                    caller,
                    callback
                )
            }

            "get_devices" -> {
                // mIsReady is set just below when an asynchronous device scan is posted. While it
                // stays true, another get_devices only logs a warning and never calls back.
                if (manager.mIsReady) {
                    MotoDesktopLog.warnNoDetail("MotoAiManager", "getDevices is scanning!")
                    return
                }
                var isRemembered = true
                // channel comes from the "Device state" parameter. "all" in any case keeps every
                // device, and any other value or null keeps only devices with wsFound.
                if ("all".equals(channel, ignoreCase = true)) {
                    isRemembered = false
                }
                val nextBean = NextBean()
                val repo = RemoteClientManager.getInstance()
                val dataList = repo.deviceList as ArrayList<PairedDeviceConnectStateModel>
                val filteredList: MutableList<PairedDeviceConnectStateModel> = ArrayList()
                for (data in dataList) {
                    if (!isRemembered || data.wsFound) {
                        filteredList.add(data)
                    }
                }
                for (data in filteredList) {
                    MotoDesktopLog.debug("MotoAiManager", "getDevices SC device:" + data.deviceName)
                    // Each kept device adds one entry to nextBean.nextaction.
                    nextBean.nextaction.add(manager.buildDeviceAction(data, meta))
                }
                val dataRepository = NearbyDisplaysRepository.getInstance()
                // When remembered nearby displays exist, the reply is left to DeviceListRunnable
                // on the manager's handler, which gets the partly filled nextBean, and ref starts
                // as an empty list.
                if (dataRepository.getRememberedCount() > 0) {
                    val ref = ObjectBox(0)
                    ref.value = emptyList<Any>()
                    val resultCallback =
                        DeviceListCallback(
                            ref,
                            isRemembered
                        )
                    manager.mIsReady = true
                    manager.mHandler.post(
                        DeviceListRunnable(
                            dataRepository,
                            resultCallback,
                            manager,
                            ref,
                            nextBean,
                            callback,
                            meta
                        )
                    )
                    return
                } else {
                    // For example, three kept devices give "Success: get 3 devices."
                    nextBean.textHint =
                        "Success: get " + nextBean.nextaction.size + " devices."
                    manager.reportSuccess(nextBean, callback, true)
                    return
                }
            }
        }
    }
}
