/*
 * Binds one DefinitionsImpl and a fixed index so a single Consumer removes, at the position it
 * receives, one of six kinds of child: types, port type, service, binding, message or import. The
 * position arrives as an Integer, so a null or another type fails before anything is removed.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.xmlbeans.impl.xb.substwsdl.impl.DefinitionsDocumentImpl;

public final class DefinitionsRemover implements Consumer {
    public final DefinitionsDocumentImpl.DefinitionsImpl definitions;
    public final int index;

    public DefinitionsRemover(DefinitionsDocumentImpl.DefinitionsImpl definitionsImpl, int i) {
        this.index = i;
        this.definitions = definitionsImpl;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.index;
        int position = (Integer) obj;
        DefinitionsDocumentImpl.DefinitionsImpl definitionsImpl = this.definitions;
        switch (i) {
            case 0:
                definitionsImpl.removeTypes(position);
                return;
            case 1:
                definitionsImpl.removePortType(position);
                return;
            case 2:
                definitionsImpl.removeService(position);
                return;
            case 3:
                definitionsImpl.removeBinding(position);
                return;
            case 4:
                definitionsImpl.removeMessage(position);
                return;
            // Index 5 and every unmatched value, including negatives, remove an import.
            default:
                definitionsImpl.removeImport(position);
                return;
        }
    }
}
