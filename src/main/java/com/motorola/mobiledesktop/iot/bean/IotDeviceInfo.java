/*
 * Holds the descriptive and pairing data for one kind of IoT device and carries it across process
 * boundaries as a Parcelable. Instances come from the full constructor, the Builder or the Parcel
 * constructor, and writeToParcel writes the fields in the same order the Parcel constructor reads
 * them. Fields keep raw strings as given, and the getters derive typed or selected values from
 * them: pairing type names become PairingType constants, companion version entries are searched
 * for the running form factor, and bleUuid is split into a kind and a value.
 */
package com.motorola.mobiledesktop.iot.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.motorola.mobiledesktop.AddressMasker;
import com.motorola.mobiledesktop.ParcelCreatorFactory;
import com.motorola.mobiledesktop.PairingType;
import com.motorola.mobiledesktop.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * iot device info
 */
public class IotDeviceInfo implements Parcelable {
    public static final Creator<IotDeviceInfo> CREATOR = new ParcelCreatorFactory(19);
    private String deviceType;
    private String sku;
    private String model;
    private String icon;
    private List<String> companionApp;
    private List<String> companionVersion;
    /**
     * This default and the one on mfpType survive only with the no-argument constructor; the other
     * constructors overwrite them, possibly with null, which getGfpType and getMfpType map back to
     * UNSUPPORT.
     */
    private String gfpType = PairingType.UNSUPPORT.name();
    private List<String> googleModelId;
    private String mfpType = PairingType.UNSUPPORT.name();
    private String motoModelId;
    private List<String> sdpUuid;
    private String gattUuid;
    private String ouiStart;
    private String ouiEnd;
    private String bleUuid;

