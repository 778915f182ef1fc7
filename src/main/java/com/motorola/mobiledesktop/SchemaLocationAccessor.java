/*
 * Index-to-value function over a downloaded schema entry's schema locations: mode 0 returns the
 * XML-typed location at the index, mode 1 inserts a new one there, and any other mode returns the
 * location's plain Java value, following the XmlBeans xget/get convention.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemaEntryImpl;

public final class SchemaLocationAccessor implements Function {
    public final int mode;
    public final DownloadedSchemaEntryImpl schemaEntry;

    public SchemaLocationAccessor(DownloadedSchemaEntryImpl downloadedSchemaEntryImpl, int i) {
        this.mode = i;
        this.schemaEntry = downloadedSchemaEntryImpl;
    }

    @Override
    public Object apply(Object obj) {
        int i = this.mode;
        // The argument must be a non-null Integer index.
        int i2 = ((Integer) obj).intValue();
        DownloadedSchemaEntryImpl downloadedSchemaEntryImpl = this.schemaEntry;
        switch (i) {
            case 0:
                return downloadedSchemaEntryImpl.xgetSchemaLocationArray(i2);
            case 1:
                return downloadedSchemaEntryImpl.insertNewSchemaLocation(i2);
            default:
                return downloadedSchemaEntryImpl.getSchemaLocationArray(i2);
        }
    }
}
