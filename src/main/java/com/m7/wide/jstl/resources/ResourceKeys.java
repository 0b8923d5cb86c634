/*
 * Returns the fully qualified base names of three message bundles, for the plug-in's general
 * messages, the core tags and the facet, each as a fixed string in the com.m7.wide.jstl.resources
 * package.
 */
package com.m7.wide.jstl.resources;

/**
 * Base names of the JSTL plug-in's message bundles.
 */
public class ResourceKeys
{
    /** Bundle of the plug-in's general messages. */
    public static String baseName()
    {
        return "com.m7.wide.jstl.resources.jstl";
    }

    /** Bundle of the messages of the JSTL core tags. */
    public static String coreBaseName()
    {
        return "com.m7.wide.jstl.resources.core";
    }

    /** Bundle of the messages of the JSTL facet. */
    public static String facetBaseName()
    {
        return "com.m7.wide.jstl.resources.facet";
    }
}
