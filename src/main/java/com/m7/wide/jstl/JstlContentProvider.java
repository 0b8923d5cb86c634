/*
 * Offers a single enumeration-variable generator for a document: a forEach tag from the JSTL core
 * taglib, shown under a display name read from the plugin's resource bundle.
 */
package com.m7.wide.jstl;

import com.m7.wide.jstl.core.ForEachElem;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentUtil;
import com.m7.wide.mldoc.elemkit.IterateElem;
import com.m7.wide.mldoc.generator.DocContentProvider;
import com.m7.wide.mldoc.html.HtmlEnumVarGenerator;
import com.m7.wide.webapp.ValueReference;

import java.util.ArrayList;
import java.util.List;

public class JstlContentProvider extends DocContentProvider
{
    protected List getEnumVarGenerators(Document document,
                                        ValueReference valRef)
    {
        // Create <c:forEach> insertion action
        List results = new ArrayList(1);
        // The cast requires the document to create an IterateElem for the core forEach tag.
        IterateElem iterateElem = (IterateElem)
            DocumentUtil.createTagByUniqueId(document,
                    JstlPlugin.CORE_TAGLIB_UID, ForEachElem.TAG_NAME);
        // When no forEach tag can be created, the list stays empty, so callers get an empty list
        // rather than null.
        if (iterateElem != null)
        {
            String displayName = JstlResourceUtil.getInstance().getMessage (
                    ResourceKeys.baseName(), "contentProvider.enumVar.displayName");
            results.add(new HtmlEnumVarGenerator(document, iterateElem,
                                                 displayName));
        }
        return results;
    }
}
