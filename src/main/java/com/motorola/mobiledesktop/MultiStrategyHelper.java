package com.motorola.mobiledesktop;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * One class serving many small interfaces. kind changes the behaviour only of test, compute and
 * toString.
 */
public final class MultiStrategyHelper implements TypedItem, BitmapLoadTarget, PageEventSink, NumericFilter, ObjectFactory, FileHandler, Transformer2, Preference.SummaryProvider {
    public static MultiStrategyHelper INSTANCE = null;
    public final int kind;

    public MultiStrategyHelper(int i) {
        this.kind = i;
    }

    /**
     * If the type is already a DefinitelyNonNullType, it is returned as is. Otherwise it is
     * wrapped as non-nullable when eligible, and null is returned when not.
     */
    public static DefinitelyNonNullType asSimpleType(ConfigBuilder3 configBuilder3, boolean z) {
        Intrinsics.checkNotNullParameter(configBuilder3, "type");
        DefinitelyNonNullType definitelyNonNullType;
        boolean z2;
        if (configBuilder3 instanceof DefinitelyNonNullType) {
            return (DefinitelyNonNullType) configBuilder3;
        }
        configBuilder3.getHead();
        // Only a type-variable head or a PlaceholderType can qualify. Every other type returns
        // null.
        if (configBuilder3.getHead().getClassifier() instanceof TypeVariableClassifier || (configBuilder3 instanceof PlaceholderType)) {
            jo1 classifier = configBuilder3.getHead().getClassifier();
            TypeParameterInfo typeParameterInfo = classifier instanceof TypeParameterInfo ? (TypeParameterInfo) classifier : null;
            z2 = true;
            // A TypeParameterInfo classifier with needsCheck false qualifies at once. Otherwise
            // the checks below decide.
            if (typeParameterInfo == null || typeParameterInfo.needsCheck) {
                // When z is set and the head is a type variable, NullabilityChecks decides.
                // Otherwise the type qualifies only if it does not match the non-nullable base
                // type.
                if (z && (configBuilder3.getHead().getClassifier() instanceof TypeVariableClassifier)) {
                    z2 = NullabilityChecks.isEligible(configBuilder3);
                } else {
                    z2 = !TypeMatcher.matches(YScaleDisplayType.baseType.withNullability(false), TypeUnwrapper.unwrap(configBuilder3), MatchStrategy.DEFAULT);
                }
            }
        } else {
            z2 = false;
        }
        if (z2) {
            if (configBuilder3 instanceof xp3) {
                xp3 flexibleType = (xp3) configBuilder3;
                Intrinsics.areEqual(flexibleType.b.getHead(), flexibleType.c.getHead());
            }
            // Nullability is removed before wrapping, and z is passed into the wrapper.
            definitelyNonNullType = new DefinitelyNonNullType(TypeUnwrapper.unwrap(configBuilder3).markNullable(false), z);
        } else {
            definitelyNonNullType = null;
        }
        if (definitelyNonNullType != null) {
            return definitelyNonNullType;
        }
        return null;
    }

    public static final void checkOpaqueColor(int i) {
        // The alpha byte must be exactly 255. For example, 0xFF000000 passes and 0x80000000
        // throws.
        if (!(i >>> 24 == 255)) {
            String message = BuilderUtils.appendInt(i, new StringBuilder("Divider color must be opaque. Got: "));
            throw new IllegalArgumentException(message.toString());
        }
    }

    public static final void checkWidth(int i) {
        // -1 is accepted as the system default. Any other negative value throws.
        if (!(i == -1 || i >= 0)) {
            throw new IllegalArgumentException(MiscUtils.appendInt(i, "widthDp must be greater than or equal to 0 or WIDTH_SYSTEM_DEFAULT. Got: ").toString());
        }
    }

    // Throws the error for a null argument: 0 and 2 name "descriptor", 1 names "unresolvedSuperClasses".
    public static void throwArgumentError(int i) {
        // The three slots fill the format's %s in order: parameter name, class, method. Index 2
        // keeps the "descriptor" parameter name but switches the method name.
        Object[] objArr = new Object[3];
        if (i != 1) {
            objArr[0] = "descriptor";
        } else {
            objArr[0] = "unresolvedSuperClasses";
        }
        objArr[1] = "kotlin/reflect/jvm/internal/impl/serialization/deserialization/ErrorReporter$1";
        if (i != 2) {
            objArr[2] = "reportIncompleteHierarchy";
        } else {
            objArr[2] = "reportCannotInferVisibility";
        }
        String message = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", objArr);
        throw new IllegalArgumentException(message);
    }

