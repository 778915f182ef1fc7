/*
 * Adapts Android's SearchIndexablesProvider so that a subclass only has to supply three lists: XML
 * resources, keys to exclude, and raw entries. Each query method first asks the subclass for its
 * list and returns null when the list is null or empty. Otherwise it builds a MatrixCursor with
 * the contract's column set and hands every item to a consumer object that is given the provider
 * and the cursor. The public static add helpers let code outside this class reach the private row
 * builders, which fill the column arrays by position.
 */
package com.motorola.readyfor.display.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.SearchIndexableData;
import android.provider.SearchIndexableResource;
import android.provider.SearchIndexablesContract;
import android.provider.SearchIndexablesProvider;

import com.motorola.mobiledesktop.MotoDesktopLog;
import com.motorola.mobiledesktop.SearchIndexConsumer;
import com.motorola.mobiledesktop.TypedConsumer;

import java.util.List;

public abstract class SettingsExtSearchProvider extends SearchIndexablesProvider {
    public static final String TAG = "SettingsExtSearchProvider";

    /**
     * Static bridge to the private instance row writer, so code that holds a provider and a cursor
     * can append an XML resource row.
     */
    public static void addXmlResourceRow(SettingsExtSearchProvider pro, MatrixCursor out,
            SearchIndexableResource val) {
        pro.addXmlResourceRowInternal(out, val);
    }

    public static void addNonIndexableKeyRow(MatrixCursor out, String val) {
        addNonIndexableKeyRowInternal(out, val);
    }
    public static void addRawDataRow(SettingsExtSearchProvider pro, MatrixCursor out,
            SearchIndexableRaw val) {
        pro.addRawDataRowInternal(out, val);
    }

    /**
     * Implementation is expected to return a list of XML resources to index.
     */
    public abstract List<SearchIndexableResource> getIndexableXmlRes();

    /**
     * Implementation is expected to return a list of indexables that should be excluded in
     * the search results.
     */
    public abstract List<String> getNonIndexableKeys();

    /**
     * Implementation is expected to return a list of raw data to index.
     */
    public abstract List<SearchIndexableRaw> getIndexableRawData();

    /**
     * Raw data entry that is written into the raw data cursor.
     */
    public static class SearchIndexableRaw extends SearchIndexableData {
        /** Title's string value of this SearchIndexableRaw. */
        public String title;

        /** Summary's string value when the summary is turned "on" (selected). */
        public String summaryOn;

        /** Summary's string value when the summary is turned "off" (not selected).  */
        public String summaryOff;

        /** Entries of this SearchIndexableRaw. */
        public String entries;

        /** Keywords of this SearchIndexableRaw. */
        public String keywords;

        /** Screen's title of the intent of this SearchIndexableRaw. */
        public String screenTitle;
    }

    /**
     * Nothing needs setting up here, and returning true reports that the provider loaded.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor queryXmlResources(String[] strings) {
        List<SearchIndexableResource> values = getIndexableXmlRes();
        // An empty list is treated like a null one, so the caller gets no cursor at all rather
        // than a cursor with zero rows.
        if (values == null || values.isEmpty()) {
            return null;
        }

        // Each resource is passed to SearchIndexConsumer along with this provider and the cursor.
        // The selector 0 used here differs from the 1 used for raw data.
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS);
        values.forEach(new SearchIndexConsumer(this, cursor, 0));
        return cursor;
    }

    @Override
    public Cursor queryRawData(String[] strings) {
        MotoDesktopLog.warnNoDetail(TAG, "queryRawData");
        List<SearchIndexableRaw> values = getIndexableRawData();
        // An empty list is logged and treated like null, so the method returns no cursor.
        if (values == null || values.isEmpty()) {
            MotoDesktopLog.warn(TAG, "queryRawData null raw list");
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.INDEXABLES_RAW_COLUMNS);
        values.forEach(new SearchIndexConsumer(this, cursor, 1));
        return cursor;
    }

    @Override
    public Cursor queryNonIndexableKeys(String[] strings) {
        List<String> values = getNonIndexableKeys();
        if (values == null || values.isEmpty()) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS);
        // Unlike the other two queries, this one passes only the cursor and the selector 13 to a
        // TypedConsumer, not the provider.
        values.forEach(new TypedConsumer(cursor, 13));
        return cursor;
    }

    /**
     * The array length comes from the contract's column count, and slots are filled by position,
     * so the order here must match INDEXABLES_XML_RES_COLUMNS. Slot 6 and any later slots stay
     * null.
     */
    private Object[] createIndexableResColumnObject(SearchIndexableResource val) {
        Object[] ref = new Object[SearchIndexablesContract.INDEXABLES_XML_RES_COLUMNS.length];
        ref[0] = val.rank;
        ref[1] = val.xmlResId;
        ref[2] = val.className;
        ref[3] = val.iconResId;
        ref[4] = val.intentAction;
        ref[5] = val.intentTargetPackage;
        ref[6] = null;
        return ref;
    }

    private void addXmlResourceRowInternal(MatrixCursor out, SearchIndexableResource val) {
        out.addRow(createIndexableResColumnObject(val));
    }

    /**
     * Builds a row with the key in slot 0 and every other column left null.
     */
    private static void addNonIndexableKeyRowInternal(MatrixCursor out, String val) {
        Object[] ref = new Object[SearchIndexablesContract.NON_INDEXABLES_KEYS_COLUMNS.length];
        ref[0] = val;
        out.addRow(ref);
    }

    /**
     * Slots are filled by position to line up with INDEXABLES_RAW_COLUMNS: title goes in slot 1
     * through userId in slot 13. Slot 0 is never assigned and stays null.
     */
    private Object[] createRawDataColumnObject(SearchIndexableRaw val) {
        Object[] ref = new Object[SearchIndexablesContract.INDEXABLES_RAW_COLUMNS.length];
        ref[1] = val.title;
        ref[2] = val.summaryOn;
        ref[3] = val.summaryOff;
        ref[4] = val.entries;
        ref[5] = val.keywords;
        ref[6] = val.screenTitle;
        ref[7] = val.className;
        ref[8] = val.iconResId;
        ref[9] = val.intentAction;
        ref[10] = val.intentTargetPackage;
        ref[11] = val.intentTargetClass;
        ref[12] = val.key;
        ref[13] = val.userId;
        return ref;
    }

    private void addRawDataRowInternal(MatrixCursor out, SearchIndexableRaw val) {
        out.addRow(createRawDataColumnObject(val));
    }
}
