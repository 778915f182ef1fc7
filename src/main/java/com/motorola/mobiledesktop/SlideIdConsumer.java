/*
 * Turns a slide show and a shared entry map into a Consumer. Mode 0 passes each master id entry to
 * XMLSlideShow.x; any other mode passes each slide id entry to XMLSlideShow.Y. Both calls get the
 * same show and map.
 */
package com.motorola.mobiledesktop;

import java.util.HashMap;
import java.util.function.Consumer;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideIdListEntry;
import org.openxmlformats.schemas.presentationml.x2006.main.CTSlideMasterIdListEntry;

public final class SlideIdConsumer implements Consumer {
    public final int mode;
    public final XMLSlideShow slideShow;
    public final HashMap entryMap;

    public SlideIdConsumer(XMLSlideShow xMLSlideShow, HashMap hashMap, int i) {
        this.mode = i;
        this.slideShow = xMLSlideShow;
        this.entryMap = hashMap;
    }

    /**
     * The cast follows mode, so an element of the other entry type throws ClassCastException.
     */
    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                XMLSlideShow.x(this.slideShow, this.entryMap, (CTSlideMasterIdListEntry) obj);
                return;
            default:
                XMLSlideShow.Y(this.slideShow, this.entryMap, (CTSlideIdListEntry) obj);
                return;
        }
    }
}
