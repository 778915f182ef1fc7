package com.motorola.mobiledesktop;

import java.nio.file.Path;
import java.util.function.Predicate;

import java.util.Objects;
import org.apache.commons.io.FilenameUtils;

/**
 * kind 0 tests whether path starts with the given Path. Any other value matches path against a
 * String as commons-io WildcardFilter does (file name against the wildcard).
 */
public final class PathPredicate implements Predicate {
    public final int kind;
    public final Path path;

    public PathPredicate(Path path, int i) {
        this.kind = i;
        this.path = path;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return this.path.startsWith((Path) obj);
            default:
                return FilenameUtils.wildcardMatch(Objects.toString(this.path.getFileName(), null), (String) obj);
        }
    }
}
