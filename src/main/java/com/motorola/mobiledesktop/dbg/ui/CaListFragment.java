/*
 * Turns typed fields, dialog choices and picked images into one companion-app record or one
 * IoT-device record, checks them field by field, and saves the record as Gson JSON through
 * AddressMasker.saveJson. onCreateView must run first. It fills mBinding with every view and wires
 * buttons, switches and spinners to listener objects that call back into the public fields and
 * methods here, which hold the shared form state. The fragment also shows stored JSON files with
 * their timestamps, saves the beta and debug switches to the "mobile_desktop" preferences, and can
 * store a CA environment and then end the process. onDestroyView clears mBinding, so view work
 * only fits between the two.
 */
package com.motorola.mobiledesktop.dbg.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.motorola.mobiledesktop.Utils;
import com.motorola.mobiledesktop.CaListCheckListener;
import com.motorola.mobiledesktop.CaListClickListener;
import com.motorola.mobiledesktop.CaListClickListener2;
import com.motorola.mobiledesktop.CaSpinnerListener;
import com.motorola.mobiledesktop.ChangeListener2;
import com.motorola.mobiledesktop.ClickActionHandler;
import com.motorola.mobiledesktop.DelayedRemoteTask;
import com.motorola.mobiledesktop.DispatchRunnable4;
import com.motorola.mobiledesktop.EnvironmentSelectionListener;
import com.motorola.mobiledesktop.FragmentDbgCaListBinding;
import com.motorola.mobiledesktop.IconResultCallback;
import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.MobileDesktopApplication;
import com.motorola.mobiledesktop.CloudConfig;
import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.NoOpClickListenerFactory;
import com.motorola.mobiledesktop.PairingType;
import com.motorola.mobiledesktop.Platform;
import com.motorola.mobiledesktop.R;
import com.motorola.mobiledesktop.PickVisualMedia;
import androidx.activity.result.ActivityResultLauncher;
import com.motorola.mobiledesktop.ScopeLevel;
import com.motorola.mobiledesktop.ServiceType;
import androidx.viewbinding.ViewBindings;
import com.motorola.mobiledesktop.VersionLineAppender;
import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.IotDeviceType2;
import com.motorola.mobiledesktop.iot.IotJsonManager;
import com.motorola.mobiledesktop.iot.bean.CompanionAppInfo;
import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;
import com.motorola.mobiledesktop.iot.bean.IotInfoBean;
import com.motorola.motocloudaccount.environment.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * Form state lives in public fields rather than private ones so that the listener and callback
 * objects built with this instance can read and change it directly. The dialogs, the create
 * methods and the save methods all meet through these fields. A maintainer who renames or retypes
 * one of them must also follow every listener class that touches it, because the compiler only
 * catches the accesses that still refer to the field by its old name or type.
 */
public class CaListFragment extends Fragment {

    /**
     * Log tag passed to every logging call and to MiscUtils.logConcatBool in this class, so all of
     * this screen's log lines can be filtered by one string.
     */
    private static final String TAG = "CaListFragment";

    /**
     * Inclusive app-icon limits in pixels, used by onAppIconPicked. checkImageIsValid accepts an
     * image of exactly 150x150 but rejects 151x150 or 150x151, because it compares with <= on each
     * side. The same constants are printed in the rejection toast, so changing them updates the
     * message too.
     */
    private static final int MAX_APP_ICON_WIDTH = 150;
    private static final int MAX_APP_ICON_HEIGHT = 150;
    /**
     * Inclusive device-icon limits in pixels, used by onDeviceIconPicked. For example, a 200x120
     * image passes and a 201x120 image fails on width alone. As with the app limits, the toast
     * text is built from these constants.
     */
    private static final int MAX_DEVICE_ICON_WIDTH = 200;
    private static final int MAX_DEVICE_ICON_HEIGHT = 200;
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Holds one flag per entry of CloudConfig.deviceTypeNames, at the same index. It is handed to
     * the app-type dialog as its checked state. onCreateView sets every flag to false, so a
     * recreated view starts with nothing ticked even though the fragment instance is the same.
     */
    public boolean[] mAppTypeChecked = new boolean[CloudConfig.deviceTypeNames.length];

    /**
     * Holds one flag per entry of CloudConfig.platformNames, at the same index. It is used by
     * showOsAlertDialog as its initial checked state and is reset to all false in onCreateView, in
     * the same way as mAppTypeChecked.
     */
    public boolean[] mOsChecked = new boolean[CloudConfig.platformNames.length];

    /**
     * Holds the companion-version entries that createIotDeviceInfo requires to be non-empty and
     * that updateCaVersionResult prints one per line. Unlike the checked arrays, onCreateView does
     * not clear this list, so its entries stay for as long as this fragment instance lives.
     */
    public ArrayList<String> mCaVersionPairList = new ArrayList<>();

    /**
     * Its ordinal is used as the initial row of the caOs spinner, whose adapter lists
     * CloudConfig.platformNames. Platform's declaration order must therefore match that array, or
     * a different name is shown as selected. The starting value is ANDROID_PHONE.
     */
    public Platform mCurrentCaOs = Platform.ANDROID_PHONE;
    /**
     * Set only in onCreateView and set back to null in onDestroyView. Before the first
     * onCreateView and after onDestroyView, any method that reads a view through it, such as the
     * update and create methods, throws NullPointerException.
     */
    public FragmentDbgCaListBinding mBinding;

    /**
     * The app icon needs both values. A valid pick sets the Uri and clears the string; a rejected
     * pick clears the Uri. createCompanionAppInfo checks the Uri first and the string second, so
     * each of the two error toasts points at a different missing step.
     */
    public Uri mAppIconUri = null;
    public String mAppIconStr = null;
    /**
     * Device-icon counterparts of the two app-icon fields, kept by onDeviceIconPicked under the
     * same rules and checked in the same order by createIotDeviceInfo.
     */
    public Uri mDeviceIconUri = null;
    public String mDeviceIconStr = null;

    /**
     * Single-choice selections for the region, device-type, GFP, MFP and BLE UUID dialogs. Null
     * means nothing is chosen yet, and the dialogs then pass index -1, which AlertDialog treats as
     * no row checked. Each enum's ordinal must line up with the names array its dialog shows.
     */
    public ScopeLevel mAppRegionChecked = null;
    public IotDeviceType2 mDeviceTypenChecked = null;
    public PairingType mGfpTypeChecked = null;
    public PairingType mMfpTypeChecked = null;
    public ServiceType mBleUuidTypeChecked = null;

    /**
     * Attached to the caOs spinner in onCreateView, after the initial selection from mCurrentCaOs
     * is applied. It is built with this fragment so that it can reach the public fields.
     */
    AdapterView.OnItemSelectedListener mOsSelectListener =
            new CaSpinnerListener(this, 0);

    /**
     * Attached to the debugPushEnv spinner. Unlike the other two spinner listeners, it is built
     * without a reference to this fragment.
     */
    AdapterView.OnItemSelectedListener mDebugPushEnvListener =
            new EnvironmentSelectionListener();
    /**
     * Attached to the caEnvList spinner. It shares the CaSpinnerListener class with
     * mOsSelectListener and differs only in the number passed to the constructor.
     */
    AdapterView.OnItemSelectedListener mCaListEnvListener =
            new CaSpinnerListener(this, 1);

    /**
     * Read once during construction from the application instance, so
     * MobileDesktopApplication.instance must already be set when the fragment is created.
     * onRestartClicked writes this value's name() into preferences before ending the process.
     */
    public Environment mCaListEnv = Utils.getCaEnvironment(MobileDesktopApplication.instance);

    /**
     * Registering in a field initializer runs during construction. That satisfies the Activity
     * Result API rule that a fragment register its launchers before it is created; registering
     * later, for example inside a click handler, throws IllegalStateException. The result is
     * delivered to IconResultCallback with this fragment.
     */
    ActivityResultLauncher mPickAppIconMedia = registerForActivityResult(
            new PickVisualMedia(),
            new IconResultCallback(this, 0));

    /**
     * Registered the same way as the launcher above, for the same reason. It differs only in the
     * number given to IconResultCallback: 1 here, 0 there.
     */
    ActivityResultLauncher mPickDeviceIconMedia = registerForActivityResult(
            new PickVisualMedia(),
            new IconResultCallback(this, 1));

