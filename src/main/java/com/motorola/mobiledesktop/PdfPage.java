/*
 * Wraps a page dictionary and answers questions about it: its content data, its page boxes and its
 * resources. openStream joins the page's contents into one stream. getMediaBox and getSecondParams
 * look up inherited entries and cache what they find in fields, while getVisibleBox is worked out
 * again on every call. Two pages are equal only when they hold the very same dictionary object,
 * and hashCode is taken from that dictionary.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.Collections;

public final class PdfPage implements ProviderHolder, KeyMaterialSource {
    public final AttributeBuilder dictionary;
    /**
     * Caches the media box found by getMediaBox, including the U.S. Letter fallback.
     */
    public PdfRectangle cropBoxCache;
    /**
     * Passed to ResourceProviderImpl when resources are first built.
     */
    public FileImageBinding resourceCache;
    /**
     * Built on first use by getSecondParams; it stays null while no resource dictionary is found.
     */
    public ResourceProviderImpl resources;

    public PdfPage(AttributeBuilder dictionary) {
        this.dictionary = dictionary;
    }

    public PdfPage(AttributeBuilder dictionary, FileImageBinding resourceCache) {
        this.dictionary = dictionary;
        this.resourceCache = resourceCache;
    }

    @Override
    public final ChainableBase getProvider() {
        return this.dictionary;
    }

    @Override
    public final InputStream openStream() {
        // CONTENTS may hold a single stream or an array of streams; each form is handled below.
        ChainableBase object = this.dictionary.getObject(AttributeKey.CONTENTS);
        if (object instanceof PdfStream) {
            return ((PdfStream) object).createInputStream();
        }
        if (object instanceof CosArray) {
            CosArray array = (CosArray) object;
            if (array.items.size() > 0) {
                // The same one-byte buffer goes after each stream. With two streams, the sequence
                // reads stream, separator, stream, separator.
                byte[] buffer = {10};
                ArrayList<InputStream> list = new ArrayList<>();
                for (int i = 0; i < array.items.size(); i++) {
                    // Array items that are not streams are skipped silently.
                    ChainableBase item = array.getDirectAt(i);
                    if (item instanceof PdfStream) {
                        list.add(((PdfStream) item).createInputStream());
                        list.add(new ByteArrayInputStream(buffer));
                    }
                }
                // If no item was a stream, the enumeration is empty and the first read returns -1.
                return new SequenceInputStream(Collections.enumeration(list));
            }
        }
        // A missing CONTENTS entry, an empty array or any other type gives an empty stream.
        return new ByteArrayInputStream(new byte[0]);
    }

    public final PdfRectangle getVisibleBox() {
        // Without a crop box array, the media box is returned unchanged.
        ChainableBase object = PdfObjectUtil.getInheritedAttribute(AttributeKey.CROP_BOX, this.dictionary);
        if (!(object instanceof CosArray)) {
            return getMediaBox();
        }
        // Intersection of this box with the media box.
        PdfRectangle bbox = new PdfRectangle((CosArray) object);
        PdfRectangle mbox = getMediaBox();
        PdfRectangle ps = new PdfRectangle(0.0f, 0.0f, 0.0f, 0.0f);
        // Each edge takes the tighter of the two boxes. For example, a media box of 0,0,612,792
        // and a crop box of 50,50,700,700 give 50,50,612,700. Boxes that do not overlap produce a
        // lower-left corner that lies past the upper-right corner.
        float x1 = Math.max(mbox.getLowerLeftX(), bbox.getLowerLeftX());
        FloatNumber pw = new FloatNumber(x1);
        CosArray array = ps.array;
        array.setItem(0, pw);
        float y1 = Math.max(mbox.getLowerLeftY(), bbox.getLowerLeftY());
        FloatNumber ph = new FloatNumber(y1);
        array.setItem(1, ph);
        float x2 = Math.min(mbox.getUpperRightX(), bbox.getUpperRightX());
        FloatNumber pw2 = new FloatNumber(x2);
        array.setItem(2, pw2);
        float y2 = Math.min(mbox.getUpperRightY(), bbox.getUpperRightY());
        FloatNumber ph2 = new FloatNumber(y2);
        array.setItem(3, ph2);
        return ps;
    }

    public final PdfRectangle getMediaBox() {
        if (this.cropBoxCache == null) {
            ChainableBase object = PdfObjectUtil.getInheritedAttribute(AttributeKey.MEDIA_BOX, this.dictionary);
            if (object instanceof CosArray) {
                this.cropBoxCache = new PdfRectangle((CosArray) object);
            } else {
                // Because the fallback is cached, this message is logged at most once per page
                // object.
                Log.d("PdfBox-Android", "Can't find MediaBox, will use U.S. Letter");
                this.cropBoxCache = PdfRectangle.LETTER;
            }
        }
        return this.cropBoxCache;
    }

    @Override
    public final PdfRectangle getFirstParams() {
        return getVisibleBox();
    }

    @Override
    public final ResourceProviderImpl getSecondParams() {
        // When the entry is missing or is not a dictionary, the lookup is repeated on every call
        // and null is returned each time.
        if (this.resources == null) {
            ChainableBase object = PdfObjectUtil.getInheritedAttribute(AttributeKey.RESOURCES, this.dictionary);
            if (object instanceof AttributeBuilder) {
                this.resources = new ResourceProviderImpl((AttributeBuilder) object, this.resourceCache);
            }
        }
        return this.resources;
    }

    @Override
    public final MatrixTransform getMatrix() {
        // A new MatrixTransform is built on every call; no instance is shared between callers.
        return new MatrixTransform();
    }

    @Override
    public final boolean equals(Object o) {
        // The dictionaries are compared by reference, so two pages built from equal but separate
        // dictionaries are not equal.
        return (o instanceof PdfPage) && ((PdfPage) o).dictionary == this.dictionary;
    }

    @Override
    public final int hashCode() {
        return this.dictionary.hashCode();
    }

    public final boolean hasContents() {
        AttributeBuilder dictionary = this.dictionary;
        ChainableBase object = dictionary.getObject(AttributeKey.CONTENTS);
        if (object instanceof PdfStream) {
            // For a stream, the test is whether its entry map has any keys, not how long its data
            // is.
            int size = ((PdfStream) object).entries.size();
            return size > 0;
        }
        if (object instanceof CosArray) {
            int size2 = ((CosArray) object).items.size();
            // A non-empty array counts even if none of its items is a stream, in which case
            // openStream still returns empty data.
            return size2 > 0;
        }
        return false;
    }
}
