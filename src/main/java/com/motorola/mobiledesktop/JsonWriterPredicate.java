/*
 * Adapts one of two static tests of a GenericRecordJsonWriter to a Predicate so it can filter a
 * stream; kind picks which test runs and what element type it expects.
 */
package com.motorola.mobiledesktop;

import java.util.Map;
import java.util.function.Predicate;

import org.apache.poi.common.usermodel.GenericRecord;
import org.apache.poi.util.GenericRecordJsonWriter;

public final class JsonWriterPredicate
        implements Predicate {

    public final int kind;
    public final GenericRecordJsonWriter writer;

    public JsonWriterPredicate(GenericRecordJsonWriter genericrecordjsonwriter, int i) {
        kind = i;
        writer = genericrecordjsonwriter;
    }

    @Override
    public final boolean test(Object obj) {
        int i = kind;
        GenericRecordJsonWriter genericrecordjsonwriter = writer;
        // kind 0 expects Map.Entry elements and calls q; any other kind, 1 included, expects
        // GenericRecord elements and calls o.
        switch (i) {
            case 1:
            default:
                return GenericRecordJsonWriter.o(genericrecordjsonwriter, (GenericRecord) obj);

            case 0:
                return GenericRecordJsonWriter.q(genericrecordjsonwriter, (Map.Entry) obj);
        }
    }
}