    @Override
    public final void reportIncompleteHierarchy(ClassDescriptor classDescriptor, ArrayList arrayList) {
        // The only check is for null. A non-null descriptor returns without doing anything.
        if (classDescriptor != null) {
        } else {
            throwArgumentError(0);
            throw null;
        }
    }

    public FeatureController getSharedInstance(ContextWrapper contextWrapper) {
        Intrinsics.checkNotNullParameter(contextWrapper, "context");
        FeatureController featureController = FeatureController.instance;
        if (featureController != null) {
            return featureController;
        }
        // The instance is read again under the lock, so callers racing on first use do not each
        // create a FeatureController.
        synchronized (this) {
            FeatureController featureController2 = FeatureController.instance;
            if (featureController2 == null) {
                // The singleton keeps the application context rather than the caller's context.
                Context applicationContext = contextWrapper.getApplicationContext();
                Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                FeatureController featureController3 = new FeatureController(applicationContext);
                FeatureController.instance = featureController3;
                featureController2 = featureController3;
            }
            return featureController2;
        }
    }

    @Override
    public final KotlinType getType() {
        // Every call throws.
        throw new IllegalStateException("This method should not be called");
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap, BitmapRecycler bitmapRecycler) {
    }

    /**
     * Expects the InputStream produced by openFile, matching getDataClass.
     */
    @Override
    public final void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    @Override
    public final Object create() {
        return new ArrayList();
    }

    @Override
    public final Class getDataClass() {
        return InputStream.class;
    }

    @Override
    public final Object openFile(File file) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public final void reportCannotInferVisibility(KindedCollectionHolder kindedCollectionHolder) {
        if (kindedCollectionHolder != null) {
        } else {
            throwArgumentError(2);
            throw null;
        }
    }

    @Override
    public final void reset() {
    }

    @Override
    public final SupportDatabase transform(DatabaseHelperConfig databaseHelperConfig) {
        String str = databaseHelperConfig.databaseName;
        DatabaseCallback callback = databaseHelperConfig.callback;
        Context context = databaseHelperConfig.context;
        return new DatabaseOpenHelper(context, str, callback);
    }

    @Override
    public final boolean test(int i) {
        boolean z = true;
        switch (this.kind) {
            case 21:
                if (i != 1) {
                    z = false;
                }
                return z;
            case 23:
                if (i != 1) {
                    z = false;
                }
                return z;
            default:
                if (i != 1) {
                    z = false;
                }
                return z;
        }
    }

    @Override
    public final double compute(double[] dArr, int i) {
        // Only dArr[0] is read.
        switch (this.kind) {
            case 21:
                return Math.exp(dArr[0]);
            case 23:
                // The argument is truncated toward zero first. For example, 4.7 gives 4! = 24.0.
                // Values of 1 or less give 1.0, and 171 or more overflows to Infinity.
                int i2 = (int) dArr[0];
                double d = 1.0d;
                while (i2 > 1) {
                    d *= i2;
                    i2--;
                }
                return d;
            default:
                return Math.floor(dArr[0]);
        }
    }

    @Override
    public final String toString() {
        // compute treats every kind other than 21 and 23 as floor, but only kind 27 gets the
        // floor(x) label.
        switch (this.kind) {
            case 21:
                return "exp(x)";
            case 23:
                return "fact(n)";
            case 27:
                return "floor(x)";
            default:
                return super.toString();
        }
    }

    @Override
    public final CharSequence getSummary(Preference preference) {
        String stringValue;
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        // Shows the stored text when it is non-empty. Otherwise it shows the not_set string from
        // androidx.preference.
        if (!TextUtils.isEmpty(editTextPreference.m2)) {
            stringValue = editTextPreference.m2;
        } else {
            stringValue = editTextPreference.a.getString(androidx.preference.R.string.not_set);
        }
        return stringValue;
    }
}
