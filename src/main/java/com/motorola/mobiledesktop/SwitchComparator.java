/*
 * A single Comparator class that hosts many unrelated orderings. kind, fixed at construction,
 * selects one, and compare casts both operands to the type that ordering expects. Ascending
 * orderings compare obj with obj2; descending ones pass the operands in swapped order, as with
 * contact rank or app counter. Four shared instances cover kinds 0 to 3, and other kinds are built
 * with the constructor. Any kind without a case of its own falls to the default, which compares
 * constraint-solver variable ids.
 */
package com.motorola.mobiledesktop;

import androidx.mediarouter.media.MediaRouter;
import android.util.Size;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.motorola.mobiledesktop.core.bean.MotoDisplayMode;

import java.lang.reflect.Method;
import java.util.Comparator;
import kotlin.comparisons.ComparisonsKt;
import kotlin.reflect.KParameter;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.MemberComparator;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SwitchComparator implements Comparator {

    /**
     * Shared instances for kinds 0 to 3; the class holds only a final int, so one instance can be
     * reused across sorts and threads.
     */
    public static final SwitchComparator nameSorter;
    public static final SwitchComparator titleSorter;
    public static final SwitchComparator labelSorter;
    public static final SwitchComparator itemSorter;


    static {
        nameSorter = new SwitchComparator(0);
        titleSorter = new SwitchComparator(1);
        labelSorter = new SwitchComparator(2);
        itemSorter = new SwitchComparator(3);
    }

    // Selects which ordering compare() applies.
    public final int kind;


    public SwitchComparator(int i) {
        this.kind = i;
    }


    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // Kinds 0 to 2 order media routes by name, ignoring case, so "TV" and "tv" compare
                // equal.
                return ((MediaRouter.RouteInfo) obj).getName().compareToIgnoreCase(((MediaRouter.RouteInfo) obj2).getName());
            case 1:
                MediaRouter.RouteInfo mediaRouteInfo = (MediaRouter.RouteInfo) obj;
                MediaRouter.RouteInfo mediaRouteInfo2 = (MediaRouter.RouteInfo) obj2;
                return mediaRouteInfo.getName().compareToIgnoreCase(mediaRouteInfo2.getName());
            case 2:
                MediaRouter.RouteInfo mediaRouteInfo3 = (MediaRouter.RouteInfo) obj;
                MediaRouter.RouteInfo mediaRouteInfo4 = (MediaRouter.RouteInfo) obj2;
                return mediaRouteInfo3.getName().compareToIgnoreCase(mediaRouteInfo4.getName());
            case 3:
                // kotlin-reflect's member order: enum entries, constructors, properties, functions
                // (those without a receiver first), classes, type aliases; ties by name.
                return MemberComparator.NameAndTypeMemberComparator.INSTANCE.compare((DeclarationDescriptor) obj, (DeclarationDescriptor) obj2);
            case 4:
                MotoDisplayMode motoDisplayMode = (MotoDisplayMode) obj;
                MotoDisplayMode motoDisplayMode2 = (MotoDisplayMode) obj2;
                int width = motoDisplayMode.width;
                int width2 = motoDisplayMode2.width;
                int height = motoDisplayMode.height;
                int height2 = motoDisplayMode2.height;
                // Each mode is split into its longer and shorter side, so a mode and its rotation
                // (1920x1080 and 1080x1920) share the first two keys.
                int max = Math.max(width, height);
                int min = Math.min(width, height);
                int max2 = Math.max(width2, height2);
                // Keys, all descending: shorter side, longer side, fps, then width/height under
                // integer division. Example: 2560x1440 vs 1920x1080 gives compare(1080, 1440) =
                // -1, so the 1440-high mode sorts first.
                int compare = Integer.compare(Math.min(width2, height2), min);
                int compare2 = Integer.compare(max2, max);
                int compare3 = Float.compare(motoDisplayMode2.fps, motoDisplayMode.fps);
                // Integer division gives a ratio of at least 1 for any landscape mode and 0 for a
                // portrait one, so at equal size and fps landscape comes first. All keys are
                // computed before any test, so height must be non-zero.
                int compare4 = Integer.compare(width2 / height2, width / height);
                if (compare != 0) {
                    return compare;
                }
                if (compare2 != 0) {
                    return compare2;
                }
                if (compare3 != 0) {
                    return compare3;
                }
                if (compare4 != 0) {
                    return compare4;
                }
                return 0;
            case 5:
                int[] values = (int[]) obj;
                int[] values2 = (int[]) obj2;
                // Kinds 5 and 6 sort ascending by the first element; only index 0 is read, so
                // later elements never break ties.
                return values[0] - values2[0];
            case 6:
                int[] values3 = (int[]) obj;
                int[] values4 = (int[]) obj2;
                return values3[0] - values4[0];
            case 7:
                Size size = (Size) obj;
                Size size2 = (Size) obj2;
                // Area ascending. Sides are widened to long before multiplying, so a product past
                // the int range still compares correctly, and signum reduces the difference to -1,
                // 0 or 1.
                return Long.signum((((long) size.getWidth()) * ((long) size.getHeight())) - (((long) size2.getWidth()) * ((long) size2.getHeight())));
            case 8:
                String str = (String) obj;
                String str2 = (String) obj2;
                int min2 = Math.min(str.length(), str2.length());
                // The first four characters are skipped, and from index 4 on the first differing
                // char decides. Example: "abcdX1" vs "wxyzX2" first differ at index 5 and give -1.
                for (int index = 4; index < min2; index++) {
                    char charAt = str.charAt(index);
                    char charAt2 = str2.charAt(index);
                    if (charAt != charAt2) {
                        return Intrinsics.compare(charAt, charAt2) < 0 ? -1 : 1;
                    }
                }
                // If all compared chars match, the shorter string sorts first; when the shorter
                // string has four chars or fewer, only the lengths decide.
                int length = str.length();
                int length2 = str2.length();
                return length == length2 ? 0 : length < length2 ? -1 : 1;
            case 9:
                // Kinds 9 and 23 order class descriptors by the text of their fully qualified
                // names.
                String qualifiedName = DescriptorUtilsKt.getFqNameSafe((ClassDescriptor) obj).asString();
                String qualifiedName2 = DescriptorUtilsKt.getFqNameSafe((ClassDescriptor) obj2).asString();
                return ComparisonsKt.compareValues(qualifiedName, qualifiedName2);
            case 10:
                // Largest volume first; the swapped operands make the subtraction obj2 minus obj.
                return ((ColorBox) obj2).volume() - ((ColorBox) obj).volume();
            case 11:
                // Kinds 11 and 12 sort pairs by the second element's starred value, descending
                // because obj2 is compared against obj.
                return ComparisonsKt.compareValues(((ContactItem) ((ObjectPair) obj2).second).starred, ((ContactItem) ((ObjectPair) obj).second).starred);
            case 12:
                return ComparisonsKt.compareValues(((ContactItem) ((ObjectPair) obj2).second).starred, ((ContactItem) ((ObjectPair) obj).second).starred);
            case 13:
                View view = (View) obj;
                View view2 = (View) obj2;
                float m = ViewCompat.getZ(view);
                float m2 = ViewCompat.getZ(view2);
                // Highest elevation (ViewCompat.getZ) first; equal Z returns 0.
                return m > m2 ? -1 : m < m2 ? 1 : 0;
            case 14:
                // Rank descending.
                return ComparisonsKt.compareValues(((ContactInfo) obj2).rank, ((ContactInfo) obj).rank);
            case 15:
                IndexedValue2 indexedItem = (IndexedValue2) obj;
                IndexedValue2 indexedItem2 = (IndexedValue2) obj2;
                // Ascending by index.
                return indexedItem.index - indexedItem2.index;
            case 16:
                EncoderConfig encoderConfig = (EncoderConfig) obj;
                EncoderConfig encoderConfig2 = (EncoderConfig) obj2;
                // Width, then height, then frame rate, all descending. Later keys matter
                // only when earlier ones tie.
                int compare5 = Integer.compare(encoderConfig2.width, encoderConfig.width);
                int compare6 = Integer.compare(encoderConfig2.height, encoderConfig.height);
                int compare7 = Double.compare(encoderConfig2.frameRate, encoderConfig.frameRate);
                if (compare5 != 0) {
                    return compare5;
                }
                if (compare6 != 0) {
                    return compare6;
                }
                if (compare7 != 0) {
                    return compare7;
                }
                return 0;
            case 17:
                ResolutionSize entry = (ResolutionSize) obj;
                ResolutionSize entry2 = (ResolutionSize) obj2;
                int tier = entry.tier;
                int tier2 = entry2.tier;
                // Higher tier first, then higher order within a tier; the result is 0 only when
                // tier and order both match. Example: tier 2 vs tier 1 returns -1, and tier 1
                // order 3 vs tier 1 order 5 returns 1.
                if (tier > tier2 || (tier == tier2 && entry.order > entry2.order)) {
                    return -1;
                }
                return (tier != tier2 || entry.order != entry2.order) ? 1 : 0;
            case 18:
                // GATT clients by Bluetooth address, ascending (the key of the client map).
                return ComparisonsKt.compareValues(((GattClientHub) obj).device.getAddress(), ((GattClientHub) obj2).device.getAddress());
            case 19:
                // Methods are compared by name only, so overloads with the same name compare
                // equal.
                String name = ((Method) obj).getName();
                String name2 = ((Method) obj2).getName();
                return ComparisonsKt.compareValues(name, name2);
            case 20:
                KParameter namedMember = (KParameter) obj;
                KParameter namedMember2 = (KParameter) obj2;
                // KParameter.getName() is null for a parameter without a name, such as an instance
                // receiver, and Kotlin's compareValues sorts null before any name.
                String memberName = namedMember.getName();
                String memberName2 = namedMember2.getName();
                return ComparisonsKt.compareValues(memberName, memberName2);
            case 23:
                String qualifiedName3 = DescriptorUtilsKt.getFqNameSafe((ClassDescriptor) obj).asString();
                String qualifiedName4 = DescriptorUtilsKt.getFqNameSafe((ClassDescriptor) obj2).asString();
                return ComparisonsKt.compareValues(qualifiedName3, qualifiedName4);
            case 24:
                // Kinds 24 and 25 order apps by name, ascending.
                return ComparisonsKt.compareValues(((AppInfo2) obj).name, ((AppInfo2) obj2).name);
            case 25:
                AppInfo2 appInfo = (AppInfo2) obj;
                return ComparisonsKt.compareValues(appInfo.name, ((AppInfo2) obj2).name);
            case 26:
                // Highest counter first.
                return ComparisonsKt.compareValues(((AppEntity) obj2).counter, ((AppEntity) obj).counter);
            case 27:
                int[] point = (int[]) obj;
                int[] point2 = (int[]) obj2;
                int head = point[0];
                int head2 = point2[0];
                // Ascending by the first element, decided by comparisons rather than subtraction.
                return head < head2 ? -1 : (head == head2 ? 0 : 1);
            case 28:
                // By app name, ascending.
                return ComparisonsKt.compareValues(((ItemAppSelection) obj).appName, ((ItemAppSelection) obj2).appName);
            default:
                // Every kind without its own case, such as 29 and above, lands here and orders
                // solver variables by id, ascending.
                androidx.constraintlayout.core.SolverVariable solverVariable = (androidx.constraintlayout.core.SolverVariable) obj;
                androidx.constraintlayout.core.SolverVariable solverVariable2 = (androidx.constraintlayout.core.SolverVariable) obj2;
                return solverVariable.id - solverVariable2.id;
        }
    }
}
