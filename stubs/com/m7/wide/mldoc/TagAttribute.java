// Stand-in for the host IDE's class: an attribute of a tag's definition. A pseudo attribute is
// edited in the tag editor but is not written to the tag.
package com.m7.wide.mldoc;

import com.m7.wide.jstudio.tags.DefaultAttrEditor;
import com.m7.wide.tagedit.AttrEditor;

public class TagAttribute
{
    private final String mName;
    private final String mType;
    private final String mEditorClass;
    private final boolean mPseudo;

    public TagAttribute(String name, String type, String editorClass, boolean pseudo)
    {
        mName = name;
        mType = type;
        mEditorClass = editorClass;
        mPseudo = pseudo;
    }

    public String getName()
    {
        return mName;
    }

    /** The attribute's Java type, such as boolean; empty or null when it takes any text. */
    public String getType()
    {
        return mType;
    }

    public boolean isPseudo()
    {
        return mPseudo;
    }

    /** The attribute editor registered for the attribute, or the default one. */
    public AttrEditor newEditor(DocumentElement elem)
    {
        if (mEditorClass == null || mEditorClass.isEmpty())
            return new DefaultAttrEditor(elem, this);
        return (AttrEditor)TagDefinition.create(mEditorClass,
                new Class<?>[] { DocumentElement.class, TagAttribute.class }, elem, this);
    }
}
