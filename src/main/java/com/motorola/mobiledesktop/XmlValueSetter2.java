/*
 * BiConsumer that sets the value of an XMLBeans XmlObjectBase through one typed setter chosen by
 * caseId: 0 GDate, 1 List, 2 byte array, 3 string enum, 4 String, 5 Calendar, and any other value
 * QName.
 */
package com.motorola.mobiledesktop;

import java.util.Calendar;
import java.util.List;
import java.util.function.BiConsumer;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.GDate;
import org.apache.xmlbeans.StringEnumAbstractBase;
import org.apache.xmlbeans.impl.values.XmlObjectBase;

public final class XmlValueSetter2 implements BiConsumer {
    public final int caseId;

    public XmlValueSetter2(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // The first argument must be an XmlObjectBase and the second the type for the chosen case;
        // otherwise a ClassCastException is thrown before anything is set. A null second argument
        // passes the cast and goes to the setter as null.
        switch (caseId) {
            case 0:
                ((XmlObjectBase) obj).setGDateValue((GDate) obj2);
                return;
            case 1:
                ((XmlObjectBase) obj).setListValue((List) obj2);
                return;
            case 2:
                ((XmlObjectBase) obj).setByteArrayValue((byte[]) obj2);
                return;
            case 3:
                ((XmlObjectBase) obj).setEnumValue((StringEnumAbstractBase) obj2);
                return;
            case 4:
                ((XmlObjectBase) obj).setStringValue((String) obj2);
                return;
            case 5:
                ((XmlObjectBase) obj).setCalendarValue((Calendar) obj2);
                return;
            default:
                ((XmlObjectBase) obj).setQNameValue((QName) obj2);
                return;
        }
    }
}
