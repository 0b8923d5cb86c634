package com.m7.wide.jstl.core;

import com.m7.swing.RowPanel;
import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstudio.resources.ResourceKeys;
import com.m7.wide.jstudio.tags.DefaultTagEditor;
import com.m7.wide.jstudio.util.OkDialog;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.tagedit.TagEditInfo;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Tag editor that builds a c:choose fragment with a user-chosen number of when tags and an
 * optional otherwise tag.
 */
public class ChooseTagEditor extends DefaultTagEditor
{
    public ChooseTagEditor(DocumentElement elem, TagEditInfo editInfo)
    {
        super(elem, editInfo);
    }

    // overrides DefaultTagEditor
    public DocFragmentElem getInsertFragment()
    {
        // Get current element
        DocumentElement chooseTag = getElement();

        // Construct panel
        ChoosePanel choosePanel = new ChoosePanel();

        // Set title
        String title = JstlResourceUtil.getInstance().getMessage(ResourceKeys.baseName(), 
                "insertTagDlgTitle", chooseTag.getTagDefinition().getDisplayName());
        OkDialog dialog = new OkDialog(title);
        dialog.setHelpId(getHelpId());
        dialog.addCenter(choosePanel);

        // Display
        dialog.pack();
        dialog.setVisible(true);
        // Cancelling inserts nothing and returns null.
        if (dialog.isCancelled())
            return null;

        // Insert <when> tags
        Document doc = chooseTag.getDocument();
        // Example: "3" inserts three when tags, "abc" falls back to one, and "0" or "-2" inserts
        // none.
        int countWhen = choosePanel.getCountWhenTags();
        for (int i = 0; i < countWhen; ++i)
        {
            // Children take the choose tag's prefix so they resolve to the same taglib. The cast
            // requires the document to create a WhenElem for the when tag.
            WhenElem whenTag = (WhenElem) doc.createTagElement(3,
                    chooseTag.getTagPrefix(), WhenElem.TAG_NAME);
            // The test attribute starts as an empty EL expression for the user to fill in.
            whenTag.setTest("${}");
            ElementUtil.appendEndedTag(chooseTag, whenTag);
        }

        // Insert <otherwise> tag
        if (choosePanel.isInsertOtherwise())
        {
            DocumentElement otherwiseTag = doc.createTagElement(
                    3, chooseTag.getTagPrefix(),
                    OtherwiseElem.TAG_NAME);
            // Appended after all when tags, which keeps otherwise last as ChooseElem requires.
            ElementUtil.appendEndedTag(chooseTag, otherwiseTag);
        }

        // Return the fragment
        return new DocFragmentElem(chooseTag);
    }

    /**
     * Panel with inputs to control insertion.
     */
    private static class ChoosePanel extends RowPanel
    {
        public ChoosePanel()
        {
            // Defaults are one when tag and otherwise checked.
            setBorder(new EmptyBorder(10, 10, 10, 10));
            mWhenCountField = new JTextField(2);
            mWhenCountField.setText("1");
            mOtherwiseCheckBox = new JCheckBox(
                    JstlResourceUtil.getInstance().getMessage(
                            com.m7.wide.jstl.resources.ResourceKeys.coreBaseName(), 
                            "editor.choose.insertOtherwise"), true);

            // Row with label, count field and label
            JPanel whenPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
            whenPanel.add(new JLabel(JstlResourceUtil.getInstance().getMessage(
                    com.m7.wide.jstl.resources.ResourceKeys.coreBaseName(), 
                    "editor.choose.insert") + ' '));
            whenPanel.add(mWhenCountField);
            whenPanel.add(new JLabel(' ' + JstlResourceUtil.getInstance().getMessage(
                    com.m7.wide.jstl.resources.ResourceKeys.coreBaseName(), 
                    "editor.choose.whenTags")));
            add(whenPanel);
            add(mOtherwiseCheckBox);
        }

        /** Returns how many <when> tags to insert. */
        public int getCountWhenTags()
        {
            String s = mWhenCountField.getText();
            if (s != null)
            {
                try
                {
                    // parseInt does not trim, so " 2" also falls back to one tag.
                    return Integer.parseInt(s);
                }
                catch (NumberFormatException ex)
                {
                    // Fall back to one tag
                }
            }
            return 1;
        }

        /** Returns whether to insert an <otherwise> tag. */
        public boolean isInsertOtherwise()
        {
            return mOtherwiseCheckBox.isSelected();
        }

        /** Text field containing <when> tag count. */
        private JTextField mWhenCountField;

        /** Check box for inserting an OTHERWISE tag. */
        private JCheckBox mOtherwiseCheckBox;
    }
}
