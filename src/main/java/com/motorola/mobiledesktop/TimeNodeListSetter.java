/*
 * Adapts a time node list from the OOXML presentation schema classes to a BiConsumer of index and
 * node. Kind 0 sets a parallel node at that index, and any other kind sets a video node. The first
 * argument must be an Integer and the second the matching node type, or the cast fails.
 */
package com.motorola.mobiledesktop;

import java.util.function.BiConsumer;

import org.openxmlformats.schemas.presentationml.x2006.main.CTTLMediaNodeVideo;
import org.openxmlformats.schemas.presentationml.x2006.main.CTTLTimeNodeParallel;
import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;

public final class TimeNodeListSetter implements BiConsumer {
    public final int kind;
    public final CTTimeNodeListImpl nodeList;

    public TimeNodeListSetter(CTTimeNodeListImpl cTTimeNodeListImpl, int i) {
        this.kind = i;
        this.nodeList = cTTimeNodeListImpl;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        int i = this.kind;
        Integer num = (Integer) obj;
        switch (i) {
            case 0:
                this.nodeList.setParArray(num.intValue(), (CTTLTimeNodeParallel) obj2);
                return;
            default:
                this.nodeList.setVideoArray(num.intValue(), (CTTLMediaNodeVideo) obj2);
                return;
        }
    }
}
