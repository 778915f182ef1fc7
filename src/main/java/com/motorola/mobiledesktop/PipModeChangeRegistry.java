/*
 * Contract for adding and removing ValueConsumer listeners for picture-in-picture mode changes.
 */
package com.motorola.mobiledesktop;

public interface PipModeChangeRegistry {
    void addOnPictureInPictureModeChangedListener(ValueConsumer listener);

    void removeOnPictureInPictureModeChangedListener(ValueConsumer listener);
}
