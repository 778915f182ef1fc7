/*
 * Builds and holds the screen-share settings. It reads a one-line JSON file from the vendor
 * partition, which gives an on/off switch, a RAM threshold and recommended resolutions, and from
 * these builds two menus of resolution labels. One menu is filtered by the device's AVC decoders
 * and one is not, and each starts with a title row and an Auto row. The peer version set through
 * setPcSsVersionNumber decides which menu getResolutionListEx hands out, and one version change
 * rebuilds everything. Per-device share types are kept in a list guarded by the instance lock and
 * saved to SharedPreferences. Nothing is built unless Utils.isAndroid15OrAbove() returns true, and
 * the static getDeviceRamGb needs the constructor to have set the static context first.
 */
package com.motorola.mobiledesktop;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are public and read directly by callers. The lists are final and are cleared and
 * refilled rather than replaced, so a reference held elsewhere sees each rebuild.
 */
public final class ScreenShareConfig {

    /**
     * Set by getInstance. The constructor is public too, and each call to it also replaces the
     * static context.
     */
    public static ScreenShareConfig instance = null;
    /**
     * Shared by the static getDeviceRamGb and by the resource lookups in the list builders. Each
     * constructor call overwrites it.
     */
    public static Context context;

    /**
     * initializeConfigData resets this to true, and then the file's pc_ss_enabled value or the RAM
     * check can turn it off.
     */
    public boolean pcSsEnabled = true;
    /**
     * Stays -1 until prepareResolutionList copies the first recommended resolution here.
     */
    public int defaultWidth = -1;
    public int defaultHeight = -1;
    /**
     * Index into resolutionList of the row whose text equals the recommended "W x H" name, or -1
     * when no row matches.
     */
    public int defaultResolutionIndex = -1;
    /**
     * Only element 0 is read by the list builders. After a normal initialization this holds the
     * parsed decoder list or the single 1920x1080@60 default.
     */
    public final ArrayList<ResolutionInfo> recommendedResolutions = new ArrayList<>();
    /**
     * Each map holds exactly one device id mapped to its share type. Every read and write is done
     * under synchronized(this).
     */
    public final ArrayList<Map<String, String>> deviceShareTypes = new ArrayList<>();
    /**
     * Both are empty until setPcSsVersionNumber runs. The previous value is what decides whether
     * the configuration is reloaded.
     */
    public String peerSsVersion = "";
    public String previousPeerSsVersion = "";
    /**
     * Keeps Java's default of 0 until checkRamLimitation sets it to -1 and then to the file's
     * tab_min_mem value.
     */
    public int tabMemThreshold;
    /**
     * Largest resource height for which an AVC decoder was found. prepareResolutionList only
     * raises it and never resets it.
     */
    public int decoderSupportedMaxHeight = 0;
    /**
     * Row 0 is the title label and row 1 the Auto label. The resolution strings follow, in
     * descending order of height.
     */
    public final ArrayList<String> resolutionList = new ArrayList<>();
    public final ArrayList<String> defaultResolutionList = new ArrayList<>();
    /**
     * prepareResolutionList sets it to the same value as defaultResolutionIndex on every rebuild.
     */
    public int selectedResolutionIndex = -1;
    public String resolutionMenuText = "";
    /**
     * Both are filled in prepareResolutionList, and getAutoResolutionIndex searches for
     * autoMenuText.
     */
    public String autoMenuText = "";

    /**
     * Stores the context statically before initialization, because the list builders and
     * getDeviceRamGb read it from there.
     */
    public ScreenShareConfig(Context context) {
        ScreenShareConfig.context = context;
        initializeConfigData();
    }

