package com.motorola.mobiledesktop;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.motorola.readyforassist.rdpclient.floatwindow.SessionEditText;

/**
 * Steps a FloatSessionView posts to its own views or handler; kind picks the step:
 * 0 hide the soft keyboard from the edit text (showSoftInputMethod(false)),
 * 1 give focus back to the root view (posted with 0),
 * 3 apply the changed layout params to the window once the VR resize went out (needNotifyResize),
 * 4 go full screen when a VR resize hits the maximum,
 * 5 focus the edit text and show the soft keyboard (showSoftInputMethod(true)).
 * Kind 2 (posted 1 s after FloatingWindowDragListener expands a collapsed window) is not known
 * here and does nothing.
 */
public final class FloatViewTask implements Runnable {
    public final FloatSessionView view;
    public final int kind;

    public FloatViewTask(FloatSessionView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FloatSessionView floatSessionView = this.view;
        SessionEditText editText = floatSessionView.editText;
        switch (this.kind) {
            case 0: {
                InputMethodManager imm = (InputMethodManager) floatSessionView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                editText.clearFocus();
                return;
            }
            case 1:
                floatSessionView.rootView.requestFocus();
                return;
            case 3: {
                floatSessionView.needNotifyResize = false;
                View floatView = floatSessionView.floatView;
                if (floatSessionView.layoutParams != null && floatView != null && floatView.isShown()) {
                    floatSessionView.windowManager.updateViewLayout(floatView, floatSessionView.layoutParams);
                }
                return;
            }
            case 4:
                floatSessionView.handleFullScreen();
                return;
            case 5: {
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) floatSessionView.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
                return;
            }
            default:
                return;
        }
    }
}
