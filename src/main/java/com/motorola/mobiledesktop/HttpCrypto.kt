/*
 * Reads the signed-in session records (UKI, access token, ST and user info) and decodes them with
 * Gson, and holds the account type plus hashing, RSA, PKCE and URL helpers. Each session getter
 * first reads its key from PreferencesStore, and if that is empty uses the matching
 * AccessTokenManager string, which may be plain JSON or SecretCipher-encrypted text. Login and
 * expiry checks compare token creation times with the lifetimes stored in the AccessTokenBean, and
 * isLogin may start a single refresh guarded by refreshInProgress. checkAccountAppInstalled sets
 * accountType through resolveAccountType, and getAccountTypes, getAccount and isLenovoAccount then
 * read it. Most decode failures call clearSession, which wipes both preference stores and the
 * pending auth listeners.
 */
package com.motorola.mobiledesktop

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import com.google.gson.Gson
import com.motorola.motoaccount.utils.AccessTokenBean
import com.motorola.motoaccount.utils.LogPrinter
import com.motorola.motoaccount.utils.StInfo
import com.motorola.motoaccount.utils.UkiInfo
import com.motorola.motoaccount.utils.UserInfo
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import org.json.JSONObject

object HttpCrypto {
    // ST / Access token lifetime management
    private const val REFRESH_INTERVAL_SECONDS = 43200 // 12 hours
    private const val EXPIRY_MARGIN_SECONDS = 1800 // 30 minutes
    /**
     * 64 random bytes encode to 86 unpadded Base64 characters: 21 full three-byte groups give 84
     * characters, and the last byte adds 2.
     */
    private const val CODE_VERIFIER_LENGTH = 64
    /**
     * URL-safe letters, no padding and no line breaks, so the output can go straight into a URL or
     * query string.
     */
    private const val BASE64_FLAGS = Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
    /**
     * Created once when the object initialises, so getCodeVerifier and getCodeChallenge always
     * describe the same verifier for the life of the process.
     */
    private val codeVerifier: String = randomBase64(SecureRandom(), CODE_VERIFIER_LENGTH) ?: ""

    /**
     * Older copies of the creation times and the device id, kept in the CachedPreference store;
     * the readers below use them only when PreferencesStore has no positive or non-empty value.
     */
    private val stCreateTimeStore = CachedPreference("user_st_create_time", 0L)
    private val deviceIdStore = CachedPreference("deviceId", "")
    private val accessTokenCreateTimeStore = CachedPreference("access_token_create_time", 0L)

    /**
     * Delegated properties, so each read or assignment goes through the matching CachedPreference
     * store above.
     */
    private var stCreateTime by stCreateTimeStore
    private var deviceId by deviceIdStore
    private var accessTokenCreateTime by accessTokenCreateTimeStore
    /**
     * Default account type until checkAccountAppInstalled or setAccountType replaces it;
     * getAccountTypes hands it out.
     */
    private var accountType: String = "com.motorola.account"

    // Broadcast actions
    const val ACTION_USER_STATUS = "com.motorola.account.LENOVOUSER_STATUS"
    /**
     * Values of the "status" extra sent by broadcastLoginStatus.
     */
    const val STATUS_LOGOUT = "1"
    const val STATUS_LOGIN = "2"

    /**
     * Maps a matched package name to the account type.
     */
    private fun resolveAccountType(matchedPackage: String?) {
        // A null or empty package leaves the current account type unchanged.
        if (TextUtils.isEmpty(matchedPackage)) return
        // Maps each candidate package from checkAccountAppInstalled to its account type, and sends
        // unknown names to the Motorola type.
        accountType = when (matchedPackage) {
            "com.lenovo.lsf" -> "com.lenovo.lsf.account"
            "com.motorola.account" -> "com.motorola.account"
            "com.fcnt.account" -> "com.fcnt.account"
            else -> "com.motorola.account"
        }
    }

    /**
     * Takes any string as is, with none of the package mapping done by resolveAccountType.
     */
    fun setAccountType(accountType: String) {
        this.accountType = accountType
    }

    fun getAccountTypeValue(): String {
        return accountType
    }

    /**
     * Hashes the UTF-8 bytes and prints each byte as two lowercase hex digits, giving 64
     * characters; for a Byte, %02x formats -1 as "ff" and 10 as "0a".
     */
    fun sha256Hex(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(value.toByteArray(StandardCharsets.UTF_8))
        return bytes.joinToString(prefix = "", postfix = "", separator = "") {
            String.format("%02x", it)
        }
    }

