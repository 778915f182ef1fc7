/*
 * Asks an app-store web service about one package and maps its JSON reply to a PackageIconInfo
 * holding the package, task id, a numeric type and an icon address or status text. resolve builds
 * a new OkHttpClient for each call and blocks on execute.
 */
package com.motorola.mobiledesktop

import android.util.Log
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class AppInfoFetcher : ByteOps() {

    companion object {
        @JvmField
        val logTag: String = CodecOptions.getTag()

        // Type names that turn a category-2 app into type 2
        @JvmField
        val videoKeywords = listOf(
            "电视",
            "在线影院",
            "播放器",
            "短视频",
            "影视.视频"
        )
    }

    override suspend fun resolve(pkg: String, taskId: Int): PackageIconInfo {
        var type = 0
        val json: JSONObject
        try {
            val request = Request.Builder().url("https://appstore.example/ams/api/appinfo4thirdparty?cid=YOUR_CLIENT_ID&pn=$pkg").build()
            // A null body fails the String cast on the next line, so the generic handler catches
            // it and the result is type 0 with "not_found".
            val response = OkHttpClient().newCall(request).execute().use { it.body?.string() }
            json = JSONObject(response as String)
        } catch (e: UnknownHostException) {
            if (DebugFlags.debuggable) {
                Log.e(logTag, "UnknownHostException ${e.message} for $pkg")
            }
            // An unreachable host and a timeout both give type 4 with "retry", while every other
            // exception in the request gives type 0.
            return PackageIconInfo(pkg, taskId, 4, "retry")
        } catch (e: SocketTimeoutException) {
            if (DebugFlags.debuggable) {
                Log.e(logTag, "SocketTimeoutException ${e.message} for $pkg")
            }
            return PackageIconInfo(pkg, taskId, 4, "retry")
        } catch (e: Exception) {
            if (DebugFlags.debuggable) {
                Log.e(logTag, "Exception ${e.message} for $pkg")
            }
            return PackageIconInfo(pkg, taskId, 0, "not_found")
        }
        // The lookups and casts from here on sit outside the try, so a missing key or a value of
        // another type throws out of resolve instead of returning; success false gives type 0 with
        // an empty string.
        if (!(json.get("success") as Boolean)) {
            return PackageIconInfo(pkg, taskId, 0, "")
        }
        val dataObj = json.get("data") as JSONObject
        val appInfo = dataObj.get("appInfo") as JSONObject
        val bigCategory = appInfo.get("bigCategory") as Int
        val typeName = appInfo.get("typeName") as String
        val iconAddr = appInfo.get("iconAddr") as String
        if (DebugFlags.debuggable) {
            LogUtil.logAppended(
                TextBuilders.start("getAppInfo : iconAddr -> ", bigCategory, iconAddr, ", bigCat -> ", " and typename -> "),
                typeName,
                logTag
            )
        }
        val secureIconAddr = StringReplacer.replace(iconAddr, "http:", "https:")
        // Example: bigCategory 1 gives type 1, bigCategory 2 gives type 2 only when typeName is in
        // videoKeywords, and bigCategory 3 keeps type 0.
        if (bigCategory == 1) {
            type = 1
        } else if (bigCategory == 2 && videoKeywords.contains(typeName)) {
            type = 2
        }
        return PackageIconInfo(pkg, taskId, type, secureIconAddr)
    }
}
