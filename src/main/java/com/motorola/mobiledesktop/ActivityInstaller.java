/*
 * Declares a single callback that receives a ComponentActivity to set up.
 */
package com.motorola.mobiledesktop;

import androidx.activity.ComponentActivity;

public interface ActivityInstaller {
    void install(ComponentActivity activity);
}
