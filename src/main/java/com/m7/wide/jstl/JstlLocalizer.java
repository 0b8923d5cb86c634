package com.m7.wide.jstl;

import com.m7.wide.FileChangeNotifier;
import com.m7.wide.jwebapp.JavaLocalizer;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.jwebapp.config.WebAppConfigDoc;
import com.m7.wide.webapp.WebAppPlugin;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * Localizer that reads the default resource bundle base name from the web app's deployment
 * descriptor and caches it.
 */
public class JstlLocalizer extends JavaLocalizer
{
    /**
     * Constructor.
     *
     * @param plugin the JSTL web app plug-in for this web app
     */
    public JstlLocalizer(WebAppPlugin plugin)
    {
        super(plugin);

        // Watch out for changes to the deployment descriptor because the
        // resource bundle base name is configured there. It can then change
        // for the plugin associated with this localizer.
        URL webXmlUrl = ((JavaWebApp)plugin.getWebApp()).
                getAppConfig().getDocumentUrl();
        // The listener is registered once per localizer and is never removed here.
        FileChangeNotifier.track(webXmlUrl,
                new FileChangeNotifier.ChangeListener() {
               public void fileChanged(URL url, int changeKind) {
                 // The descriptor URL is looked up again at notification time, so only changes to
                 // the current web.xml clear the cache.
                 if (url.equals(
                       ((JavaWebApp)getPlugin().getWebApp()).getAppConfig().getDocumentUrl())) {
                   // The next getDefaultBaseName call then reads web.xml again.
                   mDefaultBaseName = null;
                 }
               }
             });
    }

    /** Returns the default resource bundle base name given in web.xml. */
    public String getDefaultBaseName()
    {
        // An empty cached name means web.xml was already checked and had no parameter; null is
        // returned without reading it again.
        if (mDefaultBaseName != null)
        {
            if (mDefaultBaseName.length() == 0)
                return null;
            return mDefaultBaseName;
        }

        // No default base name cached yet.
        // Then check web.xml for the default base name.
        WebAppConfigDoc config = ((JavaWebApp)getPlugin().getWebApp()).
                getAppConfig();
        // Context parameter defined by JSTL for the default localization context.
        String defaultBaseName = config.getContextParamsMap().get(
                "javax.servlet.jsp.jstl.fmt.localizationContext");

        // No context parameter given in web.xml; cache an empty name so
        // that web.xml is not checked again
        if (defaultBaseName == null) {
          defaultBaseName = "";
        }

        mDefaultBaseName = defaultBaseName;
        if (defaultBaseName.length() == 0)
            return null;
        return defaultBaseName;
    }

    /**
     * Holds at most one name. When no default is configured, the result is an immutable empty list
     * that callers must not add to.
     */
    public Collection<String> getBaseNames()
    {
        // Compute the default base name only, ignore other JSPs for now.
        String defaultBaseName = getDefaultBaseName();
        Collection<String> baseNames;
        if (defaultBaseName != null)
        {
            baseNames = new ArrayList<String>(1);
            baseNames.add(defaultBaseName);
        }
        else
            baseNames = Collections.emptyList();
        return baseNames;
    }

    /**
     * The default base name configured as context parameter in web.xml.
     * It is reset to null when the deployment descriptor changes.
     */
    private String mDefaultBaseName;
}
