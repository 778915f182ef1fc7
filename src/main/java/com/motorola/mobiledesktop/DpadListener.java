package com.motorola.mobiledesktop;

/**
 * The callback a dpad button (AirCustomView, AirCenterView) reports to: DpadLayout implements it
 * and hands itself to each button through setCustomViewCallback. handleKey gets the button's view
 * id and whether it went down (true) or up (false).
 */
public interface DpadListener {
    void handleKey(int keyCode, boolean pressed);
}
