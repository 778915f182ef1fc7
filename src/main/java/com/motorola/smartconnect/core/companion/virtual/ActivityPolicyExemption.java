package com.motorola.smartconnect.core.companion.virtual;

import android.content.ComponentName;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity-policy exemption as passed over IVdm: a component or a package, on one display. ScVirtualDevice turns it
 * into the platform's android.companion.virtual.ActivityPolicyExemption.
 */
public final class ActivityPolicyExemption implements Parcelable {
    private final ComponentName mComponentName;
    private final String mPackageName;
    private final int mDisplayId;

    public ActivityPolicyExemption(ComponentName componentName, String packageName, int displayId) {
        mComponentName = componentName;
        mPackageName = packageName;
        mDisplayId = displayId;
    }

    private ActivityPolicyExemption(Parcel in) {
        mComponentName = in.readTypedObject(ComponentName.CREATOR);
        mPackageName = in.readString();
        mDisplayId = in.readInt();
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public int getDisplayId() {
        return mDisplayId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedObject(mComponentName, flags);
        dest.writeString(mPackageName);
        dest.writeInt(mDisplayId);
    }

    public static final Creator<ActivityPolicyExemption> CREATOR = new Creator<ActivityPolicyExemption>() {
        @Override
        public ActivityPolicyExemption createFromParcel(Parcel in) {
            return new ActivityPolicyExemption(in);
        }

        @Override
        public ActivityPolicyExemption[] newArray(int size) {
            return new ActivityPolicyExemption[size];
        }
    };

    @Override
    public String toString() {
        return "ActivityPolicyExemption{component=" + mComponentName + ", package=" + mPackageName + ", displayId="
                + mDisplayId + "}";
    }
}
