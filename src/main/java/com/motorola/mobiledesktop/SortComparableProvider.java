/*
 * Supplies Lucene's index sorter with a long sort key per document, passing the doc values,
 * missingValue and the document id to a sorter helper chosen by sortType.
 */
package com.motorola.mobiledesktop;

import org.apache.lucene.index.IndexSorter;
import org.apache.lucene.index.NumericDocValues;

public final class SortComparableProvider implements IndexSorter.ComparableProvider {
    public final int sortType;
    public final NumericDocValues values;
    public final long missingValue;

    public SortComparableProvider(NumericDocValues values, long missingValue, int sortType) {
        this.sortType = sortType;
        this.values = values;
        this.missingValue = missingValue;
    }

    @Override
    public final long getAsComparableLong(int docId) {
        // Only sortType 0 takes the IntSorter path, and every other value, negatives included,
        // uses LongSorter.
        switch (sortType) {
            case 0:
                return IndexSorter.IntSorter.a(values, missingValue, docId);
            default:
                return IndexSorter.LongSorter.b(values, missingValue, docId);
        }
    }
}
