/*
 * Runnable whose constructor kind picks one of two short jobs, done on whatever thread runs it.
 */
package com.motorola.mobiledesktop;

import android.os.Trace;

/**
 * Kind 0 loads EmojiCompat and any other value ends the share hub cache pause.
 */
public final class MaintenanceTask implements Runnable {
    public final int kind;

    public MaintenanceTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        if (kind == 0) {
            try {
                Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                // Loading is skipped when EmojiCompat is not yet configured, so running early only
                // opens and closes the trace section.
                if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                    androidx.emoji2.text.EmojiCompat.get().load();
                }
                Trace.endSection();
                return;
            } catch (Throwable error) {
                // Trace sections must be closed on the thread that opened them, so the section is
                // ended on failure too, before the error is rethrown.
                Trace.endSection();
                throw error;
            }
        }
        MotoDesktopLog.debug("ShareHubCachePauseManager", "Time to disable cache pause.");
        CachePauseManager2.setPauseEnd(-1L);
    }
}
