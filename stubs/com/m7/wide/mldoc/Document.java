// Stand-in for the host IDE's class: a JSP page, parsed into elements and written back as text.
package com.m7.wide.mldoc;

import com.m7.wide.mldoc.elemkit.IterateElem;
import com.m7.wide.mldoc.elemkit.VarDeclarationElem;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;
import com.m7.wide.webapp.WebApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Document
{
    private static final Pattern START_TAG = Pattern.compile(
            "<([A-Za-z][\\w.-]*(?::[\\w.-]+)?)((?:\\s+[\\w:.-]+(?:\\s*=\\s*(?:\"[^\"]*\"|'[^']*'))?)*)\\s*(/?)>");
    private static final Pattern END_TAG = Pattern.compile("</([\\w:.-]+)\\s*>");
    private static final Pattern ATTR = Pattern.compile(
            "([\\w:.-]+)(?:\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'))?");
    private static final Pattern VOID_TAG = Pattern.compile("(?i)br|hr|img|input|meta|link");

    private final WebApp mWebApp;
    private final DocumentElement mRoot = new DocumentElement(this, 1, null);
    /** Taglib URIs by prefix. */
    private final Map<String, String> mTaglibs = new HashMap<>();

    public Document(WebApp webApp, String text)
    {
        mWebApp = webApp;
        parse(text);
    }

    public WebApp getWebApp()
    {
        return mWebApp;
    }

    public DocumentElement getRootElement()
    {
        return mRoot;
    }

    /** The prefix that the page declares for the taglib, or null. */
    public String getTaglibPrefix(String taglibUri)
    {
        for (Map.Entry<String, String> entry : mTaglibs.entrySet())
            if (entry.getValue().equals(taglibUri))
                return entry.getKey();
        return null;
    }

    /**
     * Makes a tag of the type; a tag of a taglib that a plug-in registers is made as the class
     * registered for it.
     */
    public DocumentElement createTagElement(int type, String prefix, String name)
    {
        TagDefinition def = prefix == null ? null
                : com.m7.wide.webapp.WebAppPluginMetaData.getTagDefinition(mTaglibs.get(prefix), name);
        DocumentElement elem = def != null ? def.newElement(this) : new TagElem(this);
        elem.mType = type;
        elem.mPrefix = prefix;
        elem.mName = name;
        elem.mDef = def;
        elem.mSelfClosed = true;
        return elem;
    }

    /** Every element below the root, in page order. */
    public List<DocumentElement> getElements()
    {
        List<DocumentElement> elements = new ArrayList<>();
        addElements(mRoot, elements);
        return elements;
    }

    private static void addElements(DocumentElement parent, List<DocumentElement> elements)
    {
        for (int i = 0; i < parent.getChildrenCount(); i++)
        {
            elements.add(parent.getChild(i));
            addElements(parent.getChild(i), elements);
        }
    }

    /**
     * Resolves a reference such as a.b.c against the variables that the page declares before the
     * element, or that a loop around it declares; null for an unknown variable.
     */
    public ValueReference getValueRef(String ref, DocumentElement at)
    {
        String[] parts = ref.trim().split("\\.", 2);
        Variable found = null;
        for (DocumentElement elem : getElements())
        {
            if (elem == at)
                break;
            if (elem instanceof VarDeclarationElem && (!(elem instanceof IterateElem) || encloses(elem, at)))
            {
                VarDeclarationElem decl = (VarDeclarationElem)elem;
                for (int i = 0; i < decl.getCountVariables(); i++)
                    if (decl.getVariable(i).getName().equals(parts[0]))
                        found = decl.getVariable(i);
            }
        }
        return found == null ? null : new ValueReference(found, parts.length > 1 ? parts[1] : null);
    }

    private static boolean encloses(DocumentElement outer, DocumentElement elem)
    {
        for (DocumentElement e = elem; e != null; e = e.getParent())
            if (e == outer)
                return true;
        return false;
    }

    private void parse(String s)
    {
        DocumentElement current = mRoot;
        int line = 1;
        int i = 0;
        while (i < s.length())
        {
            int start = i;
            DocumentElement elem = null;
            Matcher m;
            if (s.startsWith("<%--", i) || s.startsWith("<!--", i))
                elem = new DocumentElement(this, 6, s.substring(start, i = end(s, i, s.charAt(1) == '%' ? "--%>" : "-->")));
            else
            if (s.startsWith("<%", i))
            {
                boolean directive = s.startsWith("<%@", i);
                elem = new DocumentElement(this, directive ? 9 : 7, s.substring(start, i = end(s, i, "%>")));
                if (directive && elem.getText().matches("(?s)<%@\\s*taglib\\b.*"))
                {
                    Map<String, String> attrs = new HashMap<>();
                    for (Matcher a = ATTR.matcher(elem.getText()); a.find(); )
                        attrs.put(a.group(1), a.group(2) != null ? a.group(2) : a.group(3));
                    mTaglibs.put(attrs.get("prefix"), attrs.get("uri"));
                }
            }
            else
            if ((m = END_TAG.matcher(s).region(i, s.length())).lookingAt() && closes(current, m.group(1)))
            {
                i = m.end();
                while (!m.group(1).equals(ElementUtil.qualifiedTagName(current)))
                    current = current.getParent();
                current.mEnded = true;
                current = current.getParent();
            }
            else
            if ((m = START_TAG.matcher(s).region(i, s.length())).lookingAt())
            {
                i = m.end();
                String[] name = m.group(1).split(":", 2);
                elem = name.length == 2 ? createTagElement(3, name[0], name[1])
                        : createTagElement(3, null, name[0]);
                for (Matcher a = ATTR.matcher(m.group(2)); a.find(); )
                    elem.setAttributeValue(a.group(1), AttrValueUtil.newAttrValue(elem, a.group(1),
                            a.group(2) != null ? a.group(2) : a.group(3) != null ? a.group(3) : "", true));
                elem.mSelfClosed = !m.group(3).isEmpty();
            }
            else
            {
                i = s.indexOf('<', i + 1);
                i = i < 0 ? s.length() : i;
                elem = new DocumentElement(this, 4, s.substring(start, i));
            }
            if (elem != null)
            {
                elem.mLine = line;
                current.appendChild(elem);
                if (elem.mType == 3 && !elem.mSelfClosed &&
                    (elem.mPrefix != null || !VOID_TAG.matcher(elem.mName).matches()))
                    current = elem;
            }
            line += s.substring(start, i).split("\n", -1).length - 1;
        }
    }

    private static int end(String s, int from, String endMark)
    {
        int end = s.indexOf(endMark, from);
        return end < 0 ? s.length() : end + endMark.length();
    }

    private static boolean closes(DocumentElement current, String name)
    {
        for (DocumentElement e = current; e.getType() == 3; e = e.getParent())
            if (name.equals(ElementUtil.qualifiedTagName(e)))
                return true;
        return false;
    }

    /** The page as JSP text. */
    public String toString()
    {
        return mRoot.toString();
    }
}
