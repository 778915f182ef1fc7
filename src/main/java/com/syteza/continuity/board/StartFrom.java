/*
 * Possible start origins; Undefine stands for an unspecified origin.
 */
package com.syteza.continuity.board;

public enum StartFrom {
    Undefine,
    Files,
    SettingsTotal,
    SettingsBar,
    ControlCenter,
    Share,
    ProcessStart
}
