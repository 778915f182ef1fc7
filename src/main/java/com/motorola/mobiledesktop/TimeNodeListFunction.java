/*
 * Function bound to one CTTimeNodeListImpl and an operation code, whose Integer argument is an
 * index into one of the list's child-element arrays. Depending on opType, it either reads the
 * element at that index through a get...Array call, or inserts a new element of that kind there
 * through insertNew... and returns the new element. Codes 0 to 24 each pick one operation, and any
 * other code inserts a new seq element.
 */
package com.motorola.mobiledesktop;

import java.util.function.Function;

import org.openxmlformats.schemas.presentationml.x2006.main.impl.CTTimeNodeListImpl;

public final class TimeNodeListFunction implements Function {
    public final int opType;
    public final CTTimeNodeListImpl timeNodeList;

    public TimeNodeListFunction(CTTimeNodeListImpl cTTimeNodeListImpl, int i) {
        this.opType = i;
        this.timeNodeList = cTTimeNodeListImpl;
    }

    @Override
    public final Object apply(Object obj) {
        int i = this.opType;
        // The argument is unboxed before the switch, so a null argument throws
        // NullPointerException and a non-Integer argument throws ClassCastException before any
        // branch runs.
        int intValue = ((Integer) obj).intValue();
        CTTimeNodeListImpl cTTimeNodeListImpl = this.timeNodeList;
        // Most codes come in get/insert pairs for one element kind, for example 1 reads an anim
        // motion at the index and 2 inserts a new one there. Audio is split between 0 and 9, and
        // seq between 22 and the default.
        switch (i) {
            case 0:
                return cTTimeNodeListImpl.getAudioArray(intValue);
            case 1:
                return cTTimeNodeListImpl.getAnimMotionArray(intValue);
            case 2:
                return cTTimeNodeListImpl.insertNewAnimMotion(intValue);
            case 3:
                return cTTimeNodeListImpl.getAnimEffectArray(intValue);
            case 4:
                return cTTimeNodeListImpl.insertNewAnimEffect(intValue);
            case 5:
                return cTTimeNodeListImpl.getAnimScaleArray(intValue);
            case 6:
                return cTTimeNodeListImpl.insertNewAnimScale(intValue);
            case 7:
                return cTTimeNodeListImpl.getAnimRotArray(intValue);
            case 8:
                return cTTimeNodeListImpl.insertNewAnimRot(intValue);
            case 9:
                return cTTimeNodeListImpl.insertNewAudio(intValue);
            case 10:
                return cTTimeNodeListImpl.getExclArray(intValue);
            case 11:
                return cTTimeNodeListImpl.insertNewExcl(intValue);
            case 12:
                return cTTimeNodeListImpl.getAnimClrArray(intValue);
            case 13:
                return cTTimeNodeListImpl.insertNewAnimClr(intValue);
            case 14:
                return cTTimeNodeListImpl.getParArray(intValue);
            case 15:
                return cTTimeNodeListImpl.insertNewPar(intValue);
            case 16:
                return cTTimeNodeListImpl.getSetArray(intValue);
            case 17:
                return cTTimeNodeListImpl.insertNewSet(intValue);
            case 18:
                return cTTimeNodeListImpl.getVideoArray(intValue);
            case 19:
                return cTTimeNodeListImpl.insertNewVideo(intValue);
            case 20:
                return cTTimeNodeListImpl.getAnimArray(intValue);
            case 21:
                return cTTimeNodeListImpl.insertNewAnim(intValue);
            case 22:
                return cTTimeNodeListImpl.getSeqArray(intValue);
            case 23:
                return cTTimeNodeListImpl.getCmdArray(intValue);
            case 24:
                return cTTimeNodeListImpl.insertNewCmd(intValue);
            default:
                return cTTimeNodeListImpl.insertNewSeq(intValue);
        }
    }
}
