/*
 * Tells ImageDecoder to abort rather than keep a partially decoded image.
 */
package com.motorola.mobiledesktop;

import android.graphics.ImageDecoder;

public final class IgnoringPartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public final boolean onPartialImage(ImageDecoder.DecodeException decodeException) {
        // Returning false makes the decoder fail with the reported exception instead of producing
        // an image from incomplete data.
        return false;
    }
}
