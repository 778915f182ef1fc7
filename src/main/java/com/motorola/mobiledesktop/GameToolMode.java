package com.motorola.mobiledesktop;

/**
 * How the game tool (toolkit) is offered, stored by name under key_game_tool: shown on tap
 * (the default written when nothing is stored) or hidden.
 */
public enum GameToolMode {
    TOOLKIT_SETTING_TAP,
    TOOLKIT_SETTING_HIDE
}
