/*
 * Predicate with two modes, fixed by which constructor is used. Text mode matches IotDeviceInfo
 * model ids, and path mode delegates to a Commons IO PathFilter.
 */
package com.motorola.mobiledesktop;

import com.motorola.mobiledesktop.iot.bean.IotDeviceInfo;

import java.nio.file.Path;
import java.util.function.Predicate;

import org.apache.commons.io.file.PathFilter;
import org.apache.commons.io.file.PathUtils;

public final class ItemPredicate implements Predicate {
    public final int mode;
    public final Object filterOrText;
    public final boolean flag;

    public ItemPredicate(PathFilter pathFilter, boolean z) {
        this.mode = 1;
        this.filterOrText = pathFilter;
        this.flag = z;
    }

    public ItemPredicate(boolean z, String str) {
        this.mode = 0;
        this.flag = z;
        this.filterOrText = str;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                IotDeviceInfo iotDeviceInfo = (IotDeviceInfo) obj;
                boolean z = this.flag;
                String str = (String) this.filterOrText;
                // The flag picks which of the two model ids is searched for the text. A null id
                // never matches; for example, id "ab12" contains "b1" and matches.
                if (z) {
                    return iotDeviceInfo.getGoogleModelId() != null && iotDeviceInfo.getGoogleModelId().contains(str);
                }
                return iotDeviceInfo.getMotoModelId() != null && iotDeviceInfo.getMotoModelId().contains(str);
            default:
                boolean z2 = this.flag;
                Path path = (Path) obj;

                // When the flag is true the file's basic attributes are read and passed to the
                // filter, otherwise null is passed. The path is accepted only if the filter
                // answers CONTINUE.
                return ((PathFilter) this.filterOrText).accept(path, z2 ? PathUtils.readBasicFileAttributes(path, new java.nio.file.LinkOption[0]) : null) == java.nio.file.FileVisitResult.CONTINUE;
        }
    }
}
