package com.motorola.mobiledesktop;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.load.ImageHeaderParser;
import com.motorola.mobiledesktop.db.AppDatabase_Impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.Intrinsics;

/**
 * The three slots change meaning with the constructor, and each method casts them. Calling a
 * method on an instance built by a different constructor throws ClassCastException.
 */
public final class RadioButtonItemBinding implements ImageDecoder2, RandomGeneratorProvider {
    public final Object first;
    public final Object second;
    public final Object third;

    public RadioButtonItemBinding(Object obj, Object obj2, Object obj3) {
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    public RadioButtonItemBinding(AppDatabase_Impl appDatabase) {
        this.first = appDatabase;
        this.second = new ListFactory(11);
        this.third = new SetFactory(7);
    }

    public RadioButtonItemBinding(WidgetContainer container) {
        this.first = new ArrayList<>();
        this.second = new WidgetMeasure();
        this.third = container;
    }

    /**
     * first holds a stream adapter over source, second the pool, and third the parsers.
     */
    public RadioButtonItemBinding(SourceInputStream source, ArrayList parsers, ByteArrayPool arrayPool) {
        Intrinsics.checkNotNull(arrayPool, "Argument must not be null");
        this.second = arrayPool;
        Intrinsics.checkNotNull(parsers, "Argument must not be null");
        this.third = parsers;
        this.first = new ViewContainer(source, arrayPool);
    }

    public RadioButtonItemBinding(SourceHandle sourceHandle, RequestSpec requestSpec, ResultHandler resultHandler) {
        this.third = sourceHandle;
        this.second = requestSpec;
        this.first = resultHandler;
    }

    /**
     * The root must be a LinearLayout. Throws NullPointerException naming the first missing
     * required view.
     */
    public static RadioButtonItemBinding inflate(LayoutInflater from) {
        View inflate = from.inflate(R.layout.view_rf5_nd_radio_button, null, false);
        int i = R.id.radioBtn;
        RadioButton radioButton = (RadioButton) ViewBindings.findChildViewById(inflate, i);
        if (radioButton != null) {
            i = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, i);
            if (textView != null) {
                return new RadioButtonItemBinding((LinearLayout) inflate, radioButton, textView);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void release() {
        RecyclableInputStream stream = (RecyclableInputStream) ((ViewContainer) this.first).target;
        synchronized (stream) {
            stream.markLimit = stream.buffer.length;
        }
    }

    @Override
    public Bitmap decodeBitmap(BitmapFactory.Options options) {
        RecyclableInputStream stream = (RecyclableInputStream) ((ViewContainer) this.first).target;
        // Rewinds the shared stream before each read, so decoding, type and orientation checks can
        // run in any order.
        stream.reset();
        return BitmapFactory.decodeStream(stream, null, options);
    }

    @Override
    public int getOrientation() throws IOException {
        RecyclableInputStream stream = (RecyclableInputStream) ((ViewContainer) this.first).target;
        stream.reset();
        return FontProviderFactory.getOrientation((ArrayList) this.third, stream, (ByteArrayPool) this.second);
    }

    @Override
    public RandomGenerator createRandomGenerator(EntropyInput entropyInput) {
        HmacDrbgRandom hmacDrbgRandom = new HmacDrbgRandom();
        Hashtable strengths = DrbgStrengths.strengths;
        HmacEngine hmacEngine = (HmacEngine) this.first;
        String algorithmName = hmacEngine.getAlgorithmName();
        if (256 > ((Integer) DrbgStrengths.strengths.get(algorithmName.substring(0, algorithmName.indexOf("/")))).intValue()) {
            throw new IllegalArgumentException("Requested security strength is not supported by the derivation function");
        }
        if (entropyInput.entropySize() < 256) {
            throw new IllegalArgumentException("Not enough entropy for security strength required");
        }
        hmacDrbgRandom.securityStrength = 256;
        hmacDrbgRandom.entropySource = entropyInput;
        hmacDrbgRandom.hmac = hmacEngine;
        byte[] entropy = entropyInput.getEntropy();
        if (entropy.length < (hmacDrbgRandom.securityStrength + 7) / 8) {
            throw new IllegalStateException("Insufficient entropy provided by entropy source");
        }
        byte[] seedMaterial = ByteArrays.concatenate(entropy, (byte[]) this.second, (byte[]) this.third);
        int macSize = hmacEngine.macSize;
        hmacDrbgRandom.key = new byte[macSize];
        Arrays.fill(hmacDrbgRandom.value = new byte[macSize], (byte) 1);
        hmacDrbgRandom.update(seedMaterial, (byte) 0);
        if (seedMaterial != null) {
            hmacDrbgRandom.update(seedMaterial, (byte) 1);
        }
        hmacDrbgRandom.reseedCounter = 1L;
        return hmacDrbgRandom;
    }

    @Override
    public ImageHeaderParser.ImageType getImageType() throws IOException {
        RecyclableInputStream stream = (RecyclableInputStream) ((ViewContainer) this.first).target;
        stream.reset();
        return FontProviderFactory.getType((ArrayList) this.third, stream, (ByteArrayPool) this.second);
    }

    /**
     * Copies the widget's size behaviours into the shared measure, lets the measurer fill it, and
     * writes the result back. Behaviour 3 with a positive ratio and default 4 is measured as
     * behaviour 1. Returns whether a solver pass is needed.
     */
    public boolean applyConstraints(int i, WidgetMeasurer measurer, LayoutWidget widget) {
        int[] behaviors = widget.dimensionBehaviors;
        WidgetMeasure measure = (WidgetMeasure) this.second;
        measure.horizontalBehavior = behaviors[0];
        measure.verticalBehavior = behaviors[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        measure.measuredNeedsSolverPass = false;
        measure.measureStrategy = i;
        boolean z = measure.horizontalBehavior == 3;
        boolean z2 = measure.verticalBehavior == 3;
        boolean z3 = z && widget.dimensionRatio > 0.0f;
        boolean z4 = z2 && widget.dimensionRatio > 0.0f;
        int[] matchDefaults = widget.matchConstraintDefaults;
        if (z3 && matchDefaults[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (z4 && matchDefaults[1] == 4) {
            measure.verticalBehavior = 1;
        }
        ((androidx.constraintlayout.widget.b) measurer).b(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // Reset so the strategy does not carry into the next call on the shared measure.
        measure.measureStrategy = 0;
        return measure.measuredNeedsSolverPass;
    }

    @Override
    public String getAlgorithm() {
        return "HMAC-DRBG-" + ByteOps.simplifiedName(((HmacEngine) this.first).digest);
    }

    /**
     * Minimum sizes are cleared while the size is set, then restored with negatives clamped to 0;
     * for example, -5 becomes 0.
     */
    public void layoutContainer(WidgetContainer container, int pass, int width, int height) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(width);
        container.setHeight(height);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        WidgetContainer root = (WidgetContainer) this.third;
        root.pass = pass;
        root.layout();
    }

    /**
     * Refills the list in first with children that have behaviour 3 on either axis, and marks the
     * dependency graph for rebuild.
     */
    public void collectVariableWidgets(WidgetContainer container) {
        ArrayList widgets = (ArrayList) this.first;
        widgets.clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            LayoutWidget widget = (LayoutWidget) container.children.get(i);
            int[] behaviors = widget.dimensionBehaviors;
            if (behaviors[0] == 3 || behaviors[1] == 3) {
                widgets.add(widget);
            }
        }
        container.dependencyGraph.needsRebuild = true;
    }
}
