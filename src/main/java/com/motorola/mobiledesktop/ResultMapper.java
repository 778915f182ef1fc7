/*
 * Maps a JavaTypeVariable to a TypeParameterRef through its one method.
 */
package com.motorola.mobiledesktop;

public interface ResultMapper {
    TypeParameterRef map(JavaTypeVariable typeVariable);
}
