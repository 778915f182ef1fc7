/*
 * Collects helpers for the desktop launcher, plus one piece of shared state for binding the
 * persistent service. Display, package, settings and reflection queries mostly log failures and
 * return a fallback such as false, null or a default flag. getThemeColorForCategory instead throws
 * for unknown ids. launchApp ties several helpers together: it resolves the app's launcher
 * activity and starts it on the caller's display through startActivityAsUserCompat. It then bumps
 * check-in counters with incrementCheckinEventCount and, for category ids 1 to 3, reports the app
 * to the list updater. setBindingComponentEnabled and serviceConnection share isServiceBound, so
 * binding and unbinding must both go through this object to keep the flag in step.
 */
package com.motorola.mobiledesktop

import androidx.core.net.toFile

import dagger.hilt.EntryPoints

import android.app.ActivityManager
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import android.app.ActivityOptions
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.content.pm.PackageManager
import android.graphics.ImageDecoder
import android.graphics.drawable.Drawable
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Bundle
import android.os.UserHandle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.util.Log
import android.view.Display
import android.widget.Toast

import com.motorola.leanbacklauncher.LeanbackLauncherApplication
import com.motorola.leanbacklauncher.MLLPersistentService
import com.motorola.leanbacklauncher.R
import com.motorola.leanbacklauncher.overlay.OverlayService
import com.motorola.leanbacklauncher.ui.DesktopModeLauncherActivity
import com.motorola.mobiledesktop.BuildFlags.isDevBuild

import java.lang.reflect.Field
import java.lang.reflect.Method

import motorola.core_services.misc.MotoDesktopManager
import motorola.core_services.os.MotoAppClone

object AppModeUtils {
    @JvmField
    val logTag: String = "LCR_" + CodecOptions.tagSuffix()
    /**
     * Three-character marker that createSpannedTextWithIcons covers with the tinted window icon;
     * only its first occurrence in a message gets the icon.
     */
    val WIN_PLACEHOLDER = "{W}"
    val MENU_PLACEHOLDER = "{M}"
    /**
     * Read once when the object initialises and logged by the init block; later changes in
     * DeviceInfo2 are not seen.
     */
    val isChinaDevice: Boolean = DeviceInfo2.isPrc
    @JvmField
    var isServiceBound = false

    init {
        Log.d(logTag, "Is China Device = $isChinaDevice")
    }

    /**
     * Returns true as soon as any display reports desktop mode. A display whose check throws
     * NoClassDefFoundError is logged and skipped, so a device without the desktop manager class
     * falls through to false.
     */
    @JvmStatic
    fun isDesktopModeEnabled(
        context: Context
    ): Boolean {
        val dm =
            context.getSystemService(DisplayManager::class.java) as DisplayManager
        for (display in dm.displays) {
            if (BuildFlags.isDevBuild) {
                Log.d(logTag, "Display:$display")
            }
            // continue inside the try expression moves on to the next display instead of
            // returning, so only a true result ends the loop early.
            return try {
                val isDesktopMode: Boolean = MotoDesktopManager.isDesktopMode(display)
                if (isDesktopMode) {
                    if (BuildFlags.isDevBuild) {
                        Log.d(logTag, "Desktop mode is true")
                    }
                    true
                } else {
                    continue
                }
            } catch (e: NoClassDefFoundError) {
                Log.e(logTag, "Desktop mode not supported")
                continue
            }
        }
        if (BuildFlags.isDevBuild) {
            Log.d(logTag, "Desktop mode is false")
        }
        return false
    }


    /**
     * Parses the string as a URI and decodes the file it names; toFile accepts only file-scheme
     * URIs, so a content or http URI, a missing file or an undecodable image all end in the catch
     * and yield null.
     */
    @JvmStatic
    fun decodeUriDrawable(
        background: String
    ): Drawable? {
        return try {
            val uri = Uri.parse(background)
            val source: ImageDecoder.Source = ImageDecoder.createSource(uri.toFile())
            ImageDecoder.decodeDrawable(source)
        } catch (e: Exception) {
            Log.e(logTag, e.toString())
            null
        }
    }


