/*
 * Holds one object whose role depends on the constructor used, with kind, target and extra meaning
 * different things in each role. As an animator cancel listener, it ends the animator and logs
 * under the fragment tag. As an HTTP callback, it logs the response or error for a URL and closes
 * a barcode activity. It can also restyle a seek bar's drawables into rounded bitmap shapes, carry
 * parallel color and position arrays, or act as a cache keyed by classes through references
 * drained from a queue. The default kind is a singleton that binds an image query service,
 * registers for its result broadcasts and sends text or image queries to it.
 */
package com.motorola.mobiledesktop;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.AbsSeekBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.motorola.mobiledesktop.scan.BarcodeResultActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.AccessControlException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

public class ConnectCallback implements ResponseCallback,
        androidx.core.os.CancellationSignal.OnCancelListener {

    /**
     * Index 0 of the styled array is the indeterminate drawable and index 1 the progress drawable;
     * applyStyledDrawables reads them by these positions, so reordering this array swaps which
     * drawable goes where.
     */
    public static final int[] progressDrawableAttrs = new int[] {
            android.R.attr.indeterminateDrawable,
            android.R.attr.progressDrawable
    };
    /**
     * Set only by getInstance; volatile so the double-checked lock publishes a fully built object
     * to other threads.
     */
    public static volatile ConnectCallback instance;
    /**
     * Its type depends on the constructor: an Animator, a URL string, a seek bar, an int array, a
     * map or the application context; most methods cast it without checking, so only methods
     * matching the constructor may be called.
     */
    public final Object target;
    public final int kind;
    /**
     * Mutable companion to target: a log label, an activity, a TextView, a float array, a
     * ReferenceQueue or a synchronized set; toRoundedDrawable also stores a bitmap here when it is
     * still null.
     */
    public Object extra;

    @Override
    public void onCancel() {
        ((Animator) target).end();
        // Level 2 is Log.VERBOSE, so the message is built only when verbose logging is enabled for
        // that tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            StringBuilder builder = new StringBuilder("Animator from operation ");
            builder.append(extra);
            builder.append(" has been canceled.");
            Log.v("FragmentManager", builder.toString());
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // string() reads the whole body into memory; the body is only logged, since the activity
        // is finished whatever it contains.
        String result = response.body().string();

        MotoDesktopLog.debug("BarcodeResultActivity",
                "onResponse - url:" + (String) this.target + ", result:" + result);

        BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) extra;
        barcodeResultActivity.finish();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        String message = e.getMessage();

        MotoDesktopLog.warnWithThrowable("BarcodeResultActivity",
                "onFailure - url:" + (String) this.target + ", error msg:" + message, e);

        BarcodeResultActivity barcodeResultActivity = (BarcodeResultActivity) extra;
        // Finishing here as well as in onResponse closes the activity after any outcome of the
        // request.
        barcodeResultActivity.finish();
    }

    /**
     * The layout argument is not stored; only the two text views are kept.
     */
    public ConnectCallback(RelativeLayout layout, TextView textView2, TextView textView3) {
        kind = 2;
        this.target = textView2;
        this.extra = textView3;
    }

    public ConnectCallback(AbsSeekBar target) {
        kind = 1;
        this.target = target;
    }

    public ConnectCallback(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Copies two parallel lists into primitive arrays, for example colors [c1, c2] with positions
     * [0.0, 1.0]; arrayList2 must be at least as long as arrayList, and a null element throws when
     * it is unboxed.
     */
    public ConnectCallback(ArrayList arrayList, ArrayList arrayList2) {
        kind = 6;
        int size = arrayList.size();
        this.target = new int[size];
        this.extra = new float[size];
        int i = 0;
        while (i < size) {
            ((int[]) this.target)[i] = ((Integer) arrayList.get(i)).intValue();
            ((float[]) this.extra)[i] = ((Float) arrayList2.get(i)).floatValue();
            i++;
        }
    }

    /**
     * Three colors spread evenly, at positions 0, 0.5 and 1.
     */
    public ConnectCallback(int i, int i2, int i3) {
        kind = 6;
        this.target = new int[]{i, i2, i3};
        this.extra = new float[]{0.0f, 0.5f, 1.0f};
    }

    public ConnectCallback(int i, int i2) {
        kind = 6;
        this.target = new int[]{i, i2};
        this.extra = new float[]{0.0f, 1.0f};
    }

    public ConnectCallback(BarcodeResultActivity barcodeResultActivity, String str) {
        kind = 3;
        this.extra = barcodeResultActivity;
        this.target = str;
    }

    /**
     * Kind 10 builds an empty cache map with the queue its keys register on; every other kind
     * binds the query service with BIND_AUTO_CREATE and listens for its result broadcasts.
     */
    public ConnectCallback(int i) {
        this.kind = i;
        switch (i) {
            case 10:
                target = new ConcurrentHashMap<IdentityWeakReference, Object>();
                extra = new ReferenceQueue<Object>();
                return;
            default:
                // Read from a static field, so the application must already have set it before
                // this runs.
                Context applicationContext =
                        MobileDesktopApplication.instance;
                this.target = applicationContext;
                this.extra = Collections.synchronizedSet(new HashSet<>());
                EventDispatchReceiver eventDispatchReceiver =
                        new EventDispatchReceiver(
                                this, 0);
                PersistentServiceConnection persistentServiceConnection =
                        new PersistentServiceConnection(
                                0);
                Intent intent = new Intent();
                intent.setAction("com.motorola.picquery.service");
                intent.setClassName("me.grey.picquery", "me.grey.picquery.PicQueryService");
                applicationContext.bindService(intent,
                        persistentServiceConnection, Context.BIND_AUTO_CREATE);
                // RECEIVER_EXPORTED allows the result broadcast to arrive from another app's
                // package.
                ReceiverCompat.registerReceiver(applicationContext,
                        eventDispatchReceiver, new IntentFilter("com.motorola.picquery.result"),
                        Context.RECEIVER_EXPORTED);
                return;
        }
    }

    /**
     * The second null test inside the lock stops two threads that both saw null from each building
     * an instance and binding the service twice.
     */
    public static ConnectCallback getInstance() {
        if (instance == null) {
            synchronized (ConnectCallback.class) {
                if (instance == null) {
                    instance = new ConnectCallback(0);
                }
            }
        }
        return instance;
    }

    public void applyStyledDrawables(AttributeSet attrs, int defStyle) {
        AbsSeekBar seekBar = (AbsSeekBar) target;

        final androidx.appcompat.widget.TintTypedArray styledArray = androidx.appcompat.widget.TintTypedArray.obtainStyledAttributes(seekBar.getContext(), attrs, progressDrawableAttrs, defStyle, 0);

        Drawable indeterminate = styledArray.getDrawableIfKnown(0);
        if (indeterminate != null) {
            // Each frame goes through toRoundedDrawable with isIndeterminate true, so bitmap
            // frames become clipped rounded shapes; 10000 is the highest ClipDrawable level, so
            // every frame shows at full width.
            if (indeterminate instanceof AnimationDrawable) {
                final AnimationDrawable frameAnimation = (AnimationDrawable) indeterminate;
                final int frameCount = frameAnimation.getNumberOfFrames();
                final AnimationDrawable newAnimation = new AnimationDrawable();
                newAnimation.setOneShot(frameAnimation.isOneShot());

                for (int i = 0; i < frameCount; i++) {
                    Drawable frame = toRoundedDrawable(frameAnimation.getFrame(i), true);
                    frame.setLevel(10000);
                    newAnimation.addFrame(frame, frameAnimation.getDuration(i));
                }

                newAnimation.setLevel(10000);
                indeterminate = newAnimation;
            }
            seekBar.setIndeterminateDrawable(indeterminate);
        }

        Drawable progress = styledArray.getDrawableIfKnown(1);
        if (progress != null) {
            seekBar.setProgressDrawable(toRoundedDrawable(progress, false));
        }

        // Recycled only after both drawables are read; the array must not be used after this.
        styledArray.recycle();
    }

    /**
     * Recurses into layer drawables, and only the progress and secondaryProgress layers get the
     * clipped form. For example, a background layer becomes a plain rounded shape, while the
     * progress layer becomes a ClipDrawable whose visible width follows its level.
     */
    public Drawable toRoundedDrawable(Drawable drawable, boolean isIndeterminate) {
        if (drawable instanceof ProgressWrapperDrawable) {
            return drawable;
        } else if (drawable instanceof LayerDrawable) {
            final LayerDrawable background = (LayerDrawable) drawable;
            int count = background.getNumberOfLayers();
            Drawable[] outDrawables = new Drawable[count];
            for (int i = 0; i < count; i++) {
                int id = background.getId(i);
                boolean fill = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                outDrawables[i] = toRoundedDrawable(background.getDrawable(i), fill);
            }
            LayerDrawable newBg = new LayerDrawable(outDrawables);
            // A new LayerDrawable starts without ids, gravity, sizes or insets, so each is copied
            // per layer; the ids let the progress bar find its progress layers again.
            for (int i = 0; i < count; i++) {
                newBg.setId(i, background.getId(i));
                newBg.setLayerGravity(i, background.getLayerGravity(i));
                newBg.setLayerWidth(i, background.getLayerWidth(i));
                newBg.setLayerHeight(i, background.getLayerHeight(i));
                newBg.setLayerInsetLeft(i, background.getLayerInsetLeft(i));
                newBg.setLayerInsetRight(i, background.getLayerInsetRight(i));
                newBg.setLayerInsetTop(i, background.getLayerInsetTop(i));
                newBg.setLayerInsetBottom(i, background.getLayerInsetBottom(i));
                newBg.setLayerInsetStart(i, background.getLayerInsetStart(i));
                newBg.setLayerInsetEnd(i, background.getLayerInsetEnd(i));
            }
            return newBg;
        } else if (drawable instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            final Bitmap bitmap = bitmapDrawable.getBitmap();
            // Only the first bitmap seen is kept; later calls leave extra unchanged.
            if (extra == null) {
                extra = bitmap;
            }
            // Radius 5 pixels on every corner, given as x and y pairs for the four corners.
            final float[] roundedCors = new float[]{5f, 5f, 5f, 5f, 5f, 5f, 5f, 5f};
            final RoundRectShape shape = new RoundRectShape(roundedCors, null, null);
            final ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
            // REPEAT tiles the bitmap across any bar width, while CLAMP repeats its edge pixels
            // vertically.
            final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
            shapeDrawable.getPaint().setShader(shader);
            // Carries over any tint or color filter the original bitmap drawable had.
            shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
            if (isIndeterminate) {
                return new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
            } else {
                return shapeDrawable;
            }
        }
        // Other types, such as a ShapeDrawable or a color drawable, are returned unchanged.
        return drawable;
    }

    /**
     * Purges cleared entries first; the lookup key has no queue because it is only a temporary
     * probe and is never stored.
     */
    public Object getCached(Class type) {
        expungeStaleEntries();
        return ((ConcurrentHashMap) target).get(new IdentityWeakReference(type, null));
    }

    /**
     * The stored key is registered with the queue, so once its class is collected the key can be
     * found and removed.
     */
    public void putCached(Class type, Object value) {
        expungeStaleEntries();
        ((ConcurrentHashMap) target).put(new IdentityWeakReference(type, (ReferenceQueue) extra), value);
    }

    /**
     * Each polled reference is one of the keys put in by putCached, so removing it drops exactly
     * that entry; the loop ends when the queue is empty.
     */
    public void expungeStaleEntries() {
        while (true) {
            Reference poll = ((ReferenceQueue) extra).poll();
            if (poll != null) {
                ((ConcurrentHashMap) target).remove(poll);
            } else {
                return;
            }
        }
    }

    public void queryWithImgFile(long msgId, String originSelectedPakName, String imgFilePath) {
        MotoDesktopLog.debug("AIPicQueryManager", "queryWithImgFile() path " + imgFilePath + ", msgId " + msgId);
        Intent intent = new Intent("com.motorola.picquery.request");
        // setPackage limits delivery of the request to that single package.
        intent.setPackage("me.grey.picquery");
        intent.putExtra("search_image_path", imgFilePath);
        // Joins the package name and message id with a pipe, for example a package p and msgId 42
        // give "p|42".
        intent.putExtra("request_key", originSelectedPakName + "|" + msgId);
        ((MobileDesktopApplication) target).sendBroadcast(intent);
        MotoDesktopLog.info("AIPicQueryManager", "queryWithImgFile() send broadcast success");
    }

    public void queryWithText(long msgId, String originSelectedPakName, String text) {
        MotoDesktopLog.debug("AIPicQueryManager", "queryText() key " + text + ", msgId " + msgId);
        Intent intent = new Intent("com.motorola.picquery.request");
        intent.setPackage("me.grey.picquery");
        intent.putExtra("search_str", text);
        intent.putExtra("request_key", originSelectedPakName + "|" + msgId);
        ((MobileDesktopApplication) target).sendBroadcast(intent);
        MotoDesktopLog.info("AIPicQueryManager", "queryWithText() send broadcast success");
    }

    @Override
    public String toString() {
        // Only kind 10 holds a map to print; purging first keeps cleared entries out of the text.
        switch (kind) {
            case 10:
                expungeStaleEntries();
                return ((ConcurrentHashMap) target).toString();
            default:
                return super.toString();
        }
    }
}
