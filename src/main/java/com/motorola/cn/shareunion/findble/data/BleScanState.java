/*
 * Lists two scan states, each carrying a numeric code: idle is -1 and scanning is 1.
 */
package com.motorola.cn.shareunion.findble.data;

import java.io.Serializable;

public enum BleScanState implements Serializable {
    STATE_IDLE(-1),
    STATE_SCANNING(1);

    private int code;

    BleScanState(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
