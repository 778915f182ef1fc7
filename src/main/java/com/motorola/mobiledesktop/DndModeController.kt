/*
 * Drives the app's Do Not Disturb feature through an automatic zen rule held by
 * NotificationManager, plus preference writes and a call-state listener. Overlay services register
 * through attachService, while dispatchEvent, saveState, setActive and release post tasks to
 * workerQueue, whose HandlerThread (first) and Handler (second) setActive and release quit and
 * clear. toggleDnd flips the blockNotifications and blockCalls flags, stores them in prefs, adds a
 * rule when the app has none, rebuilds its ZenPolicy in applyZenPolicy and switches it with
 * setZenRuleOn. Every rule operation first checks notification policy access and changes nothing
 * when it is not granted.
 */
package com.motorola.mobiledesktop

import android.app.AutomaticZenRule
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.provider.Settings
import android.service.notification.Condition
import android.service.notification.ZenPolicy
import android.telephony.TelephonyManager
import android.util.Log
import com.motorola.leanbacklauncher.overlay.OverlayService
import com.motorola.moto_features_library.R
import java.util.HashSet

class DndModeController(context: Context) : OverlayFeature {

    /**
     * Current call-blocking choice; toggleDnd flips it and mirrors it into the key_calls
     * preference, and together with blockNotifications it decides whether the rule is switched on.
     */
    @JvmField
    var blockCalls: Boolean
    @JvmField
    var blockNotifications: Boolean
    /**
     * Attached overlay services, held as Any and cast to OverlayService when setZenRuleOn reports
     * DND off; being a set, attaching the same service twice keeps one entry.
     */
    @JvmField
    val callbacks: HashSet<Any>
    /**
     * ZenPolicy people type handed to allowCalls: applyZenPolicy resets it to 1 (anyone) and
     * updateBlockCallPrefPolicy narrows it to 2, 3 or 4 (contacts, starred, none).
     */
    var callSenders: Int
    @JvmField
    val context: Context = context
    /**
     * Watches ZEN_MODE_URI; created by dispatchEvent and unregistered in release.
     */
    var dndObserver: SettingsChangeObserver? = null
    var dndRequested: Boolean
    @JvmField
    var dndToggled: Boolean
    @JvmField
    var gameDndDisabled: Boolean
    /**
     * Condition id of the rule createZenRule adds; setZenRuleOn reuses the rule's condition id in
     * its on and off Conditions.
     */
    val gameModeUri: Uri = Uri.Builder()
        .scheme("scheme")
        .authority("gamemode")
        .appendPath("app")
        .appendQueryParameter("application", "gamemode")
        .build()
    @JvmField
    val notificationManager: NotificationManager
    val prefs: LockedPreferences
    companion object {
        @JvmField
        val TAG: String = CodecOptions.tag()
        @JvmField
        val ZEN_MODE_URI: Uri = Settings.Global.getUriFor("zen_mode")
    }
    /**
     * Chooses how the ring stream is restored when the call listener is removed: -100 (mute) when
     * true, 100 (unmute) otherwise.
     */
    var ringerWasLow: Boolean
    val telephonyCallback: CallStateMuteListener
    lateinit var telephonyManager: TelephonyManager
    /**
     * Prevents listenForCalls from registering telephonyCallback twice and tells toggleDnd and
     * exitDoNotDisturb whether there is a listener to unregister.
     */
    var telephonyCallbackRegistered: Boolean
    /**
     * The ring stream volume is only touched on teardown while this is true.
     */
    var volumeAdjusted: Boolean
    val workerQueue: AppStreamUploadCallback = AppStreamUploadCallback()
    @JvmField
    var zenRuleOn: Boolean
    /** Set by the DND setup task: one of this app's automatic rules was already enabled. */
    @JvmField
    var appDndOn: Boolean = false
    /** Set by the DND setup task: DND was on at setup without one of this app's rules. */
    @JvmField
    var otherDndOn: Boolean = false
    /** Set by the DND setup task: this app controls DND (nobody else had it on). */
    @JvmField
    var selfControlled: Boolean = false

