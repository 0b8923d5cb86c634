// Stand-in for the host IDE's class: URL helpers.
package com.m7.util;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

public class UrlUtil
{
    public static URL resolveUri(URL base, String uri)
    {
        try
        {
            return base.toURI().resolve(uri).toURL();
        }
        catch (URISyntaxException | java.net.MalformedURLException ex)
        {
            throw new IllegalArgumentException(uri, ex);
        }
    }

    /** The file of a file: URL. */
    public static File getUrlFile(URL url)
    {
        try
        {
            return new File(url.toURI());
        }
        catch (URISyntaxException ex)
        {
            throw new IllegalArgumentException(url.toString(), ex);
        }
    }
}
