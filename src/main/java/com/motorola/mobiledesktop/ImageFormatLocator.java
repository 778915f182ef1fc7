/*
 * Picks an image reader provider for an input. Providers are tried in a fixed list order, and the
 * first one that can decode the input's source is returned alone in an iterator.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class ImageFormatLocator {
    public static final ArrayList readerSpis;

    static {
        // The order added here sets the priority, because the search stops at the first match.
        readerSpis = new ArrayList();
        readerSpis.add(new ReaderSpiEntry(2));
        readerSpis.add(new ReaderSpiEntry(1));
        readerSpis.add(new ReaderSpiEntry(0));
    }

    public static Iterator getReaderIterator(Object input) {
        if (!(input instanceof ImageInput)) {
            throw new IllegalArgumentException("input is not an instance of ImageInputStream");
        }
        for (ImageReaderProvider spi : (ArrayList<ImageReaderProvider>) readerSpis) {
            if (spi.canDecodeInput(((BasicImageInput) (ImageInput) input).source)) {
                ArrayList result = new ArrayList();
                result.add(spi);
                return result.iterator();
            }
        }
        // When no provider accepts the source, the caller gets an empty iterator rather than null.
        return Collections.emptyIterator();
    }
}
