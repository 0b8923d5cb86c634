/*
 * Runs each editing gesture of JstlExample on a fresh project whose web.xml names the messages
 * bundle and whose page p.jsp holds the given text. Any dialog is answered through Fixture.answer,
 * set up before the gesture opens it. The returned text is compared with the page the gesture
 * should produce. Because JstlExample never writes the page back, repeated calls on one folder all
 * start from the same file unless the test rewrites it.
 */
package com.m7.wide.jstl;

import static com.m7.wide.jstl.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.m7.wide.jstl.core.ForEachElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ScriptingVariable;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import example.JstlExample;

import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

/** The editing gestures: tag editors, resource binding, loops and c:out. */
class EditTest
{
    /**
     * No classes go into standard.jar here, and the JSTL facet is recorded.
     */
    static File dir(String page) throws Exception
    {
        File dir = project(webXml("2.4", PageTest.BUNDLE), true);
        write(dir, "WebContent/p.jsp", page);
        return dir;
    }

    @Test
    void insertChoose() throws Exception
    {
        File dir = dir(TAGLIBS + "<body></body>");
        // The answer comes first because its thread waits for the dialog that insert then opens. A
        // count of 2 yields two c:when tags and, with the check box left as it is, a c:otherwise.
        answer(d -> find(d, JTextField.class, null).setText("2"), "OK");
        assertEquals(TAGLIBS + "<body><c:choose><c:when test=\"${}\"></c:when><c:when test=\"${}\"></c:when>"
                + "<c:otherwise></c:otherwise></c:choose></body>", JstlExample.insert(dir, "p.jsp", "choose", null));

        // Text that is not a number still gives one c:when, and clearing the check box drops the
        // c:otherwise.
        answer(d -> {
            find(d, JTextField.class, null).setText("abc");
            find(d, JCheckBox.class, null).setSelected(false);
        }, "OK");
        assertTrue(JstlExample.insert(dir, "p.jsp", "choose", null).endsWith(
                "<body><c:choose><c:when test=\"${}\"></c:when></c:choose></body>"));

        // Cancel leaves the editor with no fragment, so nothing is inserted.
        answer(d -> { }, "Cancel");
        assertEquals("Nothing inserted.", JstlExample.insert(dir, "p.jsp", "choose", null));
    }

    @Test
    void insertWhen() throws Exception
    {
        File dir = dir(TAGLIBS + "<c:choose></c:choose>");
        // No dialog is answered here, so inserting a c:when into a c:choose must complete without
        // one.
        assertEquals(TAGLIBS + "<c:choose><c:when test=\"${}\"></c:when></c:choose>",
                JstlExample.insert(dir, "p.jsp", "when", "c:choose"));
    }

    @Test
    void editSet() throws Exception
    {
        String decl = TAGLIBS + "<c:set var=\"bean\" value=\"${req}\"/>\n";
        File dir = dir(decl + "<c:set var=\"x\" value=\"1\" scope=\"session\"/>");
        // edit picks the last c:set, not the declaration. The dotted path bean.a.b splits into
        // target ${bean.a} and property b, and var and scope are dropped.
        answer(d -> find(d, JTextField.class, "_targetProperty").setText("bean.a.b"), "OK");
        assertEquals(decl + "<c:set value=\"1\" property=\"b\" target=\"${bean.a}\"/>",
                JstlExample.edit(dir, "p.jsp", "c:set"));

        // A path with no dot gives a target and no property.
        answer(d -> find(d, JTextField.class, "_targetProperty").setText("bean"), "OK");
        assertEquals(decl + "<c:set value=\"1\" target=\"${bean}\"/>", JstlExample.edit(dir, "p.jsp", "c:set"));

        // The page is rewritten to a target-form c:set; disabling the field turns it back into the
        // var form, keeping var and value.
        write(dir, "WebContent/p.jsp", decl + "<c:set var=\"x\" target=\"${bean}\" property=\"p\" value=\"1\"/>");
        answer(d -> find(d, JTextField.class, "_targetProperty").setEnabled(false), "OK");
        assertEquals(decl + "<c:set var=\"x\" value=\"1\"/>", JstlExample.edit(dir, "p.jsp", "c:set"));
    }

    @Test
    void editWhenTest() throws Exception
    {
        File dir = dir(TAGLIBS + "<c:choose><c:when test=\"${a}\">x</c:when></c:choose>");
        // An array, so the lambda on the dialog thread can hand the component back to the test.
        JComponent[] field = new JComponent[1];
        answer(d -> {
            field[0] = find(d, JComponent.class, "test");
            ((JTextField)field[0]).setText("${b}");
        }, "OK");
        assertTrue(JstlExample.edit(dir, "p.jsp", "c:when").endsWith("<c:when test=\"${b}\">x</c:when></c:choose>"));
        // Checks that the component named test is a plain text field.
        assertTrue(field[0] instanceof JTextField);
    }

    @Test
    void bindTextToKey() throws Exception
    {
        File dir = dir(TAGLIBS + "<h1>Welcome</h1><c:if test=\"${a}\">Hi</c:if>");
        assertEquals(TAGLIBS + "<h1><fmt:message key=\"welcome\"/></h1><c:if test=\"${a}\">Hi</c:if>",
                JstlExample.bind(dir, "p.jsp", "Welcome", "welcome"));
        // Text inside a c:if is refused, and so is text on a page with no taglib directives.
        assertEquals("Binding to a resource is not offered here.", JstlExample.bind(dir, "p.jsp", "Hi", "hi"));
        write(dir, "WebContent/p.jsp", "<h1>Welcome</h1>");
        assertEquals("Binding to a resource is not offered here.", JstlExample.bind(dir, "p.jsp", "Welcome", "w"));
    }

    @Test
    void insertLoop() throws Exception
    {
        String decl = "<c:set var=\"s\" value=\"hello\"/>";
        File dir = dir(TAGLIBS + decl);
        assertEquals("Loop over items (c:forEach):\n" + TAGLIBS + decl
                + "<c:forEach items=\"${s.bytes}\" var=\"item\"></c:forEach>", JstlExample.loop(dir, "p.jsp", "s.bytes"));
        // A boolean property such as s.empty is offered no loop.
        assertEquals("No loop is offered for s.empty.", JstlExample.loop(dir, "p.jsp", "s.empty"));
        JstlPlugin plugin = JstlExample.plugin(dir);
        ValueReference array = new ValueReference(new Variable("a", new DataType(int[].class), 1), null);
        // An int[] variable on a page without taglib directives gets no generators either.
        assertTrue(plugin.getDocContentProvider().getGenerators(new Document(plugin.getWebApp(), "<p/>"), array).isEmpty());

        Document doc = JstlExample.open(dir, "p.jsp");
        ForEachElem loop = (ForEachElem)doc.createTagElement(3, "c", "forEach");
        loop.setEnumValRef(new ValueReference(new ScriptingVariable("list", DataType.getUnspecifiedType(), 1), null));
        // A scripting variable is written as a JSP expression rather than an EL expression.
        assertEquals("<c:forEach items=\"<%= list %>\"/>", loop.toString());
    }

    @Test
    void bindOut() throws Exception
    {
        String decl = TAGLIBS + "<c:set var=\"s\" value=\"hello\"/>";
        File dir = dir(decl + "<c:out value=\"x\"/>");
        // The first c:out's value is replaced and then read back from the element.
        assertEquals(decl + "<c:out value=\"${s.bytes}\"/>reference read back: s.bytes\n",
                JstlExample.out(dir, "p.jsp", "s.bytes"));
    }
}
