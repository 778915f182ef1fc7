// Stand-in for android.companion.virtual.ActivityPolicyExemption (framework API 36; android-all 15,
// which the build compiles against, lacks it). Only the members ScVirtualDevice calls.
package android.companion.virtual;

import android.content.ComponentName;

public final class ActivityPolicyExemption {
    private final ComponentName mComponentName;
    private final String mPackageName;
    private final int mDisplayId;

    private ActivityPolicyExemption(ComponentName componentName, String packageName, int displayId) {
        mComponentName = componentName;
        mPackageName = packageName;
        mDisplayId = displayId;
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

    /** Builds an exemption for one component or one package, optionally limited to one display. */
    public static final class Builder {
        private ComponentName mComponentName;
        private String mPackageName;
        private int mDisplayId = -1;

        public Builder() {
        }

        public Builder setComponentName(ComponentName componentName) {
            mComponentName = componentName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            mPackageName = packageName;
            return this;
        }

        public Builder setDisplayId(int displayId) {
            mDisplayId = displayId;
            return this;
        }

        public ActivityPolicyExemption build() {
            return new ActivityPolicyExemption(mComponentName, mPackageName, mDisplayId);
        }
    }
}