    /**
     * Gives the same hex as sha256Hex, since Kotlin's toByteArray defaults to UTF-8, but logs and
     * returns null on failure instead of throwing.
     */
    fun hashString(input: String): String? = runCatching {
        val bytes = MessageDigest.getInstance("SHA-256").digest(input.toByteArray())
        bytes.toHex()
    }.onFailure { errorLog("hashIt: error: ${it.message}") }.getOrNull()

    /**
     * The high nibble comes first, then the low one; the 0xf mask removes sign extension, so byte
     * -1 becomes "ff".
     */
    private fun ByteArray.toHex(): String {
        val builder = StringBuilder(size * 2)
        for (eachByte in this) {
            builder.append(HEX_DIGITS[(eachByte.toInt() ushr 4) and 0xf])
            builder.append(HEX_DIGITS[eachByte.toInt() and 0xf])
        }
        return builder.toString()
    }

    /**
     * If the stored text is JSON it is parsed directly; otherwise the preference is read again
     * and, if still empty, AccessTokenManager's ukiStr is decrypted. Unlike the other session
     * getters, failures here are only logged and the session is kept.
     */
    fun getUkiInfo(): UkiInfo? {
        val application = MotoIdManager.getCachedApplication() ?: return null
        val prefs = PreferencesStore.getPrefs(application)
        val raw = (prefs.getString("uki_bean", "") as String).takeIf { it.isNotEmpty() }
            ?: AccessTokenManager.instance.ukiStr
        // With no preference and an empty manager string, the result is null.
        if (!TextUtils.isEmpty(raw)) {
            try {
                if (isJsonObject(raw)) {
                    // Stored as plain JSON
                    val info = Gson().fromJson(raw, UkiInfo::class.java)
                    debugLog("getUkiBean is json, case 1")
                    return info
                }
                // The cached application is fetched again, and its absence still returns null.
                val application1 = MotoIdManager.getCachedApplication() ?: return null
                val prefs1 = PreferencesStore.getPrefs(application1)
                // Without a stored value, decrypt the one from ConfigProvider
                val uki2 = (prefs1.getString("uki_bean", "") as String).takeIf { it.isNotEmpty() }
                    ?: (SecretCipher.getLazyInstance().value as SecretCipher).decrypt(
                        AccessTokenManager.instance.ukiStr
                    )
                return Gson().fromJson(uki2, UkiInfo::class.java)
            } catch (exception: IllegalBlockSizeException) {
                debugLog("getUkiBean IllegalBlockSizeException happen")
            } catch (exception: BadPaddingException) {
                debugLog("getUkiBean3")
            } catch (exception: Exception) {
                debugLog("getUkiBean4")
            }
        }
        return null
    }

    /**
     * Has no plain-JSON check: a non-empty preference is parsed as it is, and otherwise the
     * manager string is always decrypted first.
     */
    fun getAccessTokenBean(): AccessTokenBean? {
        try {
            val application = MotoIdManager.getCachedApplication() ?: return null
            val prefs = PreferencesStore.getPrefs(application)
            // Without a stored value, decrypt the one from ConfigProvider
            val raw = (prefs.getString("access_token_bean", "") as String).takeIf { it.isNotEmpty() }
                ?: (SecretCipher.getLazyInstance().value as SecretCipher).decrypt(
                    AccessTokenManager.instance.accessTokenBeanStr
                )
            return Gson().fromJson(raw, AccessTokenBean::class.java)
        } catch (exception: IllegalBlockSizeException) {
            // A block-size error falls back to reading the manager string as plain JSON; if that
            // parse also fails, the session is cleared.
            exception.printStackTrace()
            try {
                val fallback = AccessTokenManager.instance.accessTokenBeanStr
                return Gson().fromJson(fallback, AccessTokenBean::class.java)
            } catch (exception1: Exception) {
                exception1.printStackTrace()
                errorLog("getAccessTokenBean exception 1")
                clearSession()
                return null
            }
        } catch (exception: IllegalStateException) {
            // These decrypt and argument errors clear the whole session before null is returned.
            clearSession()
            errorLog("getAccessTokenBean IllegalStateException happen")
            exception.printStackTrace()
        } catch (exception: BadPaddingException) {
            clearSession()
            errorLog("getAccessTokenBean BadPaddingException happen")
            exception.printStackTrace()
        } catch (exception: IllegalArgumentException) {
            clearSession()
            errorLog("getAccessTokenBean IllegalArgumentException happen")
            exception.printStackTrace()
        } catch (exception: Exception) {
            // Any other exception is only printed and leaves the session in place.
            exception.printStackTrace()
        }
        return null
    }

