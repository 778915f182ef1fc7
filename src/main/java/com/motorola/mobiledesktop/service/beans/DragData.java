/*
 * Carries a list of file names as service data, with version and command chosen by the caller.
 */
package com.motorola.mobiledesktop.service.beans;

import com.motorola.mobiledesktop.connectivity.bean.BaseServiceData;

import java.util.Arrays;
import java.util.List;

public class DragData extends BaseServiceData {
    private List<String> fileNames;

    public DragData(String ver, int cmd, List<String> fileNames) {
        super(ver, cmd);
        // Keeps the caller's list itself, not a copy.
        this.fileNames = fileNames;
    }

    @Override
    public String toString() {
        // A null list prints as fileNames=null. Otherwise the elements are printed in list order.
        if (this.fileNames != null) {
            StringBuilder sb = new StringBuilder("DragData{fileNames=");
            sb.append(Arrays.toString(this.fileNames.toArray()));
            sb.append("}");
            return sb.toString();
        }
        return "DragData{fileNames=null}";
    }
}
