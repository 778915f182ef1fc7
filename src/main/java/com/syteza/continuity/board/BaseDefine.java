/*
 * Int command codes 1 to 3, one per message kind.
 */
package com.syteza.continuity.board;

public class BaseDefine {
    public static final int CMD_HANDSHAKE = 1;
    public static final int CMD_DRAG_ADN_DROP_MSG = 2;
    public static final int CMD_UNMOUNT_MSG = 3;
}
