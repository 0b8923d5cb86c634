// Stand-in for the host IDE's class: a node of a JSP page. Types: 1 the page's root, 3 a tag,
// 4 text, 6 a comment, 7 scripting or an expression, 9 a directive.
package com.m7.wide.mldoc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DocumentElement
{
    private final Document mDoc;
    int mType;
    String mPrefix;
    String mName;
    private final String mText;
    int mLine;
    TagDefinition mDef;
    /** Written as <tag/> while it has no children. */
    boolean mSelfClosed;
    /** Written with an end tag. */
    boolean mEnded;
    private DocumentElement mParent;
    private final List<DocumentElement> mChildren = new ArrayList<>();
    private final Map<String, AttributeValue> mAttrs = new LinkedHashMap<>();

    public DocumentElement(Document doc, int type, String text)
    {
        mDoc = doc;
        mType = type;
        mText = text;
    }

    public Document getDocument()
    {
        return mDoc;
    }

    public int getType()
    {
        return mType;
    }

    public String getTagPrefix()
    {
        return mPrefix;
    }

    public String getTagName()
    {
        return mName;
    }

    /** The text of an element that is no tag, as written on the page. */
    public String getText()
    {
        return mText;
    }

    public int getLine()
    {
        return mLine;
    }

    public DocumentElement getParent()
    {
        return mParent;
    }

    public int getChildrenCount()
    {
        return mChildren.size();
    }

    public DocumentElement getChild(int index)
    {
        return mChildren.get(index);
    }

    public void appendChild(DocumentElement child)
    {
        child.mParent = this;
        mChildren.add(child);
    }

    public void replaceChild(DocumentElement oldChild, DocumentElement newChild)
    {
        newChild.mParent = this;
        mChildren.set(mChildren.indexOf(oldChild), newChild);
    }

    /** The definition registered for the tag; a plain one named after the tag otherwise. */
    public TagDefinition getTagDefinition()
    {
        return mDef != null ? mDef : new TagDefinition(mName, null, null, null);
    }

    public AttributeValue getAttributeValue(String name)
    {
        return mAttrs.get(name);
    }

    /** Sets the attribute; null removes it. */
    public void setAttributeValue(String name, AttributeValue value)
    {
        if (value == null)
            mAttrs.remove(name);
        else
            mAttrs.put(name, value);
        invalidateCache(true);
    }

    /** Adds the element's messages to the list. */
    public void validate(List errors)
    {
    }

    /** Drops what the element computed from its attributes. */
    protected void invalidateCache(boolean invalidateAttrValuesCache)
    {
    }

    void write(StringBuilder out)
    {
        String name = ElementUtil.qualifiedTagName(this);
        if (mType != 3)
            out.append(mText == null ? "" : mText);
        else
        {
            out.append('<').append(name);
            mAttrs.forEach((attr, value) -> {
                char quote = value.getString().indexOf('"') < 0 ? '"' : '\'';
                out.append(' ').append(attr).append('=').append(quote)
                   .append(value.getString()).append(quote);
            });
            if (mSelfClosed && mChildren.isEmpty())
            {
                out.append("/>");
                return;
            }
            out.append('>');
        }
        for (DocumentElement child : mChildren)
            child.write(out);
        if (mType == 3 && (mEnded || mSelfClosed))
            out.append("</").append(name).append('>');
    }

    /** The element as JSP text. */
    public String toString()
    {
        StringBuilder out = new StringBuilder();
        write(out);
        return out.toString();
    }
}
