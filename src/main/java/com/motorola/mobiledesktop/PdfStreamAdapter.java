/*
 * Presents a PDF form XObject stream as a page-like content source. Its content bytes, bounding
 * box, resources and matrix are each read from the underlying stream dictionary when asked for.
 */
package com.motorola.mobiledesktop;

import java.io.InputStream;

public class PdfStreamAdapter extends PdfXObject implements PdfPageLike {
    public final FileImageBinding document;

    public PdfStreamAdapter(CosStream stream, FileImageBinding document) {
        super(stream, CosName.FORM);
        this.document = document;
    }

    @Override
    public final InputStream openStream() {
        return ((CosStream) this.wrapper.cosObject).createInputStream();
    }

    @Override
    public final PdfRectangle getFirstParams() {
        // A missing BBox entry gives null rather than a default rectangle.
        CosArray box = (CosArray) ((CosStream) this.wrapper.cosObject).getDictionaryObject(CosName.BBOX);
        if (box != null) {
            return new PdfRectangle(box);
        }
        return null;
    }

    @Override
    public final PdfResources getSecondParams() {
        CosObjectHolder streamWrapper = this.wrapper;
        // There are three outcomes. A Resources dictionary gives resources bound to this document.
        // A Resources key that getCosDictionary does not resolve gives empty resources. No key
        // gives null.
        CosDictionary cosResources = ((CosStream) streamWrapper.cosObject).getCosDictionary(CosName.RESOURCES);
        if (cosResources != null) {
            return new PdfResources(cosResources, this.document);
        }
        if (((CosStream) streamWrapper.cosObject).items.containsKey(CosName.RESOURCES)) {
            return new PdfResources();
        }
        return null;
    }

    @Override
    public final AffineMatrix getMatrix() {
        return AffineMatrix.createMatrix(((CosStream) this.wrapper.cosObject).getDictionaryObject(CosName.MATRIX));
    }
}
