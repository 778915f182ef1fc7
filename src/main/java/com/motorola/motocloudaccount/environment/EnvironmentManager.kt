/*
 * Chooses which server environment the library talks to and stores that choice in private shared
 * preferences, with an in-memory value as fallback. getEnvironment feeds both URL builders, which
 * then pick one of two host families by whether Google services are available. A server stored
 * under SERVER_KEY overrides only the authentication URL. setEnvironment and clearEnvironment keep
 * the memory value and stored name in step.
 */
package com.motorola.motocloudaccount.environment

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.motorola.motocloudaccount.utils.GeneralUtils.isGoogleServiceAvailable

internal object EnvironmentManager {
    private const val SHARED_PREFERENCE_FILE = "com.motorola.motocloudaccount"
    private const val ENVIRONMENT_KEY = "$SHARED_PREFERENCE_FILE.environment.KEY"
    /**
     * Setting: a server stored under this key (in the same preferences) is used instead of the
     * environment's authentication host, e.g. a local replacement of the cloud during a run.
     */
    const val SERVER_KEY = "$SHARED_PREFERENCE_FILE.server.KEY"
    private const val TAG = "EnvironmentManager"
    /**
     * Used when no valid name is stored or preferences are unreadable; starts as DEVELOPMENT and
     * lasts only for the process.
     */
    private var lastEnvironment = Environment.DEVELOPMENT;

    /**
     * Logs an error and returns null whenever no name comes back, whether the preferences are
     * unavailable or the key was never set.
     */
    private fun getEnvironmentName(context: Context): String? {
        return getSharedPrefs(context)?.getString(ENVIRONMENT_KEY, null)
            ?: return null.also {
                Log.e(TAG, "Could not get shared preference key $ENVIRONMENT_KEY")
            }
    }

    /**
     * apply writes to disk asynchronously; nothing happens if preferences are unavailable.
     */
    private fun setEnvironmentName(context: Context, value: String) {
        getSharedPrefs(context)?.edit()?.putString(ENVIRONMENT_KEY, value)?.apply()
    }

    /**
     * Resets both the memory fallback and the stored name, so the next getEnvironment returns
     * DEVELOPMENT.
     */
    fun clearEnvironment(context: Context) {
        lastEnvironment = Environment.DEVELOPMENT
        getSharedPrefs(context)?.edit()?.remove(ENVIRONMENT_KEY)?.apply()
    }

    /**
     * A stored server override wins in every environment; otherwise, for example, STAGING on a
     * device with Google services gives the first staging host.
     */
    fun getAuthenticationUrl(context: Context) = getSharedPrefs(context)?.getString(SERVER_KEY, null) ?: when (getEnvironment(context)) {
        Environment.PRODUCTION -> {
            if (isGoogleServiceAvailable(context)) {
                "https://login.service-a.example/"
            } else {
                "https://login.service-b.example/"
            }
        }

        Environment.STAGING -> {
            if (isGoogleServiceAvailable(context)) {
                "https://login.service-a.example/stg/"
            } else {
                "https://login.service-b.example/stg/"
            }
        }

        Environment.BETA -> {
            if (isGoogleServiceAvailable(context)) {
                "https://login.service-a.example/beta/"
            } else {
                "https://login.service-b.example/beta/"
            }
        }

        Environment.DEVELOPMENT -> {
            if (isGoogleServiceAvailable(context)) {
                "https://login.service-a.example/dev/"
            } else {
                "https://login.service-b.example/dev/"
            }
        }
    }

    /**
     * No override applies here; the result depends only on environment and Google service
     * availability.
     */
    fun getEcosystemServerUrl(context: Context) = when (getEnvironment(context)) {
        Environment.PRODUCTION -> {
            if (isGoogleServiceAvailable(context)) {
                "https://platform-a.example/ecosystem-server/api/"
            } else {
                "https://platform-b.example/ecosystem-server/api/"
            }
        }

        Environment.STAGING -> {
            if (isGoogleServiceAvailable(context)) {
                "https://stg.platform-a.example/ecosystem-server/api/"
            } else {
                "https://stg.platform-b.example/ecosystem-server/api/"
            }
        }

        Environment.BETA -> {
            if (isGoogleServiceAvailable(context)) {
                "https://beta.platform-a.example/ecosystem-server/api/"
            } else {
                "https://beta.platform-a.example/ecosystem-server/api/"
            }
        }

        Environment.DEVELOPMENT -> {
            if (isGoogleServiceAvailable(context)) {
                "https://dev.platform-a.example/ecosystem-server/api/"
            } else {
                "https://dev.platform-a.example/ecosystem-server/api/"
            }
        }
    }

    /**
     * An unknown or missing stored name maps to null through Environment's lookup, so the
     * in-memory last value is used instead.
     */
    fun getEnvironment(context: Context) = Environment(getEnvironmentName(context)) ?: lastEnvironment

    fun setEnvironment(context: Context, value: Environment) {
        // Memory is set first so the value holds for this process even if preferences cannot be
        // written.
        lastEnvironment = value
        setEnvironmentName(context, value.name)
    }

    private fun getSharedPrefs(context: Context): SharedPreferences? {
        return context.getSharedPreferences(SHARED_PREFERENCE_FILE, Context.MODE_PRIVATE)
            ?: return null.also {
                Log.e(TAG, "Could not get shared preference file $SHARED_PREFERENCE_FILE")
            }
    }
}
