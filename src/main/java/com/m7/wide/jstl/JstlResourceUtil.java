/*
 * Lazily creates one shared instance and looks up messages straight from ResourceBundle by base
 * name and key.
 */
package com.m7.wide.jstl;

import com.m7.wide.ResourceUtil;

import java.util.ResourceBundle;

public class JstlResourceUtil extends ResourceUtil
{
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized JstlResourceUtil getInstance()
    {
        if (instance == null)
        {
            instance = new JstlResourceUtil();
        }

        return instance;
    }

    public String getMessage(String baseName, String key)
    {
        ResourceBundle rb = ResourceBundle.getBundle(baseName);
        // A missing bundle or key throws MissingResourceException.
        return rb.getString(key);
    }

    static private JstlResourceUtil instance = null;
}