    /**
     * Accepts only the ids getCategoryId produces (1 game, 2 video/TV, 3 video chat) and throws
     * for anything else, including the 0 that getCategoryId returns for unknown or null names, so
     * callers must filter 0 out first.
     */
    fun getThemeColorForCategory(
        category: Int,
        context: Context
    ): Int {
        return when (category) {
            2 -> ContextCompat.getColor(
                context,
                R.color.theme_color_tv
            )
            1 -> ContextCompat.getColor(
                context,
                R.color.theme_color_game
            )
            3 ->  ContextCompat.getColor(
                context,
                R.color.theme_color_vc
            )
            else -> {
                throw IllegalArgumentException("getColorBasedOnMode -> Invalid Category")
            }
        }
    }


    /**
     * "video" and "entertainment" share id 2; null, any other name and differently cased names all
     * map to 0.
     */
    @JvmStatic
    fun getCategoryId(category: String?): Int {
        return when (category) {
            "video" -> 2
            "game" -> 1
            "videochat" -> 3
            "entertainment" -> 2
            else -> 0
        }
    }


    /**
     * Maps three calling apps to the MIME types of their contact call rows; any other package gets
     * an empty string.
     */
    fun getCallMimeType(pkg: String): String {
        return when (pkg) {
            "com.google.android.apps.tachyon" -> "vnd.android.cursor.item/com.google.android.apps.tachyon.phone"
            "com.whatsapp" -> "vnd.android.cursor.item/vnd.com.whatsapp.video.call"
            "org.thoughtcrime.securesms" -> "vnd.android.cursor.item/vnd.org.thoughtcrime.securesms.call"
            else -> ""
        }
    }


    /**
     * Reads the static FLAG_RDP field of Display by reflection; the argument passed to getInt is
     * ignored for a static field. If the field is missing or inaccessible, the fallback 512 is
     * returned.
     */
    @JvmStatic
    fun getRdpFlag(): Int {
        var defaultFlag = 512
        try {
            val displayRdpField: Field = Display::class.java.getField("FLAG_RDP")
            if (BuildFlags.isDevBuild) {
                Log.d(logTag, "Reflection flag_rdp:" + displayRdpField.getInt(displayRdpField))
            }
            defaultFlag = displayRdpField.getInt(displayRdpField)
        } catch (e: Exception) {
            Log.e(logTag, "Exception:$e")
        }
        return defaultFlag
    }


    /**
     * Splits on single whitespace characters, so repeated or leading spaces produce empty pieces.
     * Three or more pieces give the first letters of the first two: "Ann Marie Lee" -> "AM". One
     * or two pieces give only the first letter of the first: "Ann Lee" -> "A", and " Ann" -> ""
     * because its first piece is empty.
     */
    @JvmStatic
    fun getInitials(contactDisplayName: String): String {
        val wordList: List<String> =
            Regex("\\s").split(contactDisplayName, 0)
        var initials = ""
        if (BuildFlags.isDevBuild) {
            Log.d(logTag, "wordList: $wordList")
        }

        if (wordList.size > 2) {
            val l1 = wordList[0]
            val l2 = wordList[1]
            val firstInitial = if (l1.isNotEmpty()) l1[0].toString() else ""
            val secondInitial = if (l2.isNotEmpty()) l2[0].toString() else ""
            initials = firstInitial + secondInitial
        } else {
            if (wordList.isNotEmpty() && wordList[0].isNotEmpty()) initials = wordList[0][0].toString()
        }
        return initials
    }


