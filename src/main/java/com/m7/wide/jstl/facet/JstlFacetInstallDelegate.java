/*
 * Installs the JSTL facet. It runs the library install, copies the plugin's common web-app
 * templates into the project, and for wizard-created projects fills in the index.jsp taglib prefix
 * and merges a template web.xml. Progress is four units: the library step, copying, refresh and
 * plugin registration. For existing projects, JSP files and application.properties are skipped and
 * the copy's result map is shown to the user. An IOException becomes a CoreException, and the
 * monitor is closed in finally.
 */
package com.m7.wide.jstl.facet;

import com.bea.workshop.common.wtp.java.core.libprov.LibrariesFacetInstallDelegate;
import com.m7.util.UrlUtil;
import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.jsp.facet.FacetInstallUtil;
import com.m7.wide.jstl.JstlPlugin;
import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.project.WebProject;
import com.m7.wide.webapp.WebAppPlugin;
import com.m7.wide.webapp.WebAppPluginMetaData;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Map;
import java.util.regex.Pattern;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.SubProgressMonitor;
import org.eclipse.wst.common.project.facet.core.IDelegate;
import org.eclipse.wst.common.project.facet.core.IProjectFacetVersion;

public class JstlFacetInstallDelegate
  extends LibrariesFacetInstallDelegate
  implements IDelegate
{
  /**
   * Resolved against the plugin URL for both the template folder and web-new.xml.
   */
  private static final String NEW_JSTL_TEMPLATES_URI = "templates/new-app/";
  
  public void execute(IProject project, final IProjectFacetVersion fv, Object config, IProgressMonitor monitor)
    throws CoreException
  {
    monitor.beginTask("", 4);
    monitor.setTaskName(JstlResourceUtil.getInstance().getMessage(
      ResourceKeys.facetBaseName(), "facet.configuring"));
    
    // The project is checked before the library step runs.
    FacetInstallUtil.ensureValidWebProject(project);
    
    super.execute(project, fv, config, new SubProgressMonitor(monitor, 1));
    try
    {
      WebProject webProject = FacetInstallUtil.getValidWebProject(project);
      // Without a web project, only the library step has been done; finally still closes the
      // monitor.
      if (webProject == null) {
        return;
      }
      final int version = getJSTLVersion(fv.getVersionString());
      // The same wizard flag is passed to facetInstalled later.
      boolean isNewProject = FacetUtil.NewWebProjectWizard_New;
      
      Pattern[] excludePatterns = null;
      // Existing projects keep their own JSPs and application.properties.
      if (!isNewProject) {
        excludePatterns = new Pattern[] { 
          Pattern.compile(".*\\.jsp"), 
          Pattern.compile("application\\.properties") };
      }
      URL pluginUrl = WebAppPluginMetaData.getMetaDataByType(
        JstlPlugin.PLUGIN_TYPE).getUrl();
      
      File templateDir = 
        UrlUtil.getUrlFile(UrlUtil.resolveUri(
        pluginUrl, NEW_JSTL_TEMPLATES_URI + "web-app-common/"));
      
      Map map = FacetUtil.copyTemplate(templateDir, webProject, null, false, excludePatterns);
      if (isNewProject)
      {
        // For example, facet version "1.0" maps to JSTL_1_0 and selects the older prefix; any
        // other version selects the newer one.
        String jstlPrefix = version >= JstlPlugin.JSTL_1_1 ? 
          "http://java.sun.com/jsp/jstl" : 
          "http://java.sun.com/jstl";
        
        // Replaces the ${JSTLPrefix} placeholder in the copied index.jsp.
        FacetUtil.replacePattern(webProject, "/index.jsp", "${JSTLPrefix}", jstlPrefix);
        
        URL srcWebXmlUrl = UrlUtil.resolveUri(pluginUrl, NEW_JSTL_TEMPLATES_URI + "web-new.xml");
        FacetInstallUtil.updateWebXml(srcWebXmlUrl, webProject.getWebApp(0));
      }
      monitor.worked(1);
      if (!isNewProject && map != null && !map.isEmpty()) {
        FacetInstallUtil.showOverwriteFiles(map, webProject);
      }
      // Refreshes the project folder so the workspace sees the copied files.
      WideEnv.getEnv().refreshPath(webProject.getProjectFolder());
      
      monitor.worked(1);
      
      // Uses the JSTL plugin of the project's first web app.
      JstlPlugin plugin = (JstlPlugin)webProject.getWebApp(0).getPlugin(JstlPlugin.PLUGIN_TYPE);
      FacetInstallUtil.facetInstalled(project, new WebAppPlugin[] { plugin }, monitor, FacetUtil.NewWebProjectWizard_New);
      
      monitor.worked(1);
    }
    catch (IOException e)
    {
      // The IOException is kept as the cause.
      IStatus status = new Status(
        IStatus.ERROR, "org.eclipse.core.runtime", 1, 
        "error copying files", e);
      
      throw new CoreException(status);
    }
    finally
    {
      monitor.done();
    }
  }
  
  /**
   * Only a version string starting with "1.0" maps to JSTL_1_0. Anything else, such as "1.1", maps
   * to JSTL_1_1.
   * A null string throws.
   */
  private static final int getJSTLVersion(String version)
  {
    if (version.startsWith("1.0")) {
      return JstlPlugin.JSTL_1_0;
    }
    return JstlPlugin.JSTL_1_1;
  }
}
