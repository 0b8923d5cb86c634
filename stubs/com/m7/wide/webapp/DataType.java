// Stand-in for the host IDE's class: the Java type of a page variable or bean property.
package com.m7.wide.webapp;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;

public class DataType
{
    private static final DataType UNSPECIFIED = new DataType(null);

    private final Class<?> mClass;

    public DataType(Class<?> type)
    {
        mClass = type;
    }

    public static DataType getUnspecifiedType()
    {
        return UNSPECIFIED;
    }

    public boolean isUnspecified()
    {
        return mClass == null;
    }

    public boolean isString()
    {
        return mClass == String.class;
    }

    public boolean isEnumerable()
    {
        return mClass != null && (mClass.isArray() ||
                Collection.class.isAssignableFrom(mClass) ||
                Map.class.isAssignableFrom(mClass) ||
                Iterator.class.isAssignableFrom(mClass) ||
                Enumeration.class.isAssignableFrom(mClass));
    }

    /** The type of the bean property, read through its getter; null when there is none. */
    public DataType getPropertyType(String name)
    {
        try
        {
            for (PropertyDescriptor pd : Introspector.getBeanInfo(mClass).getPropertyDescriptors())
                if (pd.getName().equals(name) && pd.getPropertyType() != null)
                    return new DataType(pd.getPropertyType());
        }
        catch (IntrospectionException ex)
        {
            // no properties
        }
        return null;
    }

    public String toString()
    {
        return mClass == null ? "unspecified" : mClass.getTypeName();
    }
}
