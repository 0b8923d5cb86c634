/*
 * Drives the JSTL plug-in from the command line the way a host IDE would. main picks one command;
 * each command opens the folder through a proxy IProject, takes the first web app's JSTL plug-in
 * and works on a page read from that web app's content folder. The result comes back as text for
 * main to print. Page commands never write the page back, so every call starts from the file as it
 * stands. The facet commands run a facet delegate and then record the facet version in the
 * project's settings file themselves.
 */
package example;

import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.jstl.JstlPlugin;
import com.m7.wide.jstl.core.SetElem;
import com.m7.wide.jstl.facet.JstlFacetInstallDelegate;
import com.m7.wide.jstl.facet.JstlFacetVersionChangeDelegate;
import com.m7.wide.jstl.facet.JstlLibrariesPreferencePage;
import com.m7.wide.mldoc.DocFragmentElem;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.DocumentElement;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.elemkit.IncludeElem;
import com.m7.wide.mldoc.elemkit.UrlRewriteElem;
import com.m7.wide.mldoc.elemkit.ValueRefOutElem;
import com.m7.wide.mldoc.elemkit.VarDeclarationElem;
import com.m7.wide.mldoc.html.HtmlEnumVarGenerator;
import com.m7.wide.project.WebProject;
import com.m7.wide.tagedit.TagEditInfo;
import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

/**
 * Does the host IDE's part for the JSTL plug-in: opens a web project folder, finds the plug-in by
 * its type and carries out one user's gesture per command, printing what the user would see.
 */
public class JstlExample
{
    public static void main(String[] args) throws Exception
    {
        // Padding to five entries turns missing arguments into null instead of an index error; for
        // example "page dir" leaves a[2] null.
        String[] a = Arrays.copyOf(args, 5);
        String out;
        // With no arguments the empty string falls through to the usage text.
        switch (args.length == 0 ? "" : args[0])
        {
            case "page": out = page(new File(a[1]), a[2]); break;
            case "insert": out = insert(new File(a[1]), a[2], a[3], a[4]); break;
            case "edit": out = edit(new File(a[1]), a[2], a[3]); break;
            case "bind": out = bind(new File(a[1]), a[2], a[3], a[4]); break;
            case "loop": out = loop(new File(a[1]), a[2], a[3]); break;
            case "out": out = out(new File(a[1]), a[2], a[3]); break;
            // Only the exact word new marks a new project; anything else, including a missing
            // argument, gives false.
            case "facet": out = facet(new File(a[1]), a[2], "new".equals(a[3])); break;
            case "version": out = version(new File(a[1]), a[2]); break;
            case "prefs": out = new JstlLibrariesPreferencePage().getText(); break;
            default: out = "commands: page, insert, edit, bind, loop, out, facet, version, prefs (see README.md)";
        }
        System.out.println(out);
        // Exiting ends the process even when a dialog shown by an editor has started AWT threads
        // that would otherwise keep the JVM alive.
        System.exit(0);
    }

    /** An Eclipse project over the folder. */
    public static IProject project(File folder)
    {
        // Only getName and getLocation are answered; any other IProject method called on this
        // project gets null from the proxy.
        return proxy(IProject.class, Map.of("getName", folder.getName(),
                "getLocation", org.eclipse.core.runtime.Path.fromOSString(folder.getAbsolutePath())));
    }

