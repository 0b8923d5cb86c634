// Stand-in for the host IDE's interface: a tag that writes out the value of a reference.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.webapp.ValueReference;

public interface ValueRefOutElem
{
    ValueReference getValueRef();

    void setValueRef(ValueReference valueRef);
}
