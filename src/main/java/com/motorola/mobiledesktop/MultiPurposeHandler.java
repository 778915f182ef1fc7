/*
 * Bundles several small callbacks in one object. There is a file opener that yields
 * ParcelFileDescriptor values and closes them, and a drawable cross-fade transition. There is a
 * zero test on ints, a computation that always returns e, and a getter that creates the shared
 * GattCallbackRegistration on first use. A static helper deletes emoji spans around the text
 * caret. Apart from toString, nothing here reads instance state.
 */
package com.motorola.mobiledesktop;

import com.bumptech.glide.load.Key;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.ParcelFileDescriptor;
import android.text.Editable;
import android.text.Selection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * One class serving many interfaces. kind changes only toString; every other method
 * ignores it.
 */
public final class MultiPurposeHandler implements FileResolver, ItemValue, NumericFilter, Marker6, FileHandler {
    public final int kind;

    public MultiPurposeHandler(int kind) {
        this.kind = kind;
    }

    private final void ignore(Object obj) {
    }

    /**
     * Deletes around a caret only when a androidx.emoji2.text.EmojiSpan lies in the range, widening the range to
     * cover every such span whole. It returns false and deletes nothing when the text is null, a
     * length is negative, the selection is not a collapsed caret, a surrogate pair is broken, or
     * no androidx.emoji2.text.EmojiSpan is found.
     */
    public static boolean deleteSpansAroundSelection(android.view.inputmethod.InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        boolean deleted = false;
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // -1 means the text has no selection. A range selection (start differs from end) is
            // also left untouched.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                int length;
                if (inCodePoints) {
                    // Step back by code points; a broken surrogate pair yields -1
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart:
                    {
                        // A caret outside 0 to the text length, or a negative count, marks the
                        // start invalid.
                        if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                            invalidStart:
                            while (true) {
                                // pendingLow is set after a low surrogate is met going backwards;
                                // the next char must be its high half, and the pair counts as one
                                // code point. Example: "a😀" with the caret at 3 and beforeLength 1
                                // reads the low half at 2, then the high half at 1, so the start
                                // is 1.
                                boolean pendingLow = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    // Running past the text start clamps to 0, unless half a pair
                                    // is still waiting, which is invalid.
                                    if (--selectionStart < 0) {
                                        if (pendingLow) {
                                            break invalidStart;
                                        }
                                        selectionStart = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(selectionStart);
                                    if (pendingLow) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    // A high surrogate met first when going backwards has no low
                                    // half after it, so it is a broken pair.
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    pendingLow = true;
                                }
                            }
                        }
                        selectionStart = -1;
                    }
                    // Step forward by code points; a broken surrogate pair yields -1
                    int remainingAfter = Math.max(afterLength, 0);
                    length = editable.length();
                    findEnd:
                    {
                        // Here length is reused as the end index. It stays at the text length if
                        // the scan runs off the end cleanly.
                        if (selectionEnd >= 0 && length >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                boolean pendingHigh = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        length = selectionEnd;
                                        break findEnd;
                                    }
                                    // Reaching the text end while waiting for a pair's low half is
                                    // invalid.
                                    if (selectionEnd >= length) {
                                        if (pendingHigh) {
                                            break invalidEnd;
                                        }
                                        break findEnd;
                                    }
                                    char charAt = editable.charAt(selectionEnd);
                                    if (pendingHigh) {
                                        if (!Character.isLowSurrogate(charAt)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    // A low surrogate with no high half before it is a broken
                                    // pair.
                                    if (Character.isLowSurrogate(charAt)) {
                                        break invalidEnd;
                                    }
                                    // A high surrogate moves forward one char and waits for its
                                    // low half. Example: "😀b" with the caret at 0 and afterLength
                                    // 1 ends at 2.
                                    selectionEnd++;
                                    pendingHigh = true;
                                }
                            }
                        }
                        length = -1;
                    }
                    if (selectionStart == -1 || length == -1) {
                        return deleted;
                    }
                } else {
                    // Char counts are clamped to the text bounds. For example, caret 2 with
                    // beforeLength 5 gives start 0.
                    selectionStart = Math.max(selectionStart - beforeLength, 0);
                    length = Math.min(selectionEnd + afterLength, editable.length());
                }
                androidx.emoji2.text.EmojiSpan[] spans = editable.getSpans(selectionStart, length, androidx.emoji2.text.EmojiSpan.class);
                if (spans != null && spans.length > 0) {
                    for (androidx.emoji2.text.EmojiSpan span : spans) {
                        int spanStart = editable.getSpanStart(span);
                        int spanEnd = editable.getSpanEnd(span);
                        // The range is widened to cover each found span whole, so no emoji is cut
                        // in half. For example, range 3 to 4 with a span from 2 to 6 deletes 2 to
                        // 6.
                        selectionStart = Math.min(spanStart, selectionStart);
                        length = Math.max(spanEnd, length);
                    }
                    int max = Math.max(selectionStart, 0);
                    int min = Math.min(length, editable.length());
                    // The batch edit groups the delete so the input connection reports it as one
                    // change.
                    connection.beginBatchEdit();
                    editable.delete(max, min);
                    connection.endBatchEdit();
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    @Override
    public Class getDataClass() {
        // This pairs with openFile and close, which produce and release ParcelFileDescriptor
        // values.
        return ParcelFileDescriptor.class;
    }

    @Override
    public void bind(Key streamKey, SurfaceBinding surfaceBinding) {
    }

    @Override
    public void close(Object obj) throws IOException {
        ((ParcelFileDescriptor) obj).close();
    }

    @Override
    public boolean transition(Object obj, com.bumptech.glide.request.transition.Transition.ViewAdapter viewHolderHelper) {
        Drawable drawable = (Drawable) obj;
        Drawable drawable2 = viewHolderHelper.getCurrentDrawable();
        if (drawable2 == null) {
            // With no current drawable, a transparent ColorDrawable is the first layer, so the
            // transition always has two layers.
            drawable2 = new ColorDrawable(0);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{drawable2, drawable});
        // With cross-fade off, the old drawable stays fully drawn while the new one fades in over
        // 300 ms.
        transitionDrawable.setCrossFadeEnabled(false);
        transitionDrawable.startTransition(300);
        viewHolderHelper.setDrawable(transitionDrawable);
        // Returning true tells Glide that this transition has already set the drawable on the
        // view.
        return true;
    }

    @Override
    public boolean test(int value) {
        // Only the value 0 passes.
        return value == 0;
    }

    @Override
    public File resolveFile(Key streamKey) {
        return null;
    }

    @Override
    public Object openFile(File file) throws FileNotFoundException {
        // ParcelFileDescriptor.open throws FileNotFoundException when the file cannot be opened.
        return ParcelFileDescriptor.open(file, 268435456);
    }

    /**
     * Creates GattCallbackRegistration.instance on the first call, checking again under the class
     * lock, and returns the same stored object after that.
     */
    public synchronized GattCallbackRegistration getInstance() {
        if (GattCallbackRegistration.instance == null) {
            synchronized (GattCallbackRegistration.class) {
                if (GattCallbackRegistration.instance == null) {
                    GattCallbackRegistration.instance = new GattCallbackRegistration();
                }
            }
        }
        return GattCallbackRegistration.instance;
    }

    @Override
    public double compute(double[] values, int index) {
        // Both arguments are ignored. toString gives "e()" when kind is 15.
        return Math.E;
    }

    @Override
    public String toString() {
        // For example, kind 21 prints "No Expiry" and kind 0 prints the default Object form.
        switch (this.kind) {
            case 15:
                return "e()";
            case 21:
                return "No Expiry";
            default:
                return super.toString();
        }
    }
}
