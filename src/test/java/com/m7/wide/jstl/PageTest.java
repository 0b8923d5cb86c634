package com.m7.wide.jstl;

import static com.m7.wide.jstl.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import example.JstlExample;

import java.io.File;

import org.junit.jupiter.api.Test;

/** Opening a page: plug-in state, validation, variables and the tags' references. */
class PageTest
{
    /**
     * Putting this class name in standard.jar gives JSTL version 1.1 in these tests, while the
     * CatchTag name in jstlVersions gives 1.0.
     */
    static final String JSTL_1_1 = "org.apache.taglibs.standard.tag.common.xml.JSTLXPathAPI";
    /**
     * A context parameter naming messages as the localization context, which shows up as default
     * bundle: [messages].
     */
    static final String BUNDLE = "<context-param><param-name>javax.servlet.jsp.jstl.fmt.localizationContext"
            + "</param-name><param-value>messages</param-value></context-param>";

    static String page(File dir, String body) throws Exception
    {
        write(dir, "WebContent/p.jsp", TAGLIBS + body);
        return JstlExample.page(dir, "p.jsp");
    }

    static String messages(String body) throws Exception
    {
        String out = page(project(webXml("2.4", ""), true, JSTL_1_1), body);
        // Adding 10, the length of messages: with its newline, skips the heading.
        return out.substring(out.indexOf("messages:\n") + 10);
    }

    @Test
    void openPage() throws Exception
    {
        String out = page(project(webXml("2.4", BUNDLE), true, JSTL_1_1),
                "<c:set var=\"s\" value=\"hello\"/>\n"
                + "<c:set target=\"${s}\" property=\"bytes\" value=\"x\"/>\n"
                + "<c:forEach items=\"${s.bytes}\" var=\"b\" varStatus=\"st\"><c:out value=\"${b}\"/></c:forEach>\n"
                + "<c:import url=\"header.jsp\"/><c:url value=\"/cart.jsp\"/>\n"
                + "<c:otherwise/>");
        // The var-form c:set has no target, and forEach's var and varStatus are nested with an
        // unspecified type. The c:otherwise outside any c:choose gives the only message.
        assertEquals("enabled: true\nJSTL version: 1.1\nfacet version: 1.1\ndefault bundle: [messages]\n"
                + "line 3 <c:set>: view 'set (s)', variable s (java.lang.String, page), target null\n"
                + "line 4 <c:set>: view 'set (s.bytes)', target s.bytes\n"
                + "line 5 <c:forEach>: view 'forEach', variable b (unspecified, nested), variable st (unspecified, nested)\n"
                + "line 5 <c:out>: view 'out', reference b\n"
                + "line 6 <c:import>: view 'import', includes header.jsp\n"
                + "line 6 <c:url>: view 'url', URL /cart.jsp\n"
                + "line 7 <c:otherwise>: view 'otherwise'\n"
                + "messages:\nline 7 <c:otherwise>: <c:otherwise> must be a direct child of <c:choose>.\n", out);
    }

    @Test
    void chooseRules() throws Exception
    {
        assertEquals("line 4 <c:when>: <c:otherwise> must be the last tag in <c:choose>.\n"
                + "line 4 <c:otherwise>: A <c:choose> can have only one <c:otherwise>.\n"
                + "line 5 <p>: Only <c:when> and <c:otherwise> can be children of <c:choose>.\n"
                + "line 6 <c:choose>: A <c:choose> needs at least one <c:when>.\n"
                + "line 7 <c:when>: <c:when> must be a direct child of <c:choose>.\n",
                messages("<c:choose> <%-- ok --%> <c:otherwise/>\n"
                        + "<c:when test=\"${a}\"/><c:otherwise/>\n<p>x</p></c:choose>\n"
                        + "<c:choose> </c:choose>\n<c:when test=\"${a}\"/>"));
    }

    @Test
    void forEachRules() throws Exception
    {
        assertEquals("line 5 <c:forEach>: <c:forEach> needs items, or begin and end.\n"
                + "line 6 <c:forEach>: The items of <c:forEach> are not an array, collection, map, iterator, enumeration or string.\n"
                + "line 7 <c:forEach>: The items of <c:forEach> are not an array, collection, map, iterator, enumeration or string.\n",
                messages("<c:set var=\"s\" value=\"hello\"/>\n<c:forEach begin=\"1\" end=\"3\"/>\n"
                        + "<c:forEach begin=\"1\"/>\n<c:forEach items=\"${s.empty}\"/>\n<c:forEach items=\"abc\"/>\n"
                        + "<c:forEach items=\"${s.nothing}\"/><c:forEach items=\"${unknown}\"/>"));
    }

    @Test
    void importAndSetRules() throws Exception
    {
        String body = "<c:import url=\"a.jsp\" var=\"v\" varReader=\"r\"/>\n<c:import url=\"b.jsp\" context=\"/x\"/>\n"
                + "<c:set value=\"1\"/>\n<c:set target=\"${x}\" value=\"1\"/>\n<c:set target=\"bean\" property=\"p\"/>";
        String out = page(project(webXml("2.4", ""), true, JSTL_1_1), body);
        // Both imports print includes null: the one with var and varReader, and the one with a
        // context.
        assertTrue(out.contains("includes null\nline 4 <c:import>: view 'import', includes null\n"), out);
        assertTrue(out.endsWith("messages:\nline 3 <c:import>: <c:import> can't have both var and varReader.\n"
                + "line 5 <c:set>: <c:set> needs var or target.\n"
                + "line 6 <c:set>: <c:set> with a target needs a property.\n"
                + "line 7 <c:set>: The target of <c:set> must be an expression.\n"), out);
    }

    @Test
    void jstlVersions() throws Exception
    {
        // Without the facet the plug-in is disabled, no version is found and there is no bundle.
        assertTrue(page(project(webXml("2.4", ""), false), "").startsWith(
                "enabled: false\nJSTL version: undefined\nfacet version: null\ndefault bundle: []"));
        assertTrue(page(project(webXml("2.4", ""), true,
                "org.apache.taglibs.standard.tag.common.core.CatchTag"), "").startsWith(
                "enabled: true\nJSTL version: 1.0\nfacet version: 1.0\n"));
        String webXml23 = "<!DOCTYPE web-app PUBLIC \"-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN\" "
                + "\"http://java.sun.com/dtd/web-app_2_3.dtd\"><web-app></web-app>";
        // A web.xml with the 2.3 DTD keeps JSTL 1.1 from the jar but gives no facet version.
        assertTrue(page(project(webXml23, true, JSTL_1_1), "").startsWith(
                "enabled: true\nJSTL version: 1.1\nfacet version: null\n"));
    }
}
