package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.apache.xmlbeans.XmlAnyURI;
import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;

/**
 * Writes one schema location into a downloaded schema entry at an integer index, with the
 * constructor's mode fixing which write happens.
 */
public final class SchemaLocationConsumer implements BiConsumer {
    public final DownloadedSchemaEntryImpl entry;
    public final int mode;

    public SchemaLocationConsumer(DownloadedSchemaEntryImpl downloadedSchemaEntryImpl, int i) {
        this.mode = i;
        this.entry = downloadedSchemaEntryImpl;
    }

    @Override // java.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        int mode = this.mode;
        // The first argument must be an Integer index, and the second must match the mode's
        // expected type, or the cast throws.
        int intValue = ((Integer) obj).intValue();
        switch (mode) {
            // Mode 0 sets the typed URI value and mode 1 sets the plain string, both replacing an
            // existing slot.
            case 0:
                this.entry.xsetSchemaLocationArray(intValue, (XmlAnyURI) obj2);
                return;
            case 1:
                this.entry.setSchemaLocationArray(intValue, (String) obj2);
                return;
            // Any mode other than 0 or 1 inserts a new string at the index and shifts later
            // entries, rather than overwriting one.
            default:
                this.entry.insertSchemaLocation(intValue, (String) obj2);
                return;
        }
    }
}
