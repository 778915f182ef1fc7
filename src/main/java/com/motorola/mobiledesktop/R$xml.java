/*
 * Integer resource ids of XML resources such as device filters, file-provider paths and feature
 * configs; code opens each one by id, for example with getXml.
 */
package com.motorola.mobiledesktop;

public final class R$xml {
    public static int accessory_filter = 2132213760;
    public static int control_service_config = 2132213763;
    public static int file_paths = 2132213765;
    public static int mouse_keyboard = 2132213769;
    public static int provider_paths = 2132213771;
    public static int readyfor_capability_supported = 2132213772;
    public static int readyforassist_capability_supported = 2132213773;
    public static int settings_split_config = 2132213774;
    public static int third_party_app_config = 2132213776;
    public static int usb_device_filter = 2132213778;

    private R$xml() {
    }
}
