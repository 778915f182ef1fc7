package com.motorola.mobiledesktop;

/**
 * A declaration descriptor handed on as a value: AbstractHandler's descriptor form keeps one as
 * its name, and AppStreamUploadCallback passes a source's descriptor on to a scope resolver.
 * Neither calls members on it.
 */
public interface Descriptor {
}
