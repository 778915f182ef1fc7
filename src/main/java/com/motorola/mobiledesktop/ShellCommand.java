/*
 * Runs an external command and collects its combined output as lines. runCommand starts the
 * process with stderr merged into stdout, closes its input, reads every line until end of stream,
 * then waits for the exit code. The exit code and lines are logged at debug level, and the lines
 * are returned whatever the exit code.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;

import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public abstract class ShellCommand {
    public static final Logger LOG = LoggerFactory.getLogger(ShellCommand.class);
    /**
     * True when os.name, lowercased, starts with "win"; a missing property gives "" and so false.
     */
    public static final boolean IS_WINDOWS = System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("win");

    // Runs the command with stderr merged into stdout and collects every output line.
    public static ResultHolder runCommand(Charset charset, String... commandLine) throws IOException {
        // The arguments are copied before being handed to ProcessBuilder, so later changes to the
        // caller's array do not affect the command.
        Process process = new ProcessBuilder(new String[0]).command(Arrays.copyOf(commandLine, commandLine.length)).redirectErrorStream(true).start();
        // Closing stdin at once gives the child end of input instead of leaving it waiting for
        // data.
        process.getOutputStream().close();
        ArrayList<String> lines = new ArrayList<>();
        // All output is drained before waitFor so the child cannot block on a full pipe; the
        // charset decodes the bytes.
        try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream(), charset))) {
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                lines.add(readLine);
            }
        }
        int waitFor;
        try {
            waitFor = process.waitFor();
        } catch (InterruptedException e) {
            // An interrupt during the wait surfaces as an IOException that has the
            // InterruptedException as its cause.
            throw new IOException(e);
        }
        Logger logger3 = LOG;
        if (logger3.isDebugEnabled()) {
            logger3.debug("Command: {}; rc={}", (Object) Arrays.toString(commandLine), (Object) Integer.valueOf(waitFor));
            // Each output line is passed to this consumer only when debug logging is on.
            lines.forEach(new ActionConsumer3(21));
        }
        // The exit code is not part of the result; a non-zero code only shows in the debug log.
        return new ResultHolder(1, lines);
    }
}
