/*
 * Base for XObjects backed by a stream; each constructor writes the stream's TYPE and SUBTYPE
 * names, replacing any earlier ones. createXObject reads SUBTYPE from a stream and picks the
 * wrapper: image, form (a transparency group or a plain form) or PostScript, and throws
 * IOException for anything else. For an image whose last filter is JPX_DECODE, the stream is
 * decoded once to fill in width, height or color space when any of them is missing.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class PdfXObject implements ProviderHolder {
    public final StreamWrapper wrapper;

    public PdfXObject(PdfStream stream, AttributeKey subtype) {
        this.wrapper = new StreamWrapper(stream);
        stream.setName(AttributeKey.TYPE, AttributeKey.XOBJECT.name);
        stream.setName(AttributeKey.SUBTYPE, subtype.name);
    }

    public PdfXObject(StreamWrapper wrapper, AttributeKey subtype) {
        this.wrapper = wrapper;
        AttributeKey typeKey = AttributeKey.TYPE;
        String xObjectName = AttributeKey.XOBJECT.name;
        // The wrapped stream is cast to PdfStream and then used only through its dictionary
        // methods.
        AttributeBuilder dictionary = (PdfStream) this.wrapper.stream;
        dictionary.setName(typeKey, xObjectName);
        dictionary.setName(AttributeKey.SUBTYPE, subtype.name);
    }

    public static PdfXObject createXObject(ChainableBase provider, ResourceProviderImpl resources) throws IOException {
        // A missing object gives null rather than an exception.
        if (provider == null) {
            return null;
        }
        if (!(provider instanceof PdfStream)) {
            // For example, a dictionary passed here gives a message ending in its class name.
            throw new IOException("Unexpected object type: ".concat(provider.getClass().getName()));
        }
        PdfStream stream = (PdfStream) provider;
        // If SUBTYPE is absent, this is null, none of the name checks match, and the method ends
        // with "Invalid XObject Subtype: null".
        String subtype = stream.getNameString(AttributeKey.SUBTYPE);
        if (AttributeKey.IMAGE.name.equals(subtype)) {
            // The image object is built first and returned whether or not the decode step below
            // runs.
            DefaultRequest form = new DefaultRequest(new StreamWrapper(stream),
                    AttributeKey.IMAGE);
            AttributeKey filterKey = AttributeKey.FILTER;
            ChainableBase resourceProvider = stream.getObject(filterKey);
            List filters = null;
            // A single filter name is wrapped as a list view, and an array is copied, so both
            // forms are handled the same way below.
            if (resourceProvider instanceof AttributeKey) {
                AttributeKey name = (AttributeKey) resourceProvider;
                filters = new NameListView(name, name, stream, filterKey);
            } else if (resourceProvider instanceof CosArray) {
                CosArray array = (CosArray) resourceProvider;
                filters = new ArrayList(array.items);
            }
            if (filters != null && !filters.isEmpty()) {
                // Only the last filter is checked: an array ending in JPX_DECODE qualifies even
                // when other filters come first, but one that only starts with it does not.
                Object lastFilter = filters.get(filters.size() - 1);
                AttributeKey jpxDecode = AttributeKey.JPX_DECODE;
                if (jpxDecode.equals(lastFilter)) {
                    AttributeKey alternative = null;
                    DigestingInputStream inputStream = null;
                    // Decoding is only needed when one of these entries is missing.
                    for (AttributeKey key : Arrays.asList(
                            AttributeKey.WIDTH,
                            AttributeKey.HEIGHT,
                            AttributeKey.COLORSPACE)) {
                        if (!stream.entries.containsKey(key)) {
                            alternative = key;
                            break;
                        }
                    }
                    if (alternative != null) {
                        try {
                            inputStream = stream.createInputStream();
                            // The stream's digest holds decode results; the last one is used, and
                            // an empty list falls back to DecodeResult.DEFAULT.
                            List results = (List) inputStream.digest;
                            DecodeResult result = results.isEmpty() ?
                                    DecodeResult.DEFAULT : (DecodeResult) results.get(results.size() - 1);
                            // The decoded parameters are merged into the stream's own entries, so
                            // later reads of width, height or color space find them.
                            stream.addAll(result.parameters);
                        } finally {
                            // closeQuietly closes the stream even when decoding throws, and
                            // accepts null when createInputStream itself failed.
                            org.apache.commons.io.IOUtils.closeQuietly(inputStream);
                        }
                    }
                }
            }
            return form;
        }
        AttributeKey formKey = AttributeKey.FORM;
        if (formKey.name.equals(subtype)) {
            // With no resources, the form is built with a null loader.
            FileImageBinding res = resources != null ? resources.resourceLoader : null;
            AttributeBuilder builder = stream.getDictionary(AttributeKey.GROUP);
            // A transparency group needs a GROUP dictionary whose group subtype is TRANSPARENCY;
            // any other form becomes a plain PdfStreamAdapter.
            if (builder != null && AttributeKey.TRANSPARENCY.equals(builder.getName(AttributeKey.GROUP_SUBTYPE))) {
                return new TransparencyGroupForm(stream, res);
            }
            return new PdfStreamAdapter(stream, res);
        }
        if (AttributeKey.PS.name.equals(subtype)) {
            return new PostScriptXObject(stream, AttributeKey.PS);
        }
        throw new IOException("Invalid XObject Subtype: " + subtype);
    }

    @Override
    public final ChainableBase getProvider() {
        return (PdfStream) this.wrapper.stream;
    }
}
