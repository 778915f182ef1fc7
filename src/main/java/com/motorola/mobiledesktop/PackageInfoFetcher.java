/*
 * Coroutine body that loads a package's Play Store details page with jsoup and scans its JSON-LD
 * script blocks for applicationCategory and image. It returns a PackageIconInfo carrying the
 * package name, the caller's index, a code from AppCategoryResolver.categoryCode and the image
 * URL. Unknown-host and timeout failures give code 4 with "retry", and any other exception gives 0
 * with "not_found". The body has no suspension point, so one invokeSuspend call does all the work.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Iterator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class PackageInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $pkgName;
    public final int $index;
    public final AppCategoryResolver this$0;

    public PackageInfoFetcher(String str, int i, AppCategoryResolver appCategoryResolver, Continuation continuation) {
        super(2, continuation);
        this.$pkgName = str;
        this.$index = i;
        this.this$0 = appCategoryResolver;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        // Each start gets a fresh instance carrying the same package name, index and resolver.
        return new PackageInfoFetcher(this.$pkgName, this.$index, this.this$0, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PackageInfoFetcher) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        PackageIconInfo packageIconInfo;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppCategoryResolver appCategoryResolver = this.this$0;
        int i2 = this.$index;
        String str = this.$pkgName;
        // Rethrows if the coroutine was resumed with a failure, before any network access.
        ResultKt.throwOnFailure(obj);
        String value = "https://play.google.com/store/apps/details?id=" + str;
        try {
            String imageUrl = "";
            Connection connection = Jsoup.connect(value);
            // Set before get(), so it applies to this fetch.
            connection.timeout(1000);
            Elements scripts = connection.get().select("script");
            Iterator it = scripts.iterator();
            // If no script block qualifies, category stays null and imageUrl stays empty, and both
            // still reach categoryCode and PackageIconInfo.
            String category = null;
            while (it.hasNext()) {
                Object next = it.next();
                Element element = (Element) next;
                String attr = element.attr("type");
                // Only JSON-LD script blocks are considered; every other script is skipped.
                if (!attr.contentEquals("application/ld+json")) {
                    continue;
                }
                // The text content of the script element
                String data = element.data();
                // A malformed block throws here and ends the whole scan in the general Exception
                // handler, rather than moving on to the next block.
                JSONObject json = new JSONObject(data);
                // A block must carry both keys to be used.
                if (!json.has("applicationCategory") || !json.has("image")) {
                    continue;
                }
                category = json.getString("applicationCategory");
                imageUrl = json.getString("image");
                if (DebugFlags.debuggable) {
                    Log.d(AppCategoryResolver.TAG, "Package name: " + str + ", Category: " + category + ", imgSrc: " + imageUrl);
                }
                // The first qualifying block wins; later blocks are not read.
                break;
            }
            packageIconInfo = new PackageIconInfo(str, i2, AppCategoryResolver.categoryCode(appCategoryResolver, category, str), imageUrl);
        } catch (UnknownHostException e) {
            if (DebugFlags.debuggable) {
                StringBuilder sb2 = new StringBuilder("UnknownHostException ");
                sb2.append(e.getMessage());
                sb2.append(" for ");
                sb2.append(str);
                Log.e(AppCategoryResolver.TAG, sb2.toString());
            }
            // A failed host lookup is reported with code 4 and the marker "retry".
            packageIconInfo = new PackageIconInfo(str, i2, 4, "retry");
        } catch (SocketTimeoutException e2) {
            if (DebugFlags.debuggable) {
                StringBuilder sb3 = new StringBuilder("SocketTimeoutException ");
                sb3.append(e2.getMessage());
                sb3.append(" for ");
                sb3.append(str);
                Log.e(AppCategoryResolver.TAG, sb3.toString());
            }
            packageIconInfo = new PackageIconInfo(str, i2, 4, "retry");
        } catch (Exception e3) {
            if (DebugFlags.debuggable) {
                StringBuilder sb4 = new StringBuilder("Exception ");
                sb4.append(e3.getMessage());
                sb4.append(" for ");
                sb4.append(str);
                Log.e(AppCategoryResolver.TAG, sb4.toString());
            }
            // Any other failure, including parse errors or an exception from categoryCode, is
            // reported with code 0 and "not_found".
            packageIconInfo = new PackageIconInfo(str, i2, 0, "not_found");
        }
        return packageIconInfo;
    }
}
