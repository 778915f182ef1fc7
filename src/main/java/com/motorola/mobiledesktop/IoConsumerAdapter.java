/*
 * Binds an int to an IOConsumer: mode 0 passes it with the accepted Writer to
 * FilterCollectionWriter.s, any other mode with the accepted Observer to ObservableInputStream.e.
 */
package com.motorola.mobiledesktop;

import java.io.Writer;

import org.apache.commons.io.function.IOConsumer;
import org.apache.commons.io.input.ObservableInputStream;
import org.apache.commons.io.output.FilterCollectionWriter;

public final class IoConsumerAdapter implements IOConsumer {
    public final int mode;
    public final int value;

    public IoConsumerAdapter(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override
    public final void accept(Object obj) {
        int i = this.value;
        switch (this.mode) {
            case 0:
                // The cast assumes obj matches the mode; otherwise ClassCastException is thrown.
                FilterCollectionWriter.s(i, (Writer) obj);
                break;
            default:
                ObservableInputStream.e(i, (ObservableInputStream.Observer) obj);
                break;
        }
    }
}
