/*
 * Publishes a daily checkin event: once at least a day has passed since the last recorded run, it
 * merges values saved in the event preferences file with comma-joined package lists read per
 * attribute from the checkin Room database, and sends them as one CheckinEventWrapper through the
 * content resolver. It then clears the preference entries not marked non-reset and runs the
 * database reset. All of this runs synchronously inside onStartJob, and both of its return paths
 * give false, so the scheduler treats the job as finished on return.
 */
package com.motorola.checkinSDK

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.util.Log
import com.motorola.android.checkin.provider.CheckinEventWrapper
import com.motorola.checkinSDK.database.CheckinDatabase_Impl
import com.motorola.mobiledesktop.ApiDispatchFunction
import com.motorola.mobiledesktop.CheckInPrefs
import com.motorola.mobiledesktop.DbOperation
import com.motorola.mobiledesktop.LogFormatter
import com.motorola.mobiledesktop.ServiceProvider
import com.motorola.mobiledesktop.RoomQueryHelper
import com.motorola.mobiledesktop.StringUtils4
import java.util.Hashtable
import java.util.concurrent.TimeUnit

class InstrumentationJobService : JobService() {
    // With debug logging on, the tag is built from the calling class name and cut to the maximum length
    private val tag: String = if (CheckInPrefs.DEBUG) {
        var className = Thread.currentThread().stackTrace[CheckInPrefs.STACK_INDEX].className
        val index = className.lastIndexOf('.')
        // A name with no dot, or only a leading dot, is kept whole; "a.b.Foo" becomes "Foo".
        if (index > 0) {
            className = className.substring(index + 1)
        }
        var logTag = "${CheckInPrefs.TAG_PREFIX}$className"
        if (logTag.length > CheckInPrefs.MAX_TAG_LENGTH) {
            logTag = logTag.substring(0, CheckInPrefs.MAX_TAG_LENGTH)
        }
        logTag
    } else {
        CheckInPrefs.DEFAULT_TAG
    }

