/*
 * Node in a tree of tagged content. It holds a tag name, an optional property dictionary and an
 * ordered list that mixes child nodes, XObjects and content elements. The create factory returns a
 * DefaultTaggedNode for the default tag and a plain node otherwise. The accessors read named
 * entries from the dictionary and fall back to null, or -1 for priority, when there is no
 * dictionary.
 */
package com.motorola.mobiledesktop;

import java.util.ArrayList;
import java.util.List;

public class TaggedNode {
    private final List<Object> contents;
    private final CosDictionary properties;
    private final String tag;

    public TaggedNode(CosName cosName, CosDictionary cosDictionary) {
        // A null name yields a null tag rather than an error.
        this.tag = cosName == null ? null : cosName.name;
        this.properties = cosDictionary;
        this.contents = new ArrayList();
    }

    public static TaggedNode create(CosName cosName, CosDictionary cosDictionary) {
        if (CosName.DEFAULT_TAG.equals(cosName)) {
            return new DefaultTaggedNode(cosDictionary);
        }
        return new TaggedNode(cosName, cosDictionary);
    }

    public void addChild(TaggedNode taggedNode) {
        // Goes through getContents, so a subclass that overrides it also receives these additions.
        getContents().add(taggedNode);
    }

    public void addItem(PdfXObject pdfXObject) {
        getContents().add(pdfXObject);
    }

    public void addNode(ContentElement contentElement) {
        getContents().add(contentElement);
    }

    public List<Object> getContents() {
        return this.contents;
    }

    public String getDescription() {
        // Description is read as a name value, unlike the label, title and value text, which are
        // read as strings.
        return getProperties() == null ? null : getProperties().getNameValue(CosName.DESCRIPTION);
    }

    public String getLabel() {
        return getProperties() == null ? null : getProperties().getString(CosName.LABEL);
    }

    public int getPriority() {
        // -1 is returned when there is no dictionary, and it is also passed as the fallback for a
        // missing entry.
        return getProperties() != null ? getProperties().getInt(CosName.PRIORITY, null, -1) : -1;
    }

    public CosDictionary getProperties() {
        return this.properties;
    }

    public String getTag() {
        return this.tag;
    }

    public String getTitle() {
        return getProperties() == null ? null : getProperties().getString(CosName.TITLE);
    }

    public String getValueText() {
        return getProperties() == null ? null : getProperties().getString(CosName.VALUE_TEXT);
    }

    @Override
    public String toString() {
        return "tag=" + this.tag + ", properties=" + this.properties + ", contents=" + this.contents;
    }
}
