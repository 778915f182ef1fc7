/*
 * Puts received clip content into a TextView's editable text. The first item that yields text
 * replaces the current selection; each later one is inserted at the selection end after a newline.
 * With flag bit 1 set, items are reduced to plain text. Content whose source is 2 is handed back
 * untouched, and anything else is consumed with null returned.
 */
package com.motorola.mobiledesktop;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public final class TextViewContentReceiver implements ContentReceiveListener {
    @Override
    public Wrapper2 onReceive(View view, Wrapper2 wrapper2) {
        if (Log.isLoggable("ReceiveContent", 3)) {
            Log.d("ReceiveContent", "onReceive: " + wrapper2);
        }
        if (wrapper2.inner.getSource() == 2) {
            return wrapper2;
        }
        ContentData contentData = wrapper2.inner;
        ClipData clip = contentData.getClip();
        int flags = contentData.getFlags();
        // Assumes the view is a TextView whose text is Editable; any other view or text type fails
        // the cast.
        TextView textView = (TextView) view;
        Editable editable = (Editable) textView.getText();
        Context context = textView.getContext();
        boolean inserted = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item itemAt = clip.getItemAt(i);
            CharSequence coerceToText;
            // Plain-text mode: a Spanned result is turned into a String so its styling spans are
            // dropped.
            if ((flags & 1) != 0) {
                coerceToText = itemAt.coerceToText(context);
                if (coerceToText instanceof Spanned) {
                    coerceToText = coerceToText.toString();
                }
            } else {
                coerceToText = itemAt.coerceToStyledText(context);
            }
            if (coerceToText != null) {
                // Items after the first go at the selection end, each preceded by a newline, so
                // they appear in clip order on separate lines.
                if (inserted) {
                    editable.insert(Selection.getSelectionEnd(editable), "\n");
                    editable.insert(Selection.getSelectionEnd(editable), coerceToText);
                } else {
                    int selectionStart = Selection.getSelectionStart(editable);
                    int selectionEnd = Selection.getSelectionEnd(editable);
                    // Orders and clamps the selection. Example: start 7 and end 3 give the range 3
                    // to 7, while -1 and -1 (no selection) give 0 to 0.
                    int max = Math.max(0, Math.min(selectionStart, selectionEnd));
                    int max2 = Math.max(0, Math.max(selectionStart, selectionEnd));
                    Selection.setSelection(editable, max2);
                    editable.replace(max, max2, coerceToText);
                    inserted = true;
                }
            }
        }
        // Null is returned even when no item produced text, since the content was handled here.
        return null;
    }
}
