package com.motorola.mobiledesktop;

/**
 * The launcher's tool mode for a package: game, video call or TV, or none. The order is the one
 * the stored settings switch on (ordinal 0 game, 1 vc, 2 tv; MODE_DEFAULT has no keys).
 */
public enum DeviceMode {
    MODE_GAME,
    MODE_VC,
    MODE_TV,
    MODE_DEFAULT
}