    // Helper method to check the icon is valid or not
    private boolean checkImageIsValid(Uri uri, int maxWidth, int maxHeight) {
        // Returns true only when the decoded width and height are both positive and within the
        // given inclusive limits. A null Uri returns false at once, with a warning and without
        // opening anything.
        if (uri == null) {
            MotoDesktopLog.warnNoDetail(TAG, "No image selected");
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds makes decodeStream read only enough of the data to fill outWidth and
        // outHeight, without allocating pixel memory. Checking even a large picked image therefore
        // stays cheap.
        options.inJustDecodeBounds = true;
        // try-with-resources closes the stream on every path, including early returns.
        // getContext() needs the fragment attached. A Uri that cannot be opened raises
        // FileNotFoundException, which is an IOException, so it lands in the catch below and
        // yields false.
        try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(inputStream, null, options);
            MotoDesktopLog.info(TAG, "Image dimensions: " + options.outWidth + "x" + options.outHeight);
            // Data that does not decode as an image leaves the dimensions non-positive, which the
            // first two tests reject. For example, with limits of 150x150, a 120x80 image passes,
            // while a 160x80 image fails on width.
            if (options.outWidth > 0 && options.outHeight > 0
                    && options.outWidth <= maxWidth && options.outHeight <= maxHeight) {
                return true;
            }
            return false;
        } catch (IOException e) {
            // A read error returns the same false as an oversized image. The caller cannot tell
            // the two apart and shows its dimension toast in both cases.
            MotoDesktopLog.warnWithThrowable(TAG, "Error reading image", e);
            return false;
        }
    }

    /**
     * Reads the companion-app form from top to bottom and returns a built CompanionAppInfo, or
     * null after a toast naming the first field that fails. Only the first problem is reported on
     * each call. A null result makes saveCompanionAppInfo return false without writing, so callers
     * can pass this method's result straight to it.
     */
    public final CompanionAppInfo createCompanionAppInfo() {
        CompanionAppInfo.Builder builder = new CompanionAppInfo.Builder();
        String packageText = mBinding.packageName.getText().toString();
        // TextUtils.isEmpty tests only for null or zero length, so text made only of spaces passes
        // this check and every other emptiness check in this method.
        if (TextUtils.isEmpty(packageText)) {
            showErrorMsg("Companion app: pkg name is empty.");
            return null;
        }
        builder.setPkgName(packageText);

        String appNameText = mBinding.appName.getText().toString();
        if (TextUtils.isEmpty(appNameText)) {
            showErrorMsg("Companion app: app name is empty.");
            return null;
        }
        builder.setAppName(appNameText);

        if (mAppIconUri == null) {
            showErrorMsg("Companion app: Select an app icon.");
            return null;
        }
        // mAppIconStr is cleared by every accepted pick. After choosing a new icon, it must be
        // generated again before this check passes, even though the Uri check just above succeeds.
        if (TextUtils.isEmpty(mAppIconStr)) {
            showErrorMsg("Companion app: Click 'Create' to generate icon.");
            return null;
        } else {
            builder.setAppIcon(mAppIconStr);
        }

        String appVersionText = mBinding.appVersion.getText().toString();
        if (TextUtils.isEmpty(appVersionText)) {
            showErrorMsg("Companion app: app version is empty.");
            return null;
        }
        // Long.valueOf needs text that parses as a signed decimal long. For example, "12" gives
        // 12, while "1.2" or a value beyond Long.MAX_VALUE throws NumberFormatException, which
        // this method does not catch.
        builder.setAppVersion(Long.valueOf(appVersionText));

        // The label's text is cast to String rather than converted with toString, so the label
        // must hold a String instance. The text is split on ';': "a;b" gives [a, b], "a;b;" also
        // gives [a, b] because trailing empty parts are dropped, and "a;;b" keeps an empty middle
        // entry.
        String appTypeText = (String) mBinding.appTypeList.getText();
        if (TextUtils.isEmpty(appTypeText)) {
            showErrorMsg("Companion app: app type is empty.");
            return null;
        }
        // Arrays.asList wraps the split array in a fixed-size list of the same length and order.
        builder.setAppType(Arrays.asList(appTypeText.split(";")));

        String signatureText = mBinding.signatureList.getText().toString();
        if (TextUtils.isEmpty(signatureText)) {
            showErrorMsg("Companion app: app signature is empty.");
            return null;
        }
        // Signatures follow the same ';' splitting rules as the app types. Each part is passed
        // through exactly as typed, including any surrounding spaces.
        builder.setSignature(Arrays.asList(signatureText.split(";")));

        // The supported-OS label uses the same String cast and the same ';' split as the app-type
        // label above it.
        String osText = (String) mBinding.osList.getText();
        if (TextUtils.isEmpty(osText)) {
            showErrorMsg("Companion app: supported OS is empty.");
            return null;
        }
        builder.setOs(Arrays.asList(osText.split(";")));

        // App may have slice or not.
        String sliceText = mBinding.slice.getText().toString();
        // An empty slice leaves the builder's slice unset rather than setting it to an empty
        // string.
        if (!TextUtils.isEmpty(sliceText)) {
            builder.setSlice(sliceText);
        }

        String pairingActionText = mBinding.pairAction.getText().toString();
        String pairingExtraKey = mBinding.pairExtraKey.getText().toString();
        String pairingExtraValue = mBinding.pairExtraValue.getText().toString();
        // Rules for the pair action. All three fields empty means no pair action. An action
        // together with both extras gives the full form. An action alone gives the short form. Any
        // other combination fails with "pairAction is not complete".
        String pairingAction;
        if (TextUtils.isEmpty(pairingActionText)) {
            // Without an action, the extras cannot stand alone. A key, a value or both then make
            // the entry incomplete, and only all three empty passes.
            if (TextUtils.isEmpty(pairingExtraKey) && TextUtils.isEmpty(pairingExtraValue)) {
                pairingAction = null;
            } else {
                showErrorMsg("Companion app: pairAction is not complete.");
                return null;
            }
        } else {
            if (!TextUtils.isEmpty(pairingExtraKey) && !TextUtils.isEmpty(pairingExtraValue)) {
                // Example: action "A", key "k" and value "v" give "action=A, extraKey=k,
                // extraValue=v". The shared GSON writes the '=' signs unescaped.
                pairingAction = "action=" + pairingActionText
                        + ", extraKey=" + pairingExtraKey
                        + ", extraValue=" + pairingExtraValue;
            } else if (TextUtils.isEmpty(pairingExtraKey) && TextUtils.isEmpty(pairingExtraValue)) {
                // An action with neither extra gives "action=A". Exactly one of key or value falls
                // through to the error below.
                pairingAction = "action=" + pairingActionText;
            } else {
                showErrorMsg("Companion app: pairAction is not complete.");
                return null;
            }
        }
        // pairingAction is null only in the all-empty case. TextUtils.isEmpty(null) is true, so
        // setPairAction is then skipped.
        if (!TextUtils.isEmpty(pairingAction)) {
            builder.setPairAction(pairingAction);
        }

        // The region label is cast to String like the other labels and must be non-empty. Unlike
        // the list fields, it is passed whole and is not split.
        String regionText = (String) mBinding.appRegion.getText();
        if (TextUtils.isEmpty(regionText)) {
            showErrorMsg("Companion app: app region is empty.");
            return null;
        }
        builder.setRegion(regionText);

        // Reached only after every required check has passed. The optional slice and pair action
        // are set only when present.
        return builder.build();
    }

