/*
 * Lists fourteen device kinds. Each pairs a string resource id for a localized label with a fixed
 * English label. The constants are split into visual groups by blank lines, and their declaration
 * order sets ordinal() and the order of values().
 */
package com.motorola.mobiledesktop;

public enum IotDeviceType2 {
    BUDS(R.string.iot_type_buds, "Buds"),
    TAG(R.string.iot_type_tag, "Tag"),
    WEARABLE(R.string.iot_type_wearable, "Wearable"),

    WATCH(R.string.iot_type_watch, "Watch"),
    BAND(R.string.iot_type_band, "Band"),
    GLASS(R.string.iot_type_glass, "Glass"),

    TELEVISION(R.string.iot_type_tv, "Television"),
    SPEAKER(R.string.iot_type_speaker, "Speaker"),
    CAMERA(R.string.iot_type_camera, "Camera"),

    LOCKER(R.string.iot_type_locker, "Locker"),
    LIGHTING(R.string.iot_type_lighting, "Lighting"),
    SWITCH(R.string.iot_type_switch, "Switch"),
    OUTLET(R.string.iot_type_outlet, "Outlet"),

    THERMOSTAT(R.string.iot_type_thermostat, "Thermostat");

    public final int labelRes;
    public final String label;

    IotDeviceType2(int labelRes, String label) {
        this.labelRes = labelRes;
        this.label = label;
    }
}
