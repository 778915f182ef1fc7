package com.motorola.mobiledesktop;

import android.hardware.usb.UsbManager;

// Shared constants of the TLS, USB and pairing code. Values are the ones the tree uses for the
// same thing elsewhere, or the platform's standard ones.
public final class Constants2 {

    // SSLContext algorithm names (Java standard names). The tree's other AndroidOpenSSL contexts
    // use "TLS" the same way.
    public static final String TLS_PROTOCOL = "TLS";
    public static final String SSL_PROTOCOL = "SSL";

    // The Motorola "Ready For" USB function: UsbChooseAction sets it (FUNCTION_USB_READYFOR) when
    // the user picks Ready For in the USB dialog; UsbTetherStateMachine logs it as readyForUsb. While
    // it is among the current USB functions (RdpNetworkManager.maxWaitMs) the USB network to the PC
    // is local-only, not tethering: the USB states read it under FLAG_USB_TETHER / FLAG_ENABLED.
    // Its bit belongs to the vendor USB stack and is not in the tree; the value is a reading: the
    // first bit above the AOSP UsbManager FUNCTION_* range (the stand-in core service keeps
    // whatever is set).
    public static final long FUNCTION_USB_READYFOR = 1L << 32;
    public static final long FLAG_USB_TETHER = FUNCTION_USB_READYFOR;
    public static final long FLAG_ENABLED = FUNCTION_USB_READYFOR;

    // Cipher suites the TLS contexts of the peer links use: TLS 1.2 ECDHE with AEAD ciphers
    // (standard names).
    public static final String[] CIPHER_SUITES = {
            "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
            "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256",
            "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256", "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256"};

    // USB functions (android.hardware.usb.UsbManager.FUNCTION_* masks). maxWaitMs of
    // RdpNetworkManager holds the current USB functions.
    // Tethering: the rndis function bit, as HotspotController.refresh tests it.
    public static final long USB_FUNCTION_MASK = UsbManager.FUNCTION_RNDIS;
    // The accessory (AOA) function; compared exactly, not as a bit.
    public static final long FLAG_ACCESSORY = UsbManager.FUNCTION_ACCESSORY;
    // The "acc" network needs no function or the accessory function.
    public static final long USB_FUNC_A = UsbManager.FUNCTION_ACCESSORY;
    // The "usb" network needs no function or one of the two tethering functions the USB state
    // machine reads (ACTION_USB_STATE extras "rndis" and "ncm"); compared exactly.
    public static final long USB_FUNC_D = UsbManager.FUNCTION_RNDIS;
    public static final long USB_FUNC_F = UsbManager.FUNCTION_NCM;
    // The local-only marker WebcamServiceState tests (as ConnectionState2 and the USB states do):
    // the Ready For USB function.
    public static final long tetherMask = FUNCTION_USB_READYFOR;
    // The value RdpNetworkManager.maxWaitMs starts with before any USB state is read.
    public static final long DEFAULT_STATE = 2147483648L;

    // pairedSource of a paired device: 0 paired by ReadyFor, 1 by ReadyFor Assist, 2 by both
    // (the ReadyFor list skips 1, the Assist list skips 0, so 2 is in both).
    public static final int PAIR_PROTOCOL_DEFAULT = 0;
    public static final int TYPE_RF_ASSIST = 1;
    public static final int TYPE_RF_AND_RFA = 2;
    public static final int PAIR_PROTOCOL_RFA = TYPE_RF_AND_RFA;

    // The device type of a paired device whose peer reported none: the PairedDevice constructors'
    // default (-1), which keeps its orderNumber default (-1) too when it is stored
    // (DeviceHelper.insertOrUpdatePairedDevice appends only typed devices to the ordered list).
    // A reading: the first commit names the constant, not its value.
    public static final int UNORDERED_TYPE = -1;

    private Constants2() {
    }

    // Services shown per device as quick-setting tiles (QuickSettingModelBuilder.serviceIdOf:
    // app stream 15, desktop/mirror 1, webcam 3, sharing 169, hotspot 13, control 22, clipboard 9,
    // universal control 26, share hub 168, extend 202, send files 2); NtfServiceHelper keeps the
    // connected ones of each device as its visible services.
    public static final java.util.Set<Integer> visibleServiceIds =
            java.util.Set.of(15, 1, 3, 169, 13, 22, 9, 26, 168, 202, 2);

    // A display's launch behaviour (wfd_connected_device.preferExperience, as
    // NearbyDisplaysRepository.switchDisplayModeByPreferExp reads it): 0 unset (acts as desktop),
    // 1 mirror, 2 desktop, 3 last used mode. BEHAVIOR_LABELS holds the choices the behaviour
    // screen offers (key = stored value = radio button id, value = label); experienceStrings gives
    // the label of any stored value.
    public static final java.util.Map BEHAVIOR_LABELS = new java.util.LinkedHashMap();
    public static final java.util.Map experienceStrings = new java.util.HashMap();

    static {
        BEHAVIOR_LABELS.put(2, R.string.settings_mode_desktop);
        BEHAVIOR_LABELS.put(1, R.string.settings_mode_mirror);
        BEHAVIOR_LABELS.put(3, R.string.last_used_label);
        experienceStrings.putAll(BEHAVIOR_LABELS);
        experienceStrings.put(0, R.string.settings_mode_desktop);
    }
}