    /**
     * Explicit broadcast to a receiver class in the camera desktop package, carrying the game's
     * package in the "package" extra; createRelative expands ".CameraAccessIntent" into a full
     * class name within that package.
     */
    fun sendCloseCameraBroadcast(context: Context, gamePackage: String) {
        val intent =
            Intent("com.motorola.motcameradesktop.action.CLOSE_APP")
        intent.component = ComponentName.createRelative(
            "com.motorola.motcameradesktop", ".CameraAccessIntent"
        )
        intent.putExtra("package", gamePackage)

        if (isDevBuild) Log.d(logTag, "Sending CLOSE CAMERA Broadcast")
        context.sendBroadcast(intent)
        if (isDevBuild) Log.d(logTag, "Sent CLOSE CAMERA Broadcast")
    }


    /**
     * A null context makes this a no-op. At Int.MAX_VALUE the stored count wraps to Int.MIN_VALUE.
     */
    fun incrementCheckinEventCount(context: Context?, key: String) {
        if (context != null) {
            val unit = 1
            // The old value is read through CheckInPrefs, while the new one is written to the
            // named preferences file directly below.
            val oldValue: Int = CheckInPrefs.getIntValue(context, key)
            val newValue = oldValue + unit
            val editor = context.getSharedPreferences(
                "com.motorola.checkinSDK.checkInEventPrefFile",
                Context.MODE_PRIVATE
            ).edit()
            editor.putInt(key, newValue)
            editor.apply()
            if (CheckInPrefs.DEBUG) Log.d(
                CheckInPrefs.TAG,
                "incrementIntegerCount for $key; oldValue = $oldValue & newValue = $newValue"
            )
        }
    }

    /**
     * Same increment as incrementCheckinEventCount without the null guard, for callers that
     * already hold a non-null context.
     */
    fun incrementCheckinEventCountUnchecked(context: Context, key: String) {
        val unit = 1
        val oldValue: Int = CheckInPrefs.getIntValue(context, key)
        val newValue = oldValue + unit
        val editor = context.getSharedPreferences(
            "com.motorola.checkinSDK.checkInEventPrefFile",
            Context.MODE_PRIVATE
        ).edit()
        editor.putInt(key, newValue)
        editor.apply()
        if (CheckInPrefs.DEBUG) Log.d(
            CheckInPrefs.TAG,
            "incrementIntegerCount for $key; oldValue = $oldValue & newValue = $newValue"
        )
    }


    fun setBlurLevel(context: OverlayService, blur: Boolean, blurLevel: Int) {
        if (isDevBuild) Log.d(logTag, "blur: $blur blurLevel: $blurLevel")
        // The leading bit is the blur flag; the level follows in binary after padToWidth with
        // width 2.
        val updatedSetting: String = (if (blur) 1 else 0).toString() + StringSearch.padToWidth(
            2, Integer.toBinaryString(
                blurLevel
            )
        )
        if (isDevBuild) Log.d(logTag, "Binary- Set binary: $updatedSetting")
        updatedSetting.toInt(2)
    }


    /**
     * Packs three fields into one integer stored under "st_ms_roi": a detection bit, then movement
     * and ROI in binary, each passed through padToWidth with width 2. With both parts two digits
     * long, true, 2 and 3 give "1"+"10"+"11" = "11011", stored as 27.
     */
    fun setMovementAndRoi(
        context: OverlayService,
        enableDetection: Boolean,
        checkinSTSettings: Pair<Int, Int>
    ) {
        var updatedSetting: String = (if (enableDetection) 1 else 0).toString()

        val movement = checkinSTSettings.first.toInt()
        val roi = checkinSTSettings.second.toInt()

        if (isDevBuild) Log.d(
            logTag,
            "Binary- Set value. Movement: $movement ROI: $roi"
        )
        updatedSetting += StringSearch.padToWidth(2, Integer.toBinaryString(movement))
        updatedSetting += StringSearch.padToWidth(2, Integer.toBinaryString(roi))

        if (isDevBuild) Log.d(logTag, "Binary- Set binary: $updatedSetting")
        // A negative movement or ROI makes toBinaryString return 32 digits, and the longer string
        // then fails toInt(2) with NumberFormatException.
        CheckInPrefs.setIntValue(
            context,
            updatedSetting.toInt(2),
            "st_ms_roi"
        )
    }


