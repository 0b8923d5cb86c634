// Stand-in for the host IDE's class: a page variable and a path of bean properties in it.
package com.m7.wide.webapp;

public class ValueReference
{
    private final Variable mVariable;
    private final String mFieldName;

    public ValueReference(Variable variable, String fieldName)
    {
        mVariable = variable;
        mFieldName = fieldName;
    }

    public Variable getVariable()
    {
        return mVariable;
    }

    /** The property path after the variable, such as a.b; null for the variable itself. */
    public String getFieldName()
    {
        return mFieldName;
    }

    /** False when a property of the path is missing from a known type. */
    public boolean isValid()
    {
        return resolve() != null;
    }

    /** The type of the last property; unspecified when a type on the path is unknown. */
    public DataType getType()
    {
        DataType type = resolve();
        return type != null ? type : DataType.getUnspecifiedType();
    }

    private DataType resolve()
    {
        DataType type = mVariable.getType();
        if (mFieldName != null)
            for (String name : mFieldName.split("\\."))
            {
                if (type.isUnspecified())
                    return type;
                type = type.getPropertyType(name);
                if (type == null)
                    return null;
            }
        return type;
    }

    public String toString()
    {
        return mFieldName == null ? mVariable.getName() : mVariable.getName() + "." + mFieldName;
    }
}
