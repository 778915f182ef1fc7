/*
 * Wraps an input method's InputConnection in one of two roles, fixed by the constructor used. Kind
 * 0 holds a scan callback and turns committed rich content into an AndroidX receive-content
 * payload for the callback's edit-text view, requesting URI read permission first when the flags
 * ask for it. Kind 1 logs committed text and key events and, when a session listener is set in
 * target, forwards them to that listener's view model, which sends text to the current device over
 * its socket. Every path except content fully consumed by the view still passes the call on to the
 * wrapped connection.
 */
package com.motorola.mobiledesktop;

import org.java_websocket.WebSocket;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.motorola.readyforassist.beans.InputData;
import com.motorola.readyforassist.service.InputServiceHelper;

public final class SessionInputConnection extends InputConnectionWrapper {
    public final int kind;
    /**
     * Kind 0 stores its scan callback here; the kind 1 constructor leaves it null, so nothing is
     * forwarded until a listener is assigned.
     */
    public Object target;

    public SessionInputConnection(InputConnection inputConnection, BleScanCallback bleScanCallback) {
        super(inputConnection, false);
        this.kind = 0;
        this.target = bleScanCallback;
    }

    public SessionInputConnection(InputConnection inputConnection, boolean z) {
        super(inputConnection, z);
        this.kind = 1;
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        switch (this.kind) {
            case 0: {
                // androidx.core InputConnectionCompat's commit-content wrapper, on the served
                // ContentInfoCompat / ViewCompat.performReceiveContent.
                BleScanCallback bleScanCallback = (BleScanCallback) this.target;
                Bundle extras;
                // Flag bit 1 is the request to grant read permission on the URI; only then is
                // permission taken and the content info added to the extras.
                if ((i & 1) != 0) {
                    try {
                        inputContentInfo.requestPermission();
                    } catch (Exception e) {
                        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                        // Without permission the view is skipped, and the original call goes to
                        // the wrapped connection.
                        return super.commitContent(inputContentInfo, i, bundle);
                    }
                    // A copy keeps the caller's bundle unchanged when the content info is added.
                    extras = bundle == null ? new Bundle() : new Bundle(bundle);
                    extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
                } else {
                    extras = bundle;
                }
                ClipData clipData = new ClipData(inputContentInfo.getDescription(),
                        new ClipData.Item(inputContentInfo.getContentUri()));
                // Source 2 = ContentInfoCompat.SOURCE_INPUT_METHOD.
                ContentInfoCompat payload = new ContentInfoCompat.Builder(clipData, 2)
                        .setLinkUri(inputContentInfo.getLinkUri())
                        .setExtras(extras)
                        .build();
                // A null result means the view consumed the whole payload.
                if (ViewCompat.performReceiveContent((AppCompatEditText) bleScanCallback.view, payload) == null) {
                    return true;
                }
                // Otherwise the unchanged original call is handed to the wrapped connection.
                return super.commitContent(inputContentInfo, i, bundle);
            }
            default:
                return super.commitContent(inputContentInfo, i, bundle);
        }
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public boolean commitText(CharSequence charSequence, int i) {
        switch (this.kind) {
            case 1:
                AssistLog.logInfo("SessionInputConnection", "text:" + ((Object) charSequence) + ", newCursorPosition:" + i);
                SessionListener sessionListener = (SessionListener) this.target;
                if (sessionListener != null) {
                    // toString throws for null text, whereas the log line above prints it as null.
                    String charSequence2 = charSequence.toString();
                    // The listener must be a BaseViewModel2; any other implementation throws
                    // ClassCastException.
                    BaseViewModel2 baseViewModel2 = (BaseViewModel2) sessionListener;
                    AssistLog.logInfo("BaseViewModel", "onTextCommit:" + charSequence2);
                    InputServiceHelper inputServiceHelper = baseViewModel2.streamManager;
                    String realDeviceId = baseViewModel2.currentDevice.getRealDeviceId();
                    WebSocket openSocketSession = baseViewModel2.connection;
                    int i2 = baseViewModel2.displayId;
                    // getClass only null-checks the stream manager before sending.
                    inputServiceHelper.getClass();
                    // Sends the text, tagged with the display id, to the device's real id over the
                    // open socket, with 7 as the message argument.
                    inputServiceHelper.sendInputData(realDeviceId, openSocketSession, 7, new InputData.TextCommitted(i2, charSequence2));
                }
                // The wrapped connection still receives the text after it is forwarded.
                return super.commitText(charSequence, i);
            default:
                return super.commitText(charSequence, i);
        }
    }

    @Override // android.view.inputmethod.InputConnectionWrapper, android.view.inputmethod.InputConnection
    public boolean sendKeyEvent(KeyEvent keyEvent) {
        switch (this.kind) {
            case 1:
                AssistLog.logInfo("SessionInputConnection", "sendKeyEvent getKeyCode:" + keyEvent.getKeyCode());
                SessionListener sessionListener = (SessionListener) this.target;
                if (sessionListener != null) {
                    boolean z = true;
                    // Narrowing to short keeps Android's defined key codes intact; for example,
                    // KEYCODE_ENTER stays 66.
                    short keyCode = (short) keyEvent.getKeyCode();
                    // Only ACTION_DOWN reports pressed. Up and every other action report
                    // false.
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        z = false;
                    }
                    ((BaseViewModel2) sessionListener).onKeyInput(keyCode, z);
                }
                // The key event still goes to the wrapped connection whether or not it was
                // forwarded.
                return super.sendKeyEvent(keyEvent);
            default:
                return super.sendKeyEvent(keyEvent);
        }
    }
}