    init {
        this.ringerWasLow = false
        this.volumeAdjusted = false
        this.telephonyCallback = CallStateMuteListener(this)
        prefs = LockedPreferences(context)
        this.telephonyCallbackRegistered = false
        this.callbacks = HashSet<Any>()
        this.dndRequested = false
        this.dndToggled = false
        this.callSenders = 1
        notificationManager = context.getSystemService("notification") as NotificationManager
        this.zenRuleOn = false
        this.gameDndDisabled = false
        this.blockCalls = false
        this.blockNotifications = false
    }

    override fun isFeatureSupported(): Boolean {
        return context.getResources().getBoolean(R.bool.config_DNDSupported)
    }

    override fun attachService(service: OverlayService) {
        Log.d(TAG, "registerCallback $service")
        callbacks.add(service)
        LogUtils.logDebugInt(callbacks.size, "registerCallback: mCallback size= ", TAG)
    }

    override fun saveState(settings: Bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "toggleState")
        }
        // The Bundle is handled by a DndToggleTask on the worker thread, not on the caller's
        // thread.
        workerQueue.postTask(DndToggleTask(settings, this))
    }

    override fun restoreState(settings: Bundle) {
    }

    override fun setActive(entering: Boolean) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "reset")
        }
        // The task is posted before the thread is quit; quitSafely still delivers messages already
        // due, so this task runs, and clearing first and second drops the references to the
        // stopped thread and its Handler.
        workerQueue.postTask(ConditionalResetAction(entering, this))
        (workerQueue.first as HandlerThread?)?.interrupt()
        (workerQueue.first as HandlerThread?)?.quitSafely()
        workerQueue.first = null
        workerQueue.second = null
    }

    override fun release() {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "exitGameMode")
        }
        callbacks.clear()
        if (DebugFlags.debuggable) {
            Log.d(TAG, "unregisterDNDObserver")
        }
        val observer = dndObserver
        // The observer is unregistered through the context of the DndModeController stored as its
        // target; any other target type makes the cast throw.
        if (observer != null) {
            (observer.target as DndModeController).context.getContentResolver().unregisterContentObserver(observer)
        }
        // Posted before quitting the worker thread, for the same reason as in setActive.
        workerQueue.postTask(LazyInitializer2(this, 7))
        (workerQueue.first as HandlerThread?)?.interrupt()
        (workerQueue.first as HandlerThread?)?.quitSafely()
        workerQueue.first = null
        workerQueue.second = null
    }

    override fun dispatchEvent(packageName: String, payload: Int, dispatchState: Bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "enterGameMode")
        }
        // Without policy access nothing is posted and no observer is registered; only an error is
        // logged.
        if (notificationManager.isNotificationPolicyAccessGranted()) {
            workerQueue.postTask(DndToggleTask(this, dispatchState))
            if (DebugFlags.debuggable) {
                Log.d(TAG, "registerDNDObserver")
            }
            // The worker thread must exist before its Handler (second) is given to the observer,
            // so the observer's callbacks run on that thread.
            workerQueue.ensureHandlerThread()
            dndObserver = SettingsChangeObserver(this, workerQueue.second as Handler, 4)
            val resolver = context.getContentResolver()
            val zenModeUri = ZEN_MODE_URI
            // Registered for this exact URI only, since notifyForDescendants is false.
            resolver.registerContentObserver(zenModeUri, false, dndObserver!!)
            return
        }
        Log.e(TAG, "enterMode: notification policy access in not granted")
    }

    /** Gets the telephony manager listenForCalls registers the call-state listener with. */
    fun prepare(context: Context) {
        telephonyManager = context.getSystemService("phone") as TelephonyManager
    }

    /**
     * Registers the call-state listener (calls are blocked and READ_PHONE_STATE was checked by the
     * caller); prepare must have run first.
     */
    fun listenForCalls() {
        // The flag keeps repeated calls from registering the same callback twice.
        if (!telephonyCallbackRegistered) {
            telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback)
            telephonyCallbackRegistered = true
        }
    }

    fun getDndValue(): Int {
        // Reads the global zen_mode setting, -1 when it is absent; setZenRuleOn compares the
        // result with 1 (priority only).
        val value = Settings.Global.getInt(context.getContentResolver(), "zen_mode", -1)
        if (DebugFlags.debuggable) {
            Log.d(TAG, MiscUtils.appendInt(value, "getDND value = "))
        }
        return value
    }

    fun isGameRule(r: AutomaticZenRule): Boolean {
        // A rule counts as the app's when its owner or its configuration activity belongs to this
        // package; a missing one becomes an empty string and does not match.
        val pkg = if (r.getOwner() != null) r.getOwner().getPackageName() else ""
        val config = if (r.getConfigurationActivity() != null && r.getConfigurationActivity().getPackageName() != null) {
            r.getConfigurationActivity().getPackageName()
        } else {
            ""
        }
        return pkg == context.getPackageName() || config == context.getPackageName()
    }

    fun setRingerMuteState(state: Int) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, MiscUtils.appendInt(state, "setRingerMuteState = "))
        }
        // Written with apply, so the write is asynchronous and its success is not reported.
        prefs.getSettingsPreferences().edit().putInt("ringer_mute_state", state).apply()
    }

    fun setDndState(state: Int) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, MiscUtils.appendInt(state, "setDNDState = "))
        }
        prefs.getSettingsPreferences().edit().putInt("dnd_state", state).apply()
    }

    /**
     * Returns the updateAutomaticZenRule result, or false when access is missing or no rule was
     * found.
     */
    fun setZenRuleOn(enable: Boolean): Boolean {
        if (DebugFlags.debuggable) {
            MiscUtils.logDebugBool("setZenRuleOn ", TAG, enable)
        }
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            if (DebugFlags.debuggable) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
            return false
        }
        var key = ""
        var rule: AutomaticZenRule? = null
        try {
            // Stops at the first rule isGameRule accepts; otherwise key and rule keep the last
            // entry seen, and an exception is only logged, keeping whatever was picked so far.
            for ((activeKey, activeRule) in notificationManager.getAutomaticZenRules()) {
                key = activeKey
                rule = activeRule
                if (key != "" && rule != null && isGameRule(rule)) {
                    break
                }
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
        if (rule == null || key == "") {
            return false
        }
        // Records the requested state whatever updateAutomaticZenRule returns.
        zenRuleOn = enable
        if (enable) {
            rule.setEnabled(true)
            val result = notificationManager.updateAutomaticZenRule(key, rule)
            // Condition state 1 marks the rule active; the off branch passes 0 to mark it
            // inactive.
            notificationManager.setAutomaticZenRuleState(key, Condition(rule.getConditionId(), "on", 1))
            return result
        }
        rule.setEnabled(false)
        val result = notificationManager.updateAutomaticZenRule(key, rule)
        notificationManager.setAutomaticZenRuleState(key, Condition(rule.getConditionId(), "off", 0))
        // If zen_mode still reads 1 after the rule is switched off, game DND is marked disabled,
        // which makes toggleDnd ignore later toggles, dnd_state 200 is stored and every attached
        // service is told the DND feature is off.
        if (getDndValue() == 1) {
            gameDndDisabled = true
            setDndState(200)
            for (element in callbacks) {
                (element as OverlayService).onFeatureStateChanged(R.integer.dnd_feature_id, false)
            }
        }
        return result
    }

    /**
     * Adds a priority-only rule (interruption filter 2) allowing alarms, named from dispatchState,
     * with no owner, the given configuration activity and gameModeUri as condition; the final
     * false creates it disabled, so setZenRuleOn turns it on later.
     */
    fun createZenRule(dispatchState: Bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "createZenRule")
        }
        val zenPolicy = ZenPolicy.Builder()
            .allowAlarms(true)
            .build()
        val configurationActivity = dispatchState.getParcelable("component") as ComponentName?
        val name = dispatchState.getString("name")!!
        Log.d(TAG, "createZenRule: configActivity = ${configurationActivity?.toShortString()} rule = $name")
        if (!notificationManager.isNotificationPolicyAccessGranted()) {
            if (DebugFlags.debuggable) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
            return
        }
        try {
            val zenRules = notificationManager.getAutomaticZenRules()
            if (DebugFlags.debuggable) {
                Log.d(TAG, "mRuleIds = $zenRules")
            }
            // Any existing rule of the app, matched or not, prevents adding another, so repeated
            // toggles do not create duplicates.
            if (zenRules.isEmpty()) {
                Log.d(TAG, "Rule id = " + notificationManager.addAutomaticZenRule(AutomaticZenRule(name, null, configurationActivity, gameModeUri, zenPolicy, 2, false)))
            }
        } catch (e: Exception) {
            Log.w(TAG, e.toString())
        }
    }

    /**
     * The Boolean arguments say which flags to flip, not their new values: with blockNotifications
     * false and blockNotification true, key_notification is written true and the field becomes
     * true; a second identical call turns it back to false.
     */
    fun toggleDnd(blockNotification: Boolean, blockCall: Boolean, settings: Bundle) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "toggleDnd block notification = $blockNotifications block call = $blockCalls")
        }
        // Once setZenRuleOn has set gameDndDisabled, toggles are ignored and nothing in the shown
        // code clears it.
        if (gameDndDisabled) {
            if (DebugFlags.debuggable) {
                Log.w(TAG, "Can not update dnd as game dnd is disabled!!")
            }
            return
        }
        dndToggled = true
        if (blockNotification) {
            val enabled = !blockNotifications
            if (DebugFlags.debuggable) {
                MiscUtils.logDebugBool("setBlockNotificationEnabled = ", TAG, enabled)
            }
            var edit = prefs.getSettingsPreferences().edit()
            edit.putBoolean(context.getString(R.string.key_notification), enabled).apply()
            blockNotifications = true xor blockNotifications
        }
        if (blockCall) {
            val enabled = !blockCalls
            if (DebugFlags.debuggable) {
                MiscUtils.logDebugBool("setBlockCallEnabled = ", TAG, enabled)
            }
            var edit = prefs.getSettingsPreferences().edit()
            edit.putBoolean(context.getString(R.string.key_calls), enabled).apply()
            blockCalls = true xor blockCalls
        }
        // When the listener is registered and either block is now off, the listener is removed;
        // ringer restore, the mute preference reset and clearing the flags happen only when
        // volumeAdjusted is set.
        if (telephonyCallbackRegistered && (!blockCalls || !blockNotifications)) {
            telephonyManager.unregisterTelephonyCallback(telephonyCallback)
            if (volumeAdjusted) {
                val direction = if (ringerWasLow) -100 else 100
                (context.getSystemService("audio") as AudioManager).adjustStreamVolume(2, direction, 2)
                setRingerMuteState(0)
                volumeAdjusted = false
                telephonyCallbackRegistered = false
            }
        }
        // Order matters: the rule must exist before applyZenPolicy looks it up, and its policy is
        // set before setZenRuleOn enables it while either block is on.
        createZenRule(settings)
        applyZenPolicy(context, blockCalls, blockNotifications)
        if (DebugFlags.debuggable) {
            Log.d(TAG, "toggleDnd block notification = $blockNotifications block call = $blockCalls")
        }
        try {
            setZenRuleOn(blockCalls || blockNotifications)
        } catch (e: SecurityException) {
            if (DebugFlags.debuggable) {
                Log.d(TAG, FeatureFlags.toLogString(e))
            }
        }
    }

    fun updateBlockCallPrefPolicy() {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "updateBlockCallPrefPolicy")
        }
        // Defaults to starred when the preference is unset; an unrecognised value leaves
        // callSenders unchanged.
        val whitelist = prefs.getSettingsPreferences().getString(context.getString(R.string.key_whitelist_call), "zen_mode_from_starred")
        if (DebugFlags.debuggable) {
            MiscUtils.logDebug("whitelist = ", whitelist, TAG)
        }
        when (whitelist) {
            "zen_mode_from_contacts" -> {
                callSenders = 2
            }
            "zen_mode_from_starred" -> {
                callSenders = 3
            }
            "zen_mode_from_none_calls" -> {
                callSenders = 4
            }
        }
    }

    /**
     * Listener registration reads the fields while the policy reads the parameters; toggleDnd
     * passes the fields, so both agree there.
     */
    fun applyZenPolicy(context: Context, blockCalls: Boolean, blockNotifications: Boolean) {
        val accessGranted = notificationManager.isNotificationPolicyAccessGranted()
        if (accessGranted) {
            var ruleId = ""
            var rule: AutomaticZenRule? = null
            try {
                for ((activeRuleId, activeRule) in notificationManager.getAutomaticZenRules()) {
                    ruleId = activeRuleId
                    rule = activeRule
                    if (ruleId != "" && rule != null && isGameRule(rule)) {
                        break
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, e.toString())
            }
            // Same rule lookup as setZenRuleOn; with no rule found, neither the listener nor the
            // policy changes.
            if (rule == null || ruleId == "") {
                return
            }
            if (this.blockNotifications && this.blockCalls) {
                val tm = context.getSystemService("phone") as TelephonyManager
                telephonyManager = tm
                // 0 is PackageManager.PERMISSION_GRANTED; without READ_PHONE_STATE the listener
                // stays unregistered and the flag false.
                telephonyCallbackRegistered = if (context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") == 0) {
                    telephonyManager.registerTelephonyCallback(context.getMainExecutor(), telephonyCallback)
                    true
                } else {
                    false
                }
            }
            val zenPolicy = ZenPolicy.Builder()
            // Reset on every call, so calls are restricted only when blockCalls makes
            // updateBlockCallPrefPolicy narrow it.
            callSenders = 1
            // Blocking notifications hides all visual effects and allows no messages (4) and no
            // conversations (3); otherwise messages and conversations from anyone (1) are allowed.
            if (blockNotifications) {
                zenPolicy.hideAllVisualEffects()
                    .allowMessages(4)
                    .allowConversations(3)
            } else {
                zenPolicy.allowMessages(1)
                    .allowConversations(1)
            }
            zenPolicy.allowSystem(true)
            if (blockCalls) {
                updateBlockCallPrefPolicy()
            }
            // Media and system sounds always pass; events and reminders pass only while
            // notifications are not blocked, and repeat callers follow the key_repeat_callers
            // preference, false when unset.
            zenPolicy.allowCalls(callSenders)
                .allowMedia(true)
                .allowEvents(!blockNotifications)
                .allowReminders(!blockNotifications)
                .allowRepeatCallers(
                    prefs.getSettingsPreferences().getBoolean(
                        this.context.getString(R.string.key_repeat_callers),
                        false
                    )
                )
            rule!!.setZenPolicy(zenPolicy.build())
            // The rebuilt policy takes effect only through this update; its result is not checked.
            notificationManager.updateAutomaticZenRule(ruleId, rule)
        } else {
            if (DebugFlags.debuggable) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
        }
    }

    fun exitDoNotDisturb(context: Context) {
        if (DebugFlags.debuggable) {
            Log.d(TAG, "exitDoNotDisturb")
        }
        // The mute preference is reset and both flags cleared whenever the listener was
        // registered, while the ring stream is restored only if volumeAdjusted was set.
        if (telephonyCallbackRegistered) {
            telephonyManager.unregisterTelephonyCallback(telephonyCallback)
            if (volumeAdjusted) {
                val direction = if (ringerWasLow) -100 else 100
                (context.getSystemService("audio") as AudioManager).adjustStreamVolume(2, direction, 2)
            }
            setRingerMuteState(0)
            telephonyCallbackRegistered = false
            volumeAdjusted = false
        }
        if (notificationManager.isNotificationPolicyAccessGranted()) {
            try {
                // Removes every rule getAutomaticZenRules returns, not only the one isGameRule
                // matches; an exception stops the loop and is logged.
                for ((id, rule) in notificationManager.getAutomaticZenRules()) {
                    if (notificationManager.removeAutomaticZenRule(id) && DebugFlags.debuggable) {
                        Log.d(TAG, "ruleId = $id successfully removed.")
                    }
                }
            } catch (e: Exception) {
                Log.w(TAG, e.toString())
            }
        } else {
            if (DebugFlags.debuggable) {
                Log.d(TAG, "Notification Policy Not Granted")
            }
        }
    }
}
