// Stand-in for the host IDE's class: facet helpers over a project's folder.
package com.m7.wide.eclipse.project.facet;

import com.m7.wide.jwebapp.config.WebAppConfigDoc;
import com.m7.wide.project.WebProject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.core.resources.IProject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FacetUtil
{
    /** Set by the new web project wizard while it creates the project. */
    public static boolean NewWebProjectWizard_New;

    /** Whether the project's facet settings, as the facet framework writes them, hold the facet. */
    public static boolean isFacetInstalled(IProject project, String facetId)
    {
        File settings = new File(project.getLocation().toFile(),
                ".settings/org.eclipse.wst.common.project.facet.core.xml");
        if (!settings.isFile())
            return false;
        NodeList installed = WebAppConfigDoc.parse(settings.toURI().toString())
                .getElementsByTagName("installed");
        for (int i = 0; i < installed.getLength(); i++)
            if (((Element)installed.item(i)).getAttribute("facet").equals(facetId))
                return true;
        return false;
    }

    /**
     * Copies the template folder into the web content. A file already there is kept unless
     * overwrite is set and is returned in the map; a file whose name matches an exclude pattern
     * is not copied.
     */
    public static Map copyTemplate(File templateDir, WebProject project, Map kept,
                                   boolean overwrite, Pattern[] excludes) throws IOException
    {
        if (kept == null)
            kept = new LinkedHashMap();
        Path from = templateDir.toPath();
        Path to = project.getWebApp(0).getContentFolder().toPath();
        List<Path> files;
        try (Stream<Path> walk = Files.walk(from))
        {
            files = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path file : files)
        {
            String name = from.relativize(file).toString().replace(File.separatorChar, '/');
            Path dest = to.resolve(name);
            if (Files.exists(dest) && !overwrite)
                kept.put(name, dest.toFile());
            else
            if (excludes == null || Stream.of(excludes).noneMatch(
                    p -> p.matcher(file.getFileName().toString()).matches()))
            {
                Files.createDirectories(dest.getParent());
                Files.copy(file, dest, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return kept;
    }

    /** Replaces the text in the web content's file. */
    public static void replacePattern(WebProject project, String path, String pattern,
                                      String replacement) throws IOException
    {
        Path file = new File(project.getWebApp(0).getContentFolder(), path).toPath();
        Files.writeString(file, Files.readString(file).replace(pattern, replacement));
    }
}
