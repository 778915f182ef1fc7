/*
 * Static helpers that each do one small step: registering algorithms on a BouncyCastle
 * ConfigurableProvider, building strings in fixed orders, combining math3 matrix or vector entries
 * with a factor and addend, folding values into a hash, and reading list elements counted from the
 * end. No state is kept, so each call works only on its arguments.
 */
package com.motorola.mobiledesktop;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.compress.harmony.pack200.PackingUtils;
import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.apache.commons.math3.linear.ArrayRealVector;
import org.apache.lucene.util.BytesRef;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

/** Small shared fragments for provider setup, string building and arithmetic. */
public abstract class ProviderUtils {
    /**
     * Appends oid to builder, then registers that full string as the algorithm key for className.
     * It returns a fresh builder seeded with next for the following registration, while builder
     * itself is left holding the key.
     */
    public static StringBuilder registerOidAlgorithm(ASN1ObjectIdentifier oid, String className, String next, StringBuilder builder, ConfigurableProvider provider) {
        builder.append(oid);
        provider.addAlgorithm(builder.toString(), className);
        return new StringBuilder(next);
    }

    /** Name of member kind 1 to 4, "null" otherwise. */
    public static String kindName(int kind) {
        // For example, 3 gives DELEGATION, while 0, 5 or any negative value gives the string null.
        if (kind != 1) {
            if (kind != 2) {
                if (kind != 3) {
                    if (kind != 4) {
                        return "null";
                    }
                    return "SYNTHESIZED";
                }
                return "DELEGATION";
            }
            return "FAKE_OVERRIDE";
        }
        return "DECLARATION";
    }

    /**
     * Computes (total - value*factor)/divisor. Value 2, factor 3, total 10 and divisor 2 give 2.0.
     * A zero divisor yields an infinity or NaN rather than an exception.
     */
    public static double scaledDifferenceRatio(double value, double factor, double total, double divisor) {
        return (total - value * factor) / divisor;
    }

    public static double multiplyEntryAdd(Array2DRowRealMatrix matrix, int row, int column, double factor, double addend) {
        return matrix.getEntry(row, column) * factor + addend;
    }

    /**
     * Squares the entry before adding, so entry 3 with addend 1 gives 10.0.
     */
    public static double squareEntryAdd(ArrayRealVector vector, int index, double addend) {
        double entry = vector.getEntry(index);
        return entry * entry + addend;
    }

    public static double multiplyVectorEntryAdd(ArrayRealVector vector, int index, double factor, double addend) {
        return vector.getEntry(index) * factor + addend;
    }

    /**
     * One multiply-and-add hash step. Integer.hashCode(value) is value itself, so value 5, hash 1
     * and multiplier 31 give 186. Overflow wraps silently.
     */
    public static int hashIntStep(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    /**
     * Same step for a long, whose hashCode folds its high and low 32 bits together with XOR.
     */
    public static int hashLongStep(int hash, int multiplier, long value) {
        return (Long.hashCode(value) + hash) * multiplier;
    }

    /**
     * Attaches a protobuf tag property to the field descriptor and builds it.
     */
    public static FieldDescriptor withProtobufTag(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    /**
     * Only the last identifier is returned. The earlier ones are built and discarded, though a
     * malformed earlier string still makes its constructor throw.
     */
    public static ASN1ObjectIdentifier createTokenPair(String first, String second) {
        new ASN1ObjectIdentifier(first);
        return new ASN1ObjectIdentifier(second);
    }

    public static ASN1ObjectIdentifier createTokenTriple(String first, String second, String third) {
        new ASN1ObjectIdentifier(first);
        new ASN1ObjectIdentifier(second);
        return new ASN1ObjectIdentifier(third);
    }

    public static Object getFromEndOfArrayList(int offset, ArrayList list) {
        // Offset 1 returns the last element and 2 the one before it. An offset of 0, or one larger
        // than the size, throws IndexOutOfBoundsException.
        return list.get(list.size() - offset);
    }

    public static Object getFromEnd(int offset, List list) {
        return list.get(list.size() - offset);
    }

    /**
     * Output order is prefix, first, middle, second, suffix, so 3, 4, "(", ",", ")" gives (3,4).
     */
    public static String formatTwoInts(int first, int second, String prefix, String middle, String suffix) {
        return new StringBuilder(prefix).append(first).append(middle).append(second).append(suffix).toString();
    }

    public static String appendExceptionLabel(RecyclerView view, StringBuilder builder) {
        // RecyclerView's own exception label: itself, its adapter, layout manager and context.
        builder.append(" ").append(view).append(", adapter:").append(view.getAdapter()).append(", layout:").append(view.getLayoutManager()).append(", context:").append(view.getContext());
        return builder.toString();
    }

    public static String prefixSequence(CharSequence sequence, String prefix) {
        return new StringBuilder(prefix).append((Object) sequence).toString();
    }

    /**
     * Returns the builder's whole text, not just the new part. With builder "x=", separator ",", 1
     * and 2, the result is x=1,2.
     */
    public static String appendIntPair(String separator, int first, int second, StringBuilder builder) {
        builder.append(first);
        builder.append(separator);
        builder.append(second);
        return builder.toString();
    }

    /**
     * value goes after second, not where it sits among the parameters: "a", 7, "b", "c", "d" gives
     * abc7d.
     */
    public static String concatWithInt(String prefix, int value, String first, String second, String suffix) {
        return new StringBuilder(prefix).append(first).append(second).append(value).append(suffix).toString();
    }

    public static String concatFour(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    public static String appendIntChar(StringBuilder builder, int value, char last) {
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }

    public static String appendLongChar(StringBuilder builder, long value, char last) {
        builder.append(value);
        builder.append(last);
        return builder.toString();
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static StringBuilder newBuilder(int capacity, String text) {
        return new StringBuilder(capacity).append(text);
    }

    /**
     * Same as registerOidAlgorithm, except the returned builder is created empty and then given
     * next.
     */
    public static StringBuilder registerOidAlgorithmAppend(ASN1ObjectIdentifier oid, String className, String next, StringBuilder builder, ConfigurableProvider provider) {
        builder.append(oid);
        provider.addAlgorithm(builder.toString(), className);
        return new StringBuilder().append(next);
    }

    public static StringBuilder describeBytesRef(String prefix, BytesRef ref, String middle, int value, String suffix) {
        return new StringBuilder(prefix).append(ref).append(middle).append(value).append(suffix);
    }

    public static StringBuilder registerAlgorithm(ConfigurableProvider provider, String key, String className, String next) {
        provider.addAlgorithm(key, className);
        return new StringBuilder(next);
    }

    /**
     * branch builds a child identifier of oid for each of the four arcs in turn. None of them is
     * returned.
     */
    public static void branchFour(ASN1ObjectIdentifier oid, String first, String second, String third, String fourth) {
        oid.branch(first);
        oid.branch(second);
        oid.branch(third);
        oid.branch(fourth);
    }

    /**
     * Appends the list size and suffix to builder, then logs the builder's whole text through
     * PackingUtils.log.
     */
    public static void logListSize(StringBuilder builder, String suffix, List list) {
        builder.append(list.size());
        builder.append(suffix);
        PackingUtils.log(builder.toString());
    }
}
