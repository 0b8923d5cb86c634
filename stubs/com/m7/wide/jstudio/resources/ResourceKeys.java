// Stand-in for the host IDE's class: names the host's message bundle.
package com.m7.wide.jstudio.resources;

public class ResourceKeys
{
    public static String baseName()
    {
        return "com.m7.wide.jstudio.resources.jstudio";
    }
}
