// Stand-in for the host IDE's class: helpers of the facet delegates of web projects.
package com.m7.wide.jsp.facet;

import com.m7.wide.FileChangeNotifier;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.config.WebAppConfigDoc;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebAppPlugin;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FacetInstallUtil
{
    public static void ensureValidWebProject(IProject project) throws CoreException
    {
        if (getValidWebProject(project) == null)
            throw new CoreException(new Status(IStatus.ERROR, "com.m7.wide.jsp",
                    project.getName() + " is not a web project: it has no WebContent/WEB-INF/web.xml"));
    }

    /** The web project, or null when the project has no web.xml. */
    public static WebProject getValidWebProject(IProject project)
    {
        File webXml = new File(project.getLocation().toFile(), "WebContent/WEB-INF/web.xml");
        return webXml.isFile() ? WebProject.getWebProject(project) : null;
    }

    /** Adds the source's context-params that the web app's web.xml lacks, and writes it. */
    public static void updateWebXml(URL srcWebXmlUrl, JavaWebApp webApp) throws IOException
    {
        WebAppConfigDoc config = webApp.getAppConfig();
        Map<String, String> params = config.getContextParamsMap();
        Document doc = WebAppConfigDoc.parse(config.getDocumentUrl().toString());
        NodeList srcParams = WebAppConfigDoc.parse(srcWebXmlUrl.toString()).getElementsByTagName("context-param");
        for (int i = 0; i < srcParams.getLength(); i++)
        {
            Element param = (Element)srcParams.item(i);
            if (!params.containsKey(param.getElementsByTagName("param-name").item(0)
                    .getTextContent().trim()))
                doc.getDocumentElement().appendChild(doc.importNode(param, true));
        }
        try
        {
            Transformer out = TransformerFactory.newInstance().newTransformer();
            if (doc.getDoctype() != null)
            {
                out.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, doc.getDoctype().getPublicId());
                out.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, doc.getDoctype().getSystemId());
            }
            out.transform(new DOMSource(doc), new StreamResult(
                    new File(webApp.getContentFolder(), "WEB-INF/web.xml")));
        }
        catch (TransformerException ex)
        {
            throw new IOException(ex);
        }
        FileChangeNotifier.fireChanged(config.getDocumentUrl(), FileChangeNotifier.CHANGED);
    }

    /** Shows the template files that were not copied because the project has its own. */
    public static void showOverwriteFiles(Map files, WebProject project)
    {
        System.out.println("Kept the project's own files: " + files.keySet());
    }

    public static void facetInstalled(IProject project, WebAppPlugin[] plugins,
                                      IProgressMonitor monitor, boolean newProject)
    {
        for (WebAppPlugin plugin : plugins)
            plugin.configurationChanged();
    }

    public static void facetVersionChanged(IProject project)
    {
        for (WebAppPlugin plugin : WebProject.getWebProject(project).getWebApp(0).getPlugins())
            plugin.configurationChanged();
    }
}
