/*
 * Classifies scanned barcode text and pulls out its connection data. Apart from the dongle format,
 * every kind requires the marker "motorolardpconnection" somewhere in the text; removing it leaves
 * JSON that the constructor and each is*Barcode method parse afresh. All checks write the shared
 * scanBean field, and the dongle and RDP 2 checks clear it. It therefore holds the result of
 * whichever check ran last, so callers must read it straight after the check that matched.
 * Malformed input makes a check log and return false rather than throw.
 */
package com.motorola.mobiledesktop.scan.qrcode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.ToolHelper;
import com.motorola.mobiledesktop.connectivity.bean.RemoteClient;
import com.motorola.mobiledesktop.scan.ScanBean;

import org.json.JSONObject;

/**
 * The parser of the input barcode text.
 */
public final class BarcodeParser {

    public final String rawText;
    private static final String BARCODE = "barcode:";
    private static final String TAG = "BarcodeParser";
    private static final String RDP_FLAG = "motorolardpconnection";

    /**
     * Set only by isRdp2Barcode, from the "fp" key; null otherwise.
     */
    public String fingerprint;
    /**
     * Set by isDongleBarcode to the text left after stripping the prefix and the {" and "}
     * wrappers.
     */
    public String dongleInfo;

    /**
     * Null until a parse succeeds; overwritten by later checks, so its value depends on call
     * order.
     */
    public ScanBean scanBean = null;

    public BarcodeParser(String rawText) {
        this.rawText = rawText;

        if (MotoDesktopLog.isDebugLoggable()) {
            MotoDesktopLog.debug(TAG, BARCODE + rawText);
        }

        if (TextUtils.isEmpty(rawText)) {
            return;
        }

        // Text without the marker leaves scanBean null.
        if (!rawText.contains(RDP_FLAG)) {
            return;
        }
        String jsonData;
        try {
            // replace removes every occurrence, not just a prefix: "motorolardpconnection{...}"
            // becomes "{...}".
            jsonData = rawText.replace(RDP_FLAG, "");
            scanBean = new Gson().fromJson(jsonData, ScanBean.class);
        } catch (Exception e) {
            ToolHelper.logError(e, "BarcodeParser parse barcode error:", TAG);
        }
    }

    /**
     * Returns nothing; a missing or non-int key only produces a debug log.
     */
    public static void getIntFromJsonObject(String key, JSONObject jsonObject) {
        try {
            jsonObject.getInt(key);
        } catch (Exception e) {
            MotoDesktopLog.debug(TAG, "getIntFromJsonObject error:" + e.toString());
        }
    }

    /**
     * Returns null when the key is missing; callers that call startsWith on the result then throw,
     * which their own catch turns into false.
     */
    public static String getStringFromJsonObject(String key, JSONObject jsonObject) {
        String s = null;
        try {
            s = jsonObject.getString(key);
        } catch (Exception e) {
            MotoDesktopLog.debug(TAG, "getStringFromJsonObject error:" + e.toString());
        }
        return s;
    }

