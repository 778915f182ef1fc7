/*
 * Contract for views that can be disabled with a command code and then enabled again.
 */
package com.motorola.mobiledesktop.desktop.main.interfaces;

public interface IView {
    void disableView(int cmd);
    void enableView();
}
