// Stand-in for the host IDE's class: message lookup in resource bundles.
package com.m7.wide;

import java.text.MessageFormat;

public abstract class ResourceUtil
{
    /** Returns the text of the key in the bundle. */
    public abstract String getMessage(String baseName, String key);

    /** Returns the text of the key with {0} replaced by the argument. */
    public String getMessage(String baseName, String key, Object arg)
    {
        return MessageFormat.format(getMessage(baseName, key), arg);
    }
}
