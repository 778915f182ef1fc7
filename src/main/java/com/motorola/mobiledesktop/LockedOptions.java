package com.motorola.mobiledesktop;

public final class LockedOptions extends BaseOptions {

    public static LockedOptions instance;

    /**
     * Builds the shared instance on the first call and returns that same instance afterwards. It
     * is marked both locked and auto-locked.
     */
    public static LockedOptions getLockedInstance() {
        if (instance == null) {
            BaseOptions options = new LockedOptions();
            SamplingStrategy strategy = SamplingStrategy.DEFAULT;
            LockedOptions result = (LockedOptions) options.transform(new ImageTransformation());
            // An object that was locked by hand cannot be auto-locked. One that is already
            // auto-locked passes this check.
            if (result.locked && !result.autoLocked) {
                throw new IllegalStateException("You cannot auto lock an already locked options object, try clone() first");
            }
            result.autoLocked = true;
            result.locked = true;
            instance = result;
        }
        return instance;
    }

    public static LockedOptions withOptions(RetryPolicy2 options) {
        return (LockedOptions) new LockedOptions().apply(options);
    }
}
