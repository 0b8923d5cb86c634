// Stand-in for the host IDE's class: attribute value helpers.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.ExpressionElem;
import com.m7.wide.webapp.ValueReference;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AttrValueUtil
{
    private static final Pattern EXPRESSION = Pattern.compile("(?s)\\$\\{.*\\}|<%=.*%>");
    private static final Pattern EL_REFERENCE = Pattern.compile("\\$\\{\\s*([A-Za-z_][\\w.]*)\\s*\\}");

    /** A value of the text; ${...} and <%= ... %> are expressions where the attribute takes them. */
    public static AttributeValue newAttrValue(DocumentElement elem, String attrName, String text,
                                              boolean rtexprvalue)
    {
        boolean expression = rtexprvalue && EXPRESSION.matcher(text).matches();
        return new AttributeValue(text,
                expression ? new ExpressionElem(elem.getDocument(), text) : null);
    }

    public static AttributeValue newElemAttrValue(DocumentElement elem)
    {
        return new AttributeValue(elem.getText(), elem);
    }

    /** The attribute's value unless it is missing or empty. */
    public static AttributeValue getNonEmptyAttrValue(DocumentElement elem, String name)
    {
        AttributeValue value = elem.getAttributeValue(name);
        return value == null || value.getString().isEmpty() ? null : value;
    }

    /** The reference of a ${a.b.c} value, resolved at the element; null for anything else. */
    public static ValueReference getAttrValueRef(AttributeValue value, DocumentElement elem)
    {
        Matcher m = EL_REFERENCE.matcher(value.getString());
        return m.matches() ? elem.getDocument().getValueRef(m.group(1), elem) : null;
    }
}
