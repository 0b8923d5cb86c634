package com.m7.wide.jstl.core;

import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

/**
 * Superclass for WHEN and OTHERWISE elements.
 */
public class ChooseChildElem extends TagElem
{
    public ChooseChildElem(Document doc)
    {
        super(doc);
    }

    // overrides TagElem
    @Override
    public void validate(List errors)
    {
        // Should always have a choose parent
        if (getParent() != null && !(getParent() instanceof ChooseElem))
        {
            // Use the qualified tag name of this element in the error message
            errors.add(new ElementMessage(this, JstlResourceUtil.getInstance().getMessage (
                    ResourceKeys.coreBaseName(), "error.parentNotChoose", 
                    ElementUtil.qualifiedTagName(this)), ElementMessage.WANNABE_ERROR));
        }
        // A missing parent is not reported. The parent error is added before the inherited
        // validation messages.
        super.validate(errors);
    }
}