    @Suppress("UNCHECKED_CAST")
    override fun onStartJob(params: JobParameters?): Boolean {
        Log.i(tag, "onStartJob")
        // The extras and the tag, event and version strings must be present; a missing one throws
        // here before any work is done.
        val bundle = params?.extras!!
        val tagName = bundle.getString("checkin_key_tag")!!
        val eventName = bundle.getString("checkin_key_event")!!
        val valueName = bundle.getString("checkin_key_version")!!
        // Optional; when absent, every stored event key is removed after publishing.
        val nonResetAttributes = bundle.getStringArray("checkin_key_non_reset")

        val currentTime = System.currentTimeMillis()
        // With no stored time the default 0 makes the elapsed time huge, so the first run always
        // passes the gate.
        val lastCheckinTime = getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            .getLong(lastCheckinTimeKey, 0L)
        val timeElapsed = currentTime - lastCheckinTime
        Log.i(
            tag,
            StringUtils4.wrapLong(currentTime, "Current time:", ", lastCheckinTime:").append(lastCheckinTime)
                .append(", timeElapsed:").append(timeElapsed).toString()
        )
        // Less than 86,400,000 ms since the last run, for example 23 hours, skips the job without
        // updating the stored time.
        if (timeElapsed < TimeUnit.DAYS.toMillis(1L)) {
            Log.i(tag, "Time not elapsed")
            return false
        }

        Log.i(tag, "Time elapsed")
        // The time is stored before publishing, so a run that fails later still blocks another
        // attempt for a day.
        getSharedPreferences(prefFileName, Context.MODE_PRIVATE)
            .edit()
            .putLong(lastCheckinTimeKey, currentTime)
            .apply()

        val debug = CheckInPrefs.DEBUG
        if (debug) {
            Log.d(CheckInPrefs.TAG, "recordDailyUsages")
        }
        val info = Hashtable<String, Any?>()
        val rawAttributes = Hashtable<String, Any?>()
        val allEvents = getSharedPreferences("com.motorola.checkinSDK.checkInEventPrefFile", Context.MODE_PRIVATE).all!!
        for (key in allEvents.keys) {
            rawAttributes[key] = allEvents[key]
        }
        // Raw preference values go in first, so a database attribute with the same name overwrites
        // them below.
        info.putAll(rawAttributes)

        // Each attribute maps to its sorted packages joined by commas, kept below 256 characters
        val repository = ServiceProvider(this).provider.store
        val sortedUsages = Hashtable<String, Any?>()
        val dao = repository.dao
        // The outer query yields attribute names and the inner one the packages for a single
        // attribute, both cast to List<String>.
        for (attribute in RoomQueryHelper.performBlocking(dao.target as CheckinDatabase_Impl, true, false, ApiDispatchFunction(9)) as List<String>) {
            val packages = RoomQueryHelper.performBlocking(
                dao.target, true, false, DbOperation(attribute, 3)
            ) as List<String>
            var joined: String? = null
            val repositoryTag = repository.tag
            for (pkg in packages) {
                // The first package is taken whatever its length; the limit applies only when
                // appending.
                if (joined == null) {
                    joined = pkg
                } else {
                    val candidate = "$joined,$pkg"
                    // For example, 250 joined characters plus a comma and a 6-character package
                    // make 257, so the loop stops and the remaining packages are dropped.
                    if (candidate.length >= 256) {
                        if (debug) {
                            Log.d(repositoryTag, "Length exceeds")
                        }
                        break
                    }
                    joined = candidate
                }
            }
            sortedUsages[attribute] = joined
            if (debug) {
                Log.d(repositoryTag, "Attribute: $attribute , sorted pkgs: ${sortedUsages[attribute]}")
            }
        }
        info.putAll(sortedUsages)

        val editor = CheckinEventWrapper(tagName, eventName, valueName, System.currentTimeMillis())
        // Only String, Boolean, Int and Long values are set on the event; other preference types
        // such as Float or string sets are logged as errors and left out.
        info.forEach { (key, value) ->
            when (value) {
                is String -> editor.setValue(key, value)
                is Boolean -> editor.setValue(key, value)
                is Int -> editor.setValue(key, value)
                is Long -> editor.setValue(key, value)
                else -> {
                    Log.e(CheckInPrefs.TAG, "Unhandled type")
                }
            }
            if (debug) {
                val dataType = value!!.javaClass.simpleName
                Log.d(CheckInPrefs.TAG, LogFormatter.format("Event(", eventName, ") = Name->", key, ", Value->").append(value).append(", Data type->").append(dataType).toString())
            }
        }
        editor.publish(contentResolver)

        if (CheckInPrefs.DEBUG) {
            Log.d(CheckInPrefs.TAG, "resetTable values")
        }
        val eventPrefs = getSharedPreferences("com.motorola.checkinSDK.checkInEventPrefFile", Context.MODE_PRIVATE)
        val storedEvents = eventPrefs.all
        val prefsEditor = eventPrefs.edit()
        // Keys named in nonResetAttributes survive: with stored keys x and y and non-reset ["x"],
        // only y is removed.
        for (key in storedEvents.keys) {
            if (nonResetAttributes == null || !nonResetAttributes.contains(key)) {
                prefsEditor.remove(key).apply()
            }
        }
        val checkinProvider = ServiceProvider(this)
        if (CheckInPrefs.DEBUG) {
            Log.d("gm1", "Reset DB data")
        }
        // Runs only after the event has been published, so the database data it resets has already
        // been sent.
        RoomQueryHelper.performBlocking(checkinProvider.provider.store.dao.target as CheckinDatabase_Impl, false, true, ApiDispatchFunction(8))
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        Log.i(tag, "onStopJob")
        // Returning false asks the scheduler not to reschedule a stopped job.
        return false
    }

    companion object {
        /**
         * Holds the last successful run time in milliseconds under lastCheckinTimeKey.
         */
        const val prefFileName = "com.motorola.checkinSDK.checkInPrefFile"
        const val lastCheckinTimeKey = "last_checkin_time"
    }
}
