/*
 * Exposes the entry list of a downloaded-schemas XMLBeans element as a Function over an Integer
 * index. Selector 0 reads the entry at that index, and every other selector inserts a new entry
 * there and returns it.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.apache.xmlbeans.impl.xb.xsdownload.impl.DownloadedSchemasDocumentImpl;

public final class DownloadedEntryAccessor implements Function {
    public final int selector;
    public final DownloadedSchemasDocumentImpl.DownloadedSchemasImpl target;

    public DownloadedEntryAccessor(DownloadedSchemasDocumentImpl.DownloadedSchemasImpl downloadedSchemasImpl, int selector) {
        this.selector = selector;
        this.target = downloadedSchemasImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int selector = this.selector;
        int index = ((Integer) obj).intValue();
        DownloadedSchemasDocumentImpl.DownloadedSchemasImpl downloadedSchemasImpl = this.target;
        switch (selector) {
            case 0:
                return downloadedSchemasImpl.getEntryArray(index);
            default:
                return downloadedSchemasImpl.insertNewEntry(index);
        }
    }
}
