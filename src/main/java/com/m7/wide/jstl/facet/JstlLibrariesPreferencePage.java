/*
 * Preference page for the JSTL library. Its config points at the plugin's "jstl.jarlib" folder
 * under the new-app templates, with a download scratch folder and a localized label. The config is
 * built on first request and kept in mConfig.
 */
package com.m7.wide.jstl.facet;

import com.m7.util.UrlUtil;
import com.m7.wide.ConfigException;
import com.m7.wide.LogMgr;
import com.m7.wide.WideEnv;
import com.m7.wide.eclipse.library.WsLibraryConfig;
import com.m7.wide.eclipse.library.WsLibraryPreferencePage;
import com.m7.wide.jstl.JstlPlugin;
import com.m7.wide.jstl.JstlResourceUtil;
import com.m7.wide.jstl.resources.ResourceKeys;
import com.m7.wide.webapp.WebAppPluginMetaData;

import java.io.File;
import java.net.URL;

public class JstlLibrariesPreferencePage
  extends WsLibraryPreferencePage
{
  private static final String JSTL_MANAGER_NAME = "jstl";
  
  private static final String NEW_APP_URI = "templates/new-app/";
  private WsLibraryConfig mConfig;
  
  protected WsLibraryConfig getPropertiesConfig()
  {
    // If createConfig returns null, mConfig stays null and the next call tries again.
    if (mConfig == null) {
      mConfig = createConfig();
    }
    return mConfig;
  }
  
  private static WsLibraryConfig createConfig()
  {
    try
    {
      URL pluginUrl = WebAppPluginMetaData.getMetaDataByType(
        JstlPlugin.PLUGIN_TYPE).getUrl();
      File newAppDir = UrlUtil.getUrlFile(UrlUtil.resolveUri(
        pluginUrl, NEW_APP_URI));
      
      File jarlibDir = new File(newAppDir, "jstl.jarlib");
      WsLibraryConfig config = 
        new WsLibraryConfig(jarlibDir, JSTL_MANAGER_NAME);
      
      // Downloads go to ".jarlib/jstl" under the environment's scratch folder.
      File scratch = 
        new File(WideEnv.getEnv().getScratchFolder(), ".jarlib/jstl");
      
      config.setDownloadScratchLocation(scratch);
      config.setLibraryLabel(
        JstlResourceUtil.getInstance().getMessage(
        ResourceKeys.facetBaseName(), "facet.title"));
      
      return config;
    }
    catch (ConfigException ex)
    {
      // A ConfigException is logged as a warning, and the method then returns null.
      LogMgr.getUnhandledExceptionLogger().warn(
        "JstlLibrariesPreferencePage.getPropertiesConfig", ex);
    }
    return null;
  }
}