    /**
     * The context only matters on the first call that creates the instance. Later calls ignore it
     * and return the existing object.
     */
    public static ScreenShareConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (ScreenShareConfig.class) {
                if (instance == null) {
                    instance = new ScreenShareConfig(context);
                }
            }
        }
        return instance;
    }

    /**
     * Appends one ResolutionInfo per JSON object in the array and fills in defaults for missing
     * values. It never clears the output, so callers that want a fresh list must clear it first.
     */
    public static void parseDecoderCapacity(JSONArray arrayConfig, ArrayList<ResolutionInfo> arrayOutput) {
        int nRecommendWidth;
        int nRecommendHeight;
        int nRecommendFps;

        int nArrayLen = arrayConfig.length();
        String logTag = "R4SS ScreenShareConfigUtils";
        MotoDesktopLog.debug(logTag, "array length :" + nArrayLen);

        for (int i = 0; i < nArrayLen; i++) {
            // optJSONObject gives null for a non-object element such as a number or string, and
            // that element is then skipped.
            JSONObject capItem = arrayConfig.optJSONObject(i);
            if (capItem == null) {
                MotoDesktopLog.debug(logTag, "Codec capability config item is invalid, ignore it");
                continue;
            }

            // optInt falls back to 0 when a key is missing or not numeric, which leads into the
            // default branches below.
            nRecommendWidth = capItem.optInt("width", 0);
            nRecommendHeight = capItem.optInt("height", 0);
            nRecommendFps = capItem.optInt("fps", 0);
            MotoDesktopLog.debug(logTag, "The recommended paras from file: width=" + nRecommendWidth + ", height=" + nRecommendHeight + ", fps="+ nRecommendFps);

            // Only zero triggers the default. For example {"width":2560} yields height 0, so both
            // values become 1920x1080 and the given width is dropped.
            if (nRecommendWidth == 0 || nRecommendHeight == 0) {
                MotoDesktopLog.debug(logTag, "Width / height is not valid or not set in pc ss configure file");
                MotoDesktopLog.debug(logTag, "Width and height is set to default values (1920, 1080)");
                nRecommendWidth = 1920;
                nRecommendHeight = 1080;
            }
            // With no valid fps the item still counts, at 60. For example
            // {"width":1280,"height":720} becomes 1280x720@60.
            if (nRecommendFps == 0) {
                MotoDesktopLog.debug(logTag, "FPS is not valid or not set in pc ss configure file");
                nRecommendFps = 60;
            }

            MotoDesktopLog.debug(logTag, "The finally recommended pars: width=" + nRecommendWidth + ", height=" + nRecommendHeight + ", fps=" + nRecommendFps);
            ResolutionInfo rsoItem = new ResolutionInfo(nRecommendWidth, nRecommendHeight, nRecommendFps);
            arrayOutput.add(rsoItem);
        }//end:for
    }

    /**
     * Rounds the total RAM up to whole GiB, or returns -1 if the memory query fails.
     */
    public static int getDeviceRamGb() {
        String logTag = "R4SS ScreenShareConfigUtils";
        int nTotalDeviceMemSizeGB = -1;
        try {
            // Throws NullPointerException when the static context has not been set yet; the catch
            // below turns that into the -1 result.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);

            MotoDesktopLog.debug(logTag, "Total Mem Size(Bytes): " + memoryInfo.totalMem);
            // Example: 8,000,000,000 bytes divided by 1073741824 is about 7.45, and ceil gives 8.
            // So a device reporting slightly under a whole number of GiB counts as that whole
            // number.
            double dTotalMemSizeGB = memoryInfo.totalMem / (1024.0 * 1024.0 * 1024.0);
            MotoDesktopLog.debug(logTag, "Total Mem Size(GB): " + dTotalMemSizeGB);
            nTotalDeviceMemSizeGB = (int) Math.ceil(dTotalMemSizeGB);
            MotoDesktopLog.debug(logTag, "Total Mem Size(GB, user): " + nTotalDeviceMemSizeGB);
        } catch (Exception e) {
            MotoDesktopLog.warnWithThrowable(logTag, "Exception when getting memory:", e);
        }

        if (-1 == nTotalDeviceMemSizeGB) {
            MotoDesktopLog.warn(logTag, "Error:failed to get device ram size");
        }

        return nTotalDeviceMemSizeGB;
    }

    /**
     * Unlike parseDecoderCapacity, it drops items without a positive width and height instead of
     * replacing them. It also appends to the output without clearing it.
     */
    public static void parsePeerResolutions(JSONArray arrayConfig, ArrayList<ResolutionInfo> arrayOutput) {
        String logTag = "R4SS ScreenShareConfigUtils";
        int nWidth = -1;
        int nHeight = -1;
        int nFps = -1;

        int nArrayLen = arrayConfig.length();
        MotoDesktopLog.debug(logTag, "resolution list length from peer device:" + nArrayLen);

        JSONObject itemObj;
        for (int i = 0; i < nArrayLen; i++) {
            try {
                itemObj = arrayConfig.optJSONObject(i);
                if (itemObj == null) {
                    MotoDesktopLog.debug(logTag, "Codec capability item is invalid, ignore it");
                    continue;
                }
                // Missing keys and non-numeric values both end up as -1, so the positivity checks
                // below reject them.
                nWidth = (itemObj.has("width")) ? itemObj.optInt("width", -1):-1;
                nHeight = (itemObj.has("height")) ? itemObj.optInt("height", -1):-1;
                nFps = (itemObj.has("fps")) ? itemObj.optInt("fps", -1):-1;

                MotoDesktopLog.debug(logTag, "===" + i + ".Obtained resolution info"
                        + " (width = " + nWidth + ", height=" + nHeight + ", fps=" + nFps + ")");

                // An item such as {"width":1920} gives height -1 and is skipped. Nothing is added
                // for it.
                if (nWidth <=0 || nHeight <= 0) {
                    MotoDesktopLog.debug(logTag, "Width / height is invalid, ignore it");
                    continue;
                }
                // A missing or non-positive fps is replaced by 60, and the item is kept.
                if (nFps <= 0) {
                    MotoDesktopLog.debug(logTag, "FPS is not valid or not set\uff0c its default value is" + 60);
                    nFps = 60;
                }

                MotoDesktopLog.debug(logTag, "Final resolution info (width = " + nWidth + ", height=" + nHeight + ", fps=" + nFps + ")");
                ResolutionInfo rsoItem = new ResolutionInfo(nWidth, nHeight, nFps);
                arrayOutput.add(rsoItem);
            } catch (Exception e) {
                MotoDesktopLog.warn(logTag, "Error:parseCodecCapability, exception:" + e);
            }

        }//end:for

    }

    /**
     * Can only switch pcSsEnabled from true to false, never back. contentBody must be non-null,
     * because isEmpty runs outside the try.
     */
    public void checkRamLimitation(String contentBody) {
        String logTag = "R4SS ScreenShareConfigUtils";
        if (contentBody.isEmpty()) {
            MotoDesktopLog.warn(logTag, "checkRamLimitation, configure content is empty.");
            MotoDesktopLog.warn(logTag, "no need check if pc ss is disable or not according to ram threshold value in config file");
            return;
        }

        MotoDesktopLog.warn(logTag, "PC SS feature switcher, mPcSSEnabled:" + pcSsEnabled);
        // A file that already turned the switch off with pc_ss_enabled never reaches the RAM
        // comparison.
        if (!pcSsEnabled) {
            MotoDesktopLog.warn(logTag, "PC SS feature switcher already is off.");
            MotoDesktopLog.warn(logTag, "no need check if pc ss is disable or not according to ram threshold value in config file");
            return;
        }

        int nActualMemSizeGB;
        try {
            JSONObject rootObjTemp = new JSONObject(contentBody);
            // Cleared to -1 before each parse, so a file without the key leaves -1 and not a stale
            // value from an earlier call.
            tabMemThreshold = -1;
            if (rootObjTemp.has("tab_min_mem")) {
                tabMemThreshold = rootObjTemp.optInt("tab_min_mem", -1);
            } else {
                MotoDesktopLog.warn(logTag, "There is no memory threshold value in configure file");
                MotoDesktopLog.warn(logTag, "no need check if pc ss is disable or not according to ram threshold value in config file");
                return;
            }
            MotoDesktopLog.debug(logTag, "The threshold value of memory from configure file, mTabMemThreshold:" + tabMemThreshold);

            if (tabMemThreshold < 0) {
                MotoDesktopLog.warn(logTag, "Memory threshold value in configure file is invalid.");
                MotoDesktopLog.warn(logTag, "no need check if pc ss is disable or not according to ram threshold value in config file");
                return;
            }

            nActualMemSizeGB = getDeviceRamGb();
            MotoDesktopLog.debug(logTag, "Actual Mem Size GB, nActualMemSizeGB:" + nActualMemSizeGB);

            // A failed RAM query (-1) or a zero result leaves the switch as it was.
            if (nActualMemSizeGB <= 0) {
                MotoDesktopLog.warn(logTag, "Memory threshold value in configure file is invalid.");
                MotoDesktopLog.warn(logTag, "no need check if pc ss is disable or not according to ram threshold value in config file");
                return;
            }

            // Equal counts as too small. With tab_min_mem 6, a device rounded to 6 GiB is disabled
            // and one rounded to 8 GiB stays enabled.
            if (nActualMemSizeGB <= tabMemThreshold) {
                MotoDesktopLog.warn(logTag, "The actual memory size is smaller than or equal to the memory threshold value");
                MotoDesktopLog.warn(logTag, "PC SS feature is closed since of lower ram memory.");
                pcSsEnabled = false;
            } else {
                MotoDesktopLog.warn(logTag, "The actual memory size is larger than the memory threshold value");
                MotoDesktopLog.warn(logTag, "PC SS feature keeps enabled.");
            }
        } catch (Exception e) {
            MotoDesktopLog.debug(logTag, "Exception during checkRamLimitation:" + e.toString());
        }
    }

    /**
     * Finds the Auto row in resolutionList by its label, or returns -1. It relies on autoMenuText
     * having been set by prepareResolutionList.
     */
    public int getAutoResolutionIndex() {
        String logTag = "R4SS ScreenShareConfigUtils";
        String pAutoItem = autoMenuText;
        MotoDesktopLog.debug(logTag, "getAutoResolutionIndex---:resolutionTag:The original name of auto selection item:" + pAutoItem);

        int nSize = resolutionList.size();
        MotoDesktopLog.debug(logTag, "getAutoResolutionIndex---:resolutionTag:mResolutionList.size()= " + nSize);

        String strObtained = "";
        int nInedx = -1;
        for (int i = 0; i < nSize; i++) {
            strObtained = resolutionList.get(i);
            MotoDesktopLog.debug(logTag, "getAutoResolutionIndex---:resolutionTag:resolutionExpression= " + strObtained);
            // Substring match, and the first hit wins. With the layout built by
            // prepareResolutionList the Auto label sits at index 1, unless the title row also
            // contains that text.
            if (strObtained.contains(pAutoItem)) {
                nInedx = i;
                break;
            }
        }
        MotoDesktopLog.debug(logTag, ":resolutionTag:last checked resolution item:" + strObtained + ", index=" + nInedx);
        return nInedx;
    }

    /**
     * Picks which resolution menu the peer version gets. It returns a new list on every call, so
     * callers may change it without touching the fields.
     */
    public ArrayList<String> getResolutionListEx() {
        String logTag = "R4SS ScreenShareConfigUtils";
        MotoDesktopLog.warnNoDetail(logTag, "getResolutionListEx---:resolutionTag:Android ss version = android_ss_ver_2Dot5");
        ArrayList<String> resoListTemp = new ArrayList<>();

        final String peerVersion = peerSsVersion;
        MotoDesktopLog.warnNoDetail(logTag, "getResolutionListEx---:resolutionTag:peer    ss version = " + peerVersion);

        for (int i = 0; i < defaultResolutionList.size(); i++) {
            MotoDesktopLog.warnNoDetail(logTag, "getResolutionListEx---resolutionTag, mDefaultResolutionList.get(" + i + ")=" + defaultResolutionList.get(i));
        }
        for (int i = 0; i < resolutionList.size(); i++) {
            MotoDesktopLog.warnNoDetail(logTag, "getResolutionListEx---resolutionTag, mResolutionList.get(" + i + ")=" + resolutionList.get(i));
        }

        // The numbers are compared as integers, as ScreenShareResolutionDialog builds its rows.
        // Any version at or after "pc_ss_ver_2Dot2" gets the decoder-filtered list. A version not
        // matched by any branch gets an empty list.
        if (ScreenShareResolutionDialog.compareSsVersion(peerVersion, "pc_ss_ver_2Dot2") >= 0) {
            resoListTemp.addAll(resolutionList);
        } else if (peerVersion.equals("pc_ss_ver_2Dot1")) {
            resoListTemp.addAll(defaultResolutionList);
        } else if (peerVersion.equals("pc_ss_ver_2Dot0")) {
            // The index is found in resolutionList but removed from a copy of
            // defaultResolutionList. This works because both lists put the title at 0 and Auto at
            // 1.
            int indexAuto = getAutoResolutionIndex();
            resoListTemp.addAll(defaultResolutionList);
            MotoDesktopLog.debug(logTag, "getResolutionListEx---:resolutionTag:copied resoList size = " + resoListTemp.size() + ", indexAuto = " + indexAuto);
            // Index 0 is the title row, so it is never removed. Example: with the copy [title,
            // Auto, A, B], indexAuto is 1 and the result is [title, A, B].
            if (!resoListTemp.isEmpty() && (-1 != indexAuto) && (0 != indexAuto)) {
                MotoDesktopLog.debug(logTag, "getResolutionListEx---:resolutionTag:remove auto item===================================");
                resoListTemp.remove(indexAuto);
            }
        } else {
            MotoDesktopLog.debug(logTag, "getResolutionListEx---:resolutionTag:peer    ss version is under uncounted");
        }
        return resoListTemp;
    }

    /**
     * Looks the name up in the version-specific list from getResolutionListEx. The returned index
     * is therefore relative to that list, which for pc_ss_ver_2Dot0 is shifted by the removed Auto
     * row.
     */
    public int getResolutionIndex(String resoName) {
        String logTag = "R4SS ScreenShareConfigUtils";
        ArrayList<String> listNames = getResolutionListEx();
        MotoDesktopLog.debug(logTag, "Resolution list size:" + listNames.size());

        final int nSize = listNames.size();
        int nResolution = -1;
        for (int i = 0; i < nSize; i++) {
            MotoDesktopLog.debug(logTag, "list all resolution " + i + " : " + listNames.get(i));
            // Exact, case-sensitive equality. Resolution rows must be passed as their full text,
            // for example "1920 x 1080".
            if (resoName.equals(listNames.get(i))) {
                nResolution = i;
                break;
            }
        }
        MotoDesktopLog.debug(logTag, "resolution :" + resoName + ", index :" + nResolution);
        return nResolution;
    }

    /**
     * Reloads everything from the file and SharedPreferences. It can run again through
     * setPcSsVersionNumber, so every step resets or clears before filling.
     */
    public void initializeConfigData() {
        String logTag = "R4SS ScreenShareConfigUtils";
        // On older platforms this returns before building anything. The lists stay empty and the
        // indexes stay -1.
        if (!Utils.isAndroid15OrAbove()) {
            return;
        }

        boolean bFileExist;
        MotoDesktopLog.debug(logTag, "====initializeConfigData---,Start, when sc app is launched");
        // Reset here, so a reload starts from enabled and the file and RAM check decide the switch
        // again.
        pcSsEnabled = true;
        File kfile;
        FileReader mFileReader;
        BufferedReader mBufReader = null;
        // Defaults are applied when the file is missing or incomplete, but not after a read error
        boolean bSetDefaultValues = true;

        try {
            try {
                kfile = new File("vendor/etc/pc_ss_config.json");
                MotoDesktopLog.debug(logTag, "pc ss config file path: vendor/etc/pc_ss_config.json");
                bFileExist = kfile.exists();
                // Alias of the field, so the clear and parse below fill recommendedResolutions in
                // place.
                ArrayList<ResolutionInfo> reCap = recommendedResolutions;

                if (bFileExist) {
                    mFileReader = new FileReader("vendor/etc/pc_ss_config.json");
                    mBufReader = new BufferedReader(mFileReader);
                    // Only the first line is read, so the whole JSON object must sit on one line.
                    // Anything after it is ignored.
                    String readline = mBufReader.readLine();
                    if (readline != null && !readline.isEmpty()) {
                        MotoDesktopLog.debug(logTag, "pc ss config file content:" + readline);

                        //Get all config data
                        JSONObject rootObj = new JSONObject(readline);
                        // optBoolean keeps the current true if the value is not a boolean.
                        if (rootObj.has("pc_ss_enabled")) {

                            pcSsEnabled = rootObj.optBoolean("pc_ss_enabled", pcSsEnabled);
                            MotoDesktopLog.debug(logTag, "The pc ss switcher in configure file:" + pcSsEnabled);
                        } else {
                            MotoDesktopLog.debug(logTag, "Not exit the pc ss switcher in configure file");
                        }

                        //Check if its memory is under the limitation of PC SS
                        checkRamLimitation(readline);

                        // checkRamLimitation has already parsed the same line again by now. Its
                        // exceptions are caught inside it and do not reach the catch here.
                        if (rootObj.has("decoder_capacity_list")) {
                            JSONArray arrayConfig =  rootObj.optJSONArray("decoder_capacity_list");
                            // Present but not an array, for example a string. The old recommended
                            // list is kept and defaults are applied below.
                            if (arrayConfig == null) {
                                MotoDesktopLog.warn(logTag, "DECODER_CAPACITY is invalid in config file");
                            } else {
                                //Reset decoder capability first
                                reCap.clear();

                                //Parse all elements in recommended list of resolutions
                                parseDecoderCapacity(arrayConfig, reCap);
                                // Set even when the array is empty. In that case
                                // recommendedResolutions ends up empty, no default is added, and
                                // the builders below skip the recommended steps, leaving
                                // defaultWidth and the indexes as they were.
                                bSetDefaultValues = false;
                            }

                        } else {
                            MotoDesktopLog.warn(logTag, "DECODER_CAPACITY does not exist in config file");
                        }//end if - Recommended resolution

                    } else {
                        MotoDesktopLog.warn(logTag, "pc ss config file is empty");
                    }
                } else {
                    MotoDesktopLog.warn(logTag, "pc ss config file not exist");
                }

            } catch (Exception e) {
                MotoDesktopLog.warn(logTag, "got exception during reading file:" + e);
                // After a read or parse failure the defaults are skipped, so
                // recommendedResolutions keeps whatever it held before: empty on the first run, or
                // an earlier result on a reload.
                bSetDefaultValues = false;
            } finally {
                // Closing the BufferedReader also closes the FileReader it wraps.
                if (mBufReader != null) {
                    try {
                        mBufReader.close();
                    } catch (Exception e) {
                        MotoDesktopLog.debug(logTag, "got exception during finally process:" + e.toString());
                    }
                }

            }
        } catch (Throwable t) {
            // Only Errors get here, because the inner catch takes all Exceptions. They are logged
            // with the current switch state and rethrown, so the lists are not built.
            MotoDesktopLog.warn(logTag, "====initializeConfigData---,End, mPcSSEnabled:" + pcSsEnabled);
            throw t;
        }

        // Reached when the file is missing or empty, has no decoder_capacity_list, or holds a
        // non-array value for it. The list becomes exactly one 1920x1080@60 entry.
        if (bSetDefaultValues) {
            MotoDesktopLog.debug(logTag, "Failed to parse pc ss configure file, and manually set default values");
            MotoDesktopLog.debug(logTag, "pc ss version:" + peerSsVersion);
            MotoDesktopLog.debug(logTag, "The recommended vd refresh rate:" + 60);
            MotoDesktopLog.debug(logTag, "The recommended vd resolution  :(width, height) = (" + 1920 + ", " + 1080 + ")");
            ArrayList<ResolutionInfo> recos = recommendedResolutions;
            recos.clear();
            recos.add(new ResolutionInfo(1920, 1080, 60));
        }
        MotoDesktopLog.warn(logTag, "====initializeConfigData---,End, mPcSSEnabled:" + pcSsEnabled);

        // Both builders read recommendedResolutions, so they must run after it is final above.
        // prepareResolutionList also sets the menu texts used later by getAutoResolutionIndex.
        prepareResolutionList();
        prepareDefaultResolutionList();

        MotoDesktopLog.debug(logTag, "call initializeDeviceShareTypeInfo");
        // The stored text is a JSON object mapping device id to share type, written by
        // updateDeviceShareTypeInfo. MobileDesktopApplication.instance must already exist here.
        String shareTypeText = MobileDesktopApplication.instance.getSharedPreferences("pcssShareType", Context.MODE_PRIVATE)
                .getString("shareType", "");
        // With nothing stored, deviceShareTypes is left as it was and is not cleared.
        if (shareTypeText != null && shareTypeText.length() >= 1) {
            MotoDesktopLog.debug(logTag, "*****got content:" + shareTypeText);
            synchronized (this) {
                try {
                    JSONObject shareTypeObj = new JSONObject(shareTypeText);
                    // The clear comes after the JSONObject constructor succeeds, so malformed
                    // stored text leaves the earlier entries in place.
                    deviceShareTypes.clear();
                    Iterator<String> keys = shareTypeObj.keys();
                    while (keys.hasNext()) {
                        String realDeviceId = keys.next();
                        String shareType = shareTypeObj.optString(realDeviceId, null);
                        MotoDesktopLog.debug(logTag, "realDeviceId = " + realDeviceId + ", shareType = " + shareType);
                        HashMap<String, String> deviceTypeMap = new HashMap<>();
                        deviceTypeMap.put(realDeviceId, shareType);
                        deviceShareTypes.add(deviceTypeMap);
                    }
                } catch (JSONException e) {
                    MotoDesktopLog.warnWithThrowable(logTag, "device shareType file parse failed", e);
                }
            }
        } else {
            MotoDesktopLog.warn(logTag, "device shareType file is empty,ignore.");
        }
    }

    /**
     * Builds the menu shown to pc_ss_ver_2Dot1 and pc_ss_ver_2Dot0 peers. It uses every resource
     * resolution plus the recommended one, with no decoder check, sorted by height in descending
     * order.
     */
    public void prepareDefaultResolutionList() {
        String logTag = "R4SS ScreenShareConfigUtils";
        int arraySize;
        int width;
        int nHeight;
        String resoTemp;
        String resoStorage;
        String[] sub;

        String[] resoArray = context.getResources().getStringArray(R.array.screenshare_resolution_list);
        HashMap<Integer, String> resoMap = new HashMap<>();
        ArrayList<Integer> litems = new ArrayList<>();

        MotoDesktopLog.debug(logTag, "====prepareDefaultResolutionList---,start resolutionTag");

        for (String supported : resoArray) {
            MotoDesktopLog.debug(logTag, "prepareDefaultResolutionList---:resolutionTag:default resolution:" + supported);
            // Each resource entry must read "width x height" with integers. Otherwise parseInt or
            // the sub[1] access throws, and nothing in this call catches it.
            sub = supported.split("x");
            nHeight = Integer.parseInt(sub[1].trim());
            width = Integer.parseInt(sub[0].trim());
            // Keyed by height, so the recommended resolution below is matched against the resource
            // rows by height only.
            resoMap.put(nHeight, supported);
            litems.add(nHeight);
        }

        // Add the recommended resolution if its height is not in the list yet
        ArrayList<ResolutionInfo> recos = recommendedResolutions;
        if (!recos.isEmpty()) {
            width = recos.get(0).width;
            nHeight = recos.get(0).height;
            resoTemp = width + " x " + nHeight;
            MotoDesktopLog.debug(logTag, "prepareDefaultResolutionList---:resolutionTag:Recommended resolution:" + resoTemp);

            // A resource row with the same height wins. For example, recommended 2048x1080 next to
            // a 1080-high resource entry adds nothing, and the menu shows the resource string.
            resoStorage = resoMap.get(nHeight);
            if (resoStorage == null) {
                resoMap.put(nHeight, resoTemp);
                litems.add(nHeight);
            }

        } else {
            MotoDesktopLog.warn(logTag, "prepareDefaultResolutionList---No any preconfigure info");
        }

        // Example: heights 1080 and 1440 plus a recommended 1600 sort to 1600, 1440, 1080.
        Collections.sort(litems, Collections.reverseOrder());

        defaultResolutionList.clear();
        for (int i = 0; i < litems.size(); i++) {
            resoTemp = resoMap.get(litems.get(i));
            defaultResolutionList.add(resoTemp);
        }

        // Inserted after sorting, so the title and Auto rows always lead, ahead of any resolution.
        defaultResolutionList.add(0, context.getResources().getString(R.string.screenshare_floating_menu_text_resolution));
        defaultResolutionList.add(1, context.getResources().getString(R.string.screenshare_floating_menu_text_Auto));

        arraySize = defaultResolutionList.size();
        for (int i = 0; i < arraySize; i++) {
            MotoDesktopLog.warnNoDetail(logTag, "prepareDefaultResolutionList---resolutionTag, mDefaultResolutionList.get(" + i + ")=" + defaultResolutionList.get(i));
        }
        MotoDesktopLog.debug(logTag, "====prepareDefaultResolutionList---,end resolutionTag");
    }

    /**
     * Builds resolutionList from the resource resolutions that an AVC decoder on this device
     * reports it can handle. It then adds the recommended resolution and points the default and
     * selected indexes at it.
     */
    public void prepareResolutionList() {
        String logTag = "R4SS ScreenShareConfigUtils";
        String[] sub;
        int width;
        int nHeight;
        String resoTemp;
        String resoStorage;
        int[] resoSupported;

        final String[] resoArray = context.getResources().getStringArray(R.array.screenshare_resolution_list);
        HashMap<Integer, String> resoMap = new HashMap<>();
        ArrayList<Integer> litems = new ArrayList<>();

        MotoDesktopLog.debug(logTag, "====prepareResolutionList---,start resolutionTag:To make resolution list at launching smart connect apk");

        for (String supported: resoArray) {
            MotoDesktopLog.debug(logTag, "prepareResolutionList---:resolutionTag:default resolution:" + supported);
            sub = supported.split("x");
            resoSupported = new int[2];
            nHeight = Integer.parseInt(sub[1].trim());
            width = Integer.parseInt(sub[0].trim());

            resoSupported[0] = width;
            resoSupported[1] = Integer.parseInt(sub[1].trim());

            try {
                //To skip unsupported resolution item
                MotoDesktopLog.debug(logTag, "prepareResolutionList---:resolutionTag:try to create MediaFormat with width:" + width
                        + ", height:" + resoSupported[1]);
                // findDecoderForFormat returns a decoder name or null, and null means no regular
                // decoder accepts AVC at this size.
                MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, resoSupported[1]);
                MediaCodecList decCodecListObj = new MediaCodecList(MediaCodecList.REGULAR_CODECS);
                String videoDecName = decCodecListObj.findDecoderForFormat(format);
                // An unsupported size is left out of the map and of decoderSupportedMaxHeight.
                if (null == videoDecName) {
                    MotoDesktopLog.warnNoDetail(logTag, "prepareResolutionList---:resolutionTag: ------ Not support to decode this resolution, width:" + width + ", height:" + resoSupported[1]);
                    continue;
                }

                //To support this item
                resoMap.put(nHeight, supported);
                litems.add(nHeight);
                // Uses the resource height, so a recommended resolution added below never raises
                // this value.
                decoderSupportedMaxHeight = Math.max(decoderSupportedMaxHeight, resoSupported[1]);
                MotoDesktopLog.warnNoDetail(logTag, "prepareResolutionList---:resolutionTag: mDecoderSupportedMaxHeight:" + decoderSupportedMaxHeight);
            } catch (Exception e) {
                MotoDesktopLog.warn(logTag, "prepareResolutionList Exception!!!, not support to decode this resolution, width:" + width
                        + ", height:" + resoSupported[1]);
            }
        }

        // Add the recommended resolution if its height is not in the list yet
        ArrayList<ResolutionInfo> recos = recommendedResolutions;
        // Added without any decoder query, so the recommended size always appears unless another
        // row already has its height.
        if (!recos.isEmpty()) {
            width = recos.get(0).width;
            nHeight = recos.get(0).height;
            resoTemp = width + " x " + nHeight;
            MotoDesktopLog.debug(logTag, "prepareResolutionList---:resolutionTag:Recommended resolution:" + resoTemp);
            resoStorage = resoMap.get(nHeight);
            if (resoStorage == null) {
                resoMap.put(nHeight, resoTemp);
                litems.add(nHeight);
            }

        } else {
            MotoDesktopLog.warn(logTag, "prepareResolutionList---No any preconfigure info");
        }

        Collections.sort(litems, Collections.reverseOrder());

        resolutionList.clear();
        for (int i = 0; i < litems.size(); i++) {
            resoTemp = resoMap.get(litems.get(i));
            MotoDesktopLog.warn(logTag, "prepareResolutionList---mResolutionList add: " + resoTemp);
            resolutionList.add(resoTemp);
        }
        resolutionList.add(0, context.getResources().getString(R.string.screenshare_floating_menu_text_resolution));
        resolutionList.add(1, context.getResources().getString(R.string.screenshare_floating_menu_text_Auto));
        // Kept as fields so getAutoResolutionIndex can find the Auto row later, even after
        // updateResolutionList rebuilds the rows.
        resolutionMenuText = context.getResources().getString(R.string.screenshare_floating_menu_text_resolution);
        autoMenuText = context.getResources().getString(R.string.screenshare_floating_menu_text_Auto);

        int nindex;
        // The recommended resolution becomes the default and selected one
        if (!recos.isEmpty()) {
            // Only runs when a recommended resolution exists. With an empty list these fields keep
            // their previous values.
            defaultWidth = recos.get(0).width;
            defaultHeight = recos.get(0).height;
            String nameResolution = this.defaultWidth + " x " + defaultHeight;
            nindex = -1;
            // The search is by exact text. Recommended 1920x1080 next to a resource row "1920 x
            // 1080" gives index 2 when 1080 is the top height; a resource row written differently,
            // or one with the same height but another width, gives -1.
            for (int i = 0; i < resolutionList.size(); i++) {
                if (nameResolution.equals(resolutionList.get(i))) {
                    nindex = i;
                    break;
                }
            }
            MotoDesktopLog.debug(logTag, "getSelectedPosition resolution :" + nameResolution + ", index :" + nindex);
            defaultResolutionIndex = nindex;
            // Every rebuild, including the one from setPcSsVersionNumber, resets any earlier
            // selection to the recommended row.
            selectedResolutionIndex = nindex;
            MotoDesktopLog.debug(logTag, "getDefaultResolutionIndex---resolutionTag, mSelectedResolutionIndex  = " + selectedResolutionIndex);
            MotoDesktopLog.debug(logTag, "getDefaultResolutionIndex---resolutionTag, mnDefaultResolutionIndex  = " + defaultResolutionIndex);
            MotoDesktopLog.debug(logTag, "getDefaultResolutionIndex---resolutionTag, mnDefaultResolutionWidth  = " + defaultWidth);
            MotoDesktopLog.debug(logTag, "getDefaultResolutionIndex---resolutionTag, mnDefaultResolutionHeight = " + defaultHeight);
        }


        final int nSize = resolutionList.size();
        for (int i = 0; i < nSize; i++) {
            MotoDesktopLog.debug(logTag, "getDefaultResolutionIndex---resolutionTag, mResolutionList.get(" + i + ")=" + resolutionList.get(i));
        }

        MotoDesktopLog.debug(logTag, "====prepareResolutionList---,end resolutionTag");
    }

    /**
     * Returns null for a null or empty id or an unknown device, and otherwise the stored type,
     * which itself may be null.
     */
    public String getDeviceShareType(String deviceId) {
        if (deviceId == null || deviceId.length() < 1) {
            return null;
        }
        synchronized (this) {
            for (Map<String, String> deviceMap : deviceShareTypes) {
                if (deviceMap.containsKey(deviceId)) {
                    // Each map has one entry, so the first key is the device id and its value is
                    // returned at once.
                    for (String key : deviceMap.keySet()) {
                        return deviceMap.get(key);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Records the new peer version and shifts the old one into previousPeerSsVersion. It reloads
     * all configuration when a peer moves from another version to pc_ss_ver_2Dot2.
     */
    public void setPcSsVersionNumber(String pVersion) {
        String logTag = "R4SS ScreenShareConfigUtils";
        MotoDesktopLog.debug(logTag, "setPcSSVersionNumber---S");

        MotoDesktopLog.debug(logTag, "setPcSSVersionNumber---resolutionTag:previous peer    ss version = " + previousPeerSsVersion);
        MotoDesktopLog.debug(logTag, "setPcSSVersionNumber---resolutionTag:current  peer    ss version = " + peerSsVersion);
        MotoDesktopLog.debug(logTag, "setPcSSVersionNumber---resolutionTag:new      peer    ss version = " + pVersion);

        // Trace: setting 2Dot1 with both empty leaves previous "" and current 2Dot1. Setting 2Dot2
        // then gives previous 2Dot1 and current 2Dot2, with no reload because previous was empty.
        // Setting 2Dot2 again sees previous 2Dot1 and reloads.
        if (!previousPeerSsVersion.isEmpty()) {
            if ((previousPeerSsVersion.compareTo("pc_ss_ver_2Dot2") != 0) &&
                    (pVersion.compareTo("pc_ss_ver_2Dot2") == 0)) {
                MotoDesktopLog.debug(logTag, "setPcSSVersionNumber---To reload configure file and rebuild mResolutionList and mDefaultResolutionList");
                // Re-reads the file, rebuilds both lists, and resets the selected index, replacing
                // any rows set earlier through updateResolutionList.
                initializeConfigData();
                // Overwritten at once below whenever peerSsVersion is non-empty, which is always
                // true when this branch is reached after earlier calls.
                previousPeerSsVersion = "pc_ss_ver_2Dot2";
            }
        }

        if (!peerSsVersion.isEmpty()) {
            previousPeerSsVersion = peerSsVersion;
        }

        peerSsVersion = pVersion;
        MotoDesktopLog.debug(logTag, "setPcSSVersionNumber---E");
    }

    /**
     * Updates or adds a device's share type, keeps the list bounded, and saves the whole set to
     * SharedPreferences as one JSON object.
     */
    public void updateDeviceShareTypeInfo(String deviceId,String shareType) {
        String logTag = "R4SS ScreenShareConfigUtils";
        HashMap<String,String> deviceTypeMap;
        Map<String, String> resultData = new HashMap<>();
        boolean bExist = false;
        Log.d(logTag, "updateDeviceShareTypeInfo,realDeviceId:" + deviceId + ",shareType : " + shareType);
        synchronized (this) {
            for (Map<String, String> deviceMap : deviceShareTypes) {
                if (deviceMap.containsKey(deviceId)) {
                    bExist = true;
                    Log.d(logTag, "found device :" + deviceId);
                    // A known device keeps its position. Only its value changes.
                    deviceMap.replace(deviceId,shareType);
                    break;
                }
            }
            if (!bExist){
                // With 11 entries, the last one is dropped before the new one goes in at the
                // front, so the list stays at 11. Below 11 it just grows.
                if ( deviceShareTypes.size() > 10 ){
                    Log.d(logTag, "remove last device info...");
                    deviceShareTypes.remove(deviceShareTypes.size() - 1);
                }
                deviceTypeMap = new HashMap<>();
                deviceTypeMap.put(deviceId, shareType);
                deviceShareTypes.add(0, deviceTypeMap);
            }

            // Flattens the single-entry maps into one map under the same lock, so the saved text
            // matches the list at this moment.
            for(Map<String, String> map : deviceShareTypes){
                for(String key : map.keySet()){
                    resultData.put(key, map.get(key));
                }
            }
        }

        MotoDesktopLog.debug(logTag, "resultData length :" + resultData.size());
        // apply() writes in the background, and the next initializeConfigData reads this text back
        // into deviceShareTypes.
        if (resultData.size() > 0 ){
            String updateJsonText = new JSONObject(resultData).toString();
            resultData.clear();
            MotoDesktopLog.debug(logTag, "updateJsonText :" + updateJsonText);
            SharedPreferences sp = MobileDesktopApplication.instance.getSharedPreferences("pcssShareType", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("shareType", updateJsonText);
            editor.apply();
        }
    }

    /**
     * Replaces resolutionList with the given resolutions, in the given order, with no sorting,
     * decoder check or height merging. defaultResolutionList is left alone.
     */
    public void updateResolutionList(ArrayList<ResolutionInfo> reChangeResos) {
        ArrayList<ResolutionInfo> itemList = reChangeResos;
        String strSection;

        resolutionList.clear();
        for (int i = 0; i < itemList.size(); i++) {
            ResolutionInfo resolutionInfo = itemList.get(i);
            // Uses the same "W x H" spacing as the recommended rows, so name lookups such as
            // getResolutionIndex can match these rows.
            strSection = resolutionInfo.width + " x " + resolutionInfo.height;
            resolutionList.add(strSection);
        }

        // The title and Auto rows are restored at 0 and 1. defaultResolutionIndex and
        // selectedResolutionIndex are not recomputed, so they may now point at different rows.
        resolutionList.add(0, context.getResources().getString(R.string.screenshare_floating_menu_text_resolution));
        resolutionList.add(1, context.getResources().getString(R.string.screenshare_floating_menu_text_Auto));
    }
}
