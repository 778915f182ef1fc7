/*
 * Consumer that hands a fixed string to one of four targets chosen by id: the DomImpl static
 * helpers b and d0 with a DomImpl.Dom, or onResult or onMessage of a PackageChangeListener.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.store.DomImpl;

public final class StringConsumer implements Consumer {
    public final int id;
    public final String text;

    public StringConsumer(String str, int i) {
        this.id = i;
        this.text = str;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.id;
        String str = this.text;
        // The argument's type must suit the id: a Dom for ids 0 and 1 and a PackageChangeListener
        // otherwise, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                DomImpl.b(str, (DomImpl.Dom) obj);
                return;
            case 1:
                DomImpl.d0(str, (DomImpl.Dom) obj);
                return;
            case 2:
                ((PackageChangeListener) obj).onResult(str);
                return;
            default:
                ((PackageChangeListener) obj).onMessage(str);
                return;
        }
    }
}
