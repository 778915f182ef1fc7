/*
 * Carries one int and hands it to two static helpers. As a POI paragraph property fetcher it
 * delegates to XSLFTextParagraph.z. As a Log4j Supplier it returns LittleEndianCP950Reader.o for
 * the same value.
 */
package com.motorola.mobiledesktop;

import java.util.function.Consumer;

import org.apache.logging.log4j.util.Supplier;
import org.apache.poi.hwpf.util.LittleEndianCP950Reader;
import org.apache.poi.xslf.model.ParagraphPropertyFetcher;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextParagraphProperties;

public final class ParaPropFetcherImpl implements ParagraphPropertyFetcher.ParaPropFetcher, Supplier {
    /**
     * The same value feeds both interfaces, so one instance can serve as either callback.
     */
    public final int index;

    public ParaPropFetcherImpl(int i) {
        this.index = i;
    }

    @Override // org.apache.poi.xslf.model.ParagraphPropertyFetcher.ParaPropFetcher
    public void fetch(CTTextParagraphProperties cTTextParagraphProperties, Consumer consumer) {
        // The properties and the consumer are passed on unchanged, and this method never calls the
        // consumer itself.
        XSLFTextParagraph.z(this.index, cTTextParagraphProperties, consumer);
    }

    @Override // org.apache.logging.log4j.util.Supplier
    public Object get() {
        return LittleEndianCP950Reader.o(this.index);
    }
}
