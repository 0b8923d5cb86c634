// Stand-in for the host IDE's class: a page variable declared in scripting code.
package com.m7.wide.webapp;

public class ScriptingVariable extends Variable
{
    public ScriptingVariable(String name, DataType type, int scope)
    {
        super(name, type, scope);
    }
}