    /**
     * Reads the device form in a fixed order and returns a built IotDeviceInfo, or null after a
     * toast for the first failing field. A null result makes saveIotDeviceInfo return false
     * without writing. The pairing and UUID checks near the end depend on each other, so their
     * order decides which message the user sees.
     */
    public final IotDeviceInfo createIotDeviceInfo() {
        IotDeviceInfo.Builder builder = new IotDeviceInfo.Builder();
        // deviceType is a label read with toString, whereas the GFP and MFP labels below are cast
        // to String.
        String deviceTypeText = mBinding.deviceType.getText().toString();
        if (TextUtils.isEmpty(deviceTypeText)) {
            showErrorMsg("IoT device: Device type is empty.");
            return null;
        }
        builder.setDeviceType(deviceTypeText);

        String skuText = mBinding.sku.getText().toString();
        if (TextUtils.isEmpty(skuText)) {
            showErrorMsg("IoT device: sku is empty.");
            return null;
        }
        builder.setSku(skuText);

        String modelText = mBinding.model.getText().toString();
        if (TextUtils.isEmpty(modelText)) {
            showErrorMsg("IoT device: model is empty.");
            return null;
        }
        builder.setModel(modelText);

        // Uses the same two-step rule as the app icon: the Uri from a valid pick is checked first,
        // then the generated string, which each new pick clears.
        if (mDeviceIconUri == null) {
            showErrorMsg("IoT device: Select a device icon.");
            return null;
        } else if (TextUtils.isEmpty(mDeviceIconStr)) {
            showErrorMsg("IoT device: Click 'Create' to generate icon.");
            return null;
        } else {
            builder.setIcon(mDeviceIconStr);
        }

        String companionAppText = mBinding.companionAppList.getText().toString();
        if (TextUtils.isEmpty(companionAppText)) {
            showErrorMsg("IoT device: companion app is empty.");
            return null;
        }
        // The companion app list follows the ';' splitting rules; for example, "p1;p2" gives two
        // entries.
        builder.setCompanionApp(Arrays.asList(companionAppText.split(";")));

        // The list itself is checked here, not a text field, so entries only count once they have
        // been added to mCaVersionPairList.
        if (mCaVersionPairList.isEmpty()) {
            showErrorMsg("IoT device: companion version is empty.");
            return null;
        }
        builder.setCompanionVersion(mCaVersionPairList);

        // Any non-empty GFP type is stored. The text is compared below, case-sensitively, only
        // with "UNSUPPORT" and "FASTPAIR".
        String gfpTypeText = (String) mBinding.gfpType.getText();
        if (TextUtils.isEmpty(gfpTypeText)) {
            showErrorMsg("IoT device: gfpType is empty.");
            return null;
        }
        builder.setGfpType(gfpTypeText);

        // Only the exact text "UNSUPPORT" skips the model IDs. "unsupport" would still require
        // them.
        boolean isGfpUnsupported = "UNSUPPORT".equals(gfpTypeText);
        if (!isGfpUnsupported) {
            String gfpModelIdText = mBinding.googleModelList.getText().toString();
            if (TextUtils.isEmpty(gfpModelIdText)) {
                showErrorMsg("IoT device: Google fastpair model id is empty.");
                return null;
            }

            List<String> gfpModels = Arrays.asList(gfpModelIdText.split(";"));
            // A list from Arrays.asList supports set, so replaceAll works in place even though the
            // list is fixed-size. For example, "ab12;cd34" becomes [AB12, CD34]. toUpperCase()
            // uses the default locale.
            gfpModels.replaceAll(String::toUpperCase);
            builder.setGfpModelId(gfpModels);
        }

        // The MFP type is required in the same way as the GFP type, and the same "UNSUPPORT" text
        // skips its model ID.
        String mfpTypeText = (String) mBinding.mfpType.getText();
        if (TextUtils.isEmpty(mfpTypeText)) {
            showErrorMsg("IoT device: mfpType is empty.");
            return null;
        }
        builder.setMfpType(mfpTypeText);

        boolean isMfpUnsupported = "UNSUPPORT".equals(mfpTypeText);
        if (!isMfpUnsupported) {
            String mfpModelIdText = mBinding.motoModelList.getText().toString();
            // Only the length is checked: exactly six characters of any kind. For example,
            // "a1b2c3" is stored as "A1B2C3", while "a1b2c" or "a1b2c3d" is rejected.
            if (TextUtils.isEmpty(mfpModelIdText) || mfpModelIdText.length() != 6) {
                showErrorMsg("IoT device: Moto fastpair model id invalid.");
                return null;
            }
            builder.setMfpModelId(mfpModelIdText.toUpperCase());
        }

        // lastTokenText holds the SDP UUID list and firstTokenText holds the GATT UUID. The OUI
        // start and end are read as a pair.
        String lastTokenText = mBinding.sdpUuidList.getText().toString();
        String firstTokenText = mBinding.gattUuid.getText().toString();
        String ouiStart = mBinding.ouiStart.getText().toString();
        String ouiEnd = mBinding.ouiEnd.getText().toString();
        // At least one identifier is required: an SDP list, a GATT UUID, or both OUI bounds. With
        // only ouiStart filled, this fails. With a GATT UUID and only ouiStart, it passes and the
        // lone bound is ignored.
        if (TextUtils.isEmpty(lastTokenText) && TextUtils.isEmpty(firstTokenText)
                && (TextUtils.isEmpty(ouiStart) || TextUtils.isEmpty(ouiEnd))) {
            showErrorMsg("IoT device: Sdp uuid/Gatt uuid/Oui are all empty.");
            return null;
        }
        if (!TextUtils.isEmpty(lastTokenText)) {
            // SDP UUIDs are split on ';', while the GATT UUID is stored as one string without
            // splitting.
            builder.setSdpUuid(Arrays.asList(lastTokenText.split(";")));
        }
        if (!TextUtils.isEmpty(firstTokenText)) {
            builder.setGattUuid(firstTokenText);
        }
        // The OUI bounds are only ever set together. A single filled bound never reaches the
        // builder.
        if (!TextUtils.isEmpty(ouiStart) && !TextUtils.isEmpty(ouiEnd)) {
            builder.setOuiStart(ouiStart);
            builder.setOuiEnd(ouiEnd);
        }

        // PairingType.UNSUPPORT.name() is "UNSUPPORT", the same text as the literal used above.
        // The form is rejected when the GFP type is not exactly "FASTPAIR", the MFP type is
        // "UNSUPPORT" and the BLE label is empty. For example, GFP "UNSUPPORT" with MFP
        // "UNSUPPORT" and no BLE UUID fails; GFP "FASTPAIR" passes.
        if (!"FASTPAIR".equals(gfpTypeText) && PairingType.UNSUPPORT.name().equals(mfpTypeText)
                && TextUtils.isEmpty(mBinding.bleUuidTv.getText().toString())) {
            showErrorMsg("MFP must be supported or BLE uuid must not NULL");
            return null;
        }
        // The BLE UUID comes from the bleUuidTv label, not from the ble_uuid text box, and is set
        // only when non-empty.
        String bleUuid = mBinding.bleUuidTv.getText().toString();
        if (!TextUtils.isEmpty(bleUuid)) {
            builder.setBleUuid(bleUuid);
        }

        return builder.build();
    }

    // Entry points used by the listener and callback classes.
    public static void dispatchUpperCase(String s) {
        toUpperCaseValue(s);
    }

    public static void dispatchDeviceIconPicked(CaListFragment fragment, Uri uri) {
        // These public static wrappers let classes outside this one reach the private handlers,
        // which Java access rules would otherwise block. Each wrapper does nothing but forward its
        // arguments unchanged.
        fragment.onDeviceIconPicked(uri);
    }

    public static void dispatchSendPush(View view) {
        // Forwards to startEnvironmentTask, which needs no fragment instance.
        startEnvironmentTask(view);
    }

    public static void dispatchRestartClicked(CaListFragment fragment, View view) {
        // Forwards to the instance handler. The handler ends the process, so nothing the caller
        // does after this call runs.
        fragment.onRestartClicked(view);
    }

    public static void dispatchDebugModeChanged(CompoundButton compoundButton, boolean isChecked) {
        // onDebugModeChanged touches only preferences and IotJsonManager, so it is static and the
        // caller needs no fragment reference.
        onDebugModeChanged(compoundButton, isChecked);
    }

    public static void dispatchRefreshIotInfo(CaListFragment fragment) {
        // refreshIotInfo writes to mBinding, so this must only be called while the fragment's view
        // exists.
        fragment.refreshIotInfo();
    }

    public static void dispatchAppIconPicked(CaListFragment fragment, Uri uri) {
        // Forwards a picked app-icon Uri, which may be null, to onAppIconPicked, where the null
        // case is handled.
        fragment.onAppIconPicked(uri);
    }

    private static void toUpperCaseValue(String s) {
        s.toUpperCase();
    }

    private void onAppIconPicked(Uri uri) {
        // A null Uri, for example when the picker is dismissed, fails the check and shows the size
        // message. A rejected pick also clears any earlier valid app icon Uri, and a valid pick
        // clears mAppIconStr so the icon must be created again.
        MotoDesktopLog.debug(TAG, "Selected app icon URI: " + uri);
        if (checkImageIsValid(uri, MAX_APP_ICON_WIDTH, MAX_APP_ICON_HEIGHT)) {
            mAppIconUri = uri;
            mAppIconStr = null;
            // The label shows the Uri's string form for display only. createCompanionAppInfo reads
            // mAppIconUri, not this label.
            mBinding.appIconUri.setText(uri.toString());
        } else {
            mAppIconUri = null;
            mBinding.appIconUri.setText("");
            // The text reads "Max app icon dimensions: width 150 x height 150" for a cancelled
            // pick, an unreadable file and an oversized image alike, because checkImageIsValid
            // returns a single false in all three cases.
            showErrorMsg("Max app icon dimensions: width "
                    + MAX_APP_ICON_WIDTH + " x height " + MAX_APP_ICON_HEIGHT);
        }
    }

    private void onDeviceIconPicked(Uri uri) {
        // The rules match onAppIconPicked, with the device limit of 200x200. A rejected or
        // cancelled pick clears mDeviceIconUri and its label; a valid pick clears mDeviceIconStr.
        MotoDesktopLog.debug(TAG, "Selected device icon URI: " + uri);
        if (checkImageIsValid(uri, MAX_DEVICE_ICON_WIDTH, MAX_DEVICE_ICON_HEIGHT)) {
            mDeviceIconUri = uri;
            mDeviceIconStr = null;
            mBinding.deviceIconUri.setText(uri.toString());
        } else {
            mDeviceIconUri = null;
            mBinding.deviceIconUri.setText("");
            // With the device constants, the text reads "Max device icon dimensions: width 200 x
            // height 200", for the same three failing cases.
            showErrorMsg("Max device icon dimensions: width "
                    + MAX_DEVICE_ICON_WIDTH + " x height " + MAX_DEVICE_ICON_HEIGHT);
        }
    }

