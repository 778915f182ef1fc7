package com.motorola.mobiledesktop;

import java.security.SecureRandom;
import java.util.Collection;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;
import kotlinx.serialization.json.internal.JsonDecodingException;
import kotlinx.serialization.json.internal.JsonExceptionsKt;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.crypto.digests.ShortenedDigest;

/**
 * Static helpers R8 gathered from several bundled libraries: the GF(256) matrix and tensor
 * helpers of the Rainbow keys (IsogenyPrivateKeyParameters), the digest factory of LMS/HSS
 * (LmsSignatures), the type-system queries of kotlin-reflect (TypeSystemContextImpl), the lazy
 * value read of kotlin-reflect's storage (LazyAnnotationList) and the decoding error of
 * kotlinx.serialization's JSON (JsonPrimitiveSerializer).
 */
public final class MatrixUtils {
    private static final SimpleClassicTypeSystemContext TYPES = SimpleClassicTypeSystemContext.INSTANCE;

    private MatrixUtils() {
    }

    // Rainbow: matrices and tensors of GF(256) elements, one byte per element.

    /**
     * A rows x cols matrix of random field elements. The bytes fill the matrix column by column.
     */
    public static short[][] randomMatrix(SecureRandom random, int rows, int cols) {
        byte[] bytes = new byte[rows * cols];
        random.nextBytes(bytes);
        short[][] matrix = new short[rows][cols];
        readMatrix(matrix, bytes, 0);
        return matrix;
    }

    /**
     * count matrices of rows x cols random field elements. A triangular tensor draws only the
     * entries on and above the diagonal (rows must equal cols); the others stay zero.
     */
    public static short[][][] randomTensor(SecureRandom random, int count, int rows, int cols, boolean triangular) {
        int size = triangular ? count * (rows * (rows + 1) / 2) : count * rows * cols;
        byte[] bytes = new byte[size];
        random.nextBytes(bytes);
        short[][][] tensor = new short[count][rows][cols];
        readTensor(tensor, bytes, 0, triangular);
        return tensor;
    }

