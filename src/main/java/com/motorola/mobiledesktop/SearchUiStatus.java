/*
 * Five named search UI states; the constants carry no data.
 */
package com.motorola.mobiledesktop;

public enum SearchUiStatus {
    DEFAULT,
    INPUTING,
    ENTER,
    SHOW_MORE_DEFAULT,
    SHOW_MORE_SELECT;

    SearchUiStatus() {}
}