    /**
     * Same lookup order as getUkiInfo, but decrypt, state and argument errors clear the session;
     * any other exception is only printed.
     */
    fun getStInfo(): StInfo? {
        val application = MotoIdManager.getCachedApplication() ?: return null
        val prefs = PreferencesStore.getPrefs(application)
        val raw = (prefs.getString("st_bean", "") as String).takeIf { it.isNotEmpty() }
            ?: AccessTokenManager.instance.stInfoStr
        if (!TextUtils.isEmpty(raw)) {
            try {
                if (isJsonObject(raw)) {
                    // Stored as plain JSON
                    debugLog("getStInfoBean is json, case 1")
                    return Gson().fromJson(raw, StInfo::class.java)
                }
                val prefs1 = PreferencesStore.getPrefs(application)
                // Without a stored value, decrypt the one from ConfigProvider
                val st2 = (prefs1.getString("st_bean", "") as String).takeIf { it.isNotEmpty() }
                    ?: (SecretCipher.getLazyInstance().value as SecretCipher).decrypt(
                        AccessTokenManager.instance.stInfoStr
                    )
                return Gson().fromJson(st2, StInfo::class.java)
            } catch (exception: IllegalBlockSizeException) {
                debugLog("getStInfoBean IllegalBlockSizeException happen")
                clearSession()
            } catch (exception: IllegalStateException) {
                debugLog("getStInfoBean IllegalStateException")
                clearSession()
            } catch (exception: BadPaddingException) {
                clearSession()
                debugLog("getStInfoBean BadPaddingException")
            } catch (exception: IllegalArgumentException) {
                debugLog("getStInfoBean IllegalArgumentException")
                clearSession()
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }
        return null
    }

    /**
     * Same lookup order as getStInfo, but every exception, including the generic one, clears the
     * session.
     */
    fun getUserInfo(): UserInfo? {
        val application = MotoIdManager.getCachedApplication() ?: return null
        val prefs = PreferencesStore.getPrefs(application)
        val raw = (prefs.getString("userinfo_bean", "") as String).takeIf { it.isNotEmpty() }
            ?: AccessTokenManager.instance.userInfoStr
        if (!TextUtils.isEmpty(raw)) {
            try {
                if (isJsonObject(raw)) {
                    // Stored as plain JSON
                    val info = Gson().fromJson(raw, UserInfo::class.java)
                    debugLog("getUserInfoBean is json, case 1")
                    return info
                }
                val prefs1 = PreferencesStore.getPrefs(application)
                // Without a stored value, decrypt the one from ConfigProvider
                val userInfo2 = (prefs1.getString("userinfo_bean", "") as String).takeIf { it.isNotEmpty() }
                    ?: (SecretCipher.getLazyInstance().value as SecretCipher).decrypt(
                        AccessTokenManager.instance.userInfoStr
                    )
                return Gson().fromJson(userInfo2, UserInfo::class.java)
            } catch (exception: IllegalBlockSizeException) {
                errorLog("getUserInfoBean IllegalBlockSizeException happen")
                clearSession()
            } catch (exception: IllegalStateException) {
                errorLog("getUserInfoBean IllegalStateException happen")
                clearSession()
            } catch (exception: BadPaddingException) {
                errorLog("getUserInfoBean BadPaddingException happen")
                clearSession()
            } catch (exception: IllegalArgumentException) {
                errorLog("getUserInfoBean IllegalArgumentException happen")
                clearSession()
            } catch (exception: Exception) {
                errorLog("getUserInfoBean Exception happen  \ne:$exception")
                clearSession()
            }
        }
        return null
    }

    /**
     * Reads a meta-data entry from this app's own manifest and returns its value via toString, so
     * a number comes back as text; a null context, missing meta-data, missing key or lookup error
     * all give "".
     */
    fun getThirdPartyAppName(context: Context?): String {
        if (context == null) return ""
        try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            val metaData = info.metaData ?: return ""
            val value = metaData.get(MBX_METADATA_THIRD_PARTY_APP_NAME)
            if (value != null) {
                return value.toString()
            }
        } catch (exception: PackageManager.NameNotFoundException) {
            exception.printStackTrace()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        return ""
    }

    /**
     * Synchronized on the object, so two callers cannot each create a different id. The order is:
     * a PreferencesStore id, then the older CachedPreference id, then a new UUID with its dashes
     * removed (36 characters become 32 hex).
     */
    @Synchronized
    fun getOrCreateDeviceId(context: Context?): String {
        if (context == null) return ""
        val prefs = PreferencesStore.getPrefs(context)
        val existingFromSecure = (prefs.getString("deviceId", "") as String).takeIf { it.isNotEmpty() }
        if (existingFromSecure != null) {
            // Once PreferencesStore holds the id, the older key is removed from the
            // CachedPreference store.
            CachedPreference.getPreferences()?.edit()?.remove("deviceId")?.apply()
            return existingFromSecure
        }
        val legacy = deviceId.takeIf { it.isNotEmpty() }
        val value = legacy ?: UUID.randomUUID().toString().replace("-", "")
        val editor = PreferencesStore.getPrefs(context).edit()
        editor.putString("deviceId", value)
        editor.apply()
        // Blanking the older property means later calls will not find and copy that value again.
        deviceId = ""
        return value
    }

    /**
     * Encrypts with an RSA public key given as URL-safe Base64 X.509 data, working in chunks; any
     * failure is logged and gives "".
     */
    fun rsaEncrypt(publicKeyBase64: String, plainText: String): String =
        runCatching {
            val cipher = Cipher.getInstance(ALG_RSA_PKCS1)
            val publicKeyData = Base64.decode(publicKeyBase64.toByteArray(), Base64.URL_SAFE)
            val publicKey = KeyFactory.getInstance(KEY_RSA)
                .generatePublic(X509EncodedKeySpec(publicKeyData))
            val secureRandom = SecureRandom()
            // PKCS#1 padding draws on this random source, so encrypting the same text twice gives
            // different ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, publicKey, secureRandom)

            val inputBytes = plainText.toByteArray()
            val segmentCount = inputBytes.size / ENCRYPT_BLOCK_SIZE
            val remainder = inputBytes.size % ENCRYPT_BLOCK_SIZE
            // Each input chunk of up to 245 bytes becomes one 256-byte block: for 600 bytes, that
            // is 2 full chunks plus 110 left over, so 3 blocks and 768 output bytes.
            val outputSize = (segmentCount + if (remainder != 0) 1 else 0) * RSA_KEY_SIZE
            val output = ByteArray(outputSize)
            // Full chunks are encrypted in order, each written at its own 256-byte offset in the
            // output.
            for (i in 0 until segmentCount) {
                cipher.doFinal(
                    inputBytes, i * ENCRYPT_BLOCK_SIZE,
                    ENCRYPT_BLOCK_SIZE, output, i * RSA_KEY_SIZE
                )
            }
            // A shorter last chunk still fills a whole 256-byte block.
            if (remainder != 0) {
                cipher.doFinal(
                    inputBytes, segmentCount * ENCRYPT_BLOCK_SIZE,
                    remainder, output, segmentCount * RSA_KEY_SIZE
                )
            }
            Base64.encodeToString(output, Base64.URL_SAFE or Base64.NO_WRAP)
        }.getOrElse { error ->
            errorLog("encodeSecret: error: ${error.message}")
            ""
        }

    /**
     * Uses the device's default locale and time zone; DateFormat accepts the Long as a Number of
     * epoch milliseconds.
     */
    fun formatTime(timestamp: Long): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        return dateFormat.format(timestamp)
    }

