/*
 * Shows short toasts from any thread. showToast displays the toast at once when already on the
 * main thread and otherwise posts the same work there through ThreadUtils. Each action has a
 * String overload and an int overload, where the int goes to Toast.makeText as a string resource
 * id.
 */
package com.syteza.continuity.board.util;

import android.content.Context;
import android.widget.Toast;


public class ToastUtils {

    private static void _lambda$showToast$1(Context context, int str) {
        ToastUtils.toast(context, str);
    }

    private static void _lambda$showToast$0(Context context, String str) {
        ToastUtils.toast(context, str);
    }

    /**
     * Calls toast directly with no thread check, so callers must already be on a thread that can
     * show a toast, such as the main thread. Note that the int comes before the Context in this
     * overload.
     */
    public static void toastFromTask(int i, Context context) {
        _lambda$showToast$1(context, i);
    }

    public static void toastFromTask(Context context, String str) {
        _lambda$showToast$0(context, str);
    }

    public static void showToast(Context context, String str) {
        if(ThreadUtils.isMainThread()){
            toast(context, str);
        }else {
            ThreadUtils.postOnMainThread(() -> _lambda$showToast$0(context, str));
        }
    }

    private static void toast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    private static void toast(Context context, int str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int i) {
        if(ThreadUtils.isMainThread()){
            toast(context, i);
        }else {
            ThreadUtils.postOnMainThread(() -> _lambda$showToast$1(context, i));
        }
    }
}
