// Stand-in for the host IDE's class: a plug-in's descriptor, webapp-plugin.xml at the plug-in's
// root, naming its type, its class and the classes of the tags it registers.
package com.m7.wide.webapp;

import com.m7.wide.jwebapp.config.WebAppConfigDoc;
import com.m7.wide.mldoc.TagAttribute;
import com.m7.wide.mldoc.TagDefinition;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebAppPluginMetaData
{
    private static List<WebAppPluginMetaData> sAll;

    private final URL mUrl;
    private final String mType;
    private final String mClassName;
    private final Map<String, TagDefinition> mTags = new HashMap<>();

    private WebAppPluginMetaData(URL descriptor)
    {
        mUrl = com.m7.util.UrlUtil.resolveUri(descriptor, ".");
        Element root = WebAppConfigDoc.parse(descriptor.toString()).getDocumentElement();
        mType = root.getAttribute("type");
        mClassName = root.getAttribute("class");
        for (Element taglib : children(root, "taglib"))
            for (Element tag : children(taglib, "tag"))
            {
                TagDefinition def = new TagDefinition(tag.getAttribute("name"),
                        tag.getAttribute("element"), tag.getAttribute("editor"),
                        tag.getAttribute("view"));
                for (Element attr : children(tag, "attribute"))
                    def.getAttributes().add(new TagAttribute(attr.getAttribute("name"),
                            attr.getAttribute("type"), attr.getAttribute("editor"),
                            Boolean.parseBoolean(attr.getAttribute("pseudo"))));
                mTags.put(taglib.getAttribute("uri") + ' ' + tag.getAttribute("name"), def);
            }
    }

    private static List<Element> children(Element parent, String name)
    {
        List<Element> result = new ArrayList<>();
        NodeList nodes = parent.getElementsByTagName(name);
        for (int i = 0; i < nodes.getLength(); i++)
            result.add((Element)nodes.item(i));
        return result;
    }

    /** Every plug-in descriptor on the class path. */
    private static synchronized List<WebAppPluginMetaData> getAll()
    {
        if (sAll == null)
        {
            sAll = new ArrayList<>();
            try
            {
                Enumeration<URL> urls = WebAppPluginMetaData.class.getClassLoader()
                        .getResources("webapp-plugin.xml");
                while (urls.hasMoreElements())
                    sAll.add(new WebAppPluginMetaData(urls.nextElement()));
            }
            catch (IOException ex)
            {
                throw new IllegalStateException(ex);
            }
        }
        return sAll;
    }

    public static WebAppPluginMetaData getMetaDataByType(String type)
    {
        for (WebAppPluginMetaData metaData : getAll())
            if (metaData.mType.equals(type))
                return metaData;
        return null;
    }

    /** The definition that a plug-in registers for the tag of the taglib, or null. */
    public static TagDefinition getTagDefinition(String taglibUri, String tagName)
    {
        for (WebAppPluginMetaData metaData : getAll())
        {
            TagDefinition def = metaData.mTags.get(taglibUri + ' ' + tagName);
            if (def != null)
                return def;
        }
        return null;
    }

    /** The plug-in's root folder. */
    public URL getUrl()
    {
        return mUrl;
    }

    WebAppPlugin createPlugin(WebApp webApp)
    {
        return (WebAppPlugin)TagDefinition.create(mClassName,
                new Class<?>[] { WebAppPluginMetaData.class, WebApp.class }, this, webApp);
    }
}