    private void refreshIotInfo() {
        // Each source label shows "version+minVersion". For example, version 7 with minVersion 5
        // gives "7+5". "NA" is shown when loadInfoFromSource returns null. All loads run
        // synchronously on the calling thread.
        IotInfoBean cloudRes = IotJsonManager.getInstance().loadInfoFromSource(1);
        mBinding.calistPreloadTv.setText(cloudRes != null
                ? String.valueOf(cloudRes.getVersion()) + "+" + String.valueOf(cloudRes.getMinVersion())
                : "NA");
        // cloudRes is reused for source 2 and fills the second label under the same "NA" rule.
        cloudRes = IotJsonManager.getInstance().loadInfoFromSource(2);
        mBinding.calistPreloadbetaTv.setText(cloudRes != null
                ? String.valueOf(cloudRes.getVersion()) + "+" + String.valueOf(cloudRes.getMinVersion())
                : "NA");

        // The three updates then read their own files and labels, so one call refreshes all five
        // status labels.
        updateCloudCaInfo();
        updateDebugCaInfo();
        updateDebugIotInfo();
    }

    private static void onBetaModeChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only a change made while the switch is pressed gets past this check. setChecked calls
        // from code, such as the one in onCreateView, neither rewrite the preference nor start a
        // fetch.
        if (!compoundButton.isPressed()) {
            return;
        }

