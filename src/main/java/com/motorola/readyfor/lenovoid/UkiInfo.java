package com.motorola.readyfor.lenovoid;

import android.graphics.Bitmap;

/**
 * Profile of the signed-in account shown in the drawer, settings and account screens: the
 * avatar picture (already decoded) and the first and last name.
 */
public class UkiInfo {
    public Bitmap avatar;
    public String firstName;
    public String lastName;

    @Override
    public String toString() {
        return "UkiInfo{firstName=" + this.firstName + ", lastName=" + this.lastName + ", avatar=" + (this.avatar != null) + "}";
    }
}
