/*
 * Carries a do-not-disturb state as service data with version "1" and command 6. The state is
 * passed to the constructor, can be replaced through setState, and is printed by toString.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.MiscUtils;
import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

public class DndStatusData extends BaseServiceData {
    private int dndState;

    public DndStatusData(int dndState) {
        // Version and command are fixed here, so instances differ only in dndState.
        super("1", 6);
        this.dndState = dndState;
    }

    public int getState() {
        return this.dndState;
    }

    public void setState(int dndState) {
        this.dndState = dndState;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("DndStatusData{ver='");
        sb.append(getVer());
        sb.append("', cmd='");
        sb.append(getCmd());
        sb.append("', dndState='");
        return MiscUtils.appendIntAndString(sb, this.dndState, "'}");
    }
}
