// Stand-in for the host IDE's class: makes tags of a taglib under the page's prefix for it.
package com.m7.wide.mldoc;

public class DocumentUtil
{
    /** A tag of the taglib, or null when the page does not declare the taglib. */
    public static DocumentElement createTagByUniqueId(Document doc, String taglibUri, String tagName)
    {
        String prefix = doc.getTaglibPrefix(taglibUri);
        return prefix == null ? null : doc.createTagElement(3, prefix, tagName);
    }

    public static DocumentElement createTagElement(Document doc, String tagName, String taglibUrl)
    {
        return createTagByUniqueId(doc, taglibUrl, tagName);
    }
}
