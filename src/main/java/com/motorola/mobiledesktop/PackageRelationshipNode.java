/*
 * Holds a node's index, child list, name and value builders and a POI relationship collection on
 * top of AbstractSessionConfig, and gives it value equality. equals and hashCode both fold in the
 * superclass result first and then the five fields in the same order, so two nodes are equal only
 * when every field and the inherited state match.
 */
package com.motorola.mobiledesktop;

import java.util.LinkedList;

import org.apache.poi.openxml4j.opc.PackageRelationshipCollection;

public final class PackageRelationshipNode extends AbstractSessionConfig {
    public Integer index;
    public LinkedList children;
    public StringBuilder nameBuilder;
    public StringBuilder valueBuilder;
    public PackageRelationshipCollection relationships;

    @Override
    public final boolean canEqual(SheetConfig other) {
        // Any PackageRelationshipNode accepts the comparison; the class is final, so no subclass
        // can narrow it.
        return other instanceof PackageRelationshipNode;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PackageRelationshipNode)) {
            return false;
        }
        PackageRelationshipNode packageRelationshipNode = (PackageRelationshipNode) obj;
        packageRelationshipNode.getClass();
        // Inherited state is compared first; a mismatch there ends the check before any field of
        // this class is read.
        if (!super.equals(obj)) {
            return false;
        }
        Integer num = this.index;
        Integer num2 = packageRelationshipNode.index;
        if (num != null ? !num.equals(num2) : num2 != null) {
            return false;
        }
        LinkedList linkedList = this.children;
        LinkedList linkedList2 = packageRelationshipNode.children;
        if (linkedList != null ? !linkedList.equals(linkedList2) : linkedList2 != null) {
            return false;
        }
        StringBuilder sb = this.nameBuilder;
        StringBuilder sb2 = packageRelationshipNode.nameBuilder;
        // StringBuilder does not override equals, so this is an identity test: two nodes whose
        // builders hold the same text are unequal unless they share one builder.
        if (sb != null ? !sb.equals(sb2) : sb2 != null) {
            return false;
        }
        StringBuilder sb3 = this.valueBuilder;
        StringBuilder sb4 = packageRelationshipNode.valueBuilder;
        if (sb3 != null ? !sb3.equals(sb4) : sb4 != null) {
            return false;
        }
        PackageRelationshipCollection packageRelationshipCollection = this.relationships;
        PackageRelationshipCollection packageRelationshipCollection2 = packageRelationshipNode.relationships;
        return packageRelationshipCollection != null ? packageRelationshipCollection.equals(packageRelationshipCollection2) : packageRelationshipCollection2 == null;
    }

    @Override
    public final int hashCode() {
        int hashCode = super.hashCode();
        Integer num = this.index;
        // Each step multiplies by 59 and adds the field's hash, or 43 for null. Example: a super
        // hash of 1 and a null index give 1*59+43 = 102.
        int hashCode2 = (hashCode * 59) + (num == null ? 43 : num.hashCode());
        LinkedList linkedList = this.children;
        int hashCode3 = (hashCode2 * 59) + (linkedList == null ? 43 : linkedList.hashCode());
        StringBuilder sb = this.nameBuilder;
        int hashCode4 = (hashCode3 * 59) + (sb == null ? 43 : sb.hashCode());
        StringBuilder sb2 = this.valueBuilder;
        int hashCode5 = (hashCode4 * 59) + (sb2 == null ? 43 : sb2.hashCode());
        PackageRelationshipCollection packageRelationshipCollection = this.relationships;
        return (hashCode5 * 59) + (packageRelationshipCollection != null ? packageRelationshipCollection.hashCode() : 43);
    }

    public PackageRelationshipNode(ConnectParams connectParams, BaseFileRequest baseFileRequest) {
        super(connectParams, baseFileRequest);
    }
}
