/*
 * Holds one process-wide ServiceVersionManager, created when the class is first loaded.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.service.ServiceVersionManager;

public abstract class RemoteVersionHelper {
    public static final ServiceVersionManager versionManager = new ServiceVersionManager();
}
