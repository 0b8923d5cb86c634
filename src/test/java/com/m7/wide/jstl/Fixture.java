/*
 * Builds throwaway web project folders and plays the user for the plug-in's Swing dialogs. project
 * writes web.xml, optionally a facet settings file recording JSTL 1.1, and a standard.jar whose
 * entries are named after the given classes. answer starts a thread that waits for the next
 * dialog, fills it in with the given code and presses a button. find locates components by type
 * and name for that code.
 */
package com.m7.wide.jstl;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Web project folders and a user who answers the plug-in's dialogs. */
class Fixture
{
    static final String TAGLIBS = "<%@ taglib prefix=\"c\" uri=\"http://java.sun.com/jsp/jstl/core\" %>\n"
            + "<%@ taglib prefix=\"fmt\" uri=\"http://java.sun.com/jsp/jstl/fmt\" %>\n";

    /** A web project with the web.xml text, the JSTL facet if asked, and a jar of the classes. */
    static File project(String webXml, boolean facet, String... classes) throws IOException
    {
        // Each call makes a new temporary folder, so tests never share files.
        Path dir = Files.createTempDirectory("jstl");
        write(dir.toFile(), "WebContent/WEB-INF/web.xml", webXml);
        if (facet)
            write(dir.toFile(), ".settings/org.eclipse.wst.common.project.facet.core.xml",
                  "<faceted-project><installed facet=\"workshop.jstl\" version=\"1.1\"/></faceted-project>");
        Files.createDirectories(dir.resolve("WebContent/WEB-INF/lib"));
        // The jar is always written, and is empty when no classes are given. Each entry is an
        // empty file whose path comes from the class name, so a.b.C becomes a/b/C.class.
        try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(
                dir.resolve("WebContent/WEB-INF/lib/standard.jar"))))
        {
            for (String name : classes)
                jar.putNextEntry(new ZipEntry(name.replace('.', '/') + ".class"));
        }
        return dir.toFile();
    }

    static String webXml(String version, String params)
    {
        // params becomes the element's content, so an empty string gives <web-app
        // version="2.4"></web-app>.
        return "<web-app version=\"" + version + "\">" + params + "</web-app>";
    }

    static void write(File dir, String path, String text) throws IOException
    {
        Path file = dir.toPath().resolve(path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, text);
    }

    static String read(File dir, String path) throws IOException
    {
        return Files.readString(dir.toPath().resolve(path));
    }

    /** Answers the next dialog: fills it in, then presses the button. */
    static void answer(Consumer<Container> fill, String button)
    {
        // The search runs on its own thread so it can find a dialog that appears after answer has
        // returned.
        new Thread(() -> {
            try
            {
                Window dialog = null;
                // Polls every 50 ms and keeps the last showing window in Window.getWindows order.
                while (dialog == null)
                {
                    Thread.sleep(50);
                    for (Window w : Window.getWindows())
                        if (w.isShowing())
                            dialog = w;
                }
                Window shown = dialog;
                // Filling and clicking run on the Swing event thread. The button is pressed in
                // finally, so the dialog closes even if filling throws.
                SwingUtilities.invokeAndWait(() -> {
                    try
                    {
                        fill.accept(shown);
                    }
                    finally
                    {
                        find(shown, AbstractButton.class, button).doClick();
                    }
                });
            }
            catch (Exception ex)
            {
                // The exception is thrown on this helper thread, not on the test's thread.
                throw new IllegalStateException(ex);
            }
        }).start();
    }

    /** The first component of the type whose name or text is the given one, or any if null. */
    static <T extends Component> T find(Container in, Class<T> type, String name)
    {
        // Searches depth first in component order. A null name matches any component of the type;
        // otherwise the component's name, or a button's text, must equal it.
        for (Component c : in.getComponents())
        {
            if (type.isInstance(c) && (name == null || name.equals(c.getName())
                    || c instanceof AbstractButton && name.equals(((AbstractButton)c).getText())))
                return type.cast(c);
            T found = c instanceof Container ? find((Container)c, type, name) : null;
            if (found != null)
                return found;
        }
        return null;
    }
}
