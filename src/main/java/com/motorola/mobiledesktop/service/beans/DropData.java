/*
 * Service data that exposes a path. No code here assigns it, so getPath returns null unless the
 * field is filled reflectively.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class DropData extends BaseServiceData {
    private String path;

    public DropData(String ver, int cmd) {
        super(ver, cmd);
    }

    public String getPath() {
        return this.path;
    }
}
