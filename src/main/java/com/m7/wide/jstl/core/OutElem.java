package com.m7.wide.jstl.core;

import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.BindingUtil;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.mldoc.elemkit.ValueRefOutElem;
import com.m7.wide.project.artifact.collectors.IArtifactCollectionMgr;
import com.m7.wide.webapp.ValueReference;

import java.util.List;

/**
 * Output tag that only has an EL expression or value reference.
 */
public class OutElem extends TagElem
        implements ValueRefOutElem
{
    /** Attribute with the EL expression or value reference. */
    private static final String VALUE_ATTR = "value";

    public OutElem(Document doc)
    {
        super(doc);
    }

    // implements ValueRefOutElem
    public ValueReference getValueRef()
    {
        // The attribute value
        AttributeValue av = getAttributeValue(VALUE_ATTR);
        // Null when the value attribute is absent.
        if (av != null)
            return AttrValueUtil.getAttrValueRef(av, this);
        else
            return null;
    }

    // implements ValueRefOutElem
    public void setValueRef(ValueReference valueRef)
    {
        // Create attribute value, assume mixed content EL attribute value
        AttributeValue av = null;
        // A null reference passes a null value to setAttributeValue.
        if (valueRef != null)
        {
            DocumentElement valRefElem = BindingUtil.createValRefElem(
                valueRef, getDocument(), this);
            // With assertions disabled, a null element leaves the value null as well.
            assert valRefElem != null;

            if (valRefElem != null)
                av = AttrValueUtil.newElemAttrValue(valRefElem);
        }
        setAttributeValue(VALUE_ATTR, av);
    }

    // overrides *
    protected boolean validateValueRef(List errors)
    {
        // Always succeeds without adding errors.
        return true;
    }

    // overrides *
    protected void collectValueRef(IArtifactCollectionMgr mgr) {
        // No artifacts are collected for the value reference.
    }

}