    /**
     * The method lookup runs outside the try, so a NoSuchMethodException reaches the caller. Only
     * failures during invoke are logged (in dev builds) and turned into false. A successful call
     * returns the invoked method's result boxed as Any?.
     */
    @JvmStatic
    fun queryAppCloneUser(userHandleToQuery: Int, context: Context): Any? {
        val getUserInfoMethod: Method = MotoAppClone::class.java.getDeclaredMethod(
            "isAppCloneUser", *arrayOf<Class<*>>(
                Int::class.javaPrimitiveType!!
            )
        )
        return try {
            getUserInfoMethod.invoke(context, userHandleToQuery)
        } catch (e: Exception) {
            if (isDevBuild) {
                Log.d(logTag, "exception : ${e.printStackTrace()}")
            }
            false
        }
    }


    /**
     * Flags 0 asks only for basic package info. Only NameNotFoundException counts as "not
     * installed"; other exceptions propagate.
     */
    @JvmStatic
    fun isPackageInstalled(manager: PackageManager, packageName: String): Boolean {
        var isInstalled: Boolean
        try {
            manager.getPackageInfo(packageName, 0)
            isInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
            isInstalled = false
        }
        if (isDevBuild) Log.d(
            logTag,
            "Package: $packageName, isPackageInstalled: $isInstalled"
        )
        return isInstalled
    }


    /**
     * The secure setting defaults to 0 when absent, so a device that never wrote it counts as not
     * set up; only the exact value 1 counts as finished.
     */
    fun isSetupFinished(context: Context): Boolean {
        val isCompleted: Int = Settings.Secure.getInt(
            context.contentResolver,
            "user_setup_complete",
            0
        )
        Log.d(
            logTag,
            "OOB isSetupFinished = $isCompleted"
        )
        return isCompleted == 1
    }


