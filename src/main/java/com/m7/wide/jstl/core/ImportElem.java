/*
 * Models the JSTL core import tag as a page include whose target URI is reported only in its
 * simplest form. getIncludeUri yields the fixed url attribute only when none of var, varReader and
 * context is present. validate reports the case where var and varReader are both set, then runs
 * the inherited checks.
 */
package com.m7.wide.jstl.core;

import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.IncludeElem;

import java.util.List;

public class ImportElem extends IncludeElem
{
    public ImportElem(Document doc)
    {
        super(doc);
    }

    // overrides IncludeElem
    public String getIncludeUri()
    {
        // Any of these attributes stores the imported content in a variable or points into another
        // context, so no include URI is reported; for example, url="a.jsp" together with var="x"
        // returns null.
        if (getAttributeValue(VAR_ATTR) == null &&
            getAttributeValue(VAR_READER_ATTR) == null &&
            getAttributeValue(CONTEXT_ATTR) == null)
        {
            return ElementUtil.getFixedAttrValue(this, URL_ATTR);
        }
        return null;
    }

    // overrides IncludeElem
    public boolean isPageInclude()
    {
        // Always treat <c:import> as page include.
        return true;
    }

    // overrides IncludeElem
    @Override
    public void validate(List errors)
    {
        // Only the pair var and varReader is checked; either one alone is accepted.
        if (getAttributeValue(VAR_ATTR) != null &&
            getAttributeValue(VAR_READER_ATTR) != null)
        {
            errors.add(new ElementMessage(this, JstlResourceUtil.getInstance().
                    getMessage(ResourceKeys.coreBaseName(), "import.duplicateVar"),
                                          ElementMessage.WANNABE_ERROR));
        }
        super.validate(errors);
    }

    /** Attribute name for variable. */
    private static final String VAR_ATTR = "var";

    /** Attribute name for reader variable. */
    private static final String VAR_READER_ATTR = "varReader";

    /** Attribute name for URL. */
    private static final String URL_ATTR = "url";

    /** Attribute name for the context. */
    private static final String CONTEXT_ATTR = "context";
}
