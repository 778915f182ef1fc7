package com.motorola.mobiledesktop.core;

import android.net.LinkAddress;
import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What startTethering asks the core service for: the tethering type, optional fixed local and
 * client addresses and the provisioning flags.
 */
public class TetheringRequest implements Parcelable {
    /**
     * The app's merged creator (MultiTypeParcelCreator) reads this type the same way; this one
     * keeps the binder interface independent of it.
     * Size-prefixed layout: the leading int is the byte length including itself; fields are read
     * while inside that length, later ones keep their defaults, and reading resumes at the end.
     */
    public static final Creator<TetheringRequest> CREATOR = new Creator<TetheringRequest>() {
        @Override
        public TetheringRequest createFromParcel(Parcel parcel) {
            TetheringRequest value = new TetheringRequest();
            int start = parcel.dataPosition();
            int size = parcel.readInt();
            try {
                if (size < 4) {
                    throw new BadParcelableException("Parcelable too small");
                }
                if (parcel.dataPosition() - start < size) {
                    value.type = parcel.readInt();
                }
                if (parcel.dataPosition() - start < size) {
                    value.localAddress = parcel.readInt() != 0 ? LinkAddress.CREATOR.createFromParcel(parcel) : null;
                }
                if (parcel.dataPosition() - start < size) {
                    value.clientAddress = parcel.readInt() != 0 ? LinkAddress.CREATOR.createFromParcel(parcel) : null;
                }
                if (parcel.dataPosition() - start < size) {
                    value.showProvisioningUi = parcel.readInt() != 0;
                }
                if (parcel.dataPosition() - start < size) {
                    value.exemptFromEntitlementCheck = parcel.readInt() != 0;
                }
                if (parcel.dataPosition() - start < size) {
                    value.extra = parcel.readInt();
                }
                return value;
            } finally {
                if (start > Integer.MAX_VALUE - size) {
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
                parcel.setDataPosition(start + size);
            }
        }

        @Override
        public TetheringRequest[] newArray(int size) {
            return new TetheringRequest[size];
        }
    };
    public int type = 0;
    public LinkAddress localAddress;
    public LinkAddress clientAddress;
    public boolean showProvisioningUi = false;
    public boolean exemptFromEntitlementCheck = false;
    public int extra = 0;

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Reserve a size header, then fill it in once the payload is written
        int i = parcel.dataPosition();
        parcel.writeInt(0);
        parcel.writeInt(this.type);
        // Each address is preceded by a presence flag, as the reader expects.
        if (this.localAddress != null) {
            parcel.writeInt(1);
            this.localAddress.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
        if (this.clientAddress != null) {
            parcel.writeInt(1);
            this.clientAddress.writeToParcel(parcel, flags);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(this.showProvisioningUi ? 1 : 0);
        parcel.writeInt(this.exemptFromEntitlementCheck ? 1 : 0);
        parcel.writeInt(this.extra);
        int j = parcel.dataPosition();
        parcel.setDataPosition(i);
        parcel.writeInt(j - i);
        parcel.setDataPosition(j);
    }
}