    /**
     * The JDK dynamic proxy's handler looks only at the method name, so arguments are ignored,
     * overloads share one answer and names absent from the map return null.
     */
    private static <T> T proxy(Class<T> type, Map<String, Object> answers)
    {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
                (p, method, args) -> answers.get(method.getName())));
    }

    public static JstlPlugin plugin(File folder)
    {
        // Always takes the web app at index 0, and the cast assumes that the plug-in registered
        // under PLUGIN_TYPE is a JstlPlugin.
        return (JstlPlugin)WebProject.getWebProject(project(folder)).getWebApp(0)
                .getPlugin(JstlPlugin.PLUGIN_TYPE);
    }

    public static Document open(File folder, String page) throws IOException
    {
        JstlPlugin plugin = plugin(folder);
        // The page name is resolved against the web app's content folder, so callers pass paths
        // such as p.jsp relative to it. The whole text is handed to a new Document for that web
        // app.
        return new Document(plugin.getWebApp(),
                Files.readString(plugin.getWebApp().getContentFolder().toPath().resolve(page)));
    }

    private static String state(JstlPlugin plugin, Document doc)
    {
        // Indexed by getJstlVersion, so 0 prints undefined, 1 prints 1.0 and 2 prints 1.1.
        String[] versions = { "undefined", "1.0", "1.1" };
        // run calls this with a null document, so getLocalizer is then given null.
        return "enabled: " + plugin.isEnabled() + "\nJSTL version: " + versions[plugin.getJstlVersion()]
                + "\nfacet version: " + plugin.computeFacetVersion()
                + "\ndefault bundle: " + plugin.getLocalizer(doc).getBaseNames() + "\n";
    }

    public static String page(File folder, String page) throws IOException
    {
        Document doc = open(folder, page);
        StringBuilder out = new StringBuilder(state(plugin(folder), doc));
        // A raw list: validate adds whatever objects it reports, and each one is printed with its
        // toString.
        List errors = new ArrayList();
        for (DocumentElement elem : doc.getElements())
        {
            // Validation runs before the prefix check, so every element is validated, while only
            // prefixed tags get a line of their own.
            elem.validate(errors);
            if (elem.getTagPrefix() == null)
                continue;
            out.append("line ").append(elem.getLine()).append(" <")
               .append(ElementUtil.qualifiedTagName(elem)).append(">: view '")
               .append(elem.getTagDefinition().newView(elem, null).getLabelText()).append('\'');
            // These checks are not exclusive: a c:set is both a variable declaration and a
            // SetElem, so its line lists its variables and its target.
            if (elem instanceof VarDeclarationElem)
                for (int i = 0; i < ((VarDeclarationElem)elem).getCountVariables(); i++)
                {
                    Variable var = ((VarDeclarationElem)elem).getVariable(i);
                    out.append(", variable ").append(var.getName()).append(" (").append(var.getType())
                       .append(", ").append(var.getScopeName()).append(')');
                }
            if (elem instanceof SetElem)
                out.append(", target ").append(((SetElem)elem).getValueRef());
            // An include is listed only when isPageInclude holds.
            if (elem instanceof IncludeElem && ((IncludeElem)elem).isPageInclude())
                out.append(", includes ").append(((IncludeElem)elem).getIncludeUri());
            if (elem instanceof UrlRewriteElem)
                out.append(", URL ").append(((UrlRewriteElem)elem).getUrlValue().getString());
            if (elem instanceof ValueRefOutElem)
                out.append(", reference ").append(((ValueRefOutElem)elem).getValueRef());
            out.append('\n');
        }
        out.append("messages:\n");
        for (Object error : errors)
            out.append(error).append('\n');
        return out.toString();
    }

    /** The page's last tag of the name. */
    private static DocumentElement find(Document doc, String qname)
    {
        // The loop does not stop at a match. Type 3 is the code insert passes to createTagElement,
        // and when nothing matches the result is null.
        DocumentElement found = null;
        for (DocumentElement elem : doc.getElements())
            if (elem.getType() == 3 && ElementUtil.qualifiedTagName(elem).equals(qname))
                found = elem;
        return found;
    }

    /** The given element, else the page's body, else the page. */
    private static DocumentElement parent(Document doc, String qname)
    {
        // A null name looks for a tag named body; a name that matches nothing falls back to the
        // root element with no error.
        DocumentElement parent = find(doc, qname == null ? "body" : qname);
        return parent != null ? parent : doc.getRootElement();
    }

    public static String insert(File folder, String page, String tag, String parent) throws IOException
    {
        Document doc = open(folder, page);
        // The prefix is the one the page itself declares for the core taglib, so the new tag
        // agrees with the page's own directives.
        DocumentElement elem = doc.createTagElement(3, doc.getTaglibPrefix(JstlPlugin.CORE_TAGLIB_UID), tag);
        // The editor in insert mode may ask the user; its fragment is null when there is nothing
        // to insert, as after Cancel.
        DocFragmentElem fragment = elem.getTagDefinition().newEditor(elem,
                new TagEditInfo("jstl." + tag)).getInsertFragment();
        if (fragment == null)
            return "Nothing inserted.";
        // The fragment's element is appended with an end tag. For choose with a count of 2, the
        // tests expect two c:when tags and a c:otherwise inside the body.
        ElementUtil.appendEndedTag(parent(doc, parent), fragment.getElement());
        return doc.toString();
    }

    public static String edit(File folder, String page, String qname) throws IOException
    {
        Document doc = open(folder, page);
        // Edits the last tag of that qualified name on the page.
        DocumentElement elem = find(doc, qname);
        if (elem == null)
            return "No " + qname + " on the page.";
        // The editor changes the element in place; on false the changed text is not returned, only
        // Cancelled.
        boolean ok = elem.getTagDefinition().newEditor(elem, new TagEditInfo("jstl.edit")).edit();
        return ok ? doc.toString() : "Cancelled.";
    }

    public static String bind(File folder, String page, String text, String key) throws IOException
    {
        Document doc = open(folder, page);
        JstlPlugin plugin = plugin(folder);
        DocumentBinder binder = plugin.getDocBinder("text/jsp");
        Localizer localizer = plugin.getLocalizer(doc);
        // Only the first element of type 4 whose trimmed text matches is tried, and the method
        // returns there whether or not binding is allowed, so a later match is never reached. For
        // example, <h1>Welcome</h1> becomes <h1><fmt:message key="welcome"/></h1>.
        for (DocumentElement elem : doc.getElements())
            if (elem.getType() == 4 && elem.getText().trim().equals(text))
            {
                DocumentElement parent = elem.getParent();
                // Both the binder's test on the parent and at least one default bundle are needed;
                // the first base name the localizer yields is the one used.
                if (!binder.canBindToRsrc(parent) || localizer.getBaseNames().isEmpty())
                    return "Binding to a resource is not offered here.";
                parent.replaceChild(elem, binder.createResourceElem(
                        localizer.getBaseNames().iterator().next(), key, doc, parent));
                return doc.toString();
            }
        return "No such text on the page.";
    }

    public static String loop(File folder, String page, String ref) throws IOException
    {
        Document doc = open(folder, page);
        // The reference is resolved with no context element; an unknown name gives null.
        ValueReference valRef = doc.getValueRef(ref, null);
        if (valRef == null)
            return "Unknown reference " + ref + ".";
        List generators = plugin(folder).getDocContentProvider().getGenerators(doc, valRef);
        if (generators.isEmpty())
            return "No loop is offered for " + ref + ".";
        // Only the first generator offered is used, and it must be an HtmlEnumVarGenerator. For
        // s.bytes, with s set to a string, it appends <c:forEach items="${s.bytes}" var="item">
        // under the body, labelled Loop over items (c:forEach).
        HtmlEnumVarGenerator generator = (HtmlEnumVarGenerator)generators.get(0);
        ElementUtil.appendEndedTag(parent(doc, null), generator.generate(valRef).getElement());
        return generator.getDisplayName() + ":\n" + doc;
    }

    public static String out(File folder, String page, String ref) throws IOException
    {
        Document doc = open(folder, page);
        // Only the first ValueRefOutElem is changed, and the reference is resolved in its context.
        // Reading it back shows what the element now holds, such as s.bytes after value becomes
        // ${s.bytes}.
        for (DocumentElement elem : doc.getElements())
            if (elem instanceof ValueRefOutElem)
            {
                ValueReference valRef = doc.getValueRef(ref, elem);
                if (valRef == null)
                    return "Unknown reference " + ref + ".";
                ((ValueRefOutElem)elem).setValueRef(valRef);
                return doc + "reference read back: " + ((ValueRefOutElem)elem).getValueRef() + "\n";
            }
        return "No c:out on the page.";
    }

    public static String facet(File folder, String version, boolean newProject) throws IOException
    {
        // This is a static field, so the flag stays set for every later facet install in the same
        // JVM.
        FacetUtil.NewWebProjectWizard_New = newProject;
        // The bundle before the install is shown only for a folder that already has
        // WebContent/WEB-INF/web.xml. Otherwise the delegate still runs, and its CoreException
        // message is what gets returned.
        String before = new File(folder, "WebContent/WEB-INF/web.xml").isFile()
                ? "default bundle before: " + plugin(folder).getLocalizer(null).getBaseNames() + "\n" : "";
        return before + run(new JstlFacetInstallDelegate(), folder, version, "JSTL facet " + version + " added.");
    }

    public static String version(File folder, String version) throws IOException
    {
        return run(new JstlFacetVersionChangeDelegate(), folder, version,
                "JSTL facet version changed to " + version + ".");
    }

    /** Runs the facet delegate as the facet framework does, then records the facet. */
    private static String run(IDelegate delegate, File folder, String version, String done) throws IOException
    {
        try
        {
            // The facet version is a proxy that answers only getVersionString, and the
            // configuration is null.
            delegate.execute(project(folder), proxy(IProjectFacetVersion.class,
                    Map.of("getVersionString", version)), null, new NullProgressMonitor());
        }
        catch (CoreException ex)
        {
            // A failed delegate returns its message and leaves the settings file untouched.
            return ex.getMessage();
        }
        // The settings file is written before the state is read, so the printed state comes after
        // the new entry exists.
        recordFacet(folder, version);
        return done + "\n" + state(plugin(folder), null);
    }

    /** Records the facet's version in the project's settings, as the facet framework does. */
    private static void recordFacet(File folder, String version) throws IOException
    {
        // A missing file starts out as an empty faceted-project element.
        Path file = folder.toPath().resolve(".settings/org.eclipse.wst.common.project.facet.core.xml");
        String xml = Files.exists(file) ? Files.readString(file)
                : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<faceted-project>\n</faceted-project>\n";
        String entry = "<installed facet=\"" + JstlPlugin.FACET_ID + "\" version=\"" + version + "\"/>";
        // Any quoted mention of the facet id counts as installed, and then every installed element
        // for it is replaced up to its first >. The fixture's <installed facet="workshop.jstl"
        // version="1.1"/> thus becomes version="1.0" after a change to 1.0. Otherwise the entry
        // goes in before the closing tag, indented by two spaces.
        xml = xml.contains("\"" + JstlPlugin.FACET_ID + "\"")
                ? xml.replaceAll("<installed facet=\"" + JstlPlugin.FACET_ID + "\"[^>]*>", entry)
                : xml.replace("</faceted-project>", "  " + entry + "\n</faceted-project>");
        // Creates .settings if the folder has none.
        Files.createDirectories(file.getParent());
        Files.writeString(file, xml);
    }
}
