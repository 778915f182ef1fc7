/*
 * Wraps another KeyListener so that backspace and forward-delete first try to remove a whole span
 * at the cursor through RetransmitCache.deleteSpanAtCursor. Every other callback goes straight to
 * the wrapped listener. So does any delete key that removed no span.
 */
package com.motorola.mobiledesktop;

import android.text.Editable;
import android.text.method.KeyListener;
import android.text.method.MetaKeyKeyListener;
import android.view.KeyEvent;
import android.view.View;

public final class MetaKeyFilterListener implements KeyListener {
    public final KeyListener delegate;
    public final MultiStrategyHelper guard;

    public MetaKeyFilterListener(KeyListener keyListener) {
        this.delegate = keyListener;
        this.guard = new MultiStrategyHelper(18);
    }

    @Override // android.text.method.KeyListener
    public final void clearMetaKeyState(View view, Editable text, int i) {
        this.delegate.clearMetaKeyState(view, text, i);
    }

    @Override // android.text.method.KeyListener
    public final int getInputType() {
        return this.delegate.getInputType();
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyDown(View view, Editable text, int i, KeyEvent event) {
        this.guard.getClass();
        boolean handled;
        // KEYCODE_DEL deletes backward (last argument false) and KEYCODE_FORWARD_DEL deletes
        // forward (true). Other keys never try span deletion.
        if (i != KeyEvent.KEYCODE_DEL) {
            if (i != KeyEvent.KEYCODE_FORWARD_DEL) {
                handled = false;
            } else {
                handled = RetransmitCache.deleteSpanAtCursor(text, event, true);
            }
        } else {
            handled = RetransmitCache.deleteSpanAtCursor(text, event, false);
        }
        if (handled) {
            // When a span is removed here, the wrapped listener never sees the key. Meta-key state
            // is therefore advanced at this point, as an ordinary keypress would do it.
            MetaKeyKeyListener.adjustMetaAfterKeypress(text);
        }
        // The wrapped listener only sees the key when no span was deleted
        return handled || this.delegate.onKeyDown(view, text, i, event);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return this.delegate.onKeyOther(view, text, event);
    }

    @Override // android.text.method.KeyListener
    public final boolean onKeyUp(View view, Editable text, int i, KeyEvent event) {
        return this.delegate.onKeyUp(view, text, i, event);
    }
}