        MiscUtils.logConcatBool("Set sCaListBetaMode: ", TAG, isChecked);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        // The flag is stored under "ca_list_beta_mode" in the private "mobile_desktop" file. apply
        // updates the in-memory preferences at once and writes to disk in the background.
        editor.putBoolean("ca_list_beta_mode", isChecked);
        editor.apply();
        // Because apply has already updated memory, any read of this key through
        // getSharedPreferences in this process after this point sees the new value.
        IotJsonManager.getInstance().fetchInBackground();
    }

    private static void onDebugModeChanged(CompoundButton compoundButton, boolean isChecked) {
        // Uses the same pressed-only guard as onBetaModeChanged, so programmatic changes to the
        // debug switch are ignored.
        if (!compoundButton.isPressed()) {
            return;
        }

        MiscUtils.logConcatBool("Set sCaListDebugMode: ", TAG, isChecked);
        SharedPreferences.Editor editor = MobileDesktopApplication.instance
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        // Stored under "ca_list_debug_mode" in the same "mobile_desktop" file. A background fetch
        // follows, exactly as in the beta handler.
        editor.putBoolean("ca_list_debug_mode", isChecked);
        editor.apply();
        IotJsonManager.getInstance().fetchInBackground();
    }

    private void onRestartClicked(View view) {
        // getContext() returns null once the fragment is detached, and the next line would then
        // throw. Call this only from a click on the live view.
        Context context = getContext();
        SharedPreferences.Editor editor = context
                .getSharedPreferences("mobile_desktop", Context.MODE_PRIVATE).edit();
        // The key is spelled "rf_iot_ca_enviornment", and a reader must use the same spelling. The
        // value is the enum's name(), so a constant X is stored as "X" and must be read back with
        // valueOf on the same enum.
        editor.putString("rf_iot_ca_enviornment", mCaListEnv.name());
        editor.apply();
        // A HOME intent with FLAG_ACTIVITY_NEW_TASK brings the launcher to the front before this
        // process ends.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        Toast.makeText(getContext(), "You must restart RF to work normally", Toast.LENGTH_SHORT).show();
        // killProcess ends this process at once, and no later code runs. The stored environment
        // takes effect only when the process starts again.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static void startEnvironmentTask(View view) {
        // IotJsonManager.environment is read at call time, so a change made just before the click
        // is the one handed to the task.
        Environment environment = IotJsonManager.environment;
        boolean useSource = AddressMasker.DEBUG;

        // Every call starts a new thread, so repeated clicks run separate DelayedRemoteTask
        // instances side by side.
        new Thread(new DelayedRemoteTask(environment, 6)).start();
    }

    private static void appendVersionLine(StringBuilder sb, String pair) {
        // Appends the entry and a newline. For example, entries "a" and "b" give "a\nb\n", with a
        // trailing newline.
        sb.append(pair + "\n");
    }

    public static void dispatchVersionLine(String pair, StringBuilder sb) {
        // Takes the entry first and the builder second, the reverse of appendVersionLine's order.
        appendVersionLine(sb, pair);
    }

    public static void dispatchBetaModeChanged(CompoundButton compoundButton, boolean isChecked) {
        // Forwards to the static beta handler, which needs no fragment reference.
        onBetaModeChanged(compoundButton, isChecked);
    }

    /**
     * Wraps one app in an IotInfoBean and returns the result of AddressMasker.saveJson. The number
     * 4 given to saveJson is the same one updateDebugCaInfo passes to loadInfoFromSource.
     */
    public final boolean saveCompanionAppInfo(CompanionAppInfo companionAppInfo) {
        // A null argument, such as a failed createCompanionAppInfo, returns false and writes
        // nothing.
        if (companionAppInfo == null) {
            return false;
        }

        // Both leading numbers are 0. The device list is null, so the shared GSON leaves its key
        // out of the JSON.
        IotInfoBean infoBean = new IotInfoBean(
                0, 0, Arrays.asList(companionAppInfo), null);
        String json = GSON.toJson(infoBean);
        // The JSON text is encoded with CloudConfig.charset before the bytes are handed to
        // saveBytes.
        byte[] bytes = json.getBytes(CloudConfig.charset);

        return AddressMasker.saveJson(4, bytes);
    }

    /**
     * The IoT counterpart of saveCompanionAppInfo. It uses 5, the same number updateDebugIotInfo
     * passes to loadInfoFromSource.
     */
    public final boolean saveIotDeviceInfo(IotDeviceInfo iotDeviceInfo) {
        if (iotDeviceInfo == null) {
            return false;
        }

        // The app list is null, so only the one-element device list appears in the JSON.
        IotInfoBean infoBean = new IotInfoBean(
                0, 0, null, Arrays.asList(iotDeviceInfo));
        String json = GSON.toJson(infoBean);
        byte[] bytes = json.getBytes(CloudConfig.charset);

        return AddressMasker.saveJson(5, bytes);
    }

    public final void showAppRegionAlertDialog() {
        // A single-choice dialog over CloudConfig.scopeLevelNames. Item clicks and OK reach
        // CaListClickListener2 with different numbers. Cancel has a null listener, so it only
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select app region");
        // For example, a region with ordinal 2 preselects the third row, and null preselects
        // nothing.
        int checkedIndex = (mAppRegionChecked != null)
                ? mAppRegionChecked.ordinal() : -1;
        builder.setSingleChoiceItems(CloudConfig.scopeLevelNames, checkedIndex,
                new CaListClickListener2(this, 2));
        builder.setPositiveButton("OK", new CaListClickListener2(this, 3));
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void showAppTypeAlertDialog() {
        // Multi-choice dialog: mAppTypeChecked gives the initial ticks, and each toggle reaches
        // CaListCheckListener. OK has its own listener, and Cancel only dismisses.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select App type (multi choice)");
        builder.setMultiChoiceItems(CloudConfig.deviceTypeNames, mAppTypeChecked,
                new CaListCheckListener(this, 0));
        builder.setPositiveButton("OK", new CaListClickListener2(this, 0));
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void showDeviceTypeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select device type");
        // Uses CloudConfig.deviceTypeNames, the same array as the app-type dialog, so
        // IotDeviceType2's ordinals must match that array.
        int checkedIndex = (mDeviceTypenChecked != null)
                ? mDeviceTypenChecked.ordinal() : -1;
        builder.setSingleChoiceItems(CloudConfig.deviceTypeNames, checkedIndex,
                new CaListClickListener2(this, 4));
        builder.setPositiveButton("OK", new CaListClickListener2(this, 5));
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void showErrorMsg(String message) {
        // Null or empty messages show nothing. Every other message appears as a short toast, one
        // per call.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(getContext(), (CharSequence) message, Toast.LENGTH_SHORT).show();
        }
    }

    public final void showGfpTypeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Google Fastpair type");
        // GFP and MFP share CloudConfig.pairingTypeNames but keep separate selections in
        // mGfpTypeChecked and mMfpTypeChecked.
        int checkedIndex = (mGfpTypeChecked != null)
                ? mGfpTypeChecked.ordinal() : -1;
        builder.setSingleChoiceItems(CloudConfig.pairingTypeNames, checkedIndex,
                new CaListClickListener2(this, 6));
        builder.setPositiveButton("OK", new CaListClickListener2(this, 7));
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void showMfpTypeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select Moto Fastpair type");
        // The MFP counterpart of the GFP dialog, with its own item and OK listener numbers.
        int checkedIndex = (mMfpTypeChecked != null)
                ? mMfpTypeChecked.ordinal() : -1;
        builder.setSingleChoiceItems(CloudConfig.pairingTypeNames, checkedIndex,
                new CaListClickListener2(this, 8));
        builder.setPositiveButton("OK", new CaListClickListener2(this, 9));
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void showOsAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select supported OS (multi choice)");
        // Multi-choice over CloudConfig.platformNames, with initial ticks taken from mOsChecked.
        builder.setMultiChoiceItems(CloudConfig.platformNames, mOsChecked,
                new CaListCheckListener(this, 1));
        builder.setPositiveButton("OK", new CaListClickListener2(this, 1));
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void showUuidTypeAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Select BLE advertise UUID type");
        int checkedIndex = (mBleUuidTypeChecked != null)
                ? mBleUuidTypeChecked.ordinal() : -1;
        // Single choice over CloudConfig.serviceTypeNames, preselected from mBleUuidTypeChecked's
        // ordinal, or -1 when that field is null.
        builder.setSingleChoiceItems(CloudConfig.serviceTypeNames, checkedIndex,
                new CaListClickListener2(this, 10));
        builder.setPositiveButton("OK", new CaListClickListener2(this, 11));
        builder.setNegativeButton("Cancel", null);
        builder.create().show();
    }

    public final void updateCaVersionResult() {
        // The text is rebuilt from scratch on each call. An empty list gives an empty label.
        StringBuilder sb = new StringBuilder();
        // VersionLineAppender receives each entry in list order, together with this builder.
        mCaVersionPairList.forEach(new VersionLineAppender(0, sb));
        mBinding.companionVersion.setText(sb.toString());
    }

    public final void updateCloudCaInfo() {
        String hostValue;
        File file = new File(CloudConfig.cloudConfigPath);
        boolean isExist = file.exists();
        // The file's existence is checked before loading, so source 3 is not read when the file is
        // missing, and the label shows "NA".
        if (isExist) {
            IotInfoBean actualData = IotJsonManager.getInstance().loadInfoFromSource(3);
            if (actualData != null) {
                // A parsed file gives "version+minVersion", for example "12+3". If the file exists
                // but does not parse, the label starts with "Invalid".
                hostValue = String.valueOf(actualData.getVersion()) + "+" + String.valueOf(actualData.getMinVersion());
            } else {
                hostValue = "Invalid";
            }

            long lastModified = file.lastModified();
            // File.lastModified returns 0 when the time cannot be read, and no timestamp is
            // appended in that case.
            if (lastModified > 0L) {
                DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                // The time uses the pattern yyyy-MM-dd HH:mm:ss, with a 24-hour clock and the
                // default time zone, after a comma and four spaces.
                hostValue = hostValue + ",    " + sdf.format(new Date(lastModified));
            }
        } else {
            hostValue = "NA";
        }

        mBinding.calistCloudTv.setText(hostValue);
    }

    public final void updateDebugCaInfo() {
        // The debug CA label shows only the file time, never a version. It shows "NA" when the
        // file is missing, does not parse, or has time 0.
        String timefam = "NA";
        File file = new File(CloudConfig.debugCaInfoPath);
        boolean isExist = file.exists();
        if (isExist) {
            // Source 4 is the same number that saveCompanionAppInfo passes to saveJson, so a save
            // followed by this update shows that save's time.
            IotInfoBean actualData = IotJsonManager.getInstance().loadInfoFromSource(4);
            if (actualData != null) {
                long portValue = file.lastModified();
                if (portValue > 0L) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    timefam = sdf.format(new Date(portValue));
                }
            }
        }
        mBinding.calistDebugCaTv.setText(timefam);
    }

    public final void updateDebugIotInfo() {
        // The IoT label follows the same rules, with debugIotInfoPath and source 5, matching
        // saveIotDeviceInfo.
        String portValue = "NA";
        File file = new File(CloudConfig.debugIotInfoPath);
        boolean isExist = file.exists();
        if (isExist) {
            IotInfoBean actualData = IotJsonManager.getInstance().loadInfoFromSource(5);
            if (actualData != null) {
                long portValue1 = file.lastModified();
                if (portValue1 > 0) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    portValue = sdf.format(new Date(portValue1));
                }
            }
        }
        mBinding.calistDebugIotTv.setText(portValue);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passing a null parent means the root's layout_* attributes are not resolved against a
        // container. The fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_dbg_ca_list, null, false);
        int id1 = R.id.add_version_pair;
        // Each view is looked up in a fixed order. The first missing one ends the method with a
        // NullPointerException naming it, and the views after it are not checked.
        Button button1 = (Button) ViewBindings.findChildViewById(rootView, id1);
        if (button1 != null) {
            int id2 = R.id.app_icon_img;
            ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id2);
            if (image1 != null) {
                int id3 = R.id.app_icon_result;
                TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id3);
                if (text1 != null) {
                    int id4 = R.id.app_icon_uri;
                    TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id4);
                    if (text2 != null) {
                        int id5 = R.id.app_name;
                        EditText edit1 = (EditText) ViewBindings.findChildViewById(rootView, id5);
                        if (edit1 != null) {
                            int id6 = R.id.app_region;
                            TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id6);
                            if (text3 != null) {
                                int id7 = R.id.app_type_list;
                                TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id7);
                                if (text4 != null) {
                                    int SerialDescriptor = R.id.app_version;
                                    // SerialDescriptor here is a local int holding
                                    // R.id.app_version. It hides the imported type's name inside
                                    // this method and is used again in the matching throw.
                                    EditText edit2 = (EditText) ViewBindings.findChildViewById(rootView, SerialDescriptor);
                                    if (edit2 != null) {
                                        int id9 = R.id.beta_mode;
                                        // Both switches are required views. Their states and
                                        // listeners are set after the binding is built.
                                        SwitchCompat switch1 = (SwitchCompat) ViewBindings.findChildViewById(rootView, id9);
                                        if (switch1 != null) {
                                            int id10 = R.id.ble_uuid;
                                            EditText edit3 = (EditText) ViewBindings.findChildViewById(rootView, id10);
                                            if (edit3 != null) {
                                                int id11 = R.id.ble_uuid_tv;
                                                TextView text5 = (TextView) ViewBindings.findChildViewById(rootView, id11);
                                                if (text5 != null) {
                                                    int id12 = R.id.btn_app_region;
                                                    Button button2 = (Button) ViewBindings.findChildViewById(rootView, id12);
                                                    if (button2 != null) {
                                                        int id13 = R.id.btn_app_type;
                                                        Button button3 = (Button) ViewBindings.findChildViewById(rootView, id13);
                                                        if (button3 != null) {
                                                            int id14 = R.id.btn_apply_ca;
                                                            Button button4 = (Button) ViewBindings.findChildViewById(rootView, id14);
                                                            if (button4 != null) {
                                                                int id15 = R.id.btn_apply_iot;
                                                                Button button5 = (Button) ViewBindings.findChildViewById(rootView, id15);
                                                                if (button5 != null) {
                                                                    int id16 = R.id.btn_ble_uuid;
                                                                    Button button6 = (Button) ViewBindings.findChildViewById(rootView, id16);
                                                                    if (button6 != null) {
                                                                        int id17 = R.id.btn_device_type;
                                                                        Button button7 = (Button) ViewBindings.findChildViewById(rootView, id17);
                                                                        if (button7 != null) {
                                                                            int id18 = R.id.btn_export_ca;
                                                                            Button button8 = (Button) ViewBindings.findChildViewById(rootView, id18);
                                                                            if (button8 != null) {
                                                                                int id19 = R.id.btn_export_iot;
                                                                                Button button9 = (Button) ViewBindings.findChildViewById(rootView, id19);
                                                                                if (button9 != null) {
                                                                                    int id20 = R.id.btn_gfp_type;
                                                                                    Button button10 = (Button) ViewBindings.findChildViewById(rootView, id20);
                                                                                    if (button10 != null) {
                                                                                        int id21 = R.id.btn_mfp_type;
                                                                                        Button button11 = (Button) ViewBindings.findChildViewById(rootView, id21);
                                                                                        if (button11 != null) {
                                                                                            int id22 = R.id.btn_os;
                                                                                            Button button12 = (Button) ViewBindings.findChildViewById(rootView, id22);
                                                                                            if (button12 != null) {
                                                                                                int id23 = R.id.ca_env_btn;
                                                                                                Button button13 = (Button) ViewBindings.findChildViewById(rootView, id23);
                                                                                                if (button13 != null) {
                                                                                                    int id24 = R.id.ca_env_list;
                                                                                                    // Three spinners are required: the CA environment,
                                                                                                    // the CA OS and the debug push environment. Each
                                                                                                    // gets its adapter further below.
                                                                                                    Spinner spinner1 = (Spinner) ViewBindings.findChildViewById(rootView, id24);
                                                                                                    if (spinner1 != null) {
                                                                                                        int id25 = R.id.ca_os;
                                                                                                        Spinner spinner2 = (Spinner) ViewBindings.findChildViewById(rootView, id25);
                                                                                                        if (spinner2 != null) {
                                                                                                            int id26 = R.id.ca_version;
                                                                                                            EditText edit4 = (EditText) ViewBindings.findChildViewById(rootView, id26);
                                                                                                            if (edit4 != null) {
                                                                                                                int id27 = R.id.calist_cloud_tv;
                                                                                                                TextView text6 = (TextView) ViewBindings.findChildViewById(rootView, id27);
                                                                                                                if (text6 != null) {
                                                                                                                    int id28 = R.id.calist_debug_ca_tv;
                                                                                                                    TextView text7 = (TextView) ViewBindings.findChildViewById(rootView, id28);
                                                                                                                    if (text7 != null) {
                                                                                                                        int id29 = R.id.calist_debug_iot_tv;
                                                                                                                        TextView text8 = (TextView) ViewBindings.findChildViewById(rootView, id29);
                                                                                                                        if (text8 != null) {
                                                                                                                            int id30 = R.id.calist_preload_tv;
                                                                                                                            TextView text9 = (TextView) ViewBindings.findChildViewById(rootView, id30);
                                                                                                                            if (text9 != null) {
                                                                                                                                int id31 = R.id.calist_preloadbeta_tv;
                                                                                                                                TextView text10 = (TextView) ViewBindings.findChildViewById(rootView, id31);
                                                                                                                                if (text10 != null) {
                                                                                                                                    int id32 = R.id.companion_app_list;
                                                                                                                                    EditText edit5 = (EditText) ViewBindings.findChildViewById(rootView, id32);
                                                                                                                                    if (edit5 != null) {
                                                                                                                                        int id33 = R.id.companion_version;
                                                                                                                                        TextView text11 = (TextView) ViewBindings.findChildViewById(rootView, id33);
                                                                                                                                        if (text11 != null) {
                                                                                                                                            int id34 = R.id.debug_mode;
                                                                                                                                            SwitchCompat switch2 = (SwitchCompat) ViewBindings.findChildViewById(rootView, id34);
                                                                                                                                            if (switch2 != null) {
                                                                                                                                                int id35 = R.id.debug_push_env;
                                                                                                                                                Spinner spinner3 = (Spinner) ViewBindings.findChildViewById(rootView, id35);
                                                                                                                                                if (spinner3 != null) {
                                                                                                                                                    int id36 = R.id.device_icon_img;
                                                                                                                                                    ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id36);
                                                                                                                                                    if (image2 != null) {
                                                                                                                                                        int id37 = R.id.device_icon_result;
                                                                                                                                                        TextView text12 = (TextView) ViewBindings.findChildViewById(rootView, id37);
                                                                                                                                                        if (text12 != null) {
                                                                                                                                                            int id38 = R.id.device_icon_uri;
                                                                                                                                                            TextView text13 = (TextView) ViewBindings.findChildViewById(rootView, id38);
                                                                                                                                                            if (text13 != null) {
                                                                                                                                                                int id39 = R.id.device_type;
                                                                                                                                                                TextView text14 = (TextView) ViewBindings.findChildViewById(rootView, id39);
                                                                                                                                                                if (text14 != null) {
                                                                                                                                                                    int id40 = R.id.fetch_list;
                                                                                                                                                                    Button button14 = (Button) ViewBindings.findChildViewById(rootView, id40);
                                                                                                                                                                    if (button14 != null) {
                                                                                                                                                                        int id41 = R.id.gatt_uuid;
                                                                                                                                                                        EditText edit6 = (EditText) ViewBindings.findChildViewById(rootView, id41);
                                                                                                                                                                        if (edit6 != null) {
                                                                                                                                                                            int id42 = R.id.gene_app_icon;
                                                                                                                                                                            Button button15 = (Button) ViewBindings.findChildViewById(rootView, id42);
                                                                                                                                                                            if (button15 != null) {
                                                                                                                                                                                int id43 = R.id.gene_device_icon;
                                                                                                                                                                                Button button16 = (Button) ViewBindings.findChildViewById(rootView, id43);
                                                                                                                                                                                if (button16 != null) {
                                                                                                                                                                                    int id44 = R.id.gfp_type;
                                                                                                                                                                                    TextView text15 = (TextView) ViewBindings.findChildViewById(rootView, id44);
                                                                                                                                                                                    if (text15 != null) {
                                                                                                                                                                                        int id45 = R.id.google_model_list;
                                                                                                                                                                                        EditText edit7 = (EditText) ViewBindings.findChildViewById(rootView, id45);
                                                                                                                                                                                        if (edit7 != null) {
                                                                                                                                                                                            int id46 = R.id.json_path_ca;
                                                                                                                                                                                            TextView text16 = (TextView) ViewBindings.findChildViewById(rootView, id46);
                                                                                                                                                                                            if (text16 != null) {
                                                                                                                                                                                                int id47 = R.id.json_path_iot;
                                                                                                                                                                                                TextView text17 = (TextView) ViewBindings.findChildViewById(rootView, id47);
                                                                                                                                                                                                if (text17 != null) {
                                                                                                                                                                                                    int id48 = R.id.mfp_type;
                                                                                                                                                                                                    TextView text18 = (TextView) ViewBindings.findChildViewById(rootView, id48);
                                                                                                                                                                                                    if (text18 != null) {
                                                                                                                                                                                                        int id49 = R.id.model;
                                                                                                                                                                                                        EditText edit8 = (EditText) ViewBindings.findChildViewById(rootView, id49);
                                                                                                                                                                                                        if (edit8 != null) {
                                                                                                                                                                                                            int id50 = R.id.moto_model_list;
                                                                                                                                                                                                            EditText edit9 = (EditText) ViewBindings.findChildViewById(rootView, id50);
                                                                                                                                                                                                            if (edit9 != null) {
                                                                                                                                                                                                                int id51 = R.id.os_list;
                                                                                                                                                                                                                TextView text19 = (TextView) ViewBindings.findChildViewById(rootView, id51);
                                                                                                                                                                                                                if (text19 != null) {
                                                                                                                                                                                                                    int id52 = R.id.oui_end;
                                                                                                                                                                                                                    EditText edit10 = (EditText) ViewBindings.findChildViewById(rootView, id52);
                                                                                                                                                                                                                    if (edit10 != null) {
                                                                                                                                                                                                                        int id53 = R.id.oui_start;
                                                                                                                                                                                                                        EditText edit11 = (EditText) ViewBindings.findChildViewById(rootView, id53);
                                                                                                                                                                                                                        if (edit11 != null) {
                                                                                                                                                                                                                            int id54 = R.id.package_name;
                                                                                                                                                                                                                            EditText edit12 = (EditText) ViewBindings.findChildViewById(rootView, id54);
                                                                                                                                                                                                                            if (edit12 != null) {
                                                                                                                                                                                                                                int id55 = R.id.pair_action;
                                                                                                                                                                                                                                EditText edit13 = (EditText) ViewBindings.findChildViewById(rootView, id55);
                                                                                                                                                                                                                                if (edit13 != null) {
                                                                                                                                                                                                                                    int id56 = R.id.pair_extra_key;
                                                                                                                                                                                                                                    EditText edit14 = (EditText) ViewBindings.findChildViewById(rootView, id56);
                                                                                                                                                                                                                                    if (edit14 != null) {
                                                                                                                                                                                                                                        int id57 = R.id.pair_extra_value;
                                                                                                                                                                                                                                        EditText edit15 = (EditText) ViewBindings.findChildViewById(rootView, id57);
                                                                                                                                                                                                                                        if (edit15 != null) {
                                                                                                                                                                                                                                            int id58 = R.id.remove_version_pair;
                                                                                                                                                                                                                                            Button button17 = (Button) ViewBindings.findChildViewById(rootView, id58);
                                                                                                                                                                                                                                            if (button17 != null) {
                                                                                                                                                                                                                                                int id59 = R.id.sdp_uuid_list;
                                                                                                                                                                                                                                                EditText edit16 = (EditText) ViewBindings.findChildViewById(rootView, id59);
                                                                                                                                                                                                                                                if (edit16 != null) {
                                                                                                                                                                                                                                                    int id60 = R.id.select_app_icon;
                                                                                                                                                                                                                                                    Button button18 = (Button) ViewBindings.findChildViewById(rootView, id60);
                                                                                                                                                                                                                                                    if (button18 != null) {
                                                                                                                                                                                                                                                        int id61 = R.id.select_device_icon;
                                                                                                                                                                                                                                                        Button button19 = (Button) ViewBindings.findChildViewById(rootView, id61);
                                                                                                                                                                                                                                                        if (button19 != null) {
                                                                                                                                                                                                                                                            int id62 = R.id.send_push;
                                                                                                                                                                                                                                                            Button button20 = (Button) ViewBindings.findChildViewById(rootView, id62);
                                                                                                                                                                                                                                                            if (button20 != null) {
                                                                                                                                                                                                                                                                int id63 = R.id.signature_list;
                                                                                                                                                                                                                                                                EditText edit17 = (EditText) ViewBindings.findChildViewById(rootView, id63);
                                                                                                                                                                                                                                                                if (edit17 != null) {
                                                                                                                                                                                                                                                                    int id64 = R.id.sku;
                                                                                                                                                                                                                                                                    EditText edit18 = (EditText) ViewBindings.findChildViewById(rootView, id64);
                                                                                                                                                                                                                                                                    if (edit18 != null) {
                                                                                                                                                                                                                                                                        int id65 = R.id.slice;
                                                                                                                                                                                                                                                                        EditText edit19 = (EditText) ViewBindings.findChildViewById(rootView, id65);
                                                                                                                                                                                                                                                                        if (edit19 != null) {
                                                                                                                                                                                                                                                                            int id66 = R.id.tv_app_region;
                                                                                                                                                                                                                                                                            TextView text20 = (TextView) ViewBindings.findChildViewById(rootView, id66);
                                                                                                                                                                                                                                                                            if (text20 != null) {
                                                                                                                                                                                                                                                                                int id67 = R.id.tv_app_type;
                                                                                                                                                                                                                                                                                TextView text21 = (TextView) ViewBindings.findChildViewById(rootView, id67);
                                                                                                                                                                                                                                                                                if (text21 != null) {
                                                                                                                                                                                                                                                                                    int id68 = R.id.tv_device_type;
                                                                                                                                                                                                                                                                                    TextView text22 = (TextView) ViewBindings.findChildViewById(rootView, id68);
                                                                                                                                                                                                                                                                                    if (text22 != null) {
                                                                                                                                                                                                                                                                                        int id69 = R.id.tv_gfp_type;
                                                                                                                                                                                                                                                                                        TextView text23 = (TextView) ViewBindings.findChildViewById(rootView, id69);
                                                                                                                                                                                                                                                                                        if (text23 != null) {
                                                                                                                                                                                                                                                                                            int id70 = R.id.tv_mfp_type;
                                                                                                                                                                                                                                                                                            TextView text24 = (TextView) ViewBindings.findChildViewById(rootView, id70);
                                                                                                                                                                                                                                                                                            if (text24 != null) {
                                                                                                                                                                                                                                                                                                int id71 = R.id.tv_os;
                                                                                                                                                                                                                                                                                                TextView text25 = (TextView) ViewBindings.findChildViewById(rootView, id71);
                                                                                                                                                                                                                                                                                                if (text25 != null) {
                                                                                                                                                                                                                                                                                                    // rootView is cast to LinearLayout, so the layout's
                                                                                                                                                                                                                                                                                                    // root must be one. Many arguments share a type, so
                                                                                                                                                                                                                                                                                                    // a swapped pair would still compile but bind the
                                                                                                                                                                                                                                                                                                    // wrong view. The tv_* labels looked up last are
                                                                                                                                                                                                                                                                                                    // only checked for presence and are not among these
                                                                                                                                                                                                                                                                                                    // arguments.
                                                                                                                                                                                                                                                                                                    mBinding = new FragmentDbgCaListBinding((LinearLayout) rootView, button1, image1, text1, text2, edit1, text3, text4, edit2, switch1, edit3, text5, button2, button3, button4, button5, button6, button7, button8, button9, button10, button11, button12, button13, spinner1, spinner2, edit4, text6, text7, text8, text9, text10, edit5, text11, switch2, spinner3, image2, text12, text13, text14, button14, edit6, button15, button16, text15, edit7, text16, text17, text18, edit8, edit9, text19, edit10, edit11, edit12, edit13, edit14, edit15, button17, edit16, button18, button19, button20, edit17, edit18, edit19);
                                                                                                                                                                                                                                                                                                    // Posting to the main looper runs the runnable on a
                                                                                                                                                                                                                                                                                                    // later turn of the message loop, after this method
                                                                                                                                                                                                                                                                                                    // has returned and mBinding is set.
                                                                                                                                                                                                                                                                                                    new Handler(Looper.getMainLooper()).post(new DispatchRunnable4(this, 14));
                                                                                                                                                                                                                                                                                                    // Each initial state is applied before its listener
                                                                                                                                                                                                                                                                                                    // is attached, so setting it triggers no change
                                                                                                                                                                                                                                                                                                    // callback.
                                                                                                                                                                                                                                                                                                    mBinding.betaMode.setChecked(Utils.isCaListBetaMode());
                                                                                                                                                                                                                                                                                                    mBinding.betaMode.setOnCheckedChangeListener(
                                                                                                                                                                                                                                                                                                            new ChangeListener2(4));
                                                                                                                                                                                                                                                                                                    mBinding.debugMode.setChecked(Utils.isCaListDebugMode());
                                                                                                                                                                                                                                                                                                    mBinding.debugMode.setOnCheckedChangeListener(
                                                                                                                                                                                                                                                                                                            new ChangeListener2(5));
                                                                                                                                                                                                                                                                                                    // Each listener receives this fragment, so it can
                                                                                                                                                                                                                                                                                                    // reach the public fields and methods above.
                                                                                                                                                                                                                                                                                                    mBinding.selectAppIcon.setOnClickListener(new IconPickClickListener(this, 1));
                                                                                                                                                                                                                                                                                                    mBinding.geneAppIcon.setOnClickListener(new CaListClickListener(this, 11));
                                                                                                                                                                                                                                                                                                    // The multi-choice arrays are reset on every view
                                                                                                                                                                                                                                                                                                    // creation, before their dialog buttons are wired.
                                                                                                                                                                                                                                                                                                    Arrays.fill(mAppTypeChecked, false);
                                                                                                                                                                                                                                                                                                    mBinding.btnAppType.setOnClickListener(new CaListClickListener(this, 12));
                                                                                                                                                                                                                                                                                                    Arrays.fill(mOsChecked, false);
                                                                                                                                                                                                                                                                                                    mBinding.btnOs.setOnClickListener(new CaListClickListener(this, 13));
                                                                                                                                                                                                                                                                                                    mBinding.btnAppRegion.setOnClickListener(new CaListClickListener(this, 14));
                                                                                                                                                                                                                                                                                                    mBinding.btnDeviceType.setOnClickListener(new CaListClickListener(this, 15));
                                                                                                                                                                                                                                                                                                    mBinding.selectDeviceIcon.setOnClickListener(new IconPickClickListener(this, 0));
                                                                                                                                                                                                                                                                                                    mBinding.geneDeviceIcon.setOnClickListener(new CaListClickListener(this, 0));
                                                                                                                                                                                                                                                                                                    // Rows follow CloudConfig.platformNames, and
                                                                                                                                                                                                                                                                                                    // mCurrentCaOs's ordinal picks the initial row.
                                                                                                                                                                                                                                                                                                    ArrayAdapter<?> adapter = new ArrayAdapter<>(getContext(),
                                                                                                                                                                                                                                                                                                            android.R.layout.simple_spinner_item, CloudConfig.platformNames);
                                                                                                                                                                                                                                                                                                    adapter.setDropDownViewResource(
                                                                                                                                                                                                                                                                                                            android.R.layout.simple_spinner_dropdown_item);
                                                                                                                                                                                                                                                                                                    mBinding.caOs.setAdapter(adapter);
                                                                                                                                                                                                                                                                                                    // The selection is set before the listener is
                                                                                                                                                                                                                                                                                                    // attached.
                                                                                                                                                                                                                                                                                                    mBinding.caOs.setSelection(mCurrentCaOs.ordinal(),
                                                                                                                                                                                                                                                                                                            true);
                                                                                                                                                                                                                                                                                                    mBinding.caOs.setOnItemSelectedListener(
                                                                                                                                                                                                                                                                                                            mOsSelectListener);
                                                                                                                                                                                                                                                                                                    mBinding.addVersionPair.setOnClickListener(new CaListClickListener(this, 1));
                                                                                                                                                                                                                                                                                                    mBinding.removeVersionPair.setOnClickListener(new CaListClickListener(this, 2));
                                                                                                                                                                                                                                                                                                    mBinding.btnGfpType.setOnClickListener(new CaListClickListener(this, 3));
                                                                                                                                                                                                                                                                                                    mBinding.btnMfpType.setOnClickListener(new CaListClickListener(this, 4));
                                                                                                                                                                                                                                                                                                    mBinding.btnBleUuid.setOnClickListener(new CaListClickListener(this, 5));
                                                                                                                                                                                                                                                                                                    mBinding.btnApplyCa.setOnClickListener(new CaListClickListener(this, 6));
                                                                                                                                                                                                                                                                                                    mBinding.btnExportCa.setOnClickListener(new CaListClickListener(this, 7));

                                                                                                                                                                                                                                                                                                    String path = CloudConfig.debugCaInfoPath;
                                                                                                                                                                                                                                                                                                    boolean customUrl = AddressMasker.DEBUG;
                                                                                                                                                                                                                                                                                                    // If the debug CA file exists, its label turns green
                                                                                                                                                                                                                                                                                                    // and shows "adb pull " followed by the path.
                                                                                                                                                                                                                                                                                                    // Otherwise the layout's default stays. The check
                                                                                                                                                                                                                                                                                                    // runs only here, when the view is created.
                                                                                                                                                                                                                                                                                                    if (!TextUtils.isEmpty(path) && (new File(path)).exists()) {
                                                                                                                                                                                                                                                                                                        mBinding.jsonPathCa.setBackgroundResource(android.R.color.holo_green_light);
                                                                                                                                                                                                                                                                                                        mBinding.jsonPathCa.setText("adb pull " + path);
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                    mBinding.btnApplyIot.setOnClickListener(new CaListClickListener(this, 8));
                                                                                                                                                                                                                                                                                                    mBinding.btnExportIot.setOnClickListener(new CaListClickListener(this, 9));
                                                                                                                                                                                                                                                                                                    String versionPath = CloudConfig.debugIotInfoPath;
                                                                                                                                                                                                                                                                                                    // Same rule for the IoT file at debugIotInfoPath.
                                                                                                                                                                                                                                                                                                    if (!TextUtils.isEmpty(versionPath) && (new File(versionPath)).exists()) {
                                                                                                                                                                                                                                                                                                        mBinding.jsonPathIot.setBackgroundResource(android.R.color.holo_green_light);
                                                                                                                                                                                                                                                                                                        mBinding.jsonPathIot.setText("adb pull " + versionPath);
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                    // caEnvBtn's handler receives this fragment and 10.
                                                                                                                                                                                                                                                                                                    mBinding.caEnvBtn.setOnClickListener(new ClickActionHandler(this, 10));

                                                                                                                                                                                                                                                                                                    // Both environment spinners show
                                                                                                                                                                                                                                                                                                    // CloudConfig.environments through separate
                                                                                                                                                                                                                                                                                                    // adapters, so each keeps its own selection.
                                                                                                                                                                                                                                                                                                    List<Environment> environments = CloudConfig.environments;
                                                                                                                                                                                                                                                                                                    ArrayAdapter<?> environmentAdapter = new ArrayAdapter<>(getContext(),
                                                                                                                                                                                                                                                                                                            android.R.layout.simple_spinner_item, environments);
                                                                                                                                                                                                                                                                                                    environmentAdapter.setDropDownViewResource(
                                                                                                                                                                                                                                                                                                            android.R.layout.simple_spinner_dropdown_item);
                                                                                                                                                                                                                                                                                                    mBinding.caEnvList.setAdapter(environmentAdapter);
                                                                                                                                                                                                                                                                                                    // indexOf uses equals(), so the stored CA
                                                                                                                                                                                                                                                                                                    // environment is preselected only if an equal
                                                                                                                                                                                                                                                                                                    // element is in CloudConfig.environments.
                                                                                                                                                                                                                                                                                                    int mode = environments.indexOf(
                                                                                                                                                                                                                                                                                                            Utils.getCaEnvironment(getContext()));
                                                                                                                                                                                                                                                                                                    mBinding.caEnvList.setSelection(mode, true);
                                                                                                                                                                                                                                                                                                    mBinding.caEnvList.setOnItemSelectedListener(mCaListEnvListener);
                                                                                                                                                                                                                                                                                                    mBinding.sendPush.setOnClickListener(new NoOpClickListenerFactory(2));

                                                                                                                                                                                                                                                                                                    ArrayAdapter<?> environmentAdapter2 = new ArrayAdapter<>(getContext(),
                                                                                                                                                                                                                                                                                                            android.R.layout.simple_spinner_item, environments);
                                                                                                                                                                                                                                                                                                    environmentAdapter2.setDropDownViewResource(
                                                                                                                                                                                                                                                                                                            android.R.layout.simple_spinner_dropdown_item);
                                                                                                                                                                                                                                                                                                    mBinding.debugPushEnv.setAdapter(environmentAdapter2);
                                                                                                                                                                                                                                                                                                    // Preselects the current IotJsonManager.environment,
                                                                                                                                                                                                                                                                                                    // matched with equals like the CA environment above.
                                                                                                                                                                                                                                                                                                    int index = environments.indexOf(
                                                                                                                                                                                                                                                                                                            IotJsonManager.environment);
                                                                                                                                                                                                                                                                                                    mBinding.debugPushEnv.setSelection(index, true);
                                                                                                                                                                                                                                                                                                    mBinding.debugPushEnv.setOnItemSelectedListener(mDebugPushEnvListener);

                                                                                                                                                                                                                                                                                                    // fetchList's listener receives this fragment and
                                                                                                                                                                                                                                                                                                    // 10.
                                                                                                                                                                                                                                                                                                    mBinding.fetchList.setOnClickListener(new CaListClickListener(this,
                                                                                                                                                                                                                                                                                                            10));
                                                                                                                                                                                                                                                                                                    // Returns the binding's root, which is the inflated
                                                                                                                                                                                                                                                                                                    // rootView.
                                                                                                                                                                                                                                                                                                    return mBinding.getRoot();
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                // Thrown when tv_os is missing. getResourceName
                                                                                                                                                                                                                                                                                                // gives the "package:id/tv_os" form in the message.
                                                                                                                                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id71);
                                                                                                                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id70);
                                                                                                                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id69);
                                                                                                                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id68);
                                                                                                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id67);
                                                                                                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id66);
                                                                                                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id65);
                                                                                                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id64);
                                                                                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id63);
                                                                                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id62);
                                                                                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id61);
                                                                                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id60);
                                                                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id59);
                                                                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id58);
                                                                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id57);
                                                                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id56);
                                                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id55);
                                                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id54);
                                                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id53);
                                                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id52);
                                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                                }
                                                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id51);
                                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                            }
                                                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id50);
                                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                        }
                                                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id49);
                                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                    }
                                                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id48);
                                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                                }
                                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id47);
                                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                            }
                                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id46);
                                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                        }
                                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id45);
                                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                    }
                                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id44);
                                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                                }
                                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id43);
                                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                            }
                                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id42);
                                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                        }
                                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id41);
                                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                    }
                                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id40);
                                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                                }
                                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id39);
                                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                            }
                                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id38);
                                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                        }
                                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id37);
                                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                    }
                                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id36);
                                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                                }
                                                                                                                                                String resourceName = rootView.getResources().getResourceName(id35);
                                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                            }
                                                                                                                                            String resourceName = rootView.getResources().getResourceName(id34);
                                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                        }
                                                                                                                                        String resourceName = rootView.getResources().getResourceName(id33);
                                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                    }
                                                                                                                                    String resourceName = rootView.getResources().getResourceName(id32);
                                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                                }
                                                                                                                                String resourceName = rootView.getResources().getResourceName(id31);
                                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                            }
                                                                                                                            String resourceName = rootView.getResources().getResourceName(id30);
                                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                        }
                                                                                                                        String resourceName = rootView.getResources().getResourceName(id29);
                                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                    }
                                                                                                                    String resourceName = rootView.getResources().getResourceName(id28);
                                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                                }
                                                                                                                String resourceName = rootView.getResources().getResourceName(id27);
                                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                            }
                                                                                                            String resourceName = rootView.getResources().getResourceName(id26);
                                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                        }
                                                                                                        String resourceName = rootView.getResources().getResourceName(id25);
                                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                    }
                                                                                                    String resourceName = rootView.getResources().getResourceName(id24);
                                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                                }
                                                                                                String resourceName = rootView.getResources().getResourceName(id23);
                                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                            }
                                                                                            String resourceName = rootView.getResources().getResourceName(id22);
                                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                        }
                                                                                        String resourceName = rootView.getResources().getResourceName(id21);
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                    }
                                                                                    String resourceName = rootView.getResources().getResourceName(id20);
                                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                                }
                                                                                String resourceName = rootView.getResources().getResourceName(id19);
                                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                            }
                                                                            String resourceName = rootView.getResources().getResourceName(id18);
                                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                        }
                                                                        String resourceName = rootView.getResources().getResourceName(id17);
                                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                    }
                                                                    String resourceName = rootView.getResources().getResourceName(id16);
                                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                                }
                                                                String resourceName = rootView.getResources().getResourceName(id15);
                                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                            }
                                                            String resourceName = rootView.getResources().getResourceName(id14);
                                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                        }
                                                        String resourceName = rootView.getResources().getResourceName(id13);
                                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                    }
                                                    String resourceName = rootView.getResources().getResourceName(id12);
                                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                                }
                                                String resourceName = rootView.getResources().getResourceName(id11);
                                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                            }
                                            String resourceName = rootView.getResources().getResourceName(id10);
                                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                        }
                                        String resourceName = rootView.getResources().getResourceName(id9);
                                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                    }
                                    // Reports a missing app_version view through the
                                    // SerialDescriptor local that holds its id.
                                    String resourceName = rootView.getResources().getResourceName(SerialDescriptor);
                                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                                }
                                String resourceName = rootView.getResources().getResourceName(id7);
                                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                            }
                            String resourceName = rootView.getResources().getResourceName(id6);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                        String resourceName = rootView.getResources().getResourceName(id5);
                        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                    }
                    String resourceName = rootView.getResources().getResourceName(id4);
                    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                }
                String resourceName = rootView.getResources().getResourceName(id3);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            String resourceName = rootView.getResources().getResourceName(id2);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // add_version_pair is looked up first, so its absence is the first one reported.
        String resourceName = rootView.getResources().getResourceName(id1);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        // After this call the fragment can live on without a view, for example on the back stack.
        // Clearing the binding drops the old views, and any later access to it throws until the
        // next onCreateView.
        super.onDestroyView();
        mBinding = null;
    }
}
