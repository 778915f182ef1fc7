/*
 * Adapts slf4j logging calls to android.util.Log for one logger name. The constructor settles
 * everything once from a MergeableConfig: the Android tag, whether thread names are shown, the
 * effective level, and one of several message prefix styles. The level is either given directly or
 * probed through Log.isLoggable and cached per tag in a static map shared by all instances. Each
 * log method checks a final flag and formats its arguments through CodecOptions.format only when
 * enabled. It then decorates the text in formatMessage and hands it to the matching Log.v/d/i/w/e
 * call, with any throwable attached; marker arguments are accepted and ignored.
 */
package com.motorola.mobiledesktop;

import android.util.Log;

import org.slf4j.Marker;
import org.slf4j.helpers.MarkerIgnoringBase;

import java.util.concurrent.ConcurrentHashMap;

/**
 * slf4j Logger on top of android.util.Log. Levels and prefix are fixed in the constructor, so a
 * disabled call costs one boolean check and builds no text.
 */
public final class AndroidLogger extends MarkerIgnoringBase
    {
    // Levels resolved through Log.isLoggable, cached per tag
    public final static ConcurrentHashMap<String, LogLevel2> LEVEL_CACHE;

    static
        {
        LEVEL_CACHE = new ConcurrentHashMap<String, LogLevel2>();
        }

    /**
     * Full logger name as given; returned by getName and used to build the prefix.
     */
    public final String name;
    /**
     * Android tag taken from config.label; used by every Log call and as the key into LEVEL_CACHE.
     */
    public final String tag;
    public final String prefix;
    /**
     * Cumulative flags: each one implies all the less verbose ones, so VERBOSE enables all five
     * and ERROR enables only errorEnabled.
     */
    public final boolean traceEnabled, debugEnabled, infoEnabled, warnEnabled, errorEnabled;
    /**
     * True when formatMessage must build a new string with a StringBuilder rather than return the
     * message or a single concatenation.
     */
    public final boolean decorated;
    public final boolean threadNameEnabled;
    /**
     * When true, the caller location from CallerLocator replaces the fixed prefix, which is then
     * null.
     */
    public final boolean showLevelPrefix;

    public AndroidLogger (final String name, final MergeableConfig config)
        {
        this.name = name;

        tag = config.label;
        threadNameEnabled = config.enabled.booleanValue();

        // Only a NATIVE source triggers probing; any other value of config.source is used as the
        // level as it stands.
        if (config.source == LogLevel2.NATIVE) {
            final ConcurrentHashMap<String, LogLevel2> cache;

            cache = AndroidLogger.LEVEL_CACHE;
            // A tag already probed skips the Log.isLoggable calls; because the map is static, the
            // result is shared by every logger with the same tag.
            LogLevel2 cached = cache.get(tag);
            if (cached == null) {
                // Probes from INFO outward: a tag loggable at INFO is then tested for DEBUG and
                // VERBOSE, otherwise WARN and ERROR are tried. For example, a tag set to DEBUG
                // answers true for INFO and DEBUG but false for VERBOSE, giving LogLevel2.DEBUG; a
                // tag rejecting even ERROR gets SUPPRESS.
                if (Log.isLoggable(tag, Log.INFO)) {
                    if (Log.isLoggable(tag, Log.DEBUG)) {
                        if (Log.isLoggable(tag, Log.VERBOSE)) {
                            cached = LogLevel2.VERBOSE;
                        }
                        else {
                            cached = LogLevel2.DEBUG;
                        }
                    }
                    else {
                        cached = LogLevel2.INFO;
                    }
                }
                else if (Log.isLoggable(tag, Log.WARN)) {
                    cached = LogLevel2.WARN;
                }
                else if (Log.isLoggable(tag, Log.ERROR)) {
                    cached = LogLevel2.ERROR;
                }
                else {
                    cached = LogLevel2.SUPPRESS;
                }
                cache.put(tag, cached);
            }
            // This writes the result back into the caller's config. After that config.source is
            // concrete, and a later logger built from the same config skips the probe.
            config.source = cached;
        }

        final LogLevel2 effectiveLevel;

        effectiveLevel = config.source;
        // Example: DEBUG yields debug, info, warn and error enabled but trace disabled, while
        // SUPPRESS or any level other than these five leaves all flags false.
        traceEnabled = effectiveLevel == LogLevel2.VERBOSE;
        debugEnabled = traceEnabled || effectiveLevel == LogLevel2.DEBUG;
        infoEnabled = debugEnabled || effectiveLevel == LogLevel2.INFO;
        warnEnabled = infoEnabled || effectiveLevel == LogLevel2.WARN;
        errorEnabled = warnEnabled || effectiveLevel == LogLevel2.ERROR;

        // Selects the prefix style from config.priority: 2 keeps the simple class name, 3
        // abbreviates packages, 4 uses the full name, 5 uses the caller location, and every other
        // value gives no prefix.
        switch (config.priority - 1) {
            case 1:
                // simple name after the last dot
                this.prefix = name.substring(name.lastIndexOf('.') + 1).concat(": ");
                this.showLevelPrefix = false;
                break;

            case 2: {
                // every package segment shortened to its first character
                final char[] shortName;
                int i, j, k, len;

                // Compacts the array in place: j is the write position and never passes the read
                // position i, so no unread character is overwritten. k marks the slot just past
                // the first letter of the current segment, and at a dot the write position jumps
                // back to k, dropping the rest of that segment. Trace for org.pkg.Main: at the
                // first dot j drops to 1, giving "o."; at the second it drops to 3, giving "o.p.";
                // Main is then copied whole, so the result is "o.p.Main" with length 8.
                shortName = name.toCharArray();
                len = shortName.length;
                i = 0;
                j = 0;
                k = 0;
                while (i < len) {
                    final char ch = shortName[i];
                    if (ch == '.') {
                        // k moves past the segment's first letter only when that slot is not
                        // already a dot, so consecutive dots collapse into one: a..b becomes a.b.
                        if (shortName[k] != '.')
                            k++;
                        j = k;
                        // k for the next segment is set one past the dot to keep that segment's
                        // first letter; if the dot is last or followed by another dot, k stays on
                        // the dot itself.
                        if (i + 1 < len && shortName[i + 1] != '.')
                            k = j + 1;
                        else
                            k = j;
                    }
                    shortName[j] = ch;
                    i++;
                    j++;
                }
                // Only the first j characters are the result; the rest of the array still holds
                // leftover characters.
                this.prefix = new String(shortName, 0, j).concat(": ");
                this.showLevelPrefix = false;
                break;
            }

            case 3:
                // Full name unchanged, so org.pkg.Main gives "org.pkg.Main: ".
                this.prefix = name.concat(": ");
                this.showLevelPrefix = false;
                break;

            case 4:
                // No fixed prefix; formatMessage builds a CallerLocator on every call instead.
                prefix = null;
                showLevelPrefix = true;
                break;

            default:
                this.prefix = null;
                this.showLevelPrefix = false;
                break;
            }

        // Decoration is needed only for thread names or the caller location; a fixed prefix alone
        // is handled by a plain concat in formatMessage.
        this.decorated = threadNameEnabled || showLevelPrefix;
        }

    @Override
    public final boolean isDebugEnabled ()
        {
        return debugEnabled;
        }

    @Override
    public final boolean isDebugEnabled (@SuppressWarnings("unused") final Marker marker)
        {
        return isDebugEnabled();
        }

    // Adds the thread name, the caller or the configured prefix to the message
    public final String formatMessage (final int depth, final String msg0)
        {
        final StringBuilder sb;
        final String prefix;
        final Thread runner;
        final String msg;
        final boolean decorated;

        // Copies the fields into locals once, and a null message is rendered as the text null.
        // Depth goes unchanged to CallerLocator and matters only when showLevelPrefix is set; the
        // plain overloads pass 2 and the formatted ones pass 3.
        prefix = this.prefix;
        decorated = this.decorated;
        msg = (msg0 == null) ? "null" : msg0;
        if (decorated) {
            // Sized with 64 characters of headroom for the thread name and prefix, and longer
            // decorations just make the builder grow. Example: thread main, prefix "o.p.Main: "
            // and message hi give "[main] o.p.Main: hi".
            sb = new StringBuilder(msg.length() + 64);
            if (threadNameEnabled) {
                runner = Thread.currentThread();
                sb.append('[');
                sb.append(runner.getName());
                sb.append("] ");
            }
            // Caller location and fixed prefix never both appear; in caller-location mode prefix
            // is null anyway.
            if (showLevelPrefix) {
                final CallerLocator c;
                c = new CallerLocator(depth);
                sb.append(c.caller.toString());
                sb.append(": ");
            }
            else if (prefix != null)
                sb.append(prefix);
            sb.append(msg);
            return sb.toString();
        }
        else if (prefix != null)
            return prefix.concat(msg);
        else
            return msg;
        }

    @Override
    public final void debug (final String msg)
        {
        // Plain message, so there is no argument formatting, and depth 2 goes to the caller
        // lookup.
        if (debugEnabled)
            Log.d(tag, formatMessage(2, msg));
        }

    @Override
    public final void debug (final String format, final Object arg)
        {
        if (debugEnabled) {
            final ParameterizedMessage e;
            // Arguments are formatted only after the level check passes. A throwable in the result
            // is passed as Log's third argument, so Android prints its stack trace after the
            // message.
            e = CodecOptions.format(format,
                new Object[] { arg });
            if (e.throwable == null)
                Log.d(tag, formatMessage(3, e.message));
            else
                Log.d(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void debug (final String format, final Object arg0, final Object arg1)
        {
        if (debugEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg0, arg1 });
            if (e.throwable == null)
                Log.d(tag, formatMessage(3, e.message));
            else
                Log.d(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void debug (final String format, final Object... argArray)
        {
        if (debugEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format, argArray);
            if (e.throwable == null)
                Log.d(tag, formatMessage(3, e.message));
            else
                Log.d(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void debug (final String msg, final Throwable throwable)
        {
        if (debugEnabled) {
            // A null throwable takes the two-argument Log call; the three-argument form is used
            // only when one is given.
            if (throwable == null)
                Log.d(tag, formatMessage(2, msg));
            else
                Log.d(tag, formatMessage(2, msg), throwable);
        }
    }

    @Override
    public final void debug (final Marker marker, final String msg, final Throwable log2)
        {
        if (debugEnabled) {
            // The marker is ignored; this behaves like debug(String, Throwable).
            if (log2 == null)
                Log.d(tag, formatMessage(2, msg));
            else
                Log.d(tag, formatMessage(2, msg), log2);
        }
        }

    @Override
    public final void error (final String msg)
        {
        // Error is the least verbose level kept, so only SUPPRESS or a level outside the five
        // turns this off.
        if (errorEnabled)
            Log.e(tag, formatMessage(2, msg));
        }

    @Override
    public final void error (final String format, final Object arg)
        {
        if (errorEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg });
            if (e.throwable == null)
                Log.e(tag, formatMessage(3, e.message));
            else
                Log.e(tag, formatMessage(3, e.message), e.throwable);
        }
    }

    @Override
    public final void error (final String format, final Object arg0, final Object arg1)
        {
        if (errorEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg0, arg1 });
            if (e.throwable == null)
                Log.e(tag, formatMessage(3, e.message));
            else
                Log.e(tag, formatMessage(3, e.message), e.throwable);
            }
    }

    @Override
    public final void error (final String format, final Object... argArray)
        {
        // The caller's array goes to CodecOptions.format as it is, while the one- and two-argument
        // overloads wrap theirs in a fresh array.
        if (errorEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format, argArray);
            if (e.throwable == null)
                Log.e(tag, formatMessage(3, e.message));
            else
                Log.e(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void error (final String msg, final Throwable throwable)
        {
        if (errorEnabled) {
            if (throwable == null)
                Log.e(tag, formatMessage(2, msg));
            else
                Log.e(tag, formatMessage(2, msg), throwable);
        }
    }

    @Override
    public final void error (final Marker marker, final String msg, final Throwable log2)
        {
        if (errorEnabled) {
            if (log2 == null)
                Log.e(tag, formatMessage(2, msg));
            else
                Log.e(tag, formatMessage(2, msg), log2);
        }
        }

    @Override
    public final void info (final String msg)
        {
        // Info maps to Log.i and is enabled for VERBOSE, DEBUG and INFO.
        if (infoEnabled)
            Log.i(tag, formatMessage(2, msg));
    }

    @Override
    public final void info (final String format, final Object arg)
        {
        if (infoEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg });
            if (e.throwable == null)
                Log.i(tag, formatMessage(3, e.message));
            else
                Log.i(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void info (final String format, final Object arg0, final Object arg1)
        {
        if (infoEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg0, arg1 });
            if (e.throwable == null)
                Log.i(tag, formatMessage(3, e.message));
            else
                Log.i(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void info (final String format, final Object... argArray)
        {
        if (infoEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format, argArray);
            if (e.throwable == null)
                Log.i(tag, formatMessage(3, e.message));
            else
                Log.i(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void info (final String msg, final Throwable throwable)
        {
        if (infoEnabled) {
            if (throwable == null)
                Log.i(tag, formatMessage(2, msg));
            else
                Log.i(tag, formatMessage(2, msg), throwable);
        }
    }

    @Override
    public final void info (final Marker marker, final String msg, final Throwable throwable)
        {
        if (infoEnabled) {
            if (throwable == null)
                Log.i(tag, formatMessage(2, msg));
            else
                Log.i(tag, formatMessage(2, msg), throwable);
        }
        }

    @Override
    public final boolean isErrorEnabled ()
        {
        // Returns the flag fixed at construction, so a later change to the tag's Android log level
        // is not seen by this logger.
        return errorEnabled;
        }

    @Override
    public final boolean isErrorEnabled (@SuppressWarnings("unused") final Marker marker)
        {
        // Marker overloads delegate to the plain checks and ignore the marker.
        return isErrorEnabled();
        }

    @Override
    public final boolean isInfoEnabled ()
        {
        return infoEnabled;
        }

    @Override
    public final boolean isInfoEnabled (@SuppressWarnings("unused") final Marker marker)
        {
        return isInfoEnabled();
        }

    @Override
    public final boolean isTraceEnabled ()
        {
        return traceEnabled;
        }

    @Override
    public final boolean isTraceEnabled (@SuppressWarnings("unused") final Marker marker)
        {
        return isTraceEnabled();
        }

    @Override
    public final boolean isWarnEnabled ()
        {
        return warnEnabled;
        }

    @Override
    public final boolean isWarnEnabled (@SuppressWarnings("unused") final Marker marker)
        {
        return isWarnEnabled();
        }

    @Override
    public final String getName ()
        {
        // Returns the full name given to the constructor, not the abbreviated prefix.
        return name;
        }

    @Override
    public final void trace (final String msg)
        {
        // Trace maps to Log.v and is enabled only when the level is VERBOSE.
        if (traceEnabled)
            Log.v(tag, formatMessage(2, msg));
        }

    @Override
    public final void trace (final String format, final Object arg)
        {
        if (traceEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg });
            if (e.throwable == null)
                Log.v(tag, formatMessage(3, e.message));
            else
                Log.v(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void trace (final String format, final Object arg0, final Object arg1)
        {
        if (traceEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg0, arg1 });
            if (e.throwable == null)
                Log.v(tag, formatMessage(3, e.message));
            else
                Log.v(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void trace (final String format, final Object... argArray)
        {
        if (traceEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format, argArray);
            if (e.throwable == null)
                Log.v(tag, formatMessage(3, e.message));
            else
                Log.v(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void trace (final String msg, final Throwable throwable)
        {
        if (traceEnabled) {
            if (throwable == null)
                Log.v(tag, formatMessage(2, msg));
            else
                Log.v(tag, formatMessage(2, msg), throwable);
        }
    }

    @Override
    public final void trace (final Marker marker, final String msg, final Throwable throwable)
        {
        if (traceEnabled) {
            if (throwable == null)
                Log.v(tag, formatMessage(2, msg));
            else
                Log.v(tag, formatMessage(2, msg), throwable);
        }
        }

    @Override
    public final void warn (final String msg)
        {
        // Warn maps to Log.w and is enabled for every level from VERBOSE through WARN.
        if (warnEnabled)
            Log.w(tag, formatMessage(2, msg));
        }

    @Override
    public final void warn (final String format, final Object arg)
        {
        if (warnEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg });
            if (e.throwable == null)
                Log.w(tag, formatMessage(3, e.message));
            else
                Log.w(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void warn (final String format, final Object arg0, final Object arg1)
        {
        if (warnEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format,
                new Object[] { arg0, arg1 });
            if (e.throwable == null)
                Log.w(tag, formatMessage(3, e.message));
            else
                Log.w(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void warn (final String format, final Object... argArray)
        {
        if (warnEnabled) {
            final ParameterizedMessage e;
            e = CodecOptions.format(format, argArray);
            if (e.throwable == null)
                Log.w(tag, formatMessage(3, e.message));
            else
                Log.w(tag, formatMessage(3, e.message), e.throwable);
            }
        }

    @Override
    public final void warn (final String msg, final Throwable throwable)
        {
        if (warnEnabled) {
            if (throwable == null)
                Log.w(tag, formatMessage(2, msg));
            else
                Log.w(tag, formatMessage(2, msg), throwable);
        }
    }

    @Override
    public final void warn (final Marker marker, final String msg, final Throwable throwable)
        {
        if (warnEnabled) {
            if (throwable == null)
                Log.w(tag, formatMessage(2, msg));
            else
                Log.w(tag, formatMessage(2, msg), throwable);
        }
        }
    }
