package com.alvonor.smartconnect.plugin.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.MultiTypeParcelCreator;

/**
 * Immutable pairing of a path with a Uri that can be sent through a Parcel.
 */
public class RemoteMount implements Parcelable {
    /**
     * Creator
     */
    public static final Creator<RemoteMount> CREATOR = new MultiTypeParcelCreator(12);

    /**
     * Path
     */
    public final String path;

    /**
     * URI
     */
    public final Uri uri;

    /**
     * Constructor
     *
     * @param path Path
     * @param uri  URI
     */
    public RemoteMount(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }

    /**
     * Parcel Constructor
     *
     * @param source Parcel Source
     */
    public RemoteMount(Parcel source) {
        // Reads must follow the order used by writeToParcel: path first, then uri. Reordering
        // either side misreads the parcel.
        this.path = source.readString();
        // Uri's class loader is needed to rebuild the Parcelable. A null uri is written and read
        // back as null.
        this.uri = source.readParcelable(Uri.class.getClassLoader());
    }

    /**
     * <p>
     * Implementation of {@link Parcelable#describeContents()}.
     * </p>
     *
     * @return The contents
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Implementation of {@link Object#toString()}.
     *
     * @return The String representation of object
     */
    @Override
    public String toString() {
        return "RemoteMount{" +
                "path='" + this.path + '\'' +
                ", uri=" + this.uri +
                '}';
    }

    /**
     * <p>
     * Implementation of {@link Parcelable#writeToParcel(Parcel, int)}.
     * </p>
     *
     * @param dest  Parcel Destination
     * @param flags The flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the Parcel constructor.
        dest.writeString(this.path);
        dest.writeParcelable(this.uri, flags);
    }
}