    /**
     * Expired when whole elapsed seconds exceed expires_in: with expires_in 3600, 3600 s elapsed
     * is still valid and 3601 s is expired. A missing bean counts as 0, and a creation time of 0
     * makes the elapsed time huge.
     */
    fun isAccessTokenExpired(): Boolean {
        val nowMillis = System.currentTimeMillis()
        val expireInSec = getAccessTokenBean()?.expires_in ?: 0L
        val isExpired = (nowMillis - readAccessTokenCreateTime()) / 1000 > expireInSec
        MotoLogger.buildCallerTag()
        debugLog("isAccessTokenExpires: $isExpired")
        return isExpired
    }

    /**
     * Logged in while a token string exists and elapsed seconds stay under refresh_expires_in. An
     * expired access token starts a refresh but still returns true: with 4000 s elapsed,
     * expires_in 3600 and refresh_expires_in 2592000, the result is true and a refresh is started.
     * Any exception leaves whatever value isLogin already had.
     */
    fun isLogin(): Boolean {
        val application = MotoIdManager.getCachedApplication() ?: return false
        var isLogin = false
        runCatching {
            val prefs = PreferencesStore.getPrefs(application)
            var usedSeconds = 0L
            val stored = (prefs.getString("access_token_bean", "") as String).takeIf { it.isNotEmpty() }
            if (!TextUtils.isEmpty(stored ?: AccessTokenManager.instance.accessTokenBeanStr)) {
                val elapsedSeconds = (System.currentTimeMillis() - readAccessTokenCreateTime()) / 1000
                MotoLogger.buildCallerTag()
                val refreshExpiresIn = getAccessTokenBean()?.refresh_expires_in ?: 0L
                if (elapsedSeconds < refreshExpiresIn) {
                    isLogin = true
                    if (isAccessTokenExpired()) {
                        // Only one refresh may run at a time
                        if (refreshInProgress.compareAndSet(false, true)) {
                            debugLog("isLogin: start refresh token")
                            AccessTokenManager.instance.getStAndUki(null, null)
                        } else {
                            errorLog("isLogin: refresh already in progress, skip.")
                        }
                    }
                    isLogin = true
                }
                // Kept only for the log line below.
                usedSeconds = elapsedSeconds
            }
            debugLog(
                "isLogin: $isLogin  time:${formatTime(readAccessTokenCreateTime())}  used:$usedSeconds" +
                    "  cur:${formatTime(System.currentTimeMillis())}"
            )
        }.onFailure { it.printStackTrace() }
        return isLogin
    }

