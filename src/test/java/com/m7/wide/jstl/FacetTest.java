/*
 * Installs the JSTL facet and changes its version through JstlExample on throwaway project
 * folders, then checks the printed state and the files the delegates leave behind. The libraries
 * preference page is read both with and without its jarlib file.
 */
package com.m7.wide.jstl;

import static com.m7.wide.jstl.Fixture.*;
import static org.junit.jupiter.api.Assertions.*;

import com.m7.util.UrlUtil;
import com.m7.wide.jstl.facet.JstlLibrariesPreferencePage;
import com.m7.wide.webapp.WebAppPluginMetaData;

import example.JstlExample;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** Adding the JSTL facet, changing its version and the libraries preference page. */
class FacetTest
{
    @Test
    void addFacetToNewProject() throws Exception
    {
        File dir = project(webXml("2.4", ""), false);
        // A new project has no default bundle before the install and the application bundle after
        // it. It also gets an index.jsp declaring the core and fmt taglibs and an
        // application.properties with a welcome key.
        String out = JstlExample.facet(dir, "1.1", true);
        assertTrue(out.startsWith("default bundle before: []\nJSTL facet 1.1 added.\nenabled: true\n"), out);
        assertTrue(out.endsWith("default bundle: [application]\n"), out);
        String index = read(dir, "WebContent/index.jsp");
        assertTrue(index.contains("\"http://java.sun.com/jsp/jstl/core\"") && index.contains("\"http://java.sun.com/jsp/jstl/fmt\""));
        assertTrue(read(dir, "WebContent/WEB-INF/classes/application.properties").contains("welcome="));
        assertTrue(JstlExample.page(dir, "index.jsp").startsWith("enabled: true\n"));

        File old = project(webXml("2.4", ""), false);
        JstlExample.facet(old, "1.0", true);
        // Version 1.0 uses the older taglib URIs, without /jsp.
        assertTrue(read(old, "WebContent/index.jsp").contains("\"http://java.sun.com/jstl/core\""));
    }

    @Test
    void addFacetToExistingProject() throws Exception
    {
        File dir = project(webXml("2.4", ""), false);
        write(dir, "WebContent/index.jsp", "mine");
        // The delegate reports kept files on standard output, so the output is captured and then
        // restored in finally even if the install throws.
        PrintStream stdout = System.out;
        ByteArrayOutputStream shown = new ByteArrayOutputStream();
        System.setOut(new PrintStream(shown));
        try
        {
            JstlExample.facet(dir, "1.1", false);
        }
        finally
        {
            System.setOut(stdout);
        }
        assertEquals("Kept the project's own files: [index.jsp]\n", shown.toString());
        assertEquals("mine", read(dir, "WebContent/index.jsp"));
        // For an existing project nothing is added: no properties file, and no localizationContext
        // in web.xml.
        assertFalse(new File(dir, "WebContent/WEB-INF/classes/application.properties").exists());
        assertFalse(read(dir, "WebContent/WEB-INF/web.xml").contains("localizationContext"));

        File notWeb = new File(dir, "sub");
        // sub does not exist, so it has no web.xml and the delegate's message is returned.
        assertEquals("sub is not a web project: it has no WebContent/WEB-INF/web.xml",
                JstlExample.facet(notWeb, "1.1", true));
    }

    @Test
    void changeFacetVersion() throws Exception
    {
        File dir = project(webXml("2.4", ""), true, PageTest.JSTL_1_1);
        assertEquals(JstlPlugin.JSTL_1_1, JstlExample.plugin(dir).getJstlVersion());
        // With standard.jar gone, the JSTL version reads undefined after the change, while the
        // settings record 1.0.
        new File(dir, "WebContent/WEB-INF/lib/standard.jar").delete();
        String out = JstlExample.version(dir, "1.0");
        assertTrue(out.contains("JSTL version: undefined\n"), out);
        assertTrue(read(dir, ".settings/org.eclipse.wst.common.project.facet.core.xml")
                .contains("<installed facet=\"workshop.jstl\" version=\"1.0\"/>"));
    }

    @Test
    void librariesPreferencePage() throws Exception
    {
        String text = new JstlLibrariesPreferencePage().getText();
        assertTrue(text.matches("JSTL Libraries\nLibrary: JSTL 1.1 \\(.*/templates/new-app/jstl.jarlib\\)\n"
                + "Download location: .*/.jarlib/jstl"), text);

        File jarlib = UrlUtil.getUrlFile(UrlUtil.resolveUri(WebAppPluginMetaData.getMetaDataByType(
                JstlPlugin.PLUGIN_TYPE).getUrl(), "templates/new-app/jstl.jarlib"));
        File moved = new File(jarlib.getPath() + ".moved");
        // Renaming the jarlib file hides it, so the page reports no configuration; finally puts it
        // back so later tests still find it.
        assertTrue(jarlib.renameTo(moved));
        try
        {
            assertEquals("No library configuration.", new JstlLibrariesPreferencePage().getText());
        }
        finally
        {
            moved.renameTo(jarlib);
        }
    }
}
