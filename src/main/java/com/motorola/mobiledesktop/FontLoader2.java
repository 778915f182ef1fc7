/*
 * Builds Android Typefaces from font specs and keeps the results in a 16-entry LRU cache keyed by
 * resource package, name and style numbers. A provider spec first tries a system font by family
 * name, then a shared worker cache, and then either a blocking fetch, with or without a timeout,
 * or an asynchronous fetch whose replies are grouped per key. A resource spec is assembled
 * directly into a FontFamily. Outcomes reach a TypefaceCallback when one is given.
 */
package com.motorola.mobiledesktop;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class FontLoader2 {
    public static final androidx.collection.LruCache fontCache = new androidx.collection.LruCache(16);
    public static final ModeDispatcher fontUtils = new ModeDispatcher();

    /**
     * Each spec is opened read-only through the content resolver. A null descriptor or an
     * IOException skips only that file, while any other exception makes the method return null.
     */
    public static Typeface createTypefaceFromFiles(Context context, FontFileSpec[] fontFileSpecArr, int i) {
        fontUtils.getClass();
        ContentResolver contentResolver = context.getContentResolver();
        Typeface typeface = null;
        try {
            FontFamily.Builder builder = null;
            for (FontFileSpec fontFileSpec : fontFileSpecArr) {
                try (ParcelFileDescriptor descriptor = contentResolver.openFileDescriptor(fontFileSpec.uri, "r", null)) {
                    if (descriptor == null) {
                        continue;
                    }
                    Font font = new Font.Builder(descriptor).setWeight(fontFileSpec.weight).setSlant(fontFileSpec.italic ? 1 : 0).setTtcIndex(fontFileSpec.ttcIndex).build();
                    // The first loaded font seeds the builder and later fonts are added to it.
                    // When no file loads, builder stays null and the result is null.
                    if (builder == null) {
                        builder = new FontFamily.Builder(font);
                    } else {
                        builder.addFont(font);
                    }
                } catch (IOException unused) {
                }
            }
            if (builder != null) {
                FontFamily family = builder.build();
                // The family's style is taken from the font that selectFont picks for the
                // requested style i.
                typeface = new Typeface.CustomFallbackBuilder(family).setStyle(ModeDispatcher.selectFont(family, i).getStyle()).build();
            }
        } catch (Exception unused2) {
        }
        return typeface;
    }

    /**
     * Loads a single font from resource id i; str and i2 only feed the cache key. A result is
     * cached only on success, and a failure returns null.
     */
    public static Typeface createTypefaceFromResource(Resources resources, int i, String str, int i2, int i3) {
        fontUtils.getClass();
        Typeface typeface = null;
        try {
            Font build = new Font.Builder(resources, i).build();
            typeface = new Typeface.CustomFallbackBuilder(new FontFamily.Builder(build).build()).setStyle(build.getStyle()).build();
        } catch (Exception unused) {
        }
        if (typeface != null) {
            String createCacheKey = createCacheKey(resources, i, str, i2, i3);
            fontCache.put(createCacheKey, typeface);
        }
        return typeface;
    }

    /**
     * Returns the typeface when it is ready during this call. It returns null when loading fails,
     * times out or continues asynchronously. When z is true, the spec's own fetch strategy and
     * timeout apply instead of the callback-based defaults.
     */
    public static Typeface loadTypeface(final Context context, FontSpec fontSpec, Resources resources, int i, String str, int i2, int i3, TypefaceCallback fontCallback, boolean z) {
        Typeface typeface = null;
        Typeface typeface2;
        if (fontSpec instanceof ProviderFontSpec) {
            ProviderFontSpec providerFontSpec = (ProviderFontSpec) fontSpec;
            String str3 = providerFontSpec.familyName;
            if (str3 == null || str3.isEmpty()) {
                typeface2 = null;
            } else {
                typeface2 = Typeface.create(str3, 0);
                Typeface create = Typeface.create(Typeface.DEFAULT, 0);
                // Typeface.create falls back to the default typeface for unknown names, so a
                // result equal to the default counts as not found.
                if (typeface2 == null || typeface2.equals(create)) {
                    typeface2 = null;
                }
            }
            if (typeface2 != null) {
                if (fontCallback != null) {
                    fontCallback.callbackSuccessAsync(typeface2, null);
                }
                // A system-font hit returns here, before the fontCache put at the end of the
                // method.
                return typeface2;
            }
            // Fetch synchronously for blocking layout fonts or when no callback is given
            boolean blocking = z ? providerFontSpec.fetchStrategy == 0 : fontCallback == null;
            // -1 means there is no time limit; it is always used when z is false.
            int timeout = z ? providerFontSpec.timeout : -1;
            Handler handler = TypefaceCallback.getHandler(null);
            CallbackAdapter adapter = new CallbackAdapter(21, false);
            adapter.callback = fontCallback;
            FontQuery request = providerFontSpec.request;
            HandlerCallback handlerCallback = new HandlerCallback(adapter, handler, 3);
            // The worker key is the request's cache id plus the style; for example, id "abc" with
            // style 1 gives "abc-1".
            String cacheKey = (String) request.cacheId + "-" + i3;
            Typeface cached = (Typeface) FontRequestWorker.cache.get(cacheKey);
            if (cached != null) {
                handler.post(new CallbackRunnable(adapter, 5, cached, false));
                typeface = cached;
            } else if (blocking) {
                if (timeout == -1) {
                    TypefaceResult result = FontRequestWorker.getFontSync(cacheKey, context, request, i3);
                    handlerCallback.onTypefaceResult(result);
                    typeface = result.typeface;
                } else {
                    FontLoadTask task = new FontLoadTask(cacheKey, context, request, i3, 0);
                    try {
                        // With a timeout, the fetch runs on the worker pool while this thread
                        // waits up to timeout milliseconds.
                        Future future = FontRequestWorker.executor.submit(task);
                        Object o;
                        try {
                            o = future.get(timeout, TimeUnit.MILLISECONDS);
                        } catch (ExecutionException e) {
                            // A failure inside the task propagates to the caller wrapped in a
                            // RuntimeException, and no callback is posted.
                            throw new RuntimeException(e);
                        } catch (TimeoutException e) {
                            // A timeout is rethrown as InterruptedException so that the catch
                            // below handles it the same way as a real interrupt.
                            throw new InterruptedException("timeout");
                        }
                        TypefaceResult result = (TypefaceResult) o;
                        handlerCallback.onTypefaceResult(result);
                        typeface = result.typeface;
                    } catch (InterruptedException e) {
                        // Both cases post failure code -3 to the callback's handler and leave
                        // typeface null.
                        CallbackAdapter failedAdapter = (CallbackAdapter) handlerCallback.callback;
                        ((Handler) handlerCallback.handler).post(new CallbackFailTask(failedAdapter, -3, 0));
                    }
                }
            } else {
                FontReplyConsumer reply = new FontReplyConsumer(handlerCallback, 0);
                // The pending map is read and updated under one lock, so two callers with the same
                // key cannot both start a load.
                synchronized (FontRequestWorker.lock) {
                    SmallArrayMap pending = FontRequestWorker.pendingReplies;
                    ArrayList list = (ArrayList) pending.get(cacheKey);
                    if (list != null) {
                        // A request for the same font is already running; wait for its reply
                        list.add(reply);
                        return null;
                    }
                    // The first caller for this key registers its reply and then starts the one
                    // load task.
                    ArrayList newList = new ArrayList<>();
                    newList.add(reply);
                    pending.put(cacheKey, newList);
                }
                FontLoadTask task = new FontLoadTask(cacheKey, context, request, i3, 1);
                ThreadPoolExecutor executor = FontRequestWorker.executor;
                FontReplyConsumer finisher = new FontReplyConsumer(cacheKey, 1);
                Handler replyHandler;
                // A thread without a Looper cannot host a Handler, so replies go to the main
                // thread instead.
                if (Looper.myLooper() == null) {
                    replyHandler = new Handler(Looper.getMainLooper());
                } else {
                    replyHandler = new Handler();
                }
                ReplyRunnable replyRunnable = new ReplyRunnable(5);
                replyRunnable.callable = task;
                replyRunnable.consumer = finisher;
                replyRunnable.handler = replyHandler;
                // This path leaves typeface null, so the method returns null and the result
                // reaches callers only through the queued replies.
                executor.execute(replyRunnable);
            }
        } else {
            ModeDispatcher modeDispatcher = fontUtils;
            ItemArrayHolder itemArrayHolder = (ItemArrayHolder) fontSpec;
            modeDispatcher.getClass();
            try {
                FontFamily.Builder builder = null;
                // Each item supplies its weight, slant, TTC index and variation settings. An
                // IOException drops only that item.
                for (ResourceFontFile resourceFontFile : itemArrayHolder.items) {
                    try {
                        Font build = new Font.Builder(resources, resourceFontFile.resId).setWeight(resourceFontFile.weight).setSlant(resourceFontFile.italic ? 1 : 0).setTtcIndex(resourceFontFile.ttcIndex).setFontVariationSettings(resourceFontFile.variationSettings).build();
                        if (builder == null) {
                            builder = new FontFamily.Builder(build);
                        } else {
                            builder.addFont(build);
                        }
                    } catch (IOException unused) {
                    }
                }
                if (builder != null) {
                    FontFamily build2 = builder.build();
                    typeface2 = new Typeface.CustomFallbackBuilder(build2).setStyle(ModeDispatcher.selectFont(build2, i3).getStyle()).build();
                } else {
                    typeface2 = null;
                }
            } catch (Exception unused2) {
                typeface2 = null;
            }
            // The callback hears of success, or gets failure code -3 when no family could be
            // built.
            if (fontCallback != null) {
                if (typeface2 != null) {
                    fontCallback.callbackSuccessAsync(typeface2, null);
                } else {
                    fontCallback.callbackFailAsync(-3, null);
                }
            }
            typeface = typeface2;
        }
        // Only non-null results are cached, under the resource-based key rather than the worker
        // key.
        if (typeface != null) {
            fontCache.put(createCacheKey(resources, i, str, i2, i3), typeface);
        }
        return typeface;
    }

    /**
     * Joins package, str, i2, resource id and style with dashes; for example, package "app", str
     * "f", i2 0, id 5 and style 1 give "app-f-0-5-1".
     */
    public static String createCacheKey(Resources resources, int i, String str, int i2, int i3) {
        return resources.getResourcePackageName(i) + "-" + str + "-" + i2 + "-" + i + "-" + i3;
    }
}
