/*
 * Adapts ElementImpl's index-based removal to a Consumer, with the operation code fixed at
 * construction choosing which kind of entry is removed.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.xsdschema.impl.ElementImpl;

/**
 * Removes the keyref, unique or key entry at the given index from an ElementImpl.
 */
public final class ElementRemover implements Consumer {
    public final int operation;
    public final ElementImpl element;

    public ElementRemover(ElementImpl element, int operation) {
        this.operation = operation;
        this.element = element;
    }

    @Override
    public final void accept(Object it) {
        // 0 removes a keyref, 1 a unique, and every other value a key; the argument must be an
        // Integer index.
        switch (this.operation) {
            case 0:
                this.element.removeKeyref((Integer) it);
                return;
            case 1:
                this.element.removeUnique((Integer) it);
                return;
            default:
                this.element.removeKey((Integer) it);
                return;
        }
    }
}
