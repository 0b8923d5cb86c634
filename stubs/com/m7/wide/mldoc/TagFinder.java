// Stand-in for the host IDE's class: finds the tags of the taglibs that a page declares.
package com.m7.wide.mldoc;

public class TagFinder
{
    public static class TagId
    {
        public final String mTagName;
        public final String mTagLibUrl;

        public TagId(String tagName, String tagLibUrl)
        {
            mTagName = tagName;
            mTagLibUrl = tagLibUrl;
        }
    }

    /** The tag of the taglib when the page declares the taglib, else null. */
    public static TagId getTagByTaglibUid(Document doc, String taglibUri, String tagName)
    {
        return doc.getTaglibPrefix(taglibUri) == null ? null : new TagId(tagName, taglibUri);
    }
}
