/*
 * Adapts several IO callbacks to one IOConsumer. The constructor stores a target and a selector,
 * and accept hands its argument, together with the target, to the branch the selector picks. Every
 * branch casts both values, so the caller must pair each selector with a target and an argument of
 * the matching types; a mismatch raises ClassCastException.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.Writer;
import java.util.function.Consumer;

import org.apache.commons.compress.archivers.ArchiveEntry;
import org.apache.commons.compress.archivers.Lister;
import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.function.IOSpliterator;
import org.apache.commons.io.input.ObservableInputStream;
import org.apache.commons.io.input.ProxyInputStream;
import org.apache.commons.io.input.UncheckedBufferedReader;
import org.apache.commons.io.input.UncheckedFilterReader;
import org.apache.commons.io.input.XmlStreamReader;
import org.apache.commons.io.output.FilterCollectionWriter;
import org.apache.commons.io.output.ProxyOutputStream;
import org.apache.commons.io.output.ProxyWriter;

public final class ConsumerDispatcher implements IOConsumer {
    /**
     * Selects the branch in accept. Values 0 to 11 have their own cases, and any other value,
     * negative or larger, reaches the StringBuilder branch.
     */
    public final int other;
    public final Object target;

    public ConsumerDispatcher(Object obj, int i) {
        this.other = i;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) throws IOException {
        switch (this.other) {
            case 0:
                FilterCollectionWriter.e((String) this.target, (Writer) obj);
                return;
            case 1:
                FilterCollectionWriter.Q((CharSequence) this.target, (Writer) obj);
                return;
            case 2:
                FilterCollectionWriter.o((char[]) this.target, (Writer) obj);
                return;
            case 3:
                Lister.b((Lister) this.target, (ArchiveEntry) obj);
                return;
            case 4:
                ObservableInputStream.o((IOException) this.target, (ObservableInputStream.Observer) obj);
                return;
            // Cases 5 to 7 pass the received IOException to the target's own handleIOException.
            // The handling of that proxy stream or writer then applies to the error.
            case 5:
                ((ProxyInputStream) this.target).handleIOException((IOException) obj);
                return;
            case 6:
                ((ProxyOutputStream) this.target).handleIOException((IOException) obj);
                return;
            case 7:
                ((ProxyWriter) this.target).handleIOException((IOException) obj);
                return;
            case 8:
                UncheckedBufferedReader.x((UncheckedBufferedReader) this.target, ((Integer) obj).intValue());
                return;
            case 9:
                UncheckedFilterReader.q((UncheckedFilterReader) this.target, ((Integer) obj).intValue());
                return;
            // Case 10 forwards the argument unchanged to a plain Consumer target.
            case 10:
                ((Consumer) this.target).accept(obj);
                return;
            // Case 11 feeds every remaining element of the target spliterator to the consumer
            // passed in as the argument.
            case 11:
                ((IOSpliterator) this.target).forEachRemaining((IOConsumer) obj);
                return;
            default:
                StringBuilder sb = (StringBuilder) this.target;
                XmlStreamReader.e((String) obj, sb);
                return;
        }
    }
}
