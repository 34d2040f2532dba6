// Stand-in for the host's HTML helpers: plain HTML built from the arguments. The images, help
// pages and style sheet that the URLs name belong to the host and are not part of this project.
package com.hp.ov.topology;

import javax.servlet.http.HttpServletRequest;

public final class HtmlUtil {
    private static final String DOCS_URL = "/OvDocs/";

    /** The request parameter, or "" when it is absent. */
    public static String getNonNullParm(HttpServletRequest request, String name) {
        String value = request.getParameter(name);
        return value == null ? "" : value;
    }

    /** The opening HTML tag with the copyright as a comment. */
    public static String getHTMLElement(String copyright) {
        return "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">\n<HTML>\n<!-- "
                + copyright + " -->\n";
    }

    public static void appendNoCachePragmas(StringBuffer sb) {
        sb.append("<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\n");
        sb.append("<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\n");
        sb.append("<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\n");
    }

    public static String getFaviconHTML(String url) {
        return "<LINK REL=\"shortcut icon\" HREF=\"" + url + "\">\n";
    }

    public static String getStyleSheetHTML() {
        return "<LINK REL=\"stylesheet\" TYPE=\"text/css\" HREF=\"" + DOCS_URL + "css/topology.css\">\n";
    }

    public static String getImagesURL(String image) {
        return DOCS_URL + "images/" + image;
    }

    public static String getHelpURL(String topic) {
        return DOCS_URL + "help/" + topic + ".htm";
    }

    public static String getHelpTaskURL(String topic) {
        return DOCS_URL + "help/tasks/" + topic + ".htm";
    }

    /** An image that links to url, with text as its tooltip, aligned by align. */
    public static void appendGraphicAndLinkHTML(StringBuffer sb, String imageURL, String url,
                                                String text, String align) {
        sb.append("<A HREF=\"" + url + "\" TARGET=\"_blank\"><IMG SRC=\"" + imageURL + "\" ALT=\""
                + text + "\" TITLE=\"" + text + "\" ALIGN=\"" + align + "\" BORDER=\"0\"></A>\n");
    }

    public static void appendH1HTML(StringBuffer sb, String title) {
        sb.append("<H1>" + title + "</H1>\n");
    }

    /** The page up to and including the BODY tag; other, when not null, goes into the HEAD. */
    public static String getHTMLstartBodySectionWithOther(String title, String faviconURL,
                                                          String copyright, String other) {
        StringBuffer sb = new StringBuffer(getHTMLElement(copyright));
        sb.append("<HEAD>\n");
        appendNoCachePragmas(sb);
        sb.append("<TITLE>" + title + "</TITLE>\n");
        sb.append(getFaviconHTML(faviconURL));
        sb.append(getStyleSheetHTML());
        if (other != null) {
            sb.append(other);
        }
        sb.append("</HEAD>\n<BODY>\n");
        return sb.toString();
    }
}
