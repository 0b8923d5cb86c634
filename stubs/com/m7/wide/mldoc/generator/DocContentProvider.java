// Stand-in for the host IDE's class: offers a plug-in's ways to insert content into a page.
package com.m7.wide.mldoc.generator;

import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.ValueReference;

import java.util.Collections;
import java.util.List;

public class DocContentProvider
{
    /** The generators offered for the reference: loops when its type is enumerable. */
    public List getGenerators(Document document, ValueReference valRef)
    {
        return valRef.getType().isEnumerable() ? getEnumVarGenerators(document, valRef)
                : Collections.emptyList();
    }

    protected List getEnumVarGenerators(Document document, ValueReference valRef)
    {
        return Collections.emptyList();
    }
}