    /**
     * Checks the candidates in this order, and the first one that is installed and enabled sets
     * the account type. A null context gives a null package manager, so no candidate matches and
     * the result is false.
     */
    fun checkAccountAppInstalled(context: Context?): Boolean {
        val candidatePackages = listOf(
            "com.lenovo.lsf",
            "com.motorola.account",
            "com.fcnt.account"
        )

        val packageManager = if (context != null) context.packageManager else null
        for (pkgName in candidatePackages) {
            val packageInfo = try {
                packageManager?.getPackageInfo(pkgName, PackageManager.GET_META_DATA)
            } catch (e: PackageManager.NameNotFoundException) {
                // Package not found — try next package
                continue
            }
            try {
                if (packageInfo != null && packageInfo.applicationInfo.enabled) {
                    // Remember which account app was found
                    resolveAccountType(pkgName)
                    return true
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // try next package
            }
        }
        // None of the candidate packages are installed
        if (notExistLogCount <= 3) {
            errorLog("not exist account.apk")
            notExistLogCount++
        }
        return false
    }

    /**
     * getAccountTypes returns a single-element array, so this compares the current account type;
     * each call also uses up one of that method's log slots.
     */
    fun isLenovoAccount(): Boolean {
        return getAccountTypes().firstOrNull() == "com.lenovo.lsf.account"
    }

    fun isAccessTokenStale(): Boolean {
        val nowMillis = System.currentTimeMillis()
        // 30 days is 2,592,000,000 ms, more than Int can hold (2,147,483,647), so the 30L forces
        // Long arithmetic.
        val staleDurationMs = 30L * 24 * 3_600_000
        // A creation time of 0 always counts as stale.
        return readAccessTokenCreateTime() + staleDurationMs <= nowMillis.toLong()
    }

    /**
     * Returns the first account of the current type, or null when none exist or the lookup throws.
     */
    fun getAccount(): Account? = runCatching {
        AccountManager.get(MotoIdManager.getCachedApplication())
            .getAccountsByType(getAccountTypes()[0])
            .takeIf { it.isNotEmpty() }
            ?.get(0)
    }.onFailure { it.printStackTrace() }.getOrNull()

    /**
     * Each character is picked at random from the 62 letters and digits; length 0 gives "".
     */
    fun generateRandomAlphanumeric(length: Int): String {
        val chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789"
        val random = java.security.SecureRandom()
        return java.util.ArrayList<Char>(length).apply {
            for (i in 0 until length) add(chars[random.nextInt(chars.length)])
        }.toCharArray().concatToString()
    }

    /**
     * For example, errorJson("timeout") gives {"code":-1,"reason":"timeout"}.
     */
    fun errorJson(msg: String): String {
        val json = JSONObject()
        json.put("code", -1)
        json.put("reason", msg)
        return json.toString()
    }

    fun getLocale(context: Context?): String {
        val resources = context?.resources
        val config = resources?.configuration
        // Locale.toString marks the script with #, as in zh_CN_#Hans; a null context gives the
        // text "null".
        val rawLocale = config?.locale.toString()
        // Continuing the example, this gives zh-CN-#Hans.
        val normalized = rawLocale.replace('_', '-')
        return if ("#" in normalized) {
            val varianCount = "#"
            // The cut stops one character before '#': '#' is at index 6, so substring(0, 5) gives
            // zh-CN and the trailing hyphen is dropped.
            val hashIndex = normalized.indexOf(varianCount) - 1
            val length = hashIndex
            normalized.substring(0, length)
        } else {
            normalized
        }
    }

    fun getLanguageTag(context: Context?): String {
        // getLocale has already removed any "-#" part, so this usually returns its whole result,
        // for example en-US.
        val parts = getLocale(context).split("-#")
        return parts.firstOrNull() ?: ""
    }

    fun getCodeVerifier(): String = codeVerifier

    /**
     * Base64url without padding of the SHA-256 of the ASCII verifier: 32 hash bytes give 43
     * characters. If hashing throws, the verifier itself is returned.
     */
    fun getCodeChallenge(): String {
        val key = codeVerifier
        return try {
            val digest = MessageDigest.getInstance(ALG_SHA256)
            val hash = key.toByteArray(Charsets.US_ASCII)
            val raw = digest.digest(hash)
            Base64.encodeToString(raw, BASE64_FLAGS)
        } catch (e: Exception) {
            key
        }
    }

    /**
     * Takes alternating keys and values. An odd count throws before the try block, so callers see
     * that exception, while encoding errors give null.
     */
    fun buildQuery(params: Array<String?>): String? {
        if (params.size % 2 != 0) {
            throw IllegalArgumentException("Params must have an even number of elements.")
        }
        return try {
            var firstPair = true
            var query = ""
            for (i in params.indices step 2) {
                val value = params[i + 1]
                // A pair with a null value is skipped, and '&' goes only between pairs that are
                // kept.
                if (value != null) {
                    if (firstPair) firstPair = false else query += "&"
                    query += "${URLEncoder.encode(
                        params[i], "UTF-8"
                    )}=${URLEncoder.encode(value, "UTF-8")}"
                }
            }
            // URLEncoder turns spaces into '+' but leaves '*' as it is, so it is escaped here; for
            // example, ["a","x y","b",null,"c","1*2"] gives a=x+y&c=1%2A2.
            query.replace("*", "%2A")
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null value or an encoding error gives "".
     */
    fun urlEncode(value: String?): String = runCatching {
        URLEncoder.encode(value, "UTF-8")
    }.getOrDefault("")

    /**
     * Produces text such as android:com.example.app-1.2.3; a null context gives "unknown", and a
     * failed package lookup puts "unknown" in place of the version.
     */
    fun getUserAgent(context: Context?): String {
        val pkg = context?.packageName ?: return "unknown"
        val ver = runCatching {
            context.packageManager.getPackageInfo(pkg, 0).versionName
        }.getOrDefault("unknown")
        return "android:$pkg-$ver"
    }

    /**
     * setPackage limits delivery to receivers in the caller's own package; with a null context
     * nothing is sent, but the log line is still written.
     */
    fun broadcastLoginStatus(context: Context?, isLoggedIn: Boolean) {
        Intent(ACTION_USER_STATUS).apply {
            putExtra("status", if (isLoggedIn) STATUS_LOGIN else STATUS_LOGOUT)
            setPackage(context?.getPackageName())
            context?.sendBroadcast(this)
            debugLog("broadcast send")
        }
    }

    // Prefers the context's printer, then the SDK's, then android.util.Log
    private fun logRouter(): LogPrinter? =
        MotoIdManager.getLogPrinter() ?: MotoAccountApiImpl.instance.getPrinter()

    /**
     * The ?: fallback runs only when no LogPrinter is found, and the caller tag is then used as
     * the Log tag.
     */
    private fun errorLog(msg: String) {
        val caller = MotoLogger.buildCallerTag()
        val logger = logRouter()
        logger?.onLogE(caller, msg) ?: Log.e(caller, msg)
    }

    private fun debugLog(msg: String) {
        val caller = MotoLogger.buildCallerTag()
        val logger = logRouter()
        logger?.onLogD(caller, msg) ?: Log.d(caller, msg)
    }

    /**
     * A cheap brace check comes first, so arrays, quoted strings and blank text return false
     * without a full parse; the return inside onSuccess leaves the function with true.
     */
    fun isJsonObject(jsonString: String): Boolean {
        val trimmed = jsonString.trim()
        if (jsonString.isNotBlank() && trimmed.startsWith("{") && trimmed.endsWith("}")) {
            runCatching { JSONObject(jsonString) }.onSuccess { return true }
        }
        return false
    }

    private fun randomBase64(random: SecureRandom, bytes: Int): String? {
        val data = ByteArray(bytes)
        random.nextBytes(data)
        return Base64.encodeToString(data, BASE64_FLAGS)
    }

    /**
     * True once the ST is older than 12 hours: created 13 hours ago means 46800 s > 43200. A
     * creation time of 0 always needs a refresh.
     */
    fun needsStRefresh(): Boolean {
        val nowMillis = System.currentTimeMillis()
        val needsRefresh = (nowMillis - readStCreateTime()) / 1000 > REFRESH_INTERVAL_SECONDS
        MotoLogger.buildCallerTag()
        return needsRefresh
    }

    /**
     * Uses a positive value from PreferencesStore, otherwise the CachedPreference copy; with no
     * cached application it returns 0, which makes the ST count as due for refresh.
     */
    private fun readStCreateTime(): Long {
        val application = MotoIdManager.getCachedApplication() ?: return 0L
        val prefs = PreferencesStore.getPrefs(application)
        val value = prefs.getLong("user_st_create_time", 0L).takeIf { it > 0L }
        return value ?: stCreateTime
    }

    /**
     * Same fallback order for the access token; a result of 0 makes both the expiry and staleness
     * checks true.
     */
    private fun readAccessTokenCreateTime(): Long {
        val application = MotoIdManager.getCachedApplication() ?: return 0L
        val prefs = PreferencesStore.getPrefs(application)
        val value = prefs.getLong("access_token_create_time", 0L).takeIf { it > 0L }
        return value ?: accessTokenCreateTime
    }

    /**
     * Clears the CachedPreference store, every PreferencesStore entry and the auth handler's
     * pending listeners; accountType and refreshInProgress are left unchanged.
     */
    fun clearSession() {
        debugLog("logout called")
        CachedPreference.getPreferences()?.let { prefs ->
            val editor = prefs.edit()
            editor.clear()
            editor.apply()
        }
        MotoIdManager.getCachedApplication()?.let { app ->
            PreferencesStore.clearAll(app)
        }
        MotoIdManager.getAuthHandler()?.pendingListeners?.clear()
    }

    // Limits how often the account type is logged
    private var accountLogCount = 0

    /**
     * Logs only the first four calls and returns a new one-element array each time.
     */
    fun getAccountTypes(): Array<String> {
        if (accountLogCount <= 3) {
            debugLog("getAccountType: $accountType")
            accountLogCount++
        }
        return arrayOf(accountType)
    }

    private const val KEY_RSA = "RSA"

    private const val ALG_RSA_PKCS1 = "RSA/ECB/PKCS1Padding"
    private const val ALG_SHA256 = "SHA-256"
    private const val MBX_METADATA_THIRD_PARTY_APP_NAME = "lenovoid:thirdPatyAppName"

    /**
     * 245 = 256 - 11, the 11 bytes being the minimum PKCS#1 v1.5 padding in each 256-byte block.
     */
    private const val ENCRYPT_BLOCK_SIZE = 245
    /**
     * The output block size: 256 bytes is a 2048-bit modulus.
     */
    private const val RSA_KEY_SIZE = 256
    private var notExistLogCount = 0

    private val HEX_DIGITS = "0123456789abcdef".toCharArray()
    /**
     * Shared refresh guard; within this object it is only ever set, by isLogin's compareAndSet,
     * and while it stays true any later expiry skips the refresh.
     */
    val refreshInProgress = java.util.concurrent.atomic.AtomicBoolean(false)
}
