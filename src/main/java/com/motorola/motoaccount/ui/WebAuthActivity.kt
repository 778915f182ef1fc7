/*
 * Drives the account sign-in flow. When started internally, it opens the auth handler's login,
 * account or re-auth screen; when opened with a callback URI, it checks the URI and trades its
 * code for tokens. onCreate and onNewIntent both route through handleIntent. handleIntent either
 * starts one of those screens with request codes 2001 to 2003, or validates the callback with
 * isSafeCallback and passes it to authCallback before finishing. A cancelled screen result ends in
 * onActivityResult, which fetches user info when a login already exists.
 */
package com.motorola.motoaccount.ui

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.motorola.mobiledesktop.AccessTokenManager
import com.motorola.mobiledesktop.HttpCrypto
import com.motorola.mobiledesktop.MotoIdManager
import com.motorola.mobiledesktop.MotoLogger
import com.motorola.mobiledesktop.PreferencesStore
import com.motorola.motoaccount.MotoIdApiManager

class WebAuthActivity : AppCompatActivity() {
    private fun handleIntent(intent: Intent) {
        try {
            val internalCall: Boolean = intent.getBooleanExtra("extra_internal_call", false)
            val stateInternal: String? = intent.getStringExtra("extra_internal_state")
            val preferences: SharedPreferences = PreferencesStore.getPrefs(this)
            val spState: String = preferences.getString("sp_extra_state", "") as String
            // The internal path needs the flag, a non-empty state and a match with the
            // sp_extra_state preference; anything else is treated as a possible callback URI.
            if (internalCall && !stateInternal.isNullOrEmpty() && stateInternal == spState) {
                // only accept internal intent call.
                val callingActivity: ComponentName? = callingActivity
                val callerPackageName: String? = callingActivity?.getPackageName()
                // callingActivity is only set when this activity was started for a result, so a
                // plain startActivity call also lands here and finishes.
                if (TextUtils.isEmpty(callerPackageName) ||
                    !TextUtils.equals(callerPackageName, this.packageName)
                ) { //Do extra check for callerPackageName.
                    Log.w(TAG, "Unknown calling  packageName")
                    finish()
                    return
                }
                val intentType: String? = intent.getStringExtra("intent_type")
                if (intentType != null) {
                    // Each known type launches its auth handler screen and returns without
                    // finishing, so the activity stays to receive the result in onActivityResult.
                    when (intentType) {
                        "login" -> {
                            startActivityForResult(MotoIdManager.getAuthHandler()?.getLoginIntent(), 2001)
                            return
                        }

                        "show_account" -> {
                            startActivityForResult(MotoIdManager.getAuthHandler()?.getShowAccountPageIntent(), 2002)
                            return
                        }

                        "re_auth" -> {
                            startActivityForResult(MotoIdManager.getAuthHandler()?.getReAuthIntent(), 2003)
                            return
                        }
                    }
                }
                Log.w(TAG, "Unknown intent type received, finishing activity.")
                finish()
                return
            }
            val data: Uri? = intent.getData()
            var uri: Uri? = data
            if (data != null) {
                if (!isSafeCallback(data)) uri = null
                if (uri != null) authCallback(uri)
            }
            finish()
        } catch (e: Exception) {
            Log.e(TAG, "handleIntent: $e")
        }
    }

    private fun authCallback(uri: Uri) {
        uri.getQueryParameterNames().forEach { MotoLogger.buildCallerTag() }
        val code: String? = uri.getQueryParameter("code")
        val state: String = uri.getQueryParameter("state") ?: return
        val lenovoIdAction: String? = uri.getQueryParameter("lenovoid.action")



        if (TextUtils.isEmpty(code).not()) {
            Log.d(TAG, "authCallback: state:$state" + code?.last())
        }

        // A logout callback broadcasts the logged-out status, logs out and clears the session
        // instead of exchanging a code.
        if ("uilogout" == lenovoIdAction) {
            HttpCrypto.broadcastLoginStatus(
                MotoIdManager.getCachedApplication(), false
            )
            AccessTokenManager.instance.logout()
            HttpCrypto.clearSession()
            return
        }

        val isReAuth: Boolean = state.startsWith("re_auth", ignoreCase = false)
        // For a state of "re_auth|abc" the part after the last '|', "abc", is passed on. A bare
        // "re_auth" yields "re_auth" itself, and a normal login passes an empty string.
        val customerData: String = if (isReAuth) {
            state.split(*charArrayOf('|')).last()
        } else {
            ""
        }
        val index: Pair<Boolean, String> = Pair(isReAuth, customerData)
        AccessTokenManager.instance.getAccessTokenByCode(code, index)
    }

    private fun isSafeCallback(uri: Uri): Boolean {
        if (uri.getScheme() != this.packageName) return false
        val preferences: SharedPreferences = PreferencesStore.getPrefs(this)
        val state: String = preferences.getString("sp_state", "") as String
        val uriState: String = uri.getQueryParameter("state") ?: return false
        // A re-auth state is compared by its last '|' segment, so "re_auth|xyz" matches a stored
        // "xyz"; other states must match in full.
        var isReAuth: Boolean = uriState.startsWith("re_auth", ignoreCase = false)
        val parsedState: String = if (isReAuth) {
            uriState.split(*charArrayOf('|')).last()
        } else {
            uriState
        }
        // isReAuth is reused here to hold whether the states match, which is the value returned.
        isReAuth = parsedState == state
        if (isReAuth.not()) {
            Log.e(MotoLogger.buildCallerTag(), "unsafe callback, return")
        }
        // The stored state is removed whether or not it matched, but only on this path; a wrong
        // scheme or a missing state returns earlier and leaves it in place.
        PreferencesStore.removeKey(this, "sp_state")
        return isReAuth
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MotoLogger.buildCallerTag()
        val intent: Intent = getIntent()
        handleIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        MotoLogger.buildCallerTag()
        handleIntent(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d(
            TAG,
            "onActivityResult: resultCode=$resultCode" + "   requestCode:"+requestCode
        )
        // Only a cancelled result is handled; if the user is logged in but has no access token,
        // the method returns without finishing.
        if (resultCode == Activity.RESULT_CANCELED) {
            val isLoggedIn: Boolean = MotoIdApiManager.getInstance().isLoggedIn()
            MotoLogger.buildCallerTag()
            if (isLoggedIn) {
                val accessToken: String? = HttpCrypto.getAccessTokenBean()?.access_token
                MotoLogger.buildCallerTag()
                if (TextUtils.isEmpty(accessToken)) return
                AccessTokenManager.instance.fetchUserInfo(accessToken!!)
            }
            finish()
        }
    }

    companion object {
        private const val TAG: String = "MotoId_WebAuthActivity"
    }
}
