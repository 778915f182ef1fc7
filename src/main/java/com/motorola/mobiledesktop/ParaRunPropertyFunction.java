/*
 * Maps an integer index to a run-property element of one CTParaRPrImpl, packaged as a Function.
 * The opcode fixed at construction picks which element list is read with a get…Array call or
 * extended with an insertNew… call at that index, and apply returns that element. Because opcode
 * and runProperties are final, one instance performs the same operation on every call and only the
 * index varies.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.wordprocessingml.x2006.main.impl.CTParaRPrImpl;

final public class ParaRunPropertyFunction implements Function {
    public final CTParaRPrImpl runProperties;
    /**
     * Opcodes 0 to 28 select a listed case; any other value, including negatives and 29 or above,
     * reaches the default and inserts a NoProof element.
     */
    public final int opcode;

    public ParaRunPropertyFunction(CTParaRPrImpl runProperties, int opcode) {
        this.opcode = opcode;
        this.runProperties = runProperties;
    }

    @Override
    public final Object apply(Object value) {
        // The argument must be an Integer: a null unboxes to a NullPointerException and any other
        // type fails the cast with ClassCastException.
        int index = (Integer) value;
        // Reads and inserts are not paired in order: ICs, for example, is read by opcode 5 but
        // inserted by 14, and NoProof is read by 28 but inserted only through the default branch.
        switch (opcode) {

            case 0:
                return this.runProperties.getSzArray(index);
            case 1:
                return this.runProperties.getDstrikeArray(index);
            case 2:
                return this.runProperties.insertNewDstrike(index);
            case 3:
                return this.runProperties.getShadowArray(index);
            case 4:
                return this.runProperties.insertNewShadow(index);
            case 5:
                return this.runProperties.getICsArray(index);
            case 6:
                return this.runProperties.getCapsArray(index);
            case 7:
                return this.runProperties.insertNewCaps(index);
            case 8:
                return this.runProperties.getSmallCapsArray(index);
            case 9:
                return this.runProperties.insertNewSmallCaps(index);
            case 10:
                return this.runProperties.getPositionArray(index);
            case 11:
                return this.runProperties.insertNewPosition(index);
            case 12:
                return this.runProperties.getIArray(index);
            case 13:
                return this.runProperties.insertNewI(index);
            case 14:
                return this.runProperties.insertNewICs(index);
            case 15:
                return this.runProperties.getOutlineArray(index);
            case 16:
                return this.runProperties.insertNewOutline(index);
            case 17:
                return this.runProperties.getRtlArray(index);
            case 18:
                return this.runProperties.insertNewRtl(index);
            case 19:
                return this.runProperties.getSzCsArray(index);
            case 20:
                return this.runProperties.insertNewSzCs(index);
            case 21:
                return this.runProperties.getWebHiddenArray(index);
            case 22:
                return this.runProperties.insertNewWebHidden(index);
            case 23:
                return this.runProperties.getOMathArray(index);
            case 24:
                return this.runProperties.insertNewOMath(index);
            case 25:
                return this.runProperties.getCsArray(index);
            case 26:
                return this.runProperties.insertNewCs(index);
            case 27:
                return this.runProperties.getEffectArray(index);
            case 28:
                return this.runProperties.getNoProofArray(index);
            default:
                return this.runProperties.insertNewNoProof(index);
        }
    }
}
