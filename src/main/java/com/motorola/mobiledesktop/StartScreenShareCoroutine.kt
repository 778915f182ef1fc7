/*
 * Starts PC screen share for a tool request. It reads deviceId, deviceName and shareMode, turns
 * the share mode into a lowercase share type, picks one PC target and then suspends until a result
 * is ready. Device resolution problems become Smart Connect messages or hints, returned as error
 * results. The AtomicBoolean settled is passed to the connection callback. Every resume in this
 * function first flips it with getAndSet, so none of them resumes a continuation that is already
 * settled.
 */
package com.motorola.mobiledesktop

import com.motorola.mobiledesktop.connectivity.bean.RemoteClient
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonObject
import org.json.JSONException
import org.json.JSONObject

internal suspend fun startScreenShare(session: PcScreenShareTool, request: JsonObject): ToolResult {
        val deviceId = RequestParamReader.readParam(session, request, "deviceId")
        val deviceName = RequestParamReader.readParam(session, request, "deviceName")
        val shareMode = RequestParamReader.readParam(session, request, "shareMode")
        if (shareMode.isEmpty()) {
            return session.errorResult("The display type argument is empty or unknown.")
        }
        // The match ignores case: "Mirror" gives "mirror", "EXTEND" gives "extend", and any other
        // value such as "dual" gives null and an error.
        val mapped = when (shareMode.uppercase()) {
            "MIRROR" -> "mirror"
            "EXTEND" -> "extend"
            else -> null
        }
        if (mapped == null) {
            return session.errorResult(String.format("Unsupported display type: %s.", shareMode))
        }

        val (filtered, problem) = session.resolveDevices(deviceId, deviceName, DeviceType2.PC)
        var target: RemoteClient<*>? = null
        // Exactly one match is used. With no match, the service's connected client is used. With
        // two or more matches the target stays null.
        if (filtered.size == 1) {
            target = filtered[0]
        } else if (filtered.isEmpty()) {
            target = session.service?.connectedClient
        }
        // The mismatch case sends the filtered devices and shareMode to Smart Connect. Not found
        // and other device type open Smart Connect, and any other problem gives a plain hint.
        if (target == null) {
            val e = when (problem) {
                ErrorCode.ERROR_CODE_OTHER_DEVICE_TYPE_FOUND -> SmartConnectSender.sendOpenSmartConnectMessage(session.smartConnectSender, problem.message)
                ErrorCode.ERROR_CODE_DEVICE_ID_MISMATCH -> session.smartConnectSender.sendToSmartConnectDevices(session.name, problem.message, filtered, mapOf("shareMode" to shareMode))
                ErrorCode.ERROR_CODE_DEVICE_NOT_FOUND -> SmartConnectSender.sendOpenSmartConnectMessage(session.smartConnectSender, problem.message)
                else -> session.smartConnectSender.createHint(problem.message)
            }
            return ToolResult(listOf(e), true)
        }

        // Only clients with scType 2 are accepted; the hint names the device when deviceName was
        // given.
        if (target.scType != 2) {
            val e = session.smartConnectSender.createHint(
                if (deviceName.isEmpty()) "No device supporting PC Screen Share was found."
                else String.format("Device %s does not support PC Screen Share.", deviceName),
            )
            return ToolResult(listOf(e), true)
        }

        // These ids are set on the target before either connection path below uses it.
        target.srcServiceId = 19
        target.serviceId = 202

        val settled = AtomicBoolean(false)
        val result = suspendCancellableCoroutine<ToolResult> { cont ->
            val callback = session.connectionListener(cont, settled, target)
            // Stored before any branch runs, so it is set even when the continuation is resumed at
            // once below.
            session.listener = callback
            
            val helper = session.service

            // With a client already connected, three cases follow. A different device gives an
            // error. The same device already sharing with this type also gives an error. Otherwise
            // the start command is sent with the new share type.
            if (helper?.connectedClient != null) {
                val connectedClient = helper.connectedClient
                if (connectedClient?.realDeviceId != target.realDeviceId) {
                    val msg = session.errorResult(String.format("PC Screen Share is already in use on device %s.", connectedClient?.deviceName))
                    // Skipped when the caller was cancelled or the result was already settled.
                    if (!cont.isCancelled && !settled.getAndSet(true)) cont.resume(msg)
                } else if (ScreenShareServiceHelper.getHelper(MobileDesktopApplication.instance)?.shareType == mapped) {
                    val msg = session.errorResult(String.format("PC Screen Share is already in use on device %s.", connectedClient?.deviceName))
                    if (!cont.isCancelled && !settled.getAndSet(true)) cont.resume(msg)
                } else {
                    // This branch does not resume the continuation; the registered callback is
                    // left to resume it.
                    helper.addServiceStatusListener(callback)
                    val audioSetting = SharedPrefsHelper.getBoolean(MobileDesktopApplication.instance, "setAudio", false)
                    try {
                        if (helper.shareType != mapped) helper.shareType = mapped
                        val scale = SharedPrefsHelper.getInt(MobileDesktopApplication.instance, 200, "setScale")
                        val payload = JSONObject()
                        payload.put("shareType", mapped)
                        payload.put("setAudio", audioSetting)
                        payload.put("setScale", scale)
                        MotoDesktopLog.debug("R4SS ServiceHelper", "startConnect, paras---shareType: $mapped, setAudio: $audioSetting")
                        MotoDesktopLog.debug("R4SS ServiceHelper", "startConnect, paras---scaleValue: $scale")
                        MotoDesktopLog.debug("R4SS ServiceHelper", "startConnect, Send CMD_ANDROID_START_SS cmd to peer device")
                        // The payload carries shareType, setAudio and setScale and is sent as
                        // message 50.
                        helper.sendMessage(50, payload.toString())
                    } catch (e: JSONException) {
                        MotoDesktopLog.debug("R4SS ServiceHelper", "jsonException:$e")
                    }
                }
            } else {
                // With no connected client, a missing service ends with an error. Otherwise the
                // device's share type is recorded, and the connection is started.
                if (helper == null) {
                    val msg = session.errorResult("PC Screen Share service is not available.")
                    if (!cont.isCancelled && !settled.getAndSet(true)) cont.resume(msg)
                    // This leaves only the lambda; the continuation was already resumed with the
                    // error above.
                    return@suspendCancellableCoroutine
                }
                helper.addServiceStatusListener(callback)
                ScreenShareConfig.getInstance(MobileDesktopApplication.instance).updateDeviceShareTypeInfo(target.realDeviceId, mapped)
                helper.startConnectOutSide(target)
            }
        }
        return result
    }