    /**
     * Stores every argument by reference, so lists passed in stay shared with the caller and later
     * changes to them show through the getters.
     */
    public IotDeviceInfo(String deviceType, String sku, String model, String icon, List<String> companionApp,
                         List<String> companionVersion, String gfpType, List<String> googleModelId,
                         String mfpType, String motoModelId, List<String> sdpUuid, String gattUuid,
                         String ouiStart, String ouiEnd, String bleUuid
    ) {
        this.deviceType = deviceType;
        this.sku = sku;
        this.model = model;
        this.icon = icon;
        this.companionApp = companionApp;
        this.companionVersion = companionVersion;
        this.gfpType = gfpType;
        this.googleModelId = googleModelId;
        this.mfpType = mfpType;
        this.motoModelId = motoModelId;
        this.sdpUuid = sdpUuid;
        this.gattUuid = gattUuid;
        this.ouiStart = ouiStart;
        this.ouiEnd = ouiEnd;
        this.bleUuid = bleUuid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with strings and string lists
     * interleaved; moving or adding a read on only one side shifts every later value into the
     * wrong field.
     */
    public IotDeviceInfo(android.os.Parcel in) {
        deviceType = in.readString();
        sku = in.readString();
        model = in.readString();
        icon = in.readString();
        companionApp = in.createStringArrayList();
        companionVersion = in.createStringArrayList();
        gfpType = in.readString();
        googleModelId = in.createStringArrayList();
        mfpType = in.readString();
        motoModelId = in.readString();
        sdpUuid = in.createStringArrayList();
        gattUuid = in.readString();
        ouiStart = in.readString();
        ouiEnd = in.readString();
        bleUuid = in.readString();
    }

    public IotDeviceInfo() {
        // 空构造
    }

    public String getBleUuid() {
        return bleUuid;
    }

    public List<String> getCompanionApp() {
        return companionApp;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getGattUuid() {
        return gattUuid;
    }

    /**
     * Turns the stored name into a PairingType; null or empty text, or a name that valueOf does
     * not match exactly (it is case-sensitive), yields UNSUPPORT instead of an exception. The
     * emptiness check also keeps null away from valueOf, which would throw a NullPointerException
     * that is not caught here.
     */
    public PairingType getGfpType() {
        PairingType pairingType = PairingType.UNSUPPORT;
        try {
            if (!TextUtils.isEmpty(gfpType)) {
                pairingType = PairingType.valueOf(gfpType);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return pairingType;
    }

    public List<String> getGoogleModelId() {
        return googleModelId;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Hands the icon string to AddressMasker.decodeBase64ToBitmap and wraps a non-null result in a
     * BitmapDrawable built with the context's resources; when decoding yields null the method
     * returns null, so callers must check.
     */
    public Drawable getIconDrwable(Context context) {
        Bitmap bitmap = AddressMasker.decodeBase64ToBitmap(getIcon());
        Drawable drawable = null;
        if (bitmap != null) {
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        return drawable;
    }

    /**
     * Same mapping as getGfpType, applied to mfpType: empty, null or unknown names give UNSUPPORT.
     */
    public PairingType getMfpType() {
        PairingType pairingType = PairingType.UNSUPPORT;
        try {
            if (!TextUtils.isEmpty(mfpType)) {
                pairingType = PairingType.valueOf(mfpType);
            }
        } catch (IllegalArgumentException ignored) {
        }
        return pairingType;
    }

    /**
     * Picks the version for the running form factor, "AndroidPad" on a tablet and "AndroidPhone"
     * otherwise. The first entry whose platform part matches ignoring case and whose version part
     * parses as a long wins; a null list or no match returns 0. For example, on a tablet with
     * ["AndroidPhone:300", "AndroidPad:250"], the first entry's platform does not match, the
     * second splits into "AndroidPad" and "250", and 250 is returned.
     */
    public long getMinCaVersion(Context context) {
        if (companionVersion == null) {
            return 0;
        }
        boolean debugEnabled = AddressMasker.DEBUG;
        boolean tablet = Utils.isTablet(context);
        String suffix = tablet ? "AndroidPad" : "AndroidPhone";
        // entries look like "<platform>:<version>"
        for (String cv : companionVersion) {
            // Splits at the first colon only, so an entry without a colon is skipped and one like
            // "AndroidPad:1:2" leaves "1:2" as the version, which then fails to parse.
            int j = cv.indexOf(":");
            if (j != -1) {
                String x = cv.substring(0, j);
                String y = cv.substring(j + 1);
                if (suffix.equalsIgnoreCase(x)) {
                    try {
                        // A version that is not a number is ignored and the loop moves on to later
                        // entries rather than returning 0 at once.
                        long l = Long.valueOf(y);
                        return l;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
        return 0;
    }

    public String getModel() {
        return model;
    }

    public String getMotoModelId() {
        return motoModelId;
    }

    public String getOuiEnd() {
        return ouiEnd;
    }

    public String getOuiStart() {
        return ouiStart;
    }

    public List<String> getSdpUuid() {
        return sdpUuid;
    }

    /**
     * Returns the part after the colon only when bleUuid has the form "SERVICE_DATA:<value>", with
     * the kind compared ignoring case; otherwise null. For "service_data:abcd" it returns "abcd".
     * A value containing another colon gives three parts and null, and "SERVICE_DATA:" also gives
     * null because split drops the trailing empty part.
     */
    public String getServiceDataUuid() {
        String su = null;
        if (!TextUtils.isEmpty(bleUuid)) {
            List<String> uuidList = Arrays.asList(bleUuid.split(":"));
            if (uuidList.size() == 2) {
                if ("SERVICE_DATA".equalsIgnoreCase(uuidList.get(0))) {
                    su = uuidList.get(1);
                }
            }
        }
        return su;
    }

    /**
     * Same parsing as getServiceDataUuid but for the kind "SERVICE"; because the whole first part
     * is compared, "SERVICE_DATA:abcd" does not match here, so at most one of the two methods
     * returns a value for a given bleUuid.
     */
    public String getServiceUuid() {
        String su = null;
        if (!TextUtils.isEmpty(bleUuid)) {
            List<String> uuidList = Arrays.asList(bleUuid.split(":"));
            if (uuidList.size() == 2) {
                if ("SERVICE".equalsIgnoreCase(uuidList.get(0))) {
                    su = uuidList.get(1);
                }
            }
        }
        return su;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return "IotDeviceInfo{" +
                "deviceType='" + deviceType + '\'' +
                ", sku='" + sku + '\'' +
                ", model='" + model + '\'' +
                ", icon='" + icon + '\'' +
                ", companionApp='" + companionApp + '\'' +
                ", companionVersion='" + companionVersion + '\'' +
                ", gfpType='" + gfpType + '\'' +
                ", googleModelId='" + googleModelId + '\'' +
                ", mfpType='" + mfpType + '\'' +
                ", motoModelId='" + motoModelId + '\'' +
                ", sdpUuid='" + sdpUuid + '\'' +
                ", gattUuid='" + gattUuid + '\'' +
                ", ouiStart='" + ouiStart + '\'' +
                ", ouiEnd='" + ouiEnd + '\'' +
                ", bleUuid='" + bleUuid + '\'' +
                '}';
    }


    /**
     * No field holds a file descriptor, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(deviceType);
        dest.writeString(sku);
        dest.writeString(model);
        dest.writeString(icon);
        dest.writeStringList(companionApp);
        dest.writeStringList(companionVersion);
        dest.writeString(gfpType);
        dest.writeStringList(googleModelId);
        dest.writeString(mfpType);
        dest.writeString(motoModelId);
        dest.writeStringList(sdpUuid);
        dest.writeString(gattUuid);
        dest.writeString(ouiStart);
        dest.writeString(ouiEnd);
        dest.writeString(bleUuid);
    }

    /**
     * Collects the same fifteen values as the full constructor and passes them in its parameter
     * order; values never set stay null, except the two pairing types.
     */
    public static final class Builder {
        String mDeviceType;
        String mSku;
        String mModel;
        String mIcon;
        List<String> mCompanionApp;
        List<String> mCompanionVersion;
        String mGfpType;
        List<String> mGoogleModelId;
        String mMfpType;
        String mMotoModelId;
        List<String> mSdpUuid;
        String mGattUuid;
        String mOuiStart;
        String mOuiEnd;
        String mBleUuid;

        /**
         * Starts both pairing types at the UNSUPPORT name, matching the outer class's field
         * defaults.
         */
        public Builder() {
            mGfpType = PairingType.UNSUPPORT.name();
            mMfpType = PairingType.UNSUPPORT.name();
        }

        /**
         * Can be called more than once; each result shares the builder's list references, so later
         * changes to a list passed to a setter affect every object already built from it.
         */
        public IotDeviceInfo build() {
            return new IotDeviceInfo(mDeviceType, mSku, mModel, mIcon, mCompanionApp, mCompanionVersion, mGfpType, mGoogleModelId, mMfpType, mMotoModelId, mSdpUuid, mGattUuid, mOuiStart, mOuiEnd, mBleUuid);
        }

        public Builder setBleUuid(String bleUuid) {
            mBleUuid = bleUuid;
            return this;
        }

        public Builder setCompanionApp(List<String> companionApp) {
            mCompanionApp = companionApp;
            return this;
        }

        public Builder setCompanionVersion(List<String> companionVersion) {
            mCompanionVersion = companionVersion;
            return this;
        }

        public Builder setDeviceType(String deviceType) {
            mDeviceType = deviceType;
            return this;
        }

        public Builder setGattUuid(String gattUuid) {
            mGattUuid = gattUuid;
            return this;
        }

        /**
         * Fills googleModelId, the list later returned by getGoogleModelId.
         */
        public Builder setGfpModelId(List<String> googleModelId) {
            mGoogleModelId = googleModelId;
            return this;
        }

        public Builder setGfpType(String gfpType) {
            mGfpType = gfpType;
            return this;
        }

        public Builder setIcon(String icon) {
            mIcon = icon;
            return this;
        }

        /**
         * Fills motoModelId, later returned by getMotoModelId.
         */
        public Builder setMfpModelId(String motoModelId) {
            mMotoModelId = motoModelId;
            return this;
        }

        public Builder setMfpType(String mfpType) {
            mMfpType = mfpType;
            return this;
        }

        public Builder setModel(String model) {
            mModel = model;
            return this;
        }

        public Builder setOuiEnd(String ouiEnd) {
            mOuiEnd = ouiEnd;
            return this;
        }

        public Builder setOuiStart(String ouiStart) {
            mOuiStart = ouiStart;
            return this;
        }

        public Builder setSdpUuid(List<String> sdpUuid) {
            mSdpUuid = sdpUuid;
            return this;
        }

        public Builder setSku(String sku) {
            mSku = sku;
            return this;
        }

    }
}
