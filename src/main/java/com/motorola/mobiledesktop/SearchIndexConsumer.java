/*
 * Consumer that turns one settings search entry into a row of a MatrixCursor through the provider.
 * Variant 0 handles an XML-backed SearchIndexableResource, and any other variant handles a raw
 * SearchIndexableRaw entry.
 */
package com.motorola.mobiledesktop;

import android.database.MatrixCursor;
import android.provider.SearchIndexableResource;

import com.motorola.readyfor.display.provider.SettingsExtSearchProvider;

import java.util.function.Consumer;

public final class SearchIndexConsumer implements Consumer {
    public final int variant;
    public final MatrixCursor cursor;
    public final SettingsExtSearchProvider provider;

    public SearchIndexConsumer(SettingsExtSearchProvider settingsExtSearchProvider, MatrixCursor matrixCursor, int i) {
        this.variant = i;
        this.provider = settingsExtSearchProvider;
        this.cursor = matrixCursor;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.variant) {
            case 0:
                SettingsExtSearchProvider settingsExtSearchProvider = this.provider;
                MatrixCursor matrixCursor = this.cursor;
                // The argument must match the variant's type; for example, a raw entry passed to
                // variant 0 throws ClassCastException.
                SearchIndexableResource searchIndexableResource = (SearchIndexableResource) obj;
                SettingsExtSearchProvider.addXmlResourceRow(settingsExtSearchProvider, matrixCursor, searchIndexableResource);
                return;
            default:
                SettingsExtSearchProvider settingsExtSearchProvider2 = this.provider;
                MatrixCursor matrixCursor2 = this.cursor;
                SettingsExtSearchProvider.SearchIndexableRaw searchIndexableRaw = (SettingsExtSearchProvider.SearchIndexableRaw) obj;
                // Every call writes through the same provider and cursor given at construction, so
                // repeated calls all target one cursor.
                SettingsExtSearchProvider.addRawDataRow(settingsExtSearchProvider2, matrixCursor2, searchIndexableRaw);
                return;
        }
    }
}
