/*
 * Base payload for a mount request. Every instance carries version "1", command "5001" and a null
 * extra, so subclasses supply only sid and paths.
 */
package com.motorola.mobiledesktop.service.beans;

import com.google.gson.annotations.Expose;
import com.motorola.mobiledesktop.MiscUtils;

public abstract class AbstractMountData extends ShareHubSharingData.BaseData {
    @Expose
    public final String sid;

    @Expose
    public final String[] paths;

    @Expose
    public final String extra;

    public AbstractMountData(int sid, String[] paths) {
        // "5001" is the string form of ShareHubSharingData.CMD_MOUNT, so every subclass is tagged
        // as a mount command.
        super("1", "5001");
        this.sid = MiscUtils.appendInt(sid, "");
        this.paths = paths;
        this.extra = null;
    }
}
