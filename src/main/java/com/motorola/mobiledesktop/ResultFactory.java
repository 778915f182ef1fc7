package com.motorola.mobiledesktop;

import kotlin.ResultKt;

/**
 * Kotlin Result steps the coroutine code takes outside the standard library: a failed result is
 * a wrapped Throwable, and throwOnFailure rethrows it.
 */
public abstract class ResultFactory {

    public static Object createFailure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The Throwable of a failed result, or null for a success (Result.exceptionOrNull). */
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) result).exception : null;
    }

    /** The file's uri as a string ("file:///..."), as search results carry it. */
    public static String fileUri(java.io.File file) {
        return android.net.Uri.fromFile(file).toString();
    }
}
