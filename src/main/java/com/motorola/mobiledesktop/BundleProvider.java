/*
 * Supplies a Bundle on demand through its single no-argument method.
 */
package com.motorola.mobiledesktop;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getBundle();
}
