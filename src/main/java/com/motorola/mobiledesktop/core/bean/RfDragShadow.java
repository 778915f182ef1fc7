/*
 * Carries a drag shadow between processes: its width and height, the touch point inside it, and
 * the bitmap itself. writeToParcel and the private Parcel constructor must use one fixed order
 * (width, height, touch X, touch Y, bitmap) with no length header. A field added on one side must
 * therefore be added at the same position on the other.
 */
package com.motorola.mobiledesktop.core.bean;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.motorola.mobiledesktop.RfDragShadowCreator;

public final class RfDragShadow implements Parcelable {
    public static final Creator<RfDragShadow> CREATOR = new RfDragShadowCreator();
    private int width;
    private int height;
    private int shadowTouchX;
    private int shadowTouchY;
    private Bitmap bitmap;

    /**
     * Public route into the private Parcel reader below; the creator argument only selects this
     * overload.
     */
    public RfDragShadow(Parcel parcel, RfDragShadowCreator creator) {
        this(parcel);
    }

    public RfDragShadow(int width, int height, int shadowTouchX, int shadowTouchY, Bitmap bitmap) {
        this.width = width;
        this.height = height;
        this.shadowTouchX = shadowTouchX;
        this.shadowTouchY = shadowTouchY;
        this.bitmap = bitmap;
    }

    private RfDragShadow(Parcel parcel) {
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.shadowTouchX = parcel.readInt();
        this.shadowTouchY = parcel.readInt();
        // The bitmap is read last as a Parcelable using Bitmap's class loader, matching the
        // writeParcelable call at the end of writeToParcel, and a null bitmap written there comes
        // back as null.
        this.bitmap = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public int getHeight() {
        return this.height;
    }

    public int getShadowTouchX() {
        return this.shadowTouchX;
    }

    public int getShadowTouchY() {
        return this.shadowTouchY;
    }

    public int getWidth() {
        return this.width;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setShadowTouchX(int shadowTouchX) {
        this.shadowTouchX = shadowTouchX;
    }

    public void setShadowTouchY(int shadowTouchY) {
        this.shadowTouchY = shadowTouchY;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public String toString() {
        return "DragShadow{width=" + this.width + ", height=" + this.height + ", shadowTouchX=" + this.shadowTouchX + ", shadowTouchY=" + this.shadowTouchY + ", bitmap=" + this.bitmap + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeInt(this.shadowTouchX);
        parcel.writeInt(this.shadowTouchY);
        // The flags are passed on to the bitmap's own writeToParcel.
        parcel.writeParcelable(this.bitmap, flags);
    }
}
