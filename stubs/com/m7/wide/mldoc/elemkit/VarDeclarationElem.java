// Stand-in for the host IDE's interface: a tag that declares page variables.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.webapp.Variable;

public interface VarDeclarationElem
{
    int getCountVariables();

    Variable getVariable(int index);
}
