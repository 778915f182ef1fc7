/*
 * Maps a MultiSet.Entry to its element and drops its count; any other input type fails with
 * ClassCastException.
 */
package com.motorola.mobiledesktop;

import org.apache.commons.collections4.MultiSet;
import org.apache.commons.collections4.Transformer;

public final class MultiSetElementTransformer implements Transformer {

    @Override // org.apache.commons.collections4.Transformer
    public final Object transform(Object obj) {
        return ((MultiSet.Entry) obj).getElement();
    }
}
