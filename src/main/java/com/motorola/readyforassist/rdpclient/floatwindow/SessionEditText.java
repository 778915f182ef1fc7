/*
 * An EditText whose input connection wraps the framework connection in a SessionInputConnection
 * aimed at the current IME listener, and which forwards key-up codes to that listener.
 * onCreateInputConnection copies imeListener into the wrapper only when the connection is built,
 * so setImeListener has to be called before the input method connects; a later call does not reach
 * a wrapper that already exists.
 */
package com.motorola.readyforassist.rdpclient.floatwindow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

import com.motorola.mobiledesktop.AssistLog;
import com.motorola.mobiledesktop.BaseViewModel2;
import com.motorola.mobiledesktop.LogUtil;
import com.motorola.mobiledesktop.SessionInputConnection;
import com.motorola.mobiledesktop.SessionListener;

/**
 * The text to handle keyboard input.
 */
public class SessionEditText extends AppCompatEditText {
    public SessionInputConnection inputConnection;
    public SessionListener imeListener = null;

    public SessionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        AssistLog.logInfo("SessionEditText", "onCreateInputConnection");
        final InputConnection baseInputConnection = super.onCreateInputConnection(outAttrs);
        // When the base connection is null, no wrapper is built and the field's current value is
        // returned, which is null until a first connection succeeds.
        if (baseInputConnection != null) {
            AssistLog.logInfo("SessionEditText", "SessionInputConnection created.");
            inputConnection = new SessionInputConnection(baseInputConnection, true);
            inputConnection.target = imeListener;
        }

        return inputConnection;
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtil.logWithInt(keyCode, "onKeyUp keyCode:", "SessionEditText");
        // The listener is cast to BaseViewModel2, so any listener set here must be one; the key
        // code is narrowed to short and false marks the event as a release.
        if (imeListener != null) {
            ((BaseViewModel2) imeListener).onKeyInput((short) keyCode, false);
        }
        // Returns false without calling super, so TextView's own key-up handling is skipped and
        // the key is reported as not consumed.
        return false;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore,
                                    int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    public void setImeListener(SessionListener listener) {
        imeListener = listener;
    }

}
