/*
 * Holds what is known about one companion app for an IoT device: package, label, icon, minimum
 * version, pair types, signatures, OS list, slice authorities, pair-action spec and region, and
 * turns it into display labels, an icon and intents. Ten descriptive fields come from the Builder,
 * the field constructor, the copy constructor or a Parcel. Five more fields, the cached launch,
 * scan and license intents and the two extra bundles, are filled only lazily or through
 * setExtraBundle and setScanExtraBundle. Only parceling carries those five fields. setExtraBundle
 * feeds getLaunchIntent(context, true), and setScanExtraBundle decides whether getScanIntent
 * builds anything.
 */
package com.motorola.mobiledesktop.iot.bean;

import androidx.appcompat.content.res.AppCompatResources;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.motorola.mobiledesktop.ActionConsumer;
import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.AppMatchPredicate;
import com.motorola.mobiledesktop.CommonUtils;
import com.motorola.mobiledesktop.IotDeviceType;
import com.motorola.mobiledesktop.IotDeviceType2;
import com.motorola.mobiledesktop.ParcelCreatorFactory;
import com.motorola.mobiledesktop.ResourceIdMapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class CompanionAppInfo implements Parcelable {
    private String pkgName;//包名
    private String appName;//应用名称
    private String appIcon;
    private long appVersion;//最低版本号
    /**
     * Each entry is matched case-insensitively against IotDeviceType2 constant names when display
     * labels are built.
     */
    private List<String> appType;//pair type
    private List<String> signature;//签名
    private List<String> os;
    private String sliceAuthorities;
    /**
     * Comma-separated key=value pairs parsed by getPairActionIntent; only the keys action,
     * extraKey and extraValue are used.
     */
    private String pairAction;//配对action

    private String region;

    /**
     * The read order must match writeToParcel field for field: the ten descriptive fields, then
     * launchIntent, extraBundle, scanIntent, scanExtraBundle, licenseIntent. The transient keyword
     * affects only Java serialization, so these fields still travel through the Parcel.
     */
    public CompanionAppInfo(Parcel in) {
        this.pkgName = in.readString();
        this.appName = in.readString();
        this.appIcon = in.readString();
        this.appVersion = in.readLong();
        this.appType = in.createStringArrayList();
        this.signature = in.createStringArrayList();
        this.os = in.createStringArrayList();
        this.sliceAuthorities = in.readString();
        this.pairAction = in.readString();
        this.region = in.readString();
        this.launchIntent = in.readParcelable(Intent.class.getClassLoader());
        this.extraBundle = in.readBundle();
        this.scanIntent = in.readParcelable(Intent.class.getClassLoader());
        this.scanExtraBundle = in.readBundle(getClass().getClassLoader());
        this.licenseIntent = in.readParcelable(Intent.class.getClassLoader());
    }

    public static final Creator<CompanionAppInfo> CREATOR = new ParcelCreatorFactory(9);

    /**
     * Builder.build depends on this parameter order. The lists are stored by reference, not
     * copied.
     */
    public CompanionAppInfo(String pkgName, String appName, String appIcon, long appVersion, List<String> type, List<String> signature,
                            List<String> os, String scliceAuthorities, String pairAction, String region) {
        this.pkgName = pkgName;
        this.appName = appName;
        this.appIcon = appIcon;
        this.appVersion = appVersion;
        this.appType = type;
        this.signature = signature;
        this.os = os;
        this.sliceAuthorities = scliceAuthorities;
        this.pairAction = pairAction;
        this.region = region;
    }

    /**
     * Shallow copy: the lists are shared with the source, and the intents and bundles are not
     * carried over. The copy rebuilds its launch and license intents lazily, and its needToBleScan
     * stays false until setScanExtraBundle is called on it.
     */
    public CompanionAppInfo(CompanionAppInfo info) {
        this.pkgName = info.pkgName;
        this.appName = info.appName;
        this.appIcon = info.appIcon;
        this.appVersion = info.appVersion;
        this.appType = info.appType;
        this.signature = info.signature;
        this.os = info.os;
        this.sliceAuthorities = info.sliceAuthorities;
        this.pairAction = info.pairAction;
        this.region = info.region;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unset fields stay null, or 0 for the version, and build performs no validation.
     */
    public static final class Builder {
        String mPkgName;

        String mAppName;

        String mAppIcon;

        long mAppVersion;

        List<String> mAppType;

        List<String> mSignature;

        List<String> mOs;

        String mSliceAuthorities;

        String mPairAction;

        String mRegion;

        public CompanionAppInfo build() {
            return new CompanionAppInfo(
                    mPkgName,
                    mAppName,
                    mAppIcon,
                    mAppVersion,
                    mAppType,
                    mSignature,
                    mOs,
                    mSliceAuthorities,
                    mPairAction,
                    mRegion);
        }

        public Builder setAppIcon(String appIcon) {
            mAppIcon = appIcon;
            return this;
        }

        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder setAppType(List<String> appType) {
            mAppType = appType;
            return this;
        }

        public Builder setAppVersion(long appVersion) {
            mAppVersion = appVersion;
            return this;
        }

        public Builder setOs(List<String> os) {
            mOs = os;
            return this;
        }

        public Builder setPairAction(String pairAction) {
            mPairAction = pairAction;
            return this;
        }

        public Builder setPkgName(String pkgName) {
            mPkgName = pkgName;
            return this;
        }

        public Builder setRegion(String region) {
            mRegion = region;
            return this;
        }

        public Builder setSignature(List<String> signature) {
            mSignature = signature;
            return this;
        }

        public Builder setSlice(String slice) {
            mSliceAuthorities = slice;
            return this;
        }
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public List<String> getAppType() {
        return this.appType;
    }

    /**
     * Static entry point with a raw list type that delegates to appendDisplayName.
     */
    public static void addDisplayName(ArrayList iconDeviceName, Context mContext, String pairActionId) {
        appendDisplayName(iconDeviceName, mContext, pairActionId);
    }

    /**
     * Adds exactly one entry for a non-empty id and nothing for a null or empty one.
     */
    private static void appendDisplayName(List<String> displayName, Context context, String pairActionId) {
        if (TextUtils.isEmpty(pairActionId)) {
            return;
        }
        int labelRes = 0;
        try {
            // Locale.ROOT keeps upper-casing independent of the device locale. For example,
            // "speaker" becomes "SPEAKER", and if IotDeviceType2 has no such constant, valueOf
            // throws and labelRes stays 0.
            labelRes = IotDeviceType2.valueOf(pairActionId.toUpperCase(Locale.ROOT)).labelRes;
        } catch (IllegalArgumentException e) {
            // unknown type: the raw value is shown instead
        }
        // A zero labelRes, whether from an unknown name or a constant without a label, shows the
        // raw id unchanged.
        displayName.add(labelRes != 0 ? context.getString(labelRes) : pairActionId);
    }

    /**
     * Walks every appType entry with an ActionConsumer collecting into the new list. A null
     * appType throws NullPointerException here.
     */
    public List<String> getDisplayName(Context context) {
        ArrayList deviceName = new ArrayList();
        appType.forEach(new ActionConsumer(deviceName, context, 2));
        return deviceName;
    }

    /**
     * Resolves the icon in two stages: first the resource of the first IotDeviceType that matches
     * the package, then a bitmap decoded from the appIcon string. Returns null when neither stage
     * yields an icon.
     */
    public Drawable getIconDrawable(Context context) {
        int iconId = 0;
        var pkgName = getPkgName();
        if (!TextUtils.isEmpty(pkgName)) {
            iconId = (Integer) Arrays.stream(IotDeviceType.values())
                    .filter(new AppMatchPredicate(pkgName, 23))
                    .findFirst()
                    .map(new ResourceIdMapper(0))
                    .orElse(0);
        }

        // Covers an empty package name, no matching type and a mapped id that is not positive,
        // because orElse(0) gives 0 in each case.
        if (iconId <= 0) {
            Bitmap bitmap = AddressMasker.decodeBase64ToBitmap(getAppIcon());
            if (bitmap != null) {
                return new BitmapDrawable(context.getResources(), bitmap);
            }
            return null;
        }
        return AppCompatResources.getDrawable(context, iconId);
    }

    public Intent getLicenseIntent() {
        // Built once with a fixed action restricted to this package, or taken from a Parcel, and
        // then reused.
        if (licenseIntent == null) {
            licenseIntent = new Intent("com.motorola.mobiledesktop.IOT_LICENSE");
            licenseIntent.setPackage(pkgName);
        }
        return licenseIntent;
    }

    public long getMinVersion() {
        return appVersion;
    }

    public List<String> getOs() {
        return os;
    }

    /**
     * Example: " action = X , extraKey=k , extraValue=v " gives action "X" and the extra k=v,
     * since each token and each side of '=' is trimmed. Tokens without exactly one '=' are
     * skipped, and a repeated key keeps the last value.
     */
    public Intent getPairActionIntent(Context context) {
        String pairAction = null;
        String str = null;
        String str2 = null;
        if (TextUtils.isEmpty(this.pairAction)) {
            pairAction = null;
        } else {
            for (String str3 : this.pairAction.split(",")) {
                String[] split2 = str3.trim().split("=");
                if (split2.length == 2) {
                    String trim3 = split2[0].trim();
                    String trim4 = split2[1].trim();
                    switch (trim3) {
                        case "action":
                            pairAction = trim4;
                            break;
                        case "extraKey":
                            str = trim4;
                            break;
                        case "extraValue":
                            str2 = trim4;
                            break;
                    }
                }
            }
        }
        // No usable action falls back to the plain launch intent, without the Bluetooth extras.
        if (TextUtils.isEmpty(pairAction)) {
            return getLaunchIntent(context);
        }
        // An action outside the required prefix yields null, with no fallback to the launch
        // intent.
        if (!pairAction.startsWith("com.motorola.")) {
            return null;
        }
        Intent intent = new Intent(pairAction).setPackage(pkgName);
        // An action that nothing in the package resolves falls back to the launch intent.
        if (!CommonUtils.isIntentExists(context, intent)) {
            return getLaunchIntent(context);
        }
        // The extra is attached only when both key and value are non-empty.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            intent.putExtra(str, str2);
        }
        return intent;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The same cached instance is returned to every caller, so extras put on it by one call
     * persist on later calls made with putExtra false.
     */
    private transient Intent launchIntent;
    public Intent getLaunchIntent(Context context) {
        return getLaunchIntent(context, false);
    }

    public Intent getLaunchIntent(Context context, boolean putExtra) {
        // A null result, for example when the package has no launcher activity, is not remembered,
        // so the lookup runs again on the next call.
        if (launchIntent == null) {
            this.launchIntent = TextUtils.isEmpty(pkgName) ?
                    null : context.getPackageManager().getLaunchIntentForPackage(pkgName);
        }
        if (putExtra && launchIntent != null && extraBundle != null) {
            // If extraBundle holds no device, a null device extra is put.
            launchIntent.putExtra(BluetoothDevice.EXTRA_DEVICE, (BluetoothDevice) extraBundle.getParcelable(BluetoothDevice.EXTRA_DEVICE));
            // The model-ID key that setExtraBundle wrote decides the branch. If that first key
            // exists, the other two keys are not copied, even when an earlier call also stored
            // them.
            if (extraBundle.containsKey("com.google.android.gms.nearby.discovery.fastpair.MODEL_ID")) {
                launchIntent.putExtra("com.google.android.gms.nearby.discovery.fastpair.MODEL_ID",
                        extraBundle.getString("com.google.android.gms.nearby.discovery.fastpair.MODEL_ID"));
            } else {
                launchIntent.putExtra("com.motorola.wireless.fastpair.MODEL_ID",
                        extraBundle.getString("com.motorola.wireless.fastpair.MODEL_ID"));
                launchIntent.putExtra("com.motorola.wireless.fastpair.COLOR_ID",
                        extraBundle.getString("com.motorola.wireless.fastpair.COLOR_ID"));

            }
        }
        return launchIntent;
    }

    private transient Intent scanIntent;
    /**
     * Built only once, and only while needToBleScan is true. Later changes to scanExtraBundle do
     * not reach an intent that is already cached.
     */
    public Intent getScanIntent(Context context) {
        if (scanIntent == null && needToBleScan()) {
            scanIntent = new Intent(context, com.motorola.mobiledesktop.iot.ui.IotNearbyDeviceActivity.class).putExtras(scanExtraBundle);
        }
        return scanIntent;
    }

    public List<String> getSignature() {
        return this.signature;
    }

    public String getSliceAuthorities() {
        return this.sliceAuthorities;
    }

    private transient Bundle scanExtraBundle;

    /**
     * True after setScanExtraBundle has received a non-empty list, or when a parceled bundle
     * already held that key.
     */
    public boolean needToBleScan() {
        return this.scanExtraBundle != null && this.scanExtraBundle.containsKey("iot_list");
    }

    private transient Bundle extraBundle;

    /**
     * Does nothing when the device is null or modelId is empty. Repeated calls overwrite the same
     * keys. If realFastPair differs between calls, both model keys can remain, and getLaunchIntent
     * then prefers the first one.
     */
    public void setExtraBundle(boolean realFastPair, BluetoothDevice bluetoothDevice, String modelId, String colorId) {
        if (bluetoothDevice != null && !TextUtils.isEmpty(modelId)) {
            if (this.extraBundle == null) {
                this.extraBundle = new Bundle();
            }
            extraBundle.putParcelable(BluetoothDevice.EXTRA_DEVICE, bluetoothDevice);
            String key = realFastPair ? "com.google.android.gms.nearby.discovery.fastpair.MODEL_ID" : "com.motorola.wireless.fastpair.MODEL_ID";
            extraBundle.putString(key, modelId);
            if (!realFastPair){
                extraBundle.putString("com.motorola.wireless.fastpair.COLOR_ID", colorId);
            }
        }
    }

    private transient Intent licenseIntent;

    public void setMinVersion(long version) {
        this.appVersion = version;
    }

    /**
     * A null or empty list leaves any earlier bundle untouched. Otherwise the list is copied into
     * a new ArrayList under "iot_list".
     */
    public void setScanExtraBundle(List<IotDeviceInfo> iotDeviceInfo) {
        if (iotDeviceInfo != null && !iotDeviceInfo.isEmpty()) {
            if (this.scanExtraBundle == null) {
                this.scanExtraBundle = new Bundle();
            }
            this.scanExtraBundle.putParcelableArrayList("iot_list", new ArrayList(iotDeviceInfo));
        }
    }

    @Override
    public String toString() {
        // Lists are copied before formatting, and a null list prints as an empty string. The
        // intents and bundles are left out.
        return "CompanionAppInfo{" +
                "pkgName='" + pkgName + '\'' +
                ", appName='" + appName + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", appType='" + ((appType != null) ? new ArrayList(appType) : "") + '\'' +
                ", signature='" + ((signature != null) ? new ArrayList(signature) : "") + '\'' +
                ", os='" + ((os != null) ? new ArrayList(os) : "") + '\'' +
                ", sliceAuthorities='" + sliceAuthorities + '\'' +
                ", pairAction='" + pairAction + '\'' +
                ", region='" + region + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pkgName);
        dest.writeString(appName);
        dest.writeString(appIcon);
        dest.writeLong(appVersion);
        dest.writeStringList(appType);
        dest.writeStringList(signature);
        dest.writeStringList(os);
        dest.writeString(sliceAuthorities);
        dest.writeString(pairAction);
        dest.writeString(region);

        dest.writeParcelable(launchIntent, flags);
        dest.writeBundle(extraBundle);

        dest.writeParcelable(scanIntent, flags);
        dest.writeBundle(scanExtraBundle);

        dest.writeParcelable(licenseIntent, flags);
    }
}
