package com.motorola.mobiledesktop;

import java.util.List;

/**
 * What ShellCommand.runCommand hands back: the kind it was built with (runCommand passes 1) and every line the command
 * printed, stderr merged into stdout, in order.
 */
public final class ResultHolder {
    public final int kind;
    public final List output;

    public ResultHolder(int kind, List output) {
        this.kind = kind;
        this.output = output;
    }
}
