// Stand-in for the host IDE's class: a web app's web.xml, read anew on each call.
package com.m7.wide.jwebapp.config;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebAppConfigDoc
{
    /** Servlet specification versions; a version's number is its place here, counted from 1. */
    private static final List<String> VERSIONS = Arrays.asList(
            "2.2", "2.3", "2.4", "2.5", "3.0", "3.1", "4.0", "5.0", "6.0");

    private final File mFile;

    public WebAppConfigDoc(File file)
    {
        mFile = file;
    }

    public URL getDocumentUrl()
    {
        try
        {
            return mFile.toURI().toURL();
        }
        catch (MalformedURLException ex)
        {
            throw new IllegalStateException(ex);
        }
    }

    /** The context-params by name. */
    public Map<String, String> getContextParamsMap()
    {
        Map<String, String> params = new LinkedHashMap<>();
        NodeList nodes = parse(getDocumentUrl().toString()).getElementsByTagName("context-param");
        for (int i = 0; i < nodes.getLength(); i++)
        {
            Element param = (Element)nodes.item(i);
            params.put(text(param, "param-name"), text(param, "param-value"));
        }
        return params;
    }

    private static String text(Element parent, String name)
    {
        NodeList nodes = parent.getElementsByTagName(name);
        return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
    }

    /** 1 for web.xml 2.2, 2 for 2.3, 3 for 2.4 and so on; 0 when unknown. */
    public int getVersion()
    {
        Document doc = parse(getDocumentUrl().toString());
        String version = doc.getDocumentElement().getAttribute("version");
        DocumentType doctype = doc.getDoctype();
        if (version.isEmpty() && doctype != null && doctype.getPublicId() != null)
            version = doctype.getPublicId().replaceAll(".*Application (\\d\\.\\d).*", "$1");
        return VERSIONS.indexOf(version) + 1;
    }

    /** Parses an XML file without fetching its DTD. */
    public static Document parse(String uri)
    {
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return factory.newDocumentBuilder().parse(uri);
        }
        catch (Exception ex)
        {
            throw new IllegalStateException("cannot read " + uri + ": " + ex.getMessage(), ex);
        }
    }
}
