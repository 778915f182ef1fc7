/*
 * Enum of four IoT accessory kinds, each pairing a drawable icon resource id with an Android
 * package name.
 */
package com.motorola.mobiledesktop;

public enum IotDeviceType {
    MOTO_BUDS(R.drawable.ic_iot_buds, "com.motorola.motobuds"),
    MOTO_TAG(R.drawable.ic_iot_tag, "com.motorola.tag"),
    MOTO_WATCH(R.drawable.ic_iot_watch, "com.motorola.watch"),
    MOTO_SPEAKER(R.drawable.ic_iot_speaker, "com.motorola.motospeaker");

    /**
     * Drawable resource id used as this device kind's icon.
     */
    public final int iconRes;
    public final String packageName;

    IotDeviceType(int iconRes, String packageName) {
        this.iconRes = iconRes;
        this.packageName = packageName;
    }
}
