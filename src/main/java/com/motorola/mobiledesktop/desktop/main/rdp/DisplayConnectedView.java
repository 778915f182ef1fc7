/*
 * Callbacks for showing display connection state: title and disconnect, capture type, orientation,
 * resolution and client name.
 */
package com.motorola.mobiledesktop.desktop.main.rdp;

public interface DisplayConnectedView {
    void showTitleAndDisConnect();

    void showCurrentType(int captureType);

    void showCurrentOrientation(int orientation);

    void showCurrentResolution(int width, int height);

    void showClientName(String clientName);
}
