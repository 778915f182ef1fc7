package com.motorola.mobiledesktop;

/**
 * Index state of a scanned document. ItemAdapter labels the states by ordinal: new, update, del,
 * indexed, so the order of the constants matters.
 */
public enum DocumentState {
    DOCUMENT_STATE_NEW,
    DOCUMENT_STATE_NEED_UPDATE,
    DOCUMENT_STATE_DELETED,
    DOCUMENT_STATE_INDEXED
}
