package com.motorola.mobiledesktop.desktop.display.hdmi;

import com.motorola.mobiledesktop.desktop.main.interfaces.IView;

/**
 * View callbacks for the HDMI display connection
 */
public interface IHdmiView extends IView {
    /**
     * Both HDMI callbacks carry no display data; the implementation looks up whatever it shows.
     */
    void onHdmiConnected(boolean showTutorial);

    void onHdmiDisconnected();

    void hideView(boolean immediate);

    void openTutorial();
}
