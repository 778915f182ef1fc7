/*
 * Single-method callback that receives a permission request code as an int.
 */
package com.motorola.mobiledesktop;

public interface RequestPermissionsCallback {
    void validateRequestPermissionsRequestCode(int requestCode);
}
