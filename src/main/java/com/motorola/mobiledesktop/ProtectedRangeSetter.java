/*
 * BiConsumer that writes one security descriptor of a protected range at an index. Selector 0
 * replaces the string at that index, and 1 inserts a new string there. Any other selector sets the
 * descriptor from an XmlString.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlString;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.impl.CTProtectedRangeImpl;

public final class ProtectedRangeSetter implements BiConsumer {
    public final int $r8$classId;
    public final CTProtectedRangeImpl f$0;

    public ProtectedRangeSetter(CTProtectedRangeImpl cTProtectedRangeImpl, int i) {
        this.$r8$classId = i;
        this.f$0 = cTProtectedRangeImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int i = this.$r8$classId;
        // The first argument must be an Integer index. The second must be a String for selectors 0
        // and 1 and an XmlString otherwise, or the casts throw ClassCastException.
        int intValue = ((Integer) obj).intValue();
        CTProtectedRangeImpl cTProtectedRangeImpl = this.f$0;
        switch (i) {
            case 0:
                cTProtectedRangeImpl.setSecurityDescriptorArray(intValue, (String) obj2);
                return;
            case 1:
                cTProtectedRangeImpl.insertSecurityDescriptor(intValue, (String) obj2);
                return;
            default:
                cTProtectedRangeImpl.xsetSecurityDescriptorArray(intValue, (XmlString) obj2);
                return;
        }
    }
}
