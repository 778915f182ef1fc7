/*
 * Base class for PDF stream filters. decode forwards to the subclass's decodeStream.
 * getDecodeParams finds the decode-parameter dictionary for the filter at a given position in a
 * stream's filter chain, and returns a new empty dictionary when none fits.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamFilter {
    public DecodedData decode(InputStream encoded, OutputStream decoded, PdfStream parameters, int index) throws IOException {
        return decodeStream(encoded, decoded, parameters, index);
    }

    public abstract DecodedData decodeStream(InputStream inputStream, OutputStream outputStream, PdfStream pdfStream, int i) throws IOException;

    public static CosDictionary getDecodeParams(PdfStream pdfStream, int index) {
        // Each key is looked up under two names, its full form and its short form.
        ChainableBase filter = pdfStream.getDictionaryObject(CosName.FILTER, CosName.FILTER_SHORT);
        ChainableBase cosBase = pdfStream.getDictionaryObject(CosName.DECODE_PARAMS, CosName.DECODE_PARAMS_SHORT);
        // A single filter name pairs with a single dictionary, and the index is ignored.
        if ((filter instanceof CosName) && (cosBase instanceof CosDictionary)) {
            return (CosDictionary) cosBase;
        }
        boolean filterIsArray = filter instanceof CosArray;
        if (filterIsArray && (cosBase instanceof CosArray)) {
            CosArray cosArray = (CosArray) cosBase;
            // Example: filters [A, B] with params [a non-dictionary entry, D] give an empty
            // dictionary for index 0 and D for index 1. An index past the end of the array also
            // falls back to an empty dictionary.
            if (index < cosArray.items.size()) {
                ChainableBase params = cosArray.getDirectAt(index);
                if (params instanceof CosDictionary) {
                    return (CosDictionary) params;
                }
            }
        } else if (cosBase != null && !filterIsArray && !(cosBase instanceof CosArray)) {
            Log.e("PdfBox-Android", "Expected DecodeParams to be an Array or Dictionary but found ".concat(cosBase.getClass().getName()));
        }
        return new CosDictionary();
    }
}