    /**
     * Fills the matrix from encoding at offset, column by column, and returns the number of bytes
     * read.
     */
    public static int readMatrix(short[][] matrix, byte[] encoding, int offset) {
        int rows = matrix.length;
        int cols = matrix[0].length;
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                matrix[row][col] = (short) (encoding[offset + col * rows + row] & 255);
            }
        }
        return rows * cols;
    }

    /**
     * Fills the tensor from encoding at offset and returns the number of bytes read. The order is
     * row, then column, then matrix; a triangular tensor skips the entries below the diagonal.
     */
    public static int readTensor(short[][][] tensor, byte[] encoding, int offset, boolean triangular) {
        int count = tensor.length;
        int rows = tensor[0].length;
        int cols = tensor[0][0].length;
        int read = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (triangular && row > col) {
                    continue;
                }
                for (int k = 0; k < count; k++) {
                    tensor[k][row][col] = (short) (encoding[offset + read] & 255);
                    read++;
                }
            }
        }
        return read;
    }

    /**
     * The bytes readMatrix reads back: the low byte of each element, column by column.
     */
    public static byte[] encodeMatrix(short[][] matrix) {
        int rows = matrix.length;
        int cols = matrix[0].length;
        byte[] encoded = new byte[rows * cols];
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                encoded[col * rows + row] = (byte) matrix[row][col];
            }
        }
        return encoded;
    }

    /**
     * The bytes readTensor reads back, in the same order and with the same triangular rule.
     */
    public static byte[] encodeTensor(short[][][] tensor, boolean triangular) {
        int count = tensor.length;
        int rows = tensor[0].length;
        int cols = tensor[0][0].length;
        byte[] encoded = new byte[triangular ? count * (rows * (rows + 1) / 2) : count * rows * cols];
        int written = 0;
        for (int row = 0; row < rows; row++) {
            for (int col = 0; col < cols; col++) {
                if (triangular && row > col) {
                    continue;
                }
                for (int k = 0; k < count; k++) {
                    encoded[written] = (byte) tensor[k][row][col];
                    written++;
                }
            }
        }
        return encoded;
    }

    /**
     * A deep copy: every row is a new array.
     */
    public static short[][] copyMatrix(short[][] matrix) {
        short[][] copy = new short[matrix.length][];
        for (int i = 0; i < matrix.length; i++) {
            copy[i] = org.bouncycastle.util.Arrays.clone(matrix[i]);
        }
        return copy;
    }

    /**
     * A deep copy of count matrices that all have the first one's number of rows.
     */
    public static short[][][] copyTensor(short[][][] tensor) {
        short[][][] copy = new short[tensor.length][tensor[0].length][];
        for (int i = 0; i < tensor.length; i++) {
            for (int j = 0; j < tensor[0].length; j++) {
                copy[i][j] = org.bouncycastle.util.Arrays.clone(tensor[i][j]);
            }
        }
        return copy;
    }

    // LMS/HSS digests.

    /**
     * A fresh digest for the LMS digest OID, giving length bytes: SHA-256 or SHAKE256, cut to
     * length when it would give more.
     */
    public static Digest createDigest(int length, ASN1ObjectIdentifier digestOid) {
        ExtendedDigest digest;
        if (digestOid.equals(NISTObjectIdentifiers.id_sha256)) {
            digest = new SHA256Digest();
        } else if (digestOid.equals(NISTObjectIdentifiers.id_shake256_len)) {
            digest = new SHAKEDigest(256);
        } else {
            throw new IllegalArgumentException("unrecognized digest OID: " + digestOid);
        }
        if (NISTObjectIdentifiers.id_shake256_len.equals(digestOid) || digest.getDigestSize() != length) {
            return new ShortenedDigest(digest, length);
        }
        return digest;
    }

    /**
     * The digest of an LM-OTS parameter set: its digest OID, giving its hash length n.
     */
    public static Digest createOtsDigest(PixelFormat otsParameters) {
        return createDigest(otsParameters.bitsPerPixel, otsParameters.colorSpace);
    }

    // kotlinx.serialization JSON.

    /**
     * The JsonDecodingException kotlinx.serialization raises: the message, the offset when it is
     * not -1, and the input shortened around the offset.
     */
    public static JsonDecodingException decodingError(String input, String message, int offset) {
        return JsonExceptionsKt.JsonDecodingException(offset, message, input);
    }

    // kotlin-reflect storage.

    /**
     * The value of a lazily computed property (a storage manager's lazy value): computed on the
     * first read, then kept. The property only names the delegate.
     */
    public static Object getLazyValue(Function0 lazyValue, KProperty property) {
        return lazyValue.invoke();
    }

    // kotlin-reflect type system: the classic type system context's answers, given by the served
    // kotlin-reflect. The context argument some take is the caller's own; the answers do not
    // depend on it, as it overrides none of these queries.

    /** The type as a simple type, or null when it is flexible. */
    public static SimpleTypeMarker findNode(KotlinTypeMarker type) {
        return TYPES.asSimpleType(type);
    }

    /** The type as a flexible type, or null when it is simple. */
    public static FlexibleTypeMarker regionOf(KotlinTypeMarker type) {
        return TYPES.asFlexibleType(type);
    }

    /** The lower bound of a flexible type. */
    public static SimpleTypeMarker lowerFrame(FlexibleTypeMarker type) {
        return TYPES.lowerBound(type);
    }

    /** The upper bound of a flexible type. */
    public static SimpleTypeMarker upperFrame(FlexibleTypeMarker type) {
        return TYPES.upperBound(type);
    }

    /** The simple type as a captured type (through an enhancement's origin), or null. */
    public static CapturedTypeMarker rangeOf(Object context, SimpleTypeMarker type) {
        return TYPES.asCapturedType(type);
    }

    /** The simple type as a definitely-not-null type, or null. */
    public static DefinitelyNotNullTypeMarker wrapperOf(SimpleTypeMarker type) {
        return TYPES.asDefinitelyNotNullType(type);
    }

    /** The constructor of a simple type. */
    public static TypeConstructorMarker metricsOf(SimpleTypeMarker type) {
        return TYPES.typeConstructor(type);
    }

    /** How many type arguments the type has. */
    public static int childCount(KotlinTypeMarker type) {
        return TYPES.argumentsCount(type);
    }

    /** The type argument at index. */
    public static TypeArgumentMarker childAt(KotlinTypeMarker type, int index) {
        return TYPES.getArgument(type, index);
    }

    /** Whether the type is a simple type marked nullable. */
    public static boolean isExpanded(KotlinTypeMarker type) {
        return TYPES.isMarkedNullable(type);
    }

    /** Whether the type is nullable (marked, or nullable through its bounds). */
    public static boolean isExcluded(KotlinTypeMarker type) {
        return TYPES.isNullableType(type);
    }

    /** The simple type made nullable or not nullable. */
    public static SimpleTypeMarker nodeWith(SimpleTypeMarker type, boolean nullable) {
        return TYPES.withNullability(type, nullable);
    }

    /** The simple type with its arguments captured for subtyping, or null when none needs it. */
    public static SimpleTypeMarker frameOf(SimpleTypeMarker type) {
        return TYPES.captureFromArguments(type, CaptureStatus.FOR_SUBTYPING);
    }

    /** Whether both simple types share the same argument list. */
    public static boolean overlaps(SimpleTypeMarker type, SimpleTypeMarker other) {
        return TYPES.identicalArguments(type, other);
    }

    /** The argument list of a simple type. */
    public static TypeArgumentListMarker parentRefOf(SimpleTypeMarker type) {
        return TYPES.asArgumentList(type);
    }

    /** Whether the simple type stands for one classifier (class, type parameter or captured type). */
    public static boolean isSelectable(SimpleTypeMarker type) {
        return TYPES.isSingleClassifierType(type);
    }

    /** Requires a simple type (the caller drops the stub-type answer). */
    public static void reset(SimpleTypeMarker type) {
        TYPES.isStubType(type);
    }

    /** Requires a simple type (the caller drops the builder-inference stub answer). */
    public static void recycle(SimpleTypeMarker type) {
        TYPES.isStubTypeForBuilderInference(type);
    }

    /** The supertype policy that substitutes the simple type's arguments into supertypes. */
    public static TypeCheckerState.SupertypesPolicy buildHolder(Object context, SimpleTypeMarker type) {
        return TYPES.substitutionSupertypePolicy(type);
    }

    /** The types an integer literal type may stand for. */
    public static Set collectKeys(Object context, SimpleTypeMarker type) {
        return (Set) TYPES.possibleIntegerTypes(type);
    }

    /** The flexible type lower..upper. */
    public static KotlinTypeMarker mergeLists(Object context, SimpleTypeMarker lowerBound, SimpleTypeMarker upperBound) {
        return TYPES.createFlexibleType(lowerBound, upperBound);
    }

    /** The type made nullable. */
    public static KotlinTypeMarker copyKey(Object context, KotlinTypeMarker type) {
        return TYPES.makeNullable(type);
    }

    /** The type made definitely not null, or not null. */
    public static KotlinTypeMarker sortedItemsOf(KotlinTypeMarker type) {
        return TYPES.makeDefinitelyNotNullOrNotNull(type);
    }

    /** The type as an invariant type argument. */
    public static TypeArgumentMarker propertiesOf(KotlinTypeMarker type) {
        return TYPES.asTypeArgument(type);
    }

    /** The status a captured type was captured with. */
    public static CaptureStatus captureModeOf(CapturedTypeMarker type) {
        return TYPES.captureStatus(type);
    }

    /** The constructor of a captured type. */
    public static CapturedTypeConstructorMarker styleOf(CapturedTypeMarker type) {
        return TYPES.typeConstructor(type);
    }

    /** The lower type of a captured type, or null. */
    public static KotlinTypeMarker listOfRange(CapturedTypeMarker type) {
        return TYPES.lowerType(type);
    }

    /** Whether the captured projection is not null. */
    public static boolean isBounded(CapturedTypeMarker type) {
        return TYPES.isProjectionNotNull(type);
    }

    /** The projection a captured type constructor captured. */
    public static TypeArgumentMarker itemOf(CapturedTypeConstructorMarker constructor) {
        return TYPES.projection(constructor);
    }

    /** The type of a type argument, or null for a star projection. */
    public static KotlinTypeMarker toSortedList(Object context, TypeArgumentMarker argument) {
        return TYPES.getType(argument);
    }

    /** Whether the type argument is a star projection. */
    public static boolean isTerminal(TypeArgumentMarker argument) {
        return TYPES.isStarProjection(argument);
    }

    /** The variance of a type argument. */
    public static TypeVariance stateOf(TypeArgumentMarker argument) {
        return TYPES.getVariance(argument);
    }

    /** How many type parameters the constructor has. */
    public static int depthOf(TypeConstructorMarker constructor) {
        return TYPES.parametersCount(constructor);
    }

    /** The constructor's type parameter at index. */
    public static TypeParameterMarker slotAt(TypeConstructorMarker constructor, int index) {
        return TYPES.getParameter(constructor, index);
    }

    /** The constructor's supertypes. */
    public static Collection valuesOf(TypeConstructorMarker constructor) {
        return TYPES.supertypes(constructor);
    }

    /** Whether the type parameter's bounds refer back to it (or to selfConstructor). */
    public static boolean containsPair(TypeParameterMarker parameter, TypeConstructorMarker selfConstructor) {
        return TYPES.hasRecursiveBounds(parameter, selfConstructor);
    }

    /** Whether the two constructors are equal. */
    public static boolean areSame(TypeConstructorMarker c1, TypeConstructorMarker c2) {
        return TYPES.areEqualTypeConstructors(c1, c2);
    }

    /** Whether the constructor is Nothing's. */
    public static boolean isVisible(TypeConstructorMarker constructor) {
        return TYPES.isNothingConstructor(constructor);
    }

    /** Whether the constructor is a class's. */
    public static boolean isDirty(TypeConstructorMarker constructor) {
        return TYPES.isClassTypeConstructor(constructor);
    }

    /** Whether the constructor is an integer literal type's. */
    public static boolean isLinked(TypeConstructorMarker constructor) {
        return TYPES.isIntegerLiteralTypeConstructor(constructor);
    }

    /** Whether the constructor is an intersection type's. */
    public static boolean isAttached(TypeConstructorMarker constructor) {
        return TYPES.isIntersection(constructor);
    }

    /** Whether the constructor can be written in code. */
    public static boolean isEnabled(TypeConstructorMarker constructor) {
        return TYPES.isDenotable(constructor);
    }

    /** Whether the constructor is a final class's (not an enum entry or annotation class). */
    public static boolean isLocked(TypeConstructorMarker constructor) {
        return TYPES.isCommonFinalClassConstructor(constructor);
    }

    /** Whether the constructor is Any's. */
    public static boolean isSelected(TypeConstructorMarker constructor) {
        return TYPES.isAnyConstructor(constructor);
    }
}
