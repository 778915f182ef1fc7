package com.motorola.mobiledesktop;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The file-tree deletion helper (the role of terracotta utilities' Files, shadowed in Ehcache): its
 * logger is where DeleteFileVisitor reports entries it cannot delete. Only the member callers use.
 */
public final class PathDeleter {
    public static final Logger logger = LoggerFactory.getLogger(PathDeleter.class);
}
