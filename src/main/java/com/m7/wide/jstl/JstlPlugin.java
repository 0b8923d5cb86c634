package com.m7.wide.jstl;

import com.m7.wide.eclipse.project.facet.FacetUtil;
import com.m7.wide.jwebapp.JavaWebApp;
import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.DocumentBinder;
import com.m7.wide.mldoc.generator.DocContentProvider;
import com.m7.wide.webapp.DefaultWebAppPlugin;
import com.m7.wide.webapp.Localizer;
import com.m7.wide.webapp.WebApp;
import com.m7.wide.webapp.WebAppPluginMetaData;

/**
 * Plug-in for the JSTL.
 */
public class JstlPlugin extends DefaultWebAppPlugin
{
    /** The plugin type ID. */
    public static final String PLUGIN_TYPE = "com.m7.webapp.plugin.jstl";

    /** ID of the facet in the web project. */
    public static final String FACET_ID = "workshop.jstl";

    /** Prefix for UIDs (URIs) of taglibs in the JSTL. */
    public static final String JSTL_TAGLIB_UID_PREFIX =
        "http://java.sun.com/jsp/jstl/";

    /** UID (URI) of the JSTL core taglib. */
    public static final String CORE_TAGLIB_UID = JSTL_TAGLIB_UID_PREFIX +
            "core";

    /** UID (URI) of the JSTL formatting taglib. */
    public static final String FMT_TAGLIB_UID = JSTL_TAGLIB_UID_PREFIX +
            "fmt";

    /** UID (URI) of the JSTL functions taglib. */
    public static final String FUNCTIONS_TAGLIB_UID = JSTL_TAGLIB_UID_PREFIX +
            "functions";

    /** UID (URI) of the JSTL SQL taglib. */
    public static final String SQL_TAGLIB_UID = JSTL_TAGLIB_UID_PREFIX +
            "sql";

    /** UID (URI) of the JSTL XML taglib. */
    public static final String XML_TAGLIB_UID = JSTL_TAGLIB_UID_PREFIX +
            "xml";

    /** Marks an undefined, invalid JSTL version. */
    public static final int UNDEFINED_VERSION = 0;

    /** Constant for JSTL version 1.0. Note that this is the JSTL version,
        not the corresponding JSP version. */
    public static final int JSTL_1_0 = 1;

    /** Constant for JSTL version 1.1. Note that this is the JSTL version,
        not the corresponding JSP version. */
    public static final int JSTL_1_1 = 2;

    /** Constructor that takes a meta data instance. */
    public JstlPlugin(WebAppPluginMetaData metaData, WebApp webApp)
    {
        // Version, facet state and localizer are computed lazily on first use.
        super(metaData, webApp);
    }

    /** Returns the JSTL version. */
    public int getJstlVersion()
    {
        // If not computed before compute now
        if (mJstlVersion == null)
        {
            // Check for the class used by JSTL 1.1
            JavaWebApp webApp = (JavaWebApp)getWebApp();
            int version;
            // Order matters: a web app that has both classes is reported as 1.1, never 1.0.
            if (webApp.hasClass("org.apache.taglibs.standard.tag.common.xml." +
                    "JSTLXPathAPI"))
                version = JSTL_1_1;
            else
            if (webApp.hasClass("org.apache.taglibs.standard.tag.common." +
                    "core.CatchTag"))
                version = JSTL_1_0;
            else
                version = UNDEFINED_VERSION;

            // Store
            mJstlVersion = new Integer(version);
        }
        return mJstlVersion.intValue();
    }

    // overrides DefaultWebAppPlugin
    public boolean isEnabled()
    {
        // Check whether the JSTL facet is installed
        if (mFacetInstalled == null)
            mFacetInstalled = new Boolean(FacetUtil.isFacetInstalled(
                    getWebApp().getProject(), FACET_ID));

        // The facet check is cached and repeated only after configurationChanged.
        return mFacetInstalled.booleanValue();
    }

    // overrides *
    @Override
    public void configurationChanged()
    {
        // Clear *CACHED* JSTL version and other configuration information
        mFacetInstalled = null;
        // Both caches are cleared before the superclass is notified, so later lookups recompute
        // from the new configuration.
        mJstlVersion = null;

        super.configurationChanged();
    }

    /**
     * Maps the detected JSTL version to a facet version string. Returns null for an undefined
     * version, or for 1.1 when the app config version is below 3.
     */
    public String computeFacetVersion()
    {
        // Get JSTL version
        int version = getJstlVersion();
        if (version == UNDEFINED_VERSION)
            return null;

        // Convert to facet version
        if (version == JSTL_1_1)
        {
            JavaWebApp webApp = (JavaWebApp)getWebApp();
            // Example: JSTL 1.1 with an app config version of 2 gives null, not "1.1".
            if (webApp.getAppConfig().getVersion() >= 3)
                return "1.1";
        }
        else
        if (version == JSTL_1_0)
            return "1.0";
        else
            assert false;
        // Also reached for unknown version values when assertions are disabled.
        return null;
    }

    // overrides *
    public Localizer getLocalizer(Document referrerDoc)
    {
        // Create if missing, reuse of course
        if (mLocalizer == null)
            mLocalizer = new JstlLocalizer(this);
        // One localizer per plugin, shared for every referring document. It is created without
        // synchronization.
        return mLocalizer;
    }

    // overrides *
    @Override
    public DocumentBinder getDocBinder(String docType)
    {
        // docType must not be null, or equals throws NullPointerException. Only "text/jsp"
        // documents get a new JstlBinder on each call.
        if (docType.equals("text/jsp"))
            return new JstlBinder();
        else
            return super.getDocBinder(docType);
    }

    // overrides *
    public DocContentProvider getDocContentProvider()
    {
        // A new provider is created on every call.
        return new JstlContentProvider();
    }

    /** Set when it is determined whether JSTL is enabled. */
    private Boolean mFacetInstalled;

    /** Set when the version of JSTL is determined. */
    private Integer mJstlVersion;

    /** Localizer for JSTL setups. */
    private JstlLocalizer mLocalizer;
}
