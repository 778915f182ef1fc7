/*
 * Adapts one of four indexed setters of an XMLBeans config element to a BiConsumer that takes an
 * Integer position and an element. The index given at construction fixes which array is written: 0
 * namespaces, 1 extensions, 2 user types, and any other value qnames.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.impl.xb.xmlconfig.Extensionconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.Nsconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.Qnameconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.Usertypeconfig;
import org.apache.xmlbeans.impl.xb.xmlconfig.impl.ConfigDocumentImpl;

public final class ConfigSetterConsumer implements BiConsumer {
    public final int index;
    public final ConfigDocumentImpl.ConfigImpl config;

    public ConfigSetterConsumer(ConfigDocumentImpl.ConfigImpl configImpl, int i) {
        this.index = i;
        this.config = configImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {

        // A null position throws on unboxing, and an element of the wrong type throws
        // ClassCastException in the casts below. For example, index 2 with (3, u) calls
        // setUsertypeArray(3, u).
        int intValue = ((Integer) obj).intValue();
        switch (this.index) {
            case 0:
                Nsconfig nsconfig = (Nsconfig) obj2;
                this.config.setNamespaceArray(intValue, nsconfig);
                return;
            case 1:
                Extensionconfig extensionconfig = (Extensionconfig) obj2;
                this.config.setExtensionArray(intValue, extensionconfig);
                return;
            case 2:
                Usertypeconfig usertypeconfig = (Usertypeconfig) obj2;
                this.config.setUsertypeArray(intValue, usertypeconfig);
                return;
            default:
                Qnameconfig qnameconfig = (Qnameconfig) obj2;
                this.config.setQnameArray(intValue, qnameconfig);
                return;
        }

    }
}
