/*
 * Start commands; each constant names one panel or bar action.
 */
package com.syteza.continuity.board;

public enum StartCmd {
    AddAndShowMediumPanel,
    AddAndShowSmallBar,
    AppearSmallBar,
    AddMediumPanel,
    SwitchMediumPanel,
    AddAndShowMediumPanelFromClipboard
}
