// Stand-in for com.google.mlkit.vision.common.InputImage from Google ML Kit, which no registry here
// serves: an image for a detector, here a camera frame (android.media.Image) and its rotation.
package com.google.mlkit.vision.common;

import android.media.Image;

public class InputImage {
    private final Image mMediaImage;
    /** How far the frame is turned from upright (QR decoding does not depend on it). */
    private final int mRotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        mMediaImage = mediaImage;
        mRotationDegrees = rotationDegrees;
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public Image getMediaImage() {
        return mMediaImage;
    }
}
