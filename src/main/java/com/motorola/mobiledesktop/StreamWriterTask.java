/*
 * Task run through the r39 base class whose a() either drives a writer on an en7 owner or simply
 * calls the owner's a(), depending on the constructor used.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;

public final class StreamWriterTask extends r39 {
    public final int mode;
    public final en7 owner;

    public StreamWriterTask(en7 socket, String name) {
        super(name, true);
        mode = 1;
        this.owner = socket;
    }

    public StreamWriterTask(en7 ws) {
        // The writer variant takes its name from the owner's m field with " writer" appended.
        super(LogFormatter2.concat(new StringBuilder(), ws.m, " writer"), true);
        this.mode = 0;
        this.owner = ws;
    }

    @Override // com.motorola.mobiledesktop.r39
    public final long a() {
        switch (this.mode) {
            case 0:
                en7 socket = this.owner;
                try {
                    // Returns 0 when i() reports true, and -1 when it reports false or throws.
                    if (socket.i()) {
                        return 0L;
                    }
                } catch (IOException e) {
                    // An IOException goes to the owner's d with a null second argument instead of
                    // out of the task.
                    socket.d(e, null);
                }
                return -1L;
            default:
                en7 target = this.owner;
                // The second variant always returns -1 after calling the owner's a().
                target.a();
                return -1L;
        }
    }
}
