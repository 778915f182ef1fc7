package com.motorola.mobiledesktop;

/**
 * The params object of a protocol request (CallToolRequestParams, PaginatedRequestParams,
 * SetLevelRequestParams, ...); each carries its own optional meta object.
 */
public interface RequestParams {
}