    /**
     * Enabling makes sure MLLPersistentService is in state 1 (enabled) and bound. Disabling
     * returns at once if the component is already in state 2 (disabled), so unbinding and stopping
     * detection run only on the call that actually disables it. The last argument, 1, to
     * setComponentEnabledSetting is DONT_KILL_APP.
     */
    @JvmStatic
    fun setBindingComponentEnabled(
        context: Context,
        isEnable: Boolean,
        stopActivityDetection: Boolean?
    ) {
        val name =
            ComponentName(context, MLLPersistentService::class.java)
        val componentEnabledSetting = context.packageManager.getComponentEnabledSetting(name)
        Log.i(
            logTag, "setEnableBindingComponent isEnable: $isEnable, " +
                    "componentEnabledSetting: $componentEnabledSetting"
        )
        if (isDevBuild) Log.i(logTag, "Check and enable/disable MLLPersistentService")
        if (isEnable) {
            Log.i(logTag, "Enable MLLPersistentService mBound: $isServiceBound")
            if (componentEnabledSetting != 1) {
                context.packageManager.setComponentEnabledSetting(
                    name,
                    1,
                    1
                )
            }
            // The isServiceBound check keeps repeated enables from binding serviceConnection
            // twice; this method never sets the flag to true itself.
            if (!isServiceBound) {
                val intent = Intent(
                    context,
                    MLLPersistentService::class.java
                )
                context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
            }
        } else if (componentEnabledSetting == 2) {
            return
        } else {
            Log.i(logTag, "Disable MLLPersistentService mBound: $isServiceBound")
            // unbindService must receive the same connection object that was bound, which is why
            // serviceConnection is a single shared field.
            if (isServiceBound) {
                context.unbindService(serviceConnection)
                isServiceBound = false
            }
            context.packageManager.setComponentEnabledSetting(
                name,
                2,
                1
            )
            // Reached only on the disabling path; a null flag throws NullPointerException here,
            // after the component has already been disabled.
            if (stopActivityDetection!!) {
                val application = context.applicationContext ?: throw IllegalStateException()
                // A null applicationContext throws IllegalStateException before the Hilt entry
                // point is queried for the ActivityDetectionStarter.
                val controller: ActivityDetectionStarter = (EntryPoints.get(
                    application,
                    LeanbackLauncherApplication.Callback::class.java
                ) as SingletonComponent).activityDetectionStarterProvider.get() as ActivityDetectionStarter
                Log.d(ActivityDetectionStarter.TAG, "stopActivityDetection")
                val detectionManager = controller.mLauncherActivityDetectionManager
                if (detectionManager != null) {
                    if (isDevBuild) {
                        Log.d(ActivityDetectionManager.TAG, "stopActivityDetection; false")
                    }
                    val packageChangeListener = detectionManager.packageChangeListener
                    if (packageChangeListener != null) {
                        val receiver = packageChangeListener
                        // Only unregister once no listeners remain
                        if (receiver.listeners.size <= 0) {
                            receiver.launcherApps.unregisterCallback(receiver.launcherAppsCallback)
                            Log.d(
                                PackageChangeReceiver.TAG,
                                "unregisterPackageChangeReceiver: unregister package service"
                            )
                        }
                    }
                    // isReceiverRegistered guards unregisterReceiver, which throws
                    // IllegalArgumentException for a receiver that is not registered. It is
                    // cleared afterwards so a later call does not unregister twice.
                    if (detectionManager.isReceiverRegistered) {
                        val managerContext = detectionManager.mContext
                        val activityManager =
                            managerContext.getSystemService("activity") as ActivityManager
                        managerContext.unregisterReceiver(detectionManager.mLockUnlockReciever)
                        detectionManager.isReceiverRegistered = false
                    }
                }
            }
        }
    }

    /**
     * The one connection object used by both bindService and unbindService in
     * setBindingComponentEnabled.
     */
    val serviceConnection: PersistentServiceConnection = PersistentServiceConnection(1)


    /**
     * themeColor is a color resource id resolved with context.getColor, not a packed color value.
     * Each placeholder gets a bottom-aligned ImageSpan of iconSize by iconSize, and only on its
     * first occurrence, since indexOf returns the first match. For "Press {W} then {M}" the spans
     * cover 6..9 and 15..18; the placeholder text stays underneath them.
     */
    fun createSpannedTextWithIcons(
        context: Context,
        iconSize: Int,
        themeColor: Int,
        messageText: String
    ): SpannableStringBuilder {
        val spannableString = SpannableStringBuilder(messageText)
        val winIconDrawable = context.getDrawable(R.drawable.ic_win_icon)

        if (winIconDrawable != null) {
            val color = context.getColor(themeColor)
            val blendMode = BlendModeCompat.SRC_ATOP
            // SRC_ATOP paints the theme color only over the icon's opaque pixels, so the icon
            // keeps its shape.
            winIconDrawable.colorFilter =
                if (blendMode != null) BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, blendMode) else null
        }
        winIconDrawable?.setBounds(0, 0, iconSize, iconSize)

        val menuIconDrawable = context.getDrawable(R.drawable.ic_menu)
        menuIconDrawable?.setBounds(0, 0, iconSize, iconSize)

