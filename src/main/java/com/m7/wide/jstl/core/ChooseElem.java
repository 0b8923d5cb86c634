package com.m7.wide.jstl.core;

import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.TagElem;

import java.util.List;

/**
 * The &lt;c:choose&gt; element. The related elements are &lt;c:when&gt;
 * and &lt;c:otherwise&gt;.
 */
public class ChooseElem extends TagElem
{
    public ChooseElem(Document doc)
    {
        super(doc);
    }

    // overrides *
    @Override
    public void validate(List errors)
    {
        // Inherited validation runs first, so its messages come before the choose-specific ones.
        super.validate(errors);

        // No need to validate further when no parent
        if (getParent() == null)
            return;

        // There must be at least one <when> tag and at most one <otherwise>
        // tag. And <otherwise> must be last child.
        DocumentElement whenElem = null, otherwiseElem = null;
        int n = getChildrenCount();
        for (int i = 0; i < n; i++)
        {
            DocumentElement child = getChild(i);
            String errKey = null;

            // Element types that are not checked
            int elemType = child.getType();
            // These element types are skipped entirely and never count as when or otherwise.
            if (elemType == 6 ||
                elemType == 7 || 
                elemType == 9 ||
                elemType == 4)
                continue;

            // Only <when> and <otherwise> are allowed
            if (child instanceof OtherwiseElem)
            {
                // The first otherwise is kept; each later one is reported as a duplicate on
                // itself.
                if (otherwiseElem != null)
                    errKey = "error.duplicateOtherwise";
                else
                    otherwiseElem = child;
            }
            else
            if (child instanceof WhenElem)
            {
                // A when after an otherwise is flagged, but it still counts as present, so no
                // missing-when error follows.
                if (otherwiseElem != null)
                    errKey = "error.wrongOtherwisePos";
                whenElem = child;
            }
            else
                errKey = "error.onlyWhenOrOtherwise";

            // Record errors
            if (errKey != null){
                // The error is attached to the offending child, not to the choose element.
                errors.add(new ElementMessage (child, JstlResourceUtil.getInstance().
                        getMessage(ResourceKeys.coreBaseName(), errKey), 
                        ElementMessage.WANNABE_ERROR));
            }
        }
        // Also reported when the choose has no children or only skipped types.
        if (whenElem == null){
            errors.add(new ElementMessage(this, JstlResourceUtil.getInstance().
                    getMessage(ResourceKeys.coreBaseName(), "error.noWhen"),
                    ElementMessage.WANNABE_ERROR));
        }
    }
}
