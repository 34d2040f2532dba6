// Stand-in for the host's DOM writer: writes a document as XML, that is the declaration with the
// encoding, the document's DOCTYPE, the header text as a comment, then the elements, each on a
// line of its own and indented by two spaces a level unless noNewLines is set. Blank text between
// elements is left out, since the writer sets the layout itself.
package com.hp.ov.topology;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.nio.charset.Charset;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class OVDOMWriter {
    private final Writer out;
    private final String encoding;
    private final String newLine;
    private final String indent;
    private final String header;

    public OVDOMWriter(Writer out, String encoding, boolean noNewLines, String header)
            throws UnsupportedEncodingException {
        if (!Charset.isSupported(encoding)) {
            throw new UnsupportedEncodingException(encoding);
        }
        this.out = out;
        this.encoding = encoding;
        this.newLine = noNewLines ? "" : "\n";
        this.indent = noNewLines ? "" : "  ";
        this.header = header;
    }

    public void print(Document doc) throws IOException {
        out.write("<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + newLine);
        DocumentType type = doc.getDoctype();
        if (type != null) {
            out.write("<!DOCTYPE " + type.getName());
            if (type.getPublicId() != null) {
                out.write(" PUBLIC \"" + type.getPublicId() + "\" \"" + type.getSystemId() + "\"");
            } else if (type.getSystemId() != null) {
                out.write(" SYSTEM \"" + type.getSystemId() + "\"");
            }
            out.write(">" + newLine);
        }
        if (header != null) {
            out.write("<!--" + header + "-->" + newLine);
        }
        print(doc.getDocumentElement(), "");
        out.flush();
    }

    private void print(Node node, String margin) throws IOException {
        switch (node.getNodeType()) {
        case Node.ELEMENT_NODE:
            out.write(margin + "<" + node.getNodeName());
            NamedNodeMap attrs = node.getAttributes();
            for (int i = 0; i < attrs.getLength(); i++) {
                Node attr = attrs.item(i);
                out.write(" " + attr.getNodeName() + "=\"" + escape(attr.getNodeValue()) + "\"");
            }
            NodeList children = node.getChildNodes();
            boolean empty = true;
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (child.getNodeType() == Node.TEXT_NODE && child.getNodeValue().trim().isEmpty()) {
                    continue;
                }
                if (empty) {
                    out.write(">" + newLine);
                    empty = false;
                }
                print(child, margin + indent);
            }
            out.write(empty ? "/>" + newLine : margin + "</" + node.getNodeName() + ">" + newLine);
            break;
        case Node.TEXT_NODE:
        case Node.CDATA_SECTION_NODE:
            out.write(margin + escape(node.getNodeValue().trim()) + newLine);
            break;
        case Node.COMMENT_NODE:
            out.write(margin + "<!--" + node.getNodeValue() + "-->" + newLine);
            break;
        default:
            break;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
