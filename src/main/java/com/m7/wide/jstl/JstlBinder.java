/*
 * Supplies JSP documents with message-resource elements built from the JSTL fmt taglib's message
 * tag, and declines every value-reference binding. canBindToRsrc and createResourceElem share the
 * same lookup of the message tag by the fmt taglib UID. A resource element is therefore created
 * only where that lookup succeeds and the surrounding element, if any, has no tag prefix.
 */
package com.m7.wide.jstl;

import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.TagFinder;
import com.m7.wide.webapp.ValueReference;

public class JstlBinder implements DocumentBinder
{
    public String getPluginType()
    {
        return JstlPlugin.PLUGIN_TYPE;
    }

    public boolean canBindToRsrc(DocumentElement elem)
    {
        // Both conditions must hold: an element with its own tag prefix, or a document in which
        // the fmt message tag cannot be found, yields false.
        return elem.getTagPrefix() == null &&
                TagFinder.getTagByTaglibUid(elem.getDocument(),
                                            JstlPlugin.FMT_TAGLIB_UID,
                                            "message") != null;
    }

    public DocumentElement createResourceElem(String baseName, String key,
                                              Document document,
                                              DocumentElement element)
    {
        TagFinder.TagId tagId = null;
        // If there is no surrounding element therefore the default prefix can
        // be used, otherwise require that the surrounding element has no
        // tag prefix and the pre-declared prefix of the fmt taglib can be used.
        if (element == null || canBindToRsrc(element))
            tagId = TagFinder.getTagByTaglibUid(document,
                                                JstlPlugin.FMT_TAGLIB_UID,
                                                "message");

        // Create the message tag
        if (tagId == null) return null;
        // The tag is built from the tag name and taglib URL that the lookup resolved, and the key
        // attribute then names the message to show.
        DocumentElement messageElem = DocumentUtil.createTagElement(
                document, tagId.mTagName, tagId.mTagLibUrl);
        messageElem.setAttributeValue("key", new AttributeValue(key));
        return messageElem;
    }

    public boolean canBindToValRef(DocumentElement elem, ValueReference valRef)
    {
        // Always false, matching createValRefElem, which always returns null.
        return false;
    }

    public DocumentElement createValRefElem(ValueReference valRef,
                                            Document document,
                                            DocumentElement element)
    {
        return null;
    }
}
