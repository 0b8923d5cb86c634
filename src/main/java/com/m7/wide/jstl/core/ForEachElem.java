package com.m7.wide.jstl.core;

import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.mldoc.AttrValueUtil;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementMessage;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.mldoc.elemkit.UntypedIterateElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ScriptingVariable;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.util.List;

/**
 * The &lt;c:forEach&gt; element.
 */
public class ForEachElem extends UntypedIterateElem
{
    /** Tag name. */
    public static final String TAG_NAME = "forEach";

    /** Attribute for the iteration variable. */
    public static final String VAR_ATTR = "var";

    /** Attribute for the enumerable. */
    public static final String ITEMS_ATTR = "items";

    /** Attribute for the iteration status variable. */
    public static final String VAR_STATUS_ATTR = "varStatus";

    /** Attribute for an integer beginning  index. */
    public static final String BEGIN_ATTR = "begin";

    /** Attribute for an integer end index. */
    public static final String END_ATTR = "end";

    public ForEachElem(Document doc)
    {
        super(doc);
    }

    /** Returns the iteration status variable, or null if none is declared. */
    public Variable getStatusVar()
    {
        // Create the status variable for the first time
        if (mStatusVar == null)
        {
            // Only a non-null result is cached, so without varStatus the attribute is read again
            // on every call.
            String varName = ElementUtil.getFixedAttrValue(this,
                    VAR_STATUS_ATTR);
            if (varName != null)
            {
                // Declare a non-scriptable variable of the loop status type
                DataType varType = getDocument().getWebApp().getDataType(
                        "javax.servlet.jsp.jstl.core.LoopTagStatus", null);
                // Typed as the JSTL loop status and not scriptable.
                mStatusVar = new Variable(varName, varType, Variable.NESTED_SCOPE);
                mStatusVar.setScriptable(false);
            }
        }
        return mStatusVar;
    }

    // overrides UntypedIterateElem
    public String getIterVarNameAttr()
    {
        return VAR_ATTR;
    }

    // overrides UntypedIterateElem
    public String getEnumerableNameAttr()
    {
        return ITEMS_ATTR;
    }

    // overrides UntypedIterateElem
    public void setEnumValRef(ValueReference valRef)
    {
        // Scripting variables are written in scripting syntax
        String itemsStr;
        // Example: a reference "order.items" becomes "${order.items}" for EL, or "<%= order.items
        // %>" for a scripting variable.
        if (valRef.getVariable() instanceof ScriptingVariable)
        {
            // Scripting expression
            itemsStr = "<%= " + valRef.toString() + " %>";
        }
        else
        {
            // EL expression
            itemsStr = "${" + valRef.toString() + "}";
        }

        AttributeValue itemsValue = AttrValueUtil.newAttrValue(this, ITEMS_ATTR,
                                                               itemsStr, true);
        setAttributeValue(ITEMS_ATTR, itemsValue);
    }

    // overrides IterateElem
    @Override
    public int getCountVariables()
    {
        // Account for the status var
        int count = super.getCountVariables();
        // The status variable counts only when varStatus is declared.
        if (getStatusVar() != null)
            ++count;
        return count;
    }

    // overrides IterateElem
    @Override
    public Variable getVariable(int index)
    {
        // Account for the status variable
        int statusVarIndex = getIterVar() == null ? 0 : 1;
        // The iteration variable, when present, is at index 0 and the status variable follows it.
        // Without an iteration variable, the status variable is at index 0.
        if (index == statusVarIndex)
            return getStatusVar();
        else
            return super.getVariable(index);
    }

    // overrides *
    @Override
    public void validate(List errors)
    {
        // Item attribute must be set and must have an enumerable or string
        // object value.
        String errorKey = null;
        AttributeValue items = getAttributeValue(ITEMS_ATTR);
        // An empty items string counts as missing. Then both begin and end must be non-empty.
        if (items == null ||
            items.getString().length() == 0)
        {
            // 'items' missing, but then 'begin' and 'end' must be set
            if (AttrValueUtil.getNonEmptyAttrValue(this, BEGIN_ATTR) == null ||
                AttrValueUtil.getNonEmptyAttrValue(this, END_ATTR) == null)
                errorKey = "forEach.invalid";
        }
        else
        {
            ValueReference valRef = AttrValueUtil.getAttrValueRef(items, this);
            if (valRef != null)
            {
                // Invalid references are not reported here. An unspecified type is accepted, as
                // are enumerable and string types.
                if (valRef.isValid())
                {
                    DataType dt = valRef.getType();
                    if (!dt.isUnspecified() && !dt.isEnumerable() &&
                        !dt.isString())
                    {
                        errorKey = "forEach.notEnumerable";
                    }
                }
            }
            else
            {
                // No value reference available; for expressions
                // we have to assume the type is OK.
                if (!(items.getDocElement() instanceof ExpressionElem))
                {
                    // Not an expression, so it is not enumerable
                    errorKey = "forEach.notEnumerable";
                }
            }
        }
        // At most one forEach error is added, and always before the inherited validation messages.
        if (errorKey != null)
            errors.add(new ElementMessage(this, JstlResourceUtil.getInstance().
                    getMessage(ResourceKeys.coreBaseName(), errorKey), ElementMessage.WANNABE_ERROR));

        // Do standard validation after recording the error
        super.validate(errors);
    }

    // overrides IterateElem
    @Override
    protected void invalidateCache(boolean invalidateAttrValuesCache)
    {
        // The status variable is dropped so a changed varStatus attribute is read again. This
        // happens before the superclass clears its caches.
        mStatusVar = null;
        super.invalidateCache(invalidateAttrValuesCache);
    }

    /** Variable that represents the iteration status. */
    private Variable mStatusVar;
}
