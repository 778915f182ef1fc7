/*
 * Mutable holder for one feature's state: its enabled flags and resource ids, with a readable
 * toString as its only behavior.
 */
package com.motorola.mobiledesktop;

public final class FeatureStateItem {
    public boolean isEnable;
    public boolean isFeatureEnable;
    public int picRes;
    public int serviceType;
    public int titleRes;

    @Override
    public final String toString() {
        // connectState always prints as 0, because no field backs it.
        return StringBuilderUtil.appendAndClose(new StringBuilder("FeatureStateItem{serviceType=").append(this.serviceType)
                .append(", isEnable=").append(this.isEnable)
                .append(", connectState=0, titleRes=").append(this.titleRes).append(", picRes=").append(this.picRes)
                .append(", isFeatureEnable="), this.isFeatureEnable, '}');
    }
}
