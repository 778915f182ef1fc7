/*
 * Lottie font delegate that returns one bundled font resource for every requested font name, read
 * through the application instance, which must already exist.
 */
package com.motorola.mobiledesktop;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class CustomFontDelegate extends FontAssetDelegate {
    @Override // com.airbnb.lottie.FontAssetDelegate
    public final Typeface fetchFont(String str) {
        return MobileDesktopApplication.instance.getResources()
                .getFont(com.motorola.smartconnect.logger.R.font.oft_rookerynew_regular);
    }
}