    /**
     * Unlike the RDP checks, the prefix must start the text. Example:
     * motorolareadyformiracast{"abc"} gives dongleInfo "abc" and returns true, while the bare
     * prefix leaves an empty string and returns false.
     */
    public final boolean isDongleBarcode() {
        if (TextUtils.isEmpty(rawText)) {
            return false;
        } else if (rawText.startsWith("motorolareadyformiracast")) {
            try {
                // Cleared whenever the prefix matches, even if the payload turns out empty.
                scanBean = null;
                dongleInfo = rawText.replace("motorolareadyformiracast", "").replace("{\"", "").replace("\"}", "");
                return !TextUtils.isEmpty(dongleInfo);
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("isDongleBarcode parse barcode error:"), "BarcodeParser");
                return false;
            }
        }
        return false;
    }


    // A barcode is recognized if it carries the RDP flag or is a dongle barcode
    public final boolean isRecognizedBarcode() {
        // && binds tighter than ||, so an RDP-flagged text returns true without calling
        // isDongleBarcode; otherwise that call runs, with its effects on scanBean and dongleInfo.
        return (!TextUtils.isEmpty(rawText) && rawText.contains(RDP_FLAG) || isDongleBarcode());
    }

    public final boolean isRdp2Barcode() {
        if (TextUtils.isEmpty(rawText)) {
            return false;
        }
        if (rawText.contains(RDP_FLAG)) {
            String s = rawText.replace(RDP_FLAG, "");
            try {
                JSONObject jObject = new JSONObject(s);
                String version = getStringFromJsonObject("version", jObject);
                // A version starting "1." marks the RDP 2 format; a missing version yields null
                // here, and the resulting exception is caught below, returning false.
                if (version.startsWith("1.")) {
                    MotoDesktopLog.debug(TAG, "rdp2.0 qrcode");
                    // Cleared before the field checks, so a 1.x code that then fails still leaves
                    // scanBean null.
                    scanBean = null;
                    // The only required field: getJSONArray throws when "ips" is absent or not an
                    // array, making the result false; the other reads below never throw.
                    jObject.getJSONArray("ips");
                    getStringFromJsonObject("token", jObject);
                    getStringFromJsonObject("user", jObject);
                    getStringFromJsonObject("pass", jObject);
                    getIntFromJsonObject("authLevel", jObject);
                    getIntFromJsonObject("sn", jObject);
                    getStringFromJsonObject("dn", jObject);
                    fingerprint = getStringFromJsonObject("fp", jObject);
                    return true;
                }
            } catch (Exception e) {
                MotoDesktopLog.debug(TAG, "parse barcode error:" + e.toString());
            }
        }
        return false;
    }

    public final boolean isRdp3Barcode() {
        if (TextUtils.isEmpty(rawText)) {
            return false;
        }

        if (rawText.contains(RDP_FLAG)) {
            String jsonData;
            try {
                jsonData = rawText.replace(RDP_FLAG, "");

                JSONObject jObject = new JSONObject(jsonData);
                String version = getStringFromJsonObject("version", jObject);
                // Any version not starting "1." is RDP 3 or later, but it counts only with service
                // id 1; a missing version throws on startsWith and returns false.
                if (!version.startsWith("1.")) {
                    MotoDesktopLog.debug(TAG, "rdp3.0+ qrcode");
                    scanBean = new Gson().fromJson(jsonData, ScanBean.class);
                    if (scanBean.getWsData() != null && 1 == (scanBean.getWsData().getServiceId())) {
                        return true;
                    }
                }

            } catch (Exception e) {
                MotoDesktopLog.debug(TAG, "parse barcode error:" + e.toString());
            }
        }
        return false;
    }

    public final boolean isPairBarcode() {
        if (TextUtils.isEmpty(rawText)) {
            return false;
        }
        if (rawText.contains(RDP_FLAG)) {
            String jsonData;
            try {
                jsonData = rawText.replace(RDP_FLAG, "");
                scanBean = new Gson().fromJson(jsonData, ScanBean.class);
                // Service id 19; unlike isRdp3Barcode, no version is checked, so a matching 1.x
                // code passes too.
                if (scanBean.getWsData() != null &&
                        19 == (scanBean.getWsData().getServiceId())) {
                    return true;
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("isPairBarcode parse barcode error:"), "BarcodeParser");
            }
        }
        return false;
    }

    public final boolean isProxyBarcode() {
        if (TextUtils.isEmpty(rawText)) {
            return false;
        }
        if (rawText.contains(RDP_FLAG)) {
            String jsonData;
            try {
                jsonData = rawText.replace(RDP_FLAG, "");
                // Unlike the other checks, this parse uses a TypeToken for ScanBean<RemoteClient>,
                // so Gson resolves the type parameter; service id 13 marks a proxy code.
                scanBean = new Gson().fromJson(jsonData, new TypeToken<ScanBean<RemoteClient>>() {
                }.getType());
                MotoDesktopLog.debug(TAG, "barcode" + jsonData + ", " + "\nmScanBean:" + scanBean);
                if (scanBean.getWsData() != null && 13 == (scanBean.getWsData().getServiceId())) {
                    return true;
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("isProxyBarcode parse barcode error:"), "BarcodeParser");
            }
        }
        return false;
    }

    /**
     * Service id 3 (webcam). Parsed like the pair and file codes; the version is not checked.
     */
    public final boolean isWebcamBarcode() {
        if (TextUtils.isEmpty(rawText)) {
            return false;
        }
        if (rawText.contains(RDP_FLAG)) {
            String jsonData;
            try {
                jsonData = rawText.replace(RDP_FLAG, "");
                scanBean = new Gson().fromJson(jsonData, ScanBean.class);
                if (scanBean.getWsData() != null && 3 == (scanBean.getWsData().getServiceId())) {
                    return true;
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("isWebcamBarcode parse barcode error:"), "BarcodeParser");
            }
        }
        return false;
    }

    public final boolean isFileBarcode() {
        if (TextUtils.isEmpty(rawText)) {
            return false;
        }
        if (rawText.contains(RDP_FLAG)) {
            String jsonData;
            try {
                jsonData = rawText.replace(RDP_FLAG, "");
                scanBean = new Gson().fromJson(jsonData, ScanBean.class);
                // Service id 2 marks a file code; no version is checked.
                if (scanBean.getWsData() != null && 2 == (scanBean.getWsData().getServiceId())) {
                    return true;
                }
            } catch (Exception e) {
                ToolHelper.logExceptionString(e, new StringBuilder("isFileBarcode parse barcode error:"), "BarcodeParser");
            }
        }
        return false;
    }
}
