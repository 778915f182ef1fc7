/*
 * Makes sure a directory exists, reusing it or creating it and logging which, and holds a static
 * set of ten characters.
 */
package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.HashSet;

@SuppressWarnings("nls")
public abstract class DirectoryUtils
    {
    public static final Logger LOG;

    static
        {
        LOG = LoggerFactory.getLogger(DirectoryUtils.class);
        }

    /**
     * Holds both path separators, the other characters Windows reserves in file names, and the
     * dot.
     */
    public final static HashSet<Character> ILLEGAL_CHARS;

    static
        {
        Character c;

        ILLEGAL_CHARS = new HashSet<Character>();
        c = Character.valueOf('/');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('\\'); // Windows style
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('<');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('>');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf(':');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('"');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('|');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('?');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('*');
        ILLEGAL_CHARS.add(c);
        c = Character.valueOf('.');
        ILLEGAL_CHARS.add(c);
        }

    /**
     * mkdir creates only the last path element, so a missing parent ends in the exception. The
     * second isDirectory check covers a directory that appeared between the first check and mkdir,
     * for example one made by another thread, and reuses it instead of failing.
     */
    public static void ensureDirectory (final File dir)
        throws DirectoryCreationException
        {
        if (dir.isDirectory())
            DirectoryUtils.LOG.debug("Reusing {}", dir.getAbsolutePath());
        else if (dir.mkdir())
            DirectoryUtils.LOG.debug("Created {}", dir.getAbsolutePath());
        else if (dir.isDirectory())
            DirectoryUtils.LOG.debug("Reusing {}", dir.getAbsolutePath());
        else
            throw new DirectoryCreationException("Unable to create or reuse directory: "
                + dir.getAbsolutePath());
        }
    }
