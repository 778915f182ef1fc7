package com.motorola.mobiledesktop;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;

/**
 * Holds the views of fragment_dbg_ca_list (the CA/IoT list debug screen); CaListFragment builds it
 * after looking up every view. Fields are named after the layout ids; the six tv_* labels the
 * fragment looks up are not kept.
 */
public final class FragmentDbgCaListBinding {
    public final LinearLayout rootView;
    public final Button addVersionPair;
    public final ImageView appIconImg;
    public final TextView appIconResult;
    public final TextView appIconUri;
    public final EditText appName;
    public final TextView appRegion;
    public final TextView appTypeList;
    public final EditText appVersion;
    public final SwitchCompat betaMode;
    public final EditText bleUuid;
    public final TextView bleUuidTv;
    public final Button btnAppRegion;
    public final Button btnAppType;
    public final Button btnApplyCa;
    public final Button btnApplyIot;
    public final Button btnBleUuid;
    public final Button btnDeviceType;
    public final Button btnExportCa;
    public final Button btnExportIot;
    public final Button btnGfpType;
    public final Button btnMfpType;
    public final Button btnOs;
    public final Button caEnvBtn;
    public final Spinner caEnvList;
    public final Spinner caOs;
    public final EditText caVersion;
    public final TextView calistCloudTv;
    public final TextView calistDebugCaTv;
    public final TextView calistDebugIotTv;
    public final TextView calistPreloadTv;
    public final TextView calistPreloadbetaTv;
    public final EditText companionAppList;
    public final TextView companionVersion;
    public final SwitchCompat debugMode;
    public final Spinner debugPushEnv;
    public final ImageView deviceIconImg;
    public final TextView deviceIconResult;
    public final TextView deviceIconUri;
    public final TextView deviceType;
    public final Button fetchList;
    public final EditText gattUuid;
    public final Button geneAppIcon;
    public final Button geneDeviceIcon;
    public final TextView gfpType;
    public final EditText googleModelList;
    public final TextView jsonPathCa;
    public final TextView jsonPathIot;
    public final TextView mfpType;
    public final EditText model;
    public final EditText motoModelList;
    public final TextView osList;
    public final EditText ouiEnd;
    public final EditText ouiStart;
    public final EditText packageName;
    public final EditText pairAction;
    public final EditText pairExtraKey;
    public final EditText pairExtraValue;
    public final Button removeVersionPair;
    public final EditText sdpUuidList;
    public final Button selectAppIcon;
    public final Button selectDeviceIcon;
    public final Button sendPush;
    public final EditText signatureList;
    public final EditText sku;
    public final EditText slice;

    public FragmentDbgCaListBinding(LinearLayout rootView, Button addVersionPair, ImageView appIconImg, TextView appIconResult, TextView appIconUri, EditText appName, TextView appRegion, TextView appTypeList, EditText appVersion, SwitchCompat betaMode, EditText bleUuid, TextView bleUuidTv, Button btnAppRegion, Button btnAppType, Button btnApplyCa, Button btnApplyIot, Button btnBleUuid, Button btnDeviceType, Button btnExportCa, Button btnExportIot, Button btnGfpType, Button btnMfpType, Button btnOs, Button caEnvBtn, Spinner caEnvList, Spinner caOs, EditText caVersion, TextView calistCloudTv, TextView calistDebugCaTv, TextView calistDebugIotTv, TextView calistPreloadTv, TextView calistPreloadbetaTv, EditText companionAppList, TextView companionVersion, SwitchCompat debugMode, Spinner debugPushEnv, ImageView deviceIconImg, TextView deviceIconResult, TextView deviceIconUri, TextView deviceType, Button fetchList, EditText gattUuid, Button geneAppIcon, Button geneDeviceIcon, TextView gfpType, EditText googleModelList, TextView jsonPathCa, TextView jsonPathIot, TextView mfpType, EditText model, EditText motoModelList, TextView osList, EditText ouiEnd, EditText ouiStart, EditText packageName, EditText pairAction, EditText pairExtraKey, EditText pairExtraValue, Button removeVersionPair, EditText sdpUuidList, Button selectAppIcon, Button selectDeviceIcon, Button sendPush, EditText signatureList, EditText sku, EditText slice) {
        this.rootView = rootView;
        this.addVersionPair = addVersionPair;
        this.appIconImg = appIconImg;
        this.appIconResult = appIconResult;
        this.appIconUri = appIconUri;
        this.appName = appName;
        this.appRegion = appRegion;
        this.appTypeList = appTypeList;
        this.appVersion = appVersion;
        this.betaMode = betaMode;
        this.bleUuid = bleUuid;
        this.bleUuidTv = bleUuidTv;
        this.btnAppRegion = btnAppRegion;
        this.btnAppType = btnAppType;
        this.btnApplyCa = btnApplyCa;
        this.btnApplyIot = btnApplyIot;
        this.btnBleUuid = btnBleUuid;
        this.btnDeviceType = btnDeviceType;
        this.btnExportCa = btnExportCa;
        this.btnExportIot = btnExportIot;
        this.btnGfpType = btnGfpType;
        this.btnMfpType = btnMfpType;
        this.btnOs = btnOs;
        this.caEnvBtn = caEnvBtn;
        this.caEnvList = caEnvList;
        this.caOs = caOs;
        this.caVersion = caVersion;
        this.calistCloudTv = calistCloudTv;
        this.calistDebugCaTv = calistDebugCaTv;
        this.calistDebugIotTv = calistDebugIotTv;
        this.calistPreloadTv = calistPreloadTv;
        this.calistPreloadbetaTv = calistPreloadbetaTv;
        this.companionAppList = companionAppList;
        this.companionVersion = companionVersion;
        this.debugMode = debugMode;
        this.debugPushEnv = debugPushEnv;
        this.deviceIconImg = deviceIconImg;
        this.deviceIconResult = deviceIconResult;
        this.deviceIconUri = deviceIconUri;
        this.deviceType = deviceType;
        this.fetchList = fetchList;
        this.gattUuid = gattUuid;
        this.geneAppIcon = geneAppIcon;
        this.geneDeviceIcon = geneDeviceIcon;
        this.gfpType = gfpType;
        this.googleModelList = googleModelList;
        this.jsonPathCa = jsonPathCa;
        this.jsonPathIot = jsonPathIot;
        this.mfpType = mfpType;
        this.model = model;
        this.motoModelList = motoModelList;
        this.osList = osList;
        this.ouiEnd = ouiEnd;
        this.ouiStart = ouiStart;
        this.packageName = packageName;
        this.pairAction = pairAction;
        this.pairExtraKey = pairExtraKey;
        this.pairExtraValue = pairExtraValue;
        this.removeVersionPair = removeVersionPair;
        this.sdpUuidList = sdpUuidList;
        this.selectAppIcon = selectAppIcon;
        this.selectDeviceIcon = selectDeviceIcon;
        this.sendPush = sendPush;
        this.signatureList = signatureList;
        this.sku = sku;
        this.slice = slice;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }
}
