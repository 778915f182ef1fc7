package com.motorola.mobiledesktop.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.MotoDisplayModeCreator;

import java.util.Objects;

/**
 * One display mode as the core service reports and accepts it: a resolution in pixels and a
 * refresh rate in frames per second.
 */
public final class MotoDisplayMode implements Parcelable {
    public static final Creator<MotoDisplayMode> CREATOR = new MotoDisplayModeCreator();
    public int width;
    public int height;
    public float fps;

    public MotoDisplayMode(int width, int height, float fps) {
        this.width = width;
        this.height = height;
        this.fps = fps;
    }

    /**
     * The creator argument is never read; fields are read in the order writeToParcel writes them.
     */
    public MotoDisplayMode(Parcel parcel, MotoDisplayModeCreator creator) {
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.fps = parcel.readFloat();
    }

    /** True when both modes have the same resolution, whatever their refresh rates. */
    public boolean matchesIgnoreFps(MotoDisplayMode other) {
        return other != null && this.width == other.width && this.height == other.height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeFloat(this.fps);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MotoDisplayMode)) {
            return false;
        }
        MotoDisplayMode other = (MotoDisplayMode) obj;
        return this.width == other.width && this.height == other.height && Float.compare(this.fps, other.fps) == 0;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.width, this.height, this.fps);
    }

    @Override
    public String toString() {
        return "MotoDisplayMode{" + this.width + "x" + this.height + "@" + this.fps + "}";
    }
}
