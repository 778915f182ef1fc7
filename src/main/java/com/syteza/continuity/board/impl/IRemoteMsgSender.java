package com.syteza.continuity.board.impl;

/**
 * Single-method sink for outgoing remote messages keyed by an int type.
 */
public interface IRemoteMsgSender {
    /**
     * Sends a remote message.
     * @param msgType Remote message type
     * @param msg Remote message json string
     */
    void sendRemoteMsg(int msgType, String msg);
}
