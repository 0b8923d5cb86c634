// Stand-in for the host IDE's class: a loop tag that declares an iteration variable for its body.
package com.m7.wide.mldoc.elemkit;

import com.m7.wide.mldoc.Document;
import com.m7.wide.mldoc.ElementUtil;
import com.m7.wide.mldoc.TagElem;
import com.m7.wide.webapp.DataType;
import com.m7.wide.webapp.ValueReference;
import com.m7.wide.webapp.Variable;

public abstract class IterateElem extends TagElem implements VarDeclarationElem
{
    private Variable mIterVar;

    public IterateElem(Document doc)
    {
        super(doc);
    }

    /** The attribute that names the iteration variable. */
    public abstract String getIterVarNameAttr();

    /** Makes the loop run over the reference. */
    public abstract void setEnumValRef(ValueReference valRef);

    /** The iteration variable, of unspecified type; null when none is named. */
    public Variable getIterVar()
    {
        if (mIterVar == null)
        {
            String name = ElementUtil.getFixedAttrValue(this, getIterVarNameAttr());
            if (name != null)
                mIterVar = new Variable(name, DataType.getUnspecifiedType(), Variable.NESTED_SCOPE);
        }
        return mIterVar;
    }

    public int getCountVariables()
    {
        return getIterVar() != null ? 1 : 0;
    }

    public Variable getVariable(int index)
    {
        return getIterVar();
    }

    @Override
    protected void invalidateCache(boolean invalidateAttrValuesCache)
    {
        mIterVar = null;
        super.invalidateCache(invalidateAttrValuesCache);
    }
}