        // Replace WIN_PLACEHOLDER with the WIN icon
        if (messageText.contains(WIN_PLACEHOLDER)) {
            // !! throws NullPointerException if the drawable fails to load while the message
            // contains the placeholder.
            val iconSpan = ImageSpan(
                winIconDrawable!!,
                DynamicDrawableSpan.ALIGN_BOTTOM
            )
            val iconStart = messageText.indexOf(WIN_PLACEHOLDER)
            val iconEnd = messageText.indexOf(WIN_PLACEHOLDER) + WIN_PLACEHOLDER.length
            spannableString.setSpan(
                iconSpan, iconStart, iconEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }

        // Replace MENU_PLACEHOLDER with the Menu icon
        if (spannableString.contains(MENU_PLACEHOLDER)) {
            val iconSpan = ImageSpan(
                menuIconDrawable!!,
                DynamicDrawableSpan.ALIGN_BOTTOM
            )
            // The indices come from messageText, which still matches the builder's text because
            // nothing has been inserted or removed.
            val iconStart = messageText.indexOf(MENU_PLACEHOLDER)
            val iconEnd = messageText.indexOf(MENU_PLACEHOLDER) + MENU_PLACEHOLDER.length
            spannableString.setSpan(
                iconSpan, iconStart, iconEnd,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
            )
        }
        return spannableString
    }


    // Calls startActivityAsUser through reflection
    fun startActivityAsUserCompat(context: Context, intent: Intent?, options: Bundle?, user: UserHandle?) {
        // The method is looked up by the runtime classes of the arguments, so all three must be
        // non-null (!! throws otherwise) and their classes must equal the declared parameter
        // types. A lookup failure is thrown from outside the try.
        val method = context.javaClass.getMethod(
            "startActivityAsUser", intent!!.javaClass,
            options!!.javaClass, user!!.javaClass
        )
        try {
            method.invoke(context, intent, options, user)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(
                DesktopModeLauncherActivity.logTag,
                "Error while calling startActivityAsUser " + e.message
            )
            // Rethrown after logging, so launchApp's catch shows its toast.
            throw e
        }
    }

    /**
     * Launches the package's first launcher activity for the given user on the same display as
     * activity. Failures inside the try land in the catch and show the open_app_not toast: an
     * empty activity list (activities[0]), a reflection error or a launch error. The counters are
     * bumped only after a successful start.
     */
    @JvmStatic
    fun launchApp(
        appsListUpdater: AppListUpdater,
        activity: Context,
        gamePackage: String,
        userId: Int,
        catId: Int
    ) {
        Log.d(
            logTag,
            "startApp, current display " + activity.display
        )

        val appContext = activity.applicationContext
        val LauncherAppsService = appContext.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val activities =
            LauncherAppsService.getActivityList(gamePackage, UserHandleAccess.toUserHandle(userId))
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(gamePackage)
        try {
            intent.component = activities[0].componentName
            val options = ActivityOptions.makeBasic()
            val displayId: Int = activity.getDisplay().getDisplayId()
            options.setLaunchDisplayId(displayId)
            val bundle = options.toBundle()
            // The extra is put into the bundle after toBundle, so it travels alongside the launch
            // display id set above.
            bundle.putInt("key_moto_flags", 4)
            startActivityAsUserCompat(appContext, intent, bundle, UserHandleAccess.toUserHandle(userId))
            // la_app counts every successful launch. Categories 1, 2 and 3 also report the package
            // under their own counter through instrumentApp; other ids record nothing more.
            incrementCheckinEventCount(appContext, "la_app")

            var attribute: String? = null
            when (catId) {
                1 -> {
                    // Checkin counter for the top games
                    attribute = "la_top_gm"
                }
                2 -> {
                    attribute = "la_top_tv"
                }
                3 -> {
                    attribute = "la_top_vc"
                }
            }
            if (attribute != null) appsListUpdater.instrumentApp(attribute, gamePackage)
        } catch (e: Exception) {
            e.printStackTrace()
            if (isDevBuild) Log.d(
                DesktopModeLauncherActivity.logTag,
                "Launch intent is null for package: " + appContext.packageName
            )
            Toast.makeText(appContext, R.string.open_app_not, Toast.LENGTH_LONG).show()
        }
    }
}
