// Stand-in for the host IDE's class: a tag editor, a dialog with a field per attribute of the
// tag's definition.
package com.m7.wide.jstudio.tags;

import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.AttributeValue;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.tagedit.AttrEditor;
import com.m7.wide.tagedit.TagEditInfo;

import java.awt.GridLayout;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DefaultTagEditor
{
    private final DocumentElement mElem;
    private final TagEditInfo mEditInfo;
    private final Map<String, AttrEditor> mAttrEditors = new LinkedHashMap<>();

    public DefaultTagEditor(DocumentElement elem, TagEditInfo editInfo)
    {
        mElem = elem;
        mEditInfo = editInfo;
    }

    public DocumentElement getElement()
    {
        return mElem;
    }

    public String getHelpId()
    {
        return mEditInfo.getHelpId();
    }

    /** The element to insert for a new tag. */
    public DocFragmentElem getInsertFragment()
    {
        return new DocFragmentElem(mElem);
    }

    /** Shows the dialog; on OK writes the edited attributes to the tag. Returns false on Cancel. */
    public boolean edit()
    {
        JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
        fields.setBorder(new EmptyBorder(10, 10, 10, 10));
        for (TagAttribute ta : mElem.getTagDefinition().getAttributes())
        {
            AttrEditor editor = createFieldEditor(ta);
            mAttrEditors.put(ta.getName(), editor);
            editor.setAttributeValue(getAttributeValue(ta.getName()));
            fields.add(new JLabel(ta.getName()));
            fields.add(editor.getComponent());
        }
        OkDialog dialog = new OkDialog(ElementUtil.qualifiedTagName(mElem));
        dialog.setHelpId(getHelpId());
        dialog.addCenter(fields);
        dialog.pack();
        dialog.setVisible(true);
        if (dialog.isCancelled())
            return false;
        ((Map<String, AttributeValue>)getEditedAttrValues()).forEach(mElem::setAttributeValue);
        return true;
    }

    protected AttrEditor createFieldEditor(TagAttribute ta)
    {
        return ta.newEditor(mElem);
    }

    protected AttrEditor getAttrEditor(String name)
    {
        return mAttrEditors.get(name);
    }

    /** The tag's value of the attribute, shown when the dialog opens. */
    protected AttributeValue getAttributeValue(String name)
    {
        return mElem.getAttributeValue(name);
    }

    /** The fields' values by attribute, pseudo attributes left out; null removes an attribute. */
    protected Map getEditedAttrValues()
    {
        Map<String, AttributeValue> values = new LinkedHashMap<>();
        for (TagAttribute ta : mElem.getTagDefinition().getAttributes())
            if (!ta.isPseudo())
                values.put(ta.getName(), getAttrEditor(ta.getName()).getAttributeValue());
        return values;
    }
}
