// Stand-in for the host IDE's class: a tag as a plug-in registers it, with the classes of its
// element, editor and design view, and the attributes that its editor shows.
package com.m7.wide.mldoc;

import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.mleditor.LabelInlineView;
import com.m7.wide.mleditor.LineView;
import com.m7.wide.tagedit.TagEditInfo;

import java.util.ArrayList;
import java.util.List;

public class TagDefinition
{
    private final String mName;
    private final String mElementClass;
    private final String mEditorClass;
    private final String mViewClass;
    private final List<TagAttribute> mAttributes = new ArrayList<>();

    public TagDefinition(String name, String elementClass, String editorClass, String viewClass)
    {
        mName = name;
        mElementClass = elementClass;
        mEditorClass = editorClass;
        mViewClass = viewClass;
    }

    public String getDisplayName()
    {
        return mName;
    }

    public List<TagAttribute> getAttributes()
    {
        return mAttributes;
    }

    DocumentElement newElement(Document doc)
    {
        return (DocumentElement)create(mElementClass, new Class<?>[] { Document.class }, doc);
    }

    public DefaultTagEditor newEditor(DocumentElement elem, TagEditInfo editInfo)
    {
        if (mEditorClass == null || mEditorClass.isEmpty())
            return new DefaultTagEditor(elem, editInfo);
        return (DefaultTagEditor)create(mEditorClass,
                new Class<?>[] { DocumentElement.class, TagEditInfo.class }, elem, editInfo);
    }

    public LabelInlineView newView(DocumentElement elem, LineView parentView)
    {
        if (mViewClass == null || mViewClass.isEmpty())
            return new LabelInlineView(elem, parentView);
        return (LabelInlineView)create(mViewClass,
                new Class<?>[] { DocumentElement.class, LineView.class }, elem, parentView);
    }

    /** An instance of the named class made through its constructor of the parameter types. */
    public static Object create(String className, Class<?>[] types, Object... args)
    {
        try
        {
            return Class.forName(className).getConstructor(types).newInstance(args);
        }
        catch (ReflectiveOperationException ex)
        {
            throw new IllegalStateException("cannot make " + className, ex);
        }
    }
}
