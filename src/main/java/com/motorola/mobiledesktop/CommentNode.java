/*
 * Represents an HTML comment node that prints as <!--value-->, with optional pretty-print
 * indentation. It can also try to reread its text as a declaration: it wraps the text in angle
 * brackets and parses it with a case-preserving parser.
 */
package com.motorola.mobiledesktop;

import java.io.IOException;
import java.io.StringReader;

public final class CommentNode extends AttributeValueNode {
    public CommentNode(String data) {
        super(data);
    }

    @Override
    public final String nodeName() {
        return "#comment";
    }

    @Override
    public final void write(StringBuilder accum, int depth, PrintSettings out) throws IOException {
        // Indentation is considered only when pretty printing; otherwise the comment is written
        // inline.
        if (out.prettyPrint) {
            if (siblingIndex != 0) {
                // Only a first child, or a second child that follows blank text, may be indented;
                // later siblings are always written inline.
                if (siblingIndex != 1) {
                    accum.append("<!--").append(getOwnValue()).append("-->");
                    return;
                }
                TreeNode3 prev = previousSibling();
                if (!(prev instanceof TextLeaf) || !StringUtils2.isBlank(((TextLeaf) prev).getOwnValue())) {
                    accum.append("<!--").append(getOwnValue()).append("-->");
                    return;
                }
            }
            // Even then, indentation happens only when the parent is an element whose tag is
            // formatted as a block.
            if (parentNode instanceof FilterInput && ((FilterInput) parentNode).tag.formatAsBlock)
                TreeNode3.indent(accum, depth, out);
        }
        accum.append("<!--").append(getOwnValue()).append("-->");
    }

    /**
     * A comment has no closing part, so nothing is written after it.
     */
    @Override
    public final void writeTail(StringBuilder accum, int depth, PrintSettings out) {
    }

    @Override
    public final Object clone() {
        return (CommentNode) super.copyNode();
    }

    @Override
    public final TreeNode3 copyNode() {
        return (CommentNode) super.copyNode();
    }

    public final XmlDeclaration parseAsElement() {
        String data = getOwnValue();
        String subj = LogUtil.trimEnds(1, 1, data);
        boolean status = false;
        // A one-character subject is never treated as declaration-like, even when it is ! or ?.
        if (subj.length() > 1 && (subj.startsWith("!") || subj.startsWith("?"))) {
            status = true;
        }
        // content that itself starts like a declaration is left as a comment
        if (status)
            return null;
        String outerHtml = MiscUtils.concat3("<", subj, ">");

        DocumentParser parser = new DocumentParser(new HtmlBuilder());
        parser.settings = TtfParser.PRESERVE_CASE;
        String baseURI = getBaseUri();
        StringReader reader = new StringReader(outerHtml);
        ParsedDocument holderClone = ((MarkupTreeBuilder) parser.treeBuilder).parse(reader, baseURI, parser);
        XmlDeclaration xdClone = null;
        // If parsing yields no element in the body, the method returns null.
        if (holderClone.body().children().size() > 0) {
            FilterInput holderCloneChild = (FilterInput) holderClone.body().children().get(0);
            // The tag name is normalized by the parser settings; the bang flag is taken from the
            // untrimmed data, not from subj.
            xdClone = new XmlDeclaration(((TtfParser) parser.settings).normalizeTag(holderCloneChild.tag.name),
                    data.startsWith("!"));
            xdClone.attributes().addAll(holderCloneChild.attributes());
        }
        return xdClone;
    }
}
