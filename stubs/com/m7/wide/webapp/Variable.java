// Stand-in for the host IDE's class: a page variable with its type and scope.
package com.m7.wide.webapp;

import java.util.Arrays;
import java.util.List;

public class Variable
{
    /** Scope names by scope number; 7 is the body of the declaring tag. */
    private static final List<String> SCOPES = Arrays.asList(
            "", "page", "request", "session", "application", "", "", "nested");

    public static final int NESTED_SCOPE = 7;

    private final String mName;
    private final DataType mType;
    private final int mScope;

    public Variable(String name, DataType type, int scope)
    {
        mName = name;
        mType = type;
        mScope = scope;
    }

    /** The scope of a scope attribute; page when it is missing or unknown. */
    public static int scopeFromStr(String scope)
    {
        int index = SCOPES.indexOf(scope);
        return index > 0 ? index : 1;
    }

    public String getName()
    {
        return mName;
    }

    public DataType getType()
    {
        return mType;
    }

    public String getScopeName()
    {
        return SCOPES.get(mScope);
    }

    /** Whether scripting code sees the variable; nothing here tells the two kinds apart. */
    public void setScriptable(boolean scriptable)
    {
    }
}
